/*
 * A two-tab title bar for the My TV pad screens, inflated from a layout, which also swaps between
 * a normal group holding an edit button and an edit group holding cancel, clear and delete
 * buttons. The constructor builds the rounded tab backgrounds, inflates the layout and calls init,
 * which looks up the child views, styles the first tab as selected and makes this class the click
 * handler for all six buttons. onClick restyles tabs or swaps the button groups, then forwards a
 * position or button constant to the listener set through setInitData. Edit mode is kept only as
 * the visibility of the edit group, which isEditMode reads back.
 */
package com.huawei.ott.module.mytv.gadget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

public class PadMyTVDataTabBar extends RelativeLayout implements View.OnClickListener{
    /**
     * Tab1总的布局
     */
    private ViewGroup tab_buttons;
    private ViewGroup middle_infos;

    /**
     * Tab1左侧的Tab栏
     */
    private ButtonExt tabButton1;
    private ButtonExt tabButton2;

    /**
     * Tab1中间顶部栏
     */
    private TextViewExt textSpace;
    private ProgressBar progressBar;

    /**
     * Tab1右上的编辑和取消按钮的总布局
     */
    private ViewGroup edit_buttons;
    private ViewGroup normal_buttons;

    /**
     * Tab1右上的编辑和取消按钮
     */
    private ButtonExt editButton;
    private ButtonExt cancelButton;
    private ButtonExt clearButton;
    private ButtonExt deleteButton;

    /**
     * Index of the tab last chosen by a click; -1 until then, even though init styles tab 1 as
     * selected, so the first tap on tab 1 still fires onTabChange(0). selectTab does not update
     * it.
     */
    private int currentTabPosition = -1;
    // Tab button
    public static final int TAB_BUTTON_1 = 0;
    /**
     * Values 0 and 1 are both tab ids for setButtonText and getButton and the positions passed to
     * onTabChange and returned by getCurrentTabPosition.
     */
    public static final int TAB_BUTTON_2 = 1;

    public static final int EDIT_BUTTON = 2;
    public static final int CANCEL_BUTTON = 3;
    public static final int CLEAR_BUTTON = 4;
    /**
     * Values 2 to 5 identify the remaining buttons for setButtonText, getButton and onButtonClick.
     */
    public static final int DELETE_BUTTON = 5;

    /**
     * Default listener that only logs, so clicks before setInitData reach no screen logic.
     */
    private PadMyTVDataTabBarListener listener = new PadMyTVDataTabBarListener() {
        @Override
        public void onTabChange(int position) {
            DebugLog.debug(TAG, "onTabChange(), position: " + position);
        }

        @Override
        public void onButtonClick(int button) {
            DebugLog.debug(TAG, "onButtonClick(), button: " + button);
        }
    };

    private GradientDrawable leftFocusDrawable;
    private GradientDrawable leftNormalDrawable;

    private GradientDrawable rightFocusDrawable;
    private GradientDrawable rightNormalDrawable;

    private static final String TAG = PadMyTVDataTabBar.class.getSimpleName();

    private RelativeLayout mytv_title_layout;


