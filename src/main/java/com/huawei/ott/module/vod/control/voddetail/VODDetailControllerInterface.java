/*
 * Contract for asynchronous VOD detail, remaining-time and rating requests, plus the favorite
 * operation names.
 */
package com.huawei.ott.module.vod.control.voddetail;

public interface VODDetailControllerInterface {
    
	public int getVODDetail(String vodId);

	public int getVODRemaining(String vodId);

    void manageVODScore(String vodId, int score);

    /**
     * Each favorite operation carries a request value: "ADD" or "DELETE".
     */
    public enum VODFavorOP {
        ADD_FAVOR("ADD"), 

        CANCEL_FAVOR("DELETE");

        private VODFavorOP(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return this.value;
        }
    }
}
