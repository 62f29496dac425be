/*
 * Receives the outcome of a language list query: the list on success, or an error string
 * otherwise.
 */
package com.huawei.ott.module.setting.control;

import com.huawei.ott.vpe.vpenode.Language;

import java.util.List;

/**
 * 回调函接口，提供给 LanguageController 调用该控制器的业务组件
 * 
 */
public interface LanguageCallback
{
    public static final int QUERY_RATING_FAIL = 0x1;

    public void getLanguageListSuccess(List<Language> languageList);

    public void getLanguageListException(String errorInfo);
}
