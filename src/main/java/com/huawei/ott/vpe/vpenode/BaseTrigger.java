package com.huawei.ott.vpe.vpenode;

/**
 * Common parent of the DRM triggers (GetLicenseTrigger, JoinDomainTrigger), which carry their own
 * Jackson settings.
 */
public class BaseTrigger {
}
