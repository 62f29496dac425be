package com.huawei.ott.module.mytv.gadget;

/**
 * position is TAB_BUTTON_1 or TAB_BUTTON_2; button is EDIT_BUTTON to DELETE_BUTTON.
 */
public interface PadMyTVDataTabBarListener {
	
	/**
	 * Tab切换回调
	 * @param position
	 * 	Tab位置
	 */
	void onTabChange(int position);

	/**
	 * 按钮点击回调
	 * @param button
	 * 	按钮
	 */
	void onButtonClick(int button);
	
}