    public PadMyTVDataTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //左Tab栏
        float radius = DensityUtil.dip2px(context, 4.0f);
        // Read as GradientDrawable corner radii (x,y pairs for top-left, top-right, bottom-right,
        // bottom-left), this rounds only the left corners of the left tab; rightRadii below rounds
        // only the right corners. At density 2.0, 4dp gives a radius of 8px.
        float[] leftRadii = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
        leftFocusDrawable = Drawables.getInstance().createGradientDrawable(context, leftRadii, R.color.C62,
                R.color.C68, -1);
        leftNormalDrawable = Drawables.getInstance().createGradientDrawable(context, leftRadii, R.color.C68,
                R.color.C62, 1);
        //右Tab栏
        float[] rightRadii = new float[] { 0, 0, radius, radius, radius, radius, 0, 0 };
        rightFocusDrawable = Drawables.getInstance().createGradientDrawable(context, rightRadii, R.color.C62,
                R.color.C68, -1);
        rightNormalDrawable = Drawables.getInstance().createGradientDrawable(context, rightRadii, R.color.C68,
                R.color.C62, 1);
        // Inflating into this view must come before init, because init finds every child view by
        // id inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.pad_mytv_common_view_title, this);
        init();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mytv_title_layout = (RelativeLayout) findViewById(R.id.mytv_common_title_pad);
        tab_buttons = (ViewGroup) findViewById(R.id.tab_buttons);
        middle_infos = (ViewGroup) findViewById(R.id.middle_infos);
        edit_buttons = (ViewGroup) findViewById(R.id.edit_mode_buttons);
        normal_buttons = (ViewGroup) findViewById(R.id.normal_mode_buttons);
        //纯文本
        textSpace = (TextViewExt) middle_infos.findViewById(R.id.middle_info_text);
        progressBar = (ProgressBar) middle_infos.findViewById(R.id.middle_info_progressBar);
        ProgressbarUtil.getInstance().setProgressAndBackgroundColor(this.getResources(), progressBar, R.color.C62,R.color.C55);

