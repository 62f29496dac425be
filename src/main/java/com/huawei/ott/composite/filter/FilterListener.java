package com.huawei.ott.composite.filter;

/**
 * Define filter listener.
 */
public interface FilterListener {
    /**
     * Do filter work.
     * @param genre the genre you select
     * @param area the area you select
     * @param year the year you select
     */
    void onClick(String genre, String area, String year);
}
