/*
 * Wraps the platform X509TrustManager built for the given key store and forwards to it, with one
 * gate. Each server check reads isVerifyCerEnable from the shared config and records the outcome
 * in a static flag. The flag is process-wide and is overwritten on every server check, so
 * isContinue reflects the latest handshake of any connection using this class. Client checks and
 * accepted issuers always go straight to the delegate.
 */
package com.huawei.ott.vpe.http;

import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.vpe.config.ConfigUtil;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the server chains that the given key store vouches for. While certificate verification
 * is switched off in the config (also after the user chose to go on past an SSL warning) every
 * chain is accepted, and isContinue() then tells the host-name check to let it pass too.
 */
public class CertificateManager implements X509TrustManager {

    /**
     * Volatile, so a thread other than the one that ran the server check sees the latest value.
     */
    private static volatile boolean isContinue;

    private final X509TrustManager delegate;

    public CertificateManager(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with the given key store limits trust to its entries; a null store would
        // make the factory fall back to the system trust anchors.
        factory.init(keyStore);
        X509TrustManager found = null;
        // If the factory offers several X509 managers, the last one is kept.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
            }
        }
        if (found == null) {
            // Construction fails when the factory has no X509 manager at all.
            throw new KeyStoreException("no X509 trust manager");
        }
        delegate = found;
    }

    /**
     * Whether the last server chain was let through without verification.
     */
    public static boolean isContinue() {
        return isContinue;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // The config is read on every handshake, so a change to it applies to the next connection
        // without a new manager. If the config is not loaded yet, OTTSDK must hold a context for
        // ConfigUtil to load it.
        isContinue = !ConfigUtil.getConfig(OTTSDK.getApplicationContext()).isVerifyCerEnable();
        if (!isContinue) {
            // Only on this path can a CertificateException reject the chain.
            delegate.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