        tabButton1 = (ButtonExt) tab_buttons.findViewById(R.id.button_tab1);
        tabButton2 = (ButtonExt) tab_buttons.findViewById(R.id.button_tab2);
        // Styles tab 1 as selected at startup without touching currentTabPosition or notifying the
        // listener.
        tabButtonSelect(tabButton1);
        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);

        //编辑或取消按钮
        editButton = (ButtonExt) normal_buttons.findViewById(R.id.edit_button);
        cancelButton = (ButtonExt) edit_buttons.findViewById(R.id.cancel_button);
        //清楚和删除按钮
        clearButton = (ButtonExt) edit_buttons.findViewById(R.id.clear_button);
        deleteButton = (ButtonExt) edit_buttons.findViewById(R.id.delete_button);

        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }
    
    public void resetLayout() {
        // Forces a white background and black text on all four action buttons. Colors set earlier
        // by setButtonText(DELETE_BUTTON) or setEditButtonPadEnable are overwritten, so call those
        // again afterwards if their state colors are needed.
        mytv_title_layout.setBackgroundColor(Color.WHITE);
        edit_buttons.setBackgroundColor(Color.WHITE);
        normal_buttons.setBackgroundColor(Color.WHITE);

        editButton.setTextColor(Color.BLACK);
        cancelButton.setTextColor(Color.BLACK);
        clearButton.setTextColor(Color.BLACK);
        deleteButton.setTextColor(Color.BLACK);
        editButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mytv_button_black_three));
        cancelButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mytv_button_black_three));
        clearButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mytv_button_black_three));
        deleteButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mytv_button_black_three));
    }

    //设置Tab
    private void tabButtonSelect(ButtonExt currentButton) {
        ButtonExt formerButton;
        // Gives the chosen tab its focus drawable and the other tab its normal drawable. The
        // left-side drawables always go to tabButton1 and the right-side ones to tabButton2, so
        // the rounded ends stay on the outer edges.
        if (currentButton == tabButton1) {
            formerButton = tabButton2;
            currentButton.setBackgroundDrawable(leftFocusDrawable);
            formerButton.setBackgroundDrawable(rightNormalDrawable);
        } else {
            formerButton = tabButton1;
            currentButton.setBackgroundDrawable(rightFocusDrawable);
            formerButton.setBackgroundDrawable(leftNormalDrawable);
        }
        currentButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C68));
        formerButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick(), " + v.getId());
        switch (v.getId()) {
            case R.id.button_tab1:
                // Repeat taps on the active tab do nothing. On a change, edit mode is left before
                // the listener hears of it, and the position is stored only after the callback
                // returns.
                if (currentTabPosition != TAB_BUTTON_1) {
                    tabButtonSelect(tabButton1);
                    setEditStatus(false);
                    listener.onTabChange(TAB_BUTTON_1);
                    currentTabPosition = TAB_BUTTON_1;
                }
                break;
            case R.id.button_tab2:
                if (currentTabPosition != TAB_BUTTON_2) {
                    tabButtonSelect(tabButton2);
                    setEditStatus(false);
                    listener.onTabChange(TAB_BUTTON_2);
                    currentTabPosition = TAB_BUTTON_2;
                }
                break;
            case R.id.edit_button:
                // 编辑按钮
                edit_buttons.setVisibility(View.VISIBLE);
                normal_buttons.setVisibility(View.GONE);
                listener.onButtonClick(EDIT_BUTTON);
                break;
            case R.id.cancel_button:
                // 取消按钮
                edit_buttons.setVisibility(View.GONE);
                normal_buttons.setVisibility(View.VISIBLE);
                listener.onButtonClick(CANCEL_BUTTON);
                break;
            case R.id.clear_button:
                // 清空按钮
                listener.onButtonClick(CLEAR_BUTTON);
                break;
            case R.id.delete_button:
                // 删除按钮
                listener.onButtonClick(DELETE_BUTTON);
                break;
        }
    }

    /**
     * 设置初始化内容
     * 
     * @param hasTabBar
     *            是否带Tab
     * @param hasMiddleInfo
     *            是否含上中信息
     * @param listener
     *            点击事件监听
     */
	public void setInitData(boolean hasTabBar, boolean hasMiddleInfo, PadMyTVDataTabBarListener listener) {

        if (hasTabBar) {
            tab_buttons.setVisibility(View.VISIBLE);
        } else {
            tab_buttons.setVisibility(View.GONE);
        }

        if (hasMiddleInfo) {
            middle_infos.setVisibility(View.VISIBLE);
        } else {
            middle_infos.setVisibility(View.GONE);
        }

        // Replaces the logging default. onClick calls the listener with no null check, so a null
        // argument makes later clicks throw.
        this.listener = listener;
    }
    
    /**
     * 设置中间显示文字和进度
     */
    public void setMiddle_info(String information, int count){
    	
    	textSpace.setText(information);
    	// Sets the progress without touching the maximum, so count is read against the maximum the
    	// layout gives the bar.
    	progressBar.setProgress(count);
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(int button, String text) {
        DebugLog.debug(TAG, "setButtonText()");

        switch (button) {
            case TAB_BUTTON_1:
                tabButton1.setText(text);
                break;
            case TAB_BUTTON_2:
                tabButton2.setText(text);
                break;
            case EDIT_BUTTON:
                editButton.setText(text);
                break;
            case CANCEL_BUTTON:
                cancelButton.setText(text);
                break;
            case CLEAR_BUTTON:
                clearButton.setText(text);
                break;
            case DELETE_BUTTON:
                // 删除按钮的文字为待删除的数量
                String deleteStr;
            	// For the delete button, text must be a decimal integer string, or parseInt throws
            	// NumberFormatException. For example, "3" gives the formatted delete label with 3,
            	// full alpha and a clickable button. "0" or a negative value gives the plain
            	// delete label, half alpha and no clicks, so onClick never gets DELETE_BUTTON.
            	if (Integer.parseInt(text) > 0) {
            		deleteStr = Strings.getInstance().getString(R.string.btn_edit_delete, Integer.parseInt(text));
            		deleteButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
            		deleteButton.setAlpha(1.0f);
            		deleteButton.setClickable(true);
				} else {
					deleteStr = Strings.getInstance().getString(R.string.delete);
					deleteButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
					deleteButton.setAlpha(0.5f);
					deleteButton.setClickable(false);
				}
                deleteButton.setText(deleteStr);
                break;
        }
        // 两个tabButton都有文本后才等值。
        if (!TextUtils.isEmpty(tabButton1.getText().toString()) && !TextUtils.isEmpty(tabButton2.getText().toString())) {
            setAequilate(true);
        }
    }

    /**
     * 设置编辑或者非编辑状态，true为编辑状态
     */
    public void setEditStatus(boolean editStatus) {
        // Changes only visibility and does not notify the listener, unlike tapping edit or cancel.
        if (editStatus) {
            edit_buttons.setVisibility(View.VISIBLE);
            normal_buttons.setVisibility(View.GONE);
        } else {
            edit_buttons.setVisibility(View.GONE);
            normal_buttons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置编辑按钮是否有效
     */
    public void setEditButtonEnable(boolean editStatus) {
        // Disables clicks and dims the button to half alpha but keeps its text color; the pad
        // variant below also changes the color.
        editButton.setClickable(editStatus);
        if (editStatus) {
            editButton.setAlpha(1.0f);
        } else {
            editButton.setAlpha(0.5f);
        }
    }

    /**
     * Pad设置编辑按钮是否有效
     */
    public void setEditButtonPadEnable(boolean editStatus) {
        editButton.setClickable(editStatus);
        if (editStatus) {
            editButton.setAlpha(1.0f);
            editButton.setTextColor(getResources().getColor(R.color.C62));
        } else {
            editButton.setAlpha(0.5f);
            editButton.setTextColor(getResources().getColor(R.color.C9));
        }
    }

    /**
     * 是否是编辑状态
     */
    public boolean isEditMode() {
        // Edit mode has no field of its own; it is true exactly when the edit group is visible.
        return edit_buttons.getVisibility() == View.VISIBLE;
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public ButtonExt getButton(int button) {
        // Unknown ids fall through the switch and return null, so callers must check the result.
        ButtonExt btn = null;
        switch (button) {
            case TAB_BUTTON_1:
                btn = tabButton1;
                break;
            case TAB_BUTTON_2:
                btn = tabButton2;
                break;
            case EDIT_BUTTON:
                btn = editButton;
                break;
            case CANCEL_BUTTON:
                btn = cancelButton;
                break;
            case CLEAR_BUTTON:
                btn = clearButton;
                break;
            case DELETE_BUTTON:
                btn = deleteButton;
                break;
        }
        return btn;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the tab group and the middle group take the new visibility. The bar itself and both
        // button groups keep theirs, and super.setVisibility is not called.
        tab_buttons.setVisibility(visibility);
        middle_infos.setVisibility(visibility);
    }

    /**
     * 是否同等大小
     * 
     * @param isAequilate
     *            为true时两个Tab按钮取较大的宽度
     */
    public void setAequilate(boolean isAequilate) {
        if (isAequilate) {
            // Unspecified specs measure each tab at its natural content width, whatever its
            // current layout width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tabButton1.measure(widthSpec, heightSpec);
            tabButton2.measure(widthSpec, heightSpec);
            // Only the narrower tab is widened to match the wider one. For example, if tab 1
            // measures 120px and tab 2 measures 90px, tab 2 is set to 120px. On a tie, tab 1 is
            // set to tab 2's equal width. The cast needs both tabs to sit in a LinearLayout.
            if (tabButton1.getMeasuredWidth() > tabButton2.getMeasuredWidth()) {
                LinearLayout.LayoutParams tab2Params = (LinearLayout.LayoutParams) tabButton2.getLayoutParams();
                tab2Params.width = tabButton1.getMeasuredWidth();
                tabButton2.setLayoutParams(tab2Params);
            } else {
                LinearLayout.LayoutParams tab1Params = (LinearLayout.LayoutParams) tabButton1.getLayoutParams();
                tab1Params.width = tabButton2.getMeasuredWidth();
                tabButton1.setLayoutParams(tab1Params);
            }
        }
    }

    /**
     * Only restyles the tabs: currentTabPosition, edit mode and the listener are left alone.
     * Values other than 0 and 1 are ignored.
     */
    public void selectTab(int location) {
        if (location == 0) {
            tabButtonSelect(tabButton1);
        } else if (TAB_BUTTON_2 == location) {
            tabButtonSelect(tabButton2);
        }

    }

   
}
