package com.huawei.ott.module.mytv.constant;

/**
 * The class is abstract of actions.
 */
public class Action {

	/**
	 * Action of delete
	 */
	public static final String DELETE = "DELETE";
	
	/**
	 * Action of adding
	 */
	public static final String ADD = "ADD";
	
	/**
	 * Action of checking
	 */
	public static final String CHECK = "CHECK";
	
	/**
	 * Action of updating
	 */
	public static final String UPDATE = "UPDATE";
	
	/**
	 * Action of clearing
	 */
	public static final String CLEAR = "CLEAR";
}
