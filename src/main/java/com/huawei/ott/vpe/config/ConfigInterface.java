package com.huawei.ott.vpe.config;

/**
 * Getters only, so each implementation decides where the EDS addresses and HTTPS settings come
 * from.
 */
public interface ConfigInterface {

	/**
	 * Gets the EDS ip.
	 * 
	 * @return EDS ip.
	 */
	String getEdsIP();

	/**
	 * Gets the spare EDS ip.
	 * 
	 * @return spare EDS ip.
	 */
	String getSpareEdsIP();

	/**
	 * Gets a flag that whether HTTPS is used or not.
	 * 
	 * @return whether HTTPS is used.
	 */
	boolean isUseHTTPS();

	/**
	 * Gets the HTTPS ip.
	 * 
	 * @return HTTPS ip.
	 */
	String getHTTPSIP();

	/**
	 * Gets a flag that whether certificate verification is enabled or not.
	 * 
	 * @return whether certificate verification is enabled.
	 */
	boolean isVerifyCerEnable();
}
