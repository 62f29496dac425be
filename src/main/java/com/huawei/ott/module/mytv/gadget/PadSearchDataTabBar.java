/*
 * Implements a title bar for a search screen: three segmented tab buttons, a middle
 * text-and-progress area, and two button groups that swap between a normal mode and an edit mode.
 * The constructor builds the tab background drawables, inflates the layout into this view and then
 * binds the child views in init(). Clicks go through onClick, which updates tab styling and
 * edit-mode visibility before forwarding a tab index or button constant to the listener. Callers
 * set the listener and the initial visibility with setInitData, and set labels with setButtonText.
 * Setting labels on all three tabs also equalizes their widths.
 */
package com.huawei.ott.module.mytv.gadget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PadSearchDataTabBar extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = PadSearchDataTabBar.class.getSimpleName();
	/**
	 * Starts at -1 even though tab 1 is drawn as selected, so the first click on tab 1 still
	 * passes the check in onClick and reports onTabChange(0).
	 */
	private int currentTabPosition = -1;
	/**
	 * Default listener only logs, so clicks before setInitData are harmless; setInitData replaces
	 * it.
	 */
	private PadMyTVDataTabBarListener listener = new PadMyTVDataTabBarListener() {
		@Override
		public void onTabChange(int index) {
			DebugLog.debug(TAG, "onTabChange(), position: " + index);
		}

		@Override
		public void onButtonClick(int buttonIndex) {
			DebugLog.debug(TAG, "onButtonClick(), button: " + buttonIndex);
		}
	};
	private ViewGroup tab_buttons;
	private ViewGroup middle_infos;
	private ViewGroup edit_buttons;
	private ViewGroup normal_buttons;
	private TextViewExt textSpace;
	private ProgressBar progressBar;
	private ButtonExt tabButton1;
	private ButtonExt tabButton2;
	private ButtonExt tabButton3;
	private ButtonExt cancelButton;
	private ButtonExt clearButton;
	private ButtonExt deleteButton;
	private ButtonExt editButton;
	private GradientDrawable leftNormalDrawable;
	private GradientDrawable leftFocusDrawable;
	private GradientDrawable rightNormalDrawable;
	private GradientDrawable rightFocusDrawable;
	private GradientDrawable centerNormalDrawable;
	private GradientDrawable centerFocusDrawable;

	/**
	 * Button indices shared by setButtonText, getButton, selectTab and the listener's
	 * onButtonClick; the three tab values also equal the positions passed to onTabChange.
	 */
	public final static int TAB_BUTTON_1 = 0;
	public final static int TAB_BUTTON_2 = 1;
	public final static int TAB_BUTTON_3 = 2;
	public final static int CANCEL_BUTTON = 3;
	public final static int CLEAR_BUTTON = 4;
	public final static int DELETE_BUTTON = 5;
	public final static int EDIT_BUTTON = 6;

	public PadSearchDataTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Converts 4dp to pixels and uses it as the corner radius of the segmented tab strip.
		float padding = DensityUtil.dip2px(context, 4f);

		// The left set puts the radius in the first two and last two of the eight entries, the
		// right set puts it in the middle four, and the center set uses none. Each shape gets a
		// focused and a normal variant that differ in colors and in the last argument.
		float[] leftRadius = new float[] { padding, padding, 0, 0, 0, 0,
				padding, padding };
		leftFocusDrawable = Drawables.getInstance().createGradientDrawable(
				context, leftRadius, R.color.C62, R.color.C50, -1f);
		leftNormalDrawable = Drawables.getInstance().createGradientDrawable(
				context, leftRadius, R.color.C68, R.color.C62, 1f);

		float[] centerRadius = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		centerFocusDrawable = Drawables.getInstance().createGradientDrawable(
				context, centerRadius, R.color.C62, R.color.C50, -1f);
		centerNormalDrawable = Drawables.getInstance().createGradientDrawable(
				context, centerRadius, R.color.C68, R.color.C62, 1f);

		float[] rightRadius = new float[] { 0, 0, padding, padding, padding,
				padding, 0, 0 };
		rightFocusDrawable = Drawables.getInstance().createGradientDrawable(
				context, rightRadius, R.color.C62, R.color.C50, -1f);
		rightNormalDrawable = Drawables.getInstance().createGradientDrawable(
				context, rightRadius, R.color.C68, R.color.C62, 1f);

		LayoutInflater mInflater = LayoutInflater.from(context);
		// The layout must be inflated into this view before init(), because init() finds every
		// child by id.
		mInflater.inflate(R.layout.pad_search_common_view_title, this);

		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		// The tab, cancel, clear, delete and edit buttons all route clicks to this view's onClick,
		// which tells them apart by view id.
		tab_buttons = (ViewGroup) findViewById(R.id.tab_buttons_search);
		middle_infos = (ViewGroup) findViewById(R.id.middle_infos);
		edit_buttons = (ViewGroup) findViewById(R.id.edit_mode_buttons);
		normal_buttons = (ViewGroup) findViewById(R.id.normal_mode_buttons);

		textSpace = (TextViewExt) middle_infos
				.findViewById(R.id.middle_info_text);
		progressBar = (ProgressBar) middle_infos
				.findViewById(R.id.middle_info_progressBar);

		ProgressbarUtil.getInstance().setProgressAndBackgroundColor(
				getResources(), progressBar, R.color.C52, R.color.C55);

		tabButton1 = (ButtonExt) tab_buttons.findViewById(R.id.button_tab1);
		tabButton2 = (ButtonExt) tab_buttons.findViewById(R.id.button_tab2);
		tabButton3 = (ButtonExt) tab_buttons.findViewById(R.id.button_tab3);
		// Paints tab 1 as selected from the start, without touching currentTabPosition or
		// notifying the listener.
		tabButtonSelect(tabButton1);
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);

		editButton = (ButtonExt) normal_buttons.findViewById(R.id.edit_button);

		cancelButton = (ButtonExt) edit_buttons
				.findViewById(R.id.cancel_button);
		clearButton = (ButtonExt) edit_buttons.findViewById(R.id.clear_button);
		deleteButton = (ButtonExt) edit_buttons
				.findViewById(R.id.delete_button);

		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Gives the chosen tab its focused drawable and C1 text, and the other two tabs their normal
	 * drawables and C62 text. The left, center and right shapes stay tied to each button's place
	 * in the strip. A button that is not one of the three tabs only gets its text color set,
	 * because both former buttons stay null and the method returns early.
	 */
	private void tabButtonSelect(ButtonExt currentButton) {
		ButtonExt formerButton1 = null;
		ButtonExt formerButton2 = null;
		if (currentButton == tabButton1) {
			formerButton1 = tabButton2;
			formerButton2 = tabButton3;
			currentButton.setBackgroundDrawable(leftFocusDrawable);
			formerButton1.setBackgroundDrawable(centerNormalDrawable);
			formerButton2.setBackgroundDrawable(rightNormalDrawable);
		} else if (currentButton == tabButton2) {
			formerButton1 = tabButton1;
			formerButton2 = tabButton3;
			currentButton.setBackgroundDrawable(centerFocusDrawable);
			formerButton1.setBackgroundDrawable(leftNormalDrawable);
			formerButton2.setBackgroundDrawable(rightNormalDrawable);
		} else if (currentButton == tabButton3) {
			formerButton1 = tabButton1;
			formerButton2 = tabButton2;
			currentButton.setBackgroundDrawable(rightFocusDrawable);
			formerButton1.setBackgroundDrawable(leftNormalDrawable);
			formerButton2.setBackgroundDrawable(centerNormalDrawable);
		}

		currentButton.setTextColor(Colors.getInstance().getColor(
				getResources(), R.color.C1));

		if (formerButton1 == null || formerButton2 == null)
			return;

		formerButton1.setTextColor(Colors.getInstance().getColor(
				getResources(), R.color.C62));
		formerButton2.setTextColor(Colors.getInstance().getColor(
				getResources(), R.color.C62));
	}

	@Override
	public void onClick(View v) {
		// For a tab click, the branch runs only when the tab differs from currentTabPosition. It
		// restyles the tabs, leaves edit mode, notifies the listener and then records the new
		// position, so repeated clicks on the current tab do nothing.
		DebugLog.info(TAG, "onClick(), " + v.getId());
		switch (v.getId()) {
		case R.id.button_tab1:
			if (currentTabPosition != 0) {
				tabButtonSelect(tabButton1);
				setEditStatus(false);
				listener.onTabChange(0);
				currentTabPosition = 0;
			}
			break;
		case R.id.button_tab2:
			if (currentTabPosition != 1) {
				tabButtonSelect(tabButton2);
				setEditStatus(false);
				listener.onTabChange(1);
				currentTabPosition = 1;
			}
			break;
		case R.id.button_tab3:
			if (currentTabPosition != 2) {
				tabButtonSelect(tabButton3);
				setEditStatus(false);
				listener.onTabChange(2);
				currentTabPosition = 2;
			}
			break;
		case R.id.cancel_button:
			// Cancel and edit toggle the two button groups directly, matching setEditStatus,
			// before reporting to the listener. Clear and delete only report.
			edit_buttons.setVisibility(View.GONE);
			normal_buttons.setVisibility(View.VISIBLE);
			listener.onButtonClick(CANCEL_BUTTON);
			break;
		case R.id.clear_button:
			listener.onButtonClick(CLEAR_BUTTON);
			break;
		case R.id.delete_button:
			listener.onButtonClick(DELETE_BUTTON);
			break;
		case R.id.edit_button:
			edit_buttons.setVisibility(View.VISIBLE);
			normal_buttons.setVisibility(View.GONE);
			listener.onButtonClick(EDIT_BUTTON);
			break;
		default:
			break;
		}
	}

	/**
	 * The listener is stored as given, and onClick calls it without a null check, so a non-null
	 * listener is expected here.
	 */
	public void setInitData(boolean showTabButtons, boolean showMiddleInfo,
			PadMyTVDataTabBarListener l) {
		if (showTabButtons) {
			tab_buttons.setVisibility(View.VISIBLE);
		} else {
			tab_buttons.setVisibility(View.GONE);
		}
		if (showMiddleInfo) {
			middle_infos.setVisibility(View.VISIBLE);
		} else {
			middle_infos.setVisibility(View.GONE);
		}
		listener = l;
	}

	/**
	 * Sets the middle text and the progress value; the bar's colors were applied once in init().
	 */
	public void setMiddle_info(String text, int progress) {
		textSpace.setText(text);
		progressBar.setProgress(progress);
	}

	public void setButtonText(int buttonIndex, String text) {
		DebugLog.debug(TAG, "setButtonText()");
		switch (buttonIndex) {
		case TAB_BUTTON_1:
			tabButton1.setText(text);
			break;
		case TAB_BUTTON_2:
			tabButton2.setText(text);
			break;
		case TAB_BUTTON_3:
			tabButton3.setText(text);
			break;
		case CANCEL_BUTTON:
			cancelButton.setText(text);
			break;
		case CLEAR_BUTTON:
			clearButton.setText(text);
			break;
		case DELETE_BUTTON:
			// For the delete button, the text must be a decimal integer string, or parseInt
			// throws. For example, "3" formats btn_edit_delete with 3, colors it C3, and makes it
			// opaque and clickable. "0" or a negative number shows the plain delete string at half
			// alpha and turns off clicks.
			String deleteText = null;
			if (Integer.parseInt(text) > 0) {
				deleteText = Strings.getInstance().getString(
						R.string.btn_edit_delete, Integer.parseInt(text));
				deleteButton.setTextColor(Colors.getInstance().getColor(
						getResources(), R.color.C3));
				deleteButton.setAlpha(1.0f);
				deleteButton.setClickable(true);
			} else {
				deleteText = Strings.getInstance().getString(R.string.delete);
				deleteButton.setTextColor(Colors.getInstance().getColor(
						getResources(), R.color.C2));
				deleteButton.setAlpha(0.5f);
				deleteButton.setClickable(false);
			}
			deleteButton.setText(deleteText);
			break;
		case EDIT_BUTTON:
			editButton.setText(text);
			break;
		default:
			break;
		}
		// This runs after every call, whichever button changed. Once all three tabs have non-empty
		// labels, their widths are equalized.
		if (!TextUtils.isEmpty(tabButton1.getText().toString())
				&& !TextUtils.isEmpty(tabButton2.getText().toString())
				&& !TextUtils.isEmpty(tabButton3.getText().toString())) {
			setAequilate(true);
		}
	}

	/**
	 * set edit state
	 */
	public void setEditStatus(boolean on) {
		// Shows exactly one of the two button groups; isEditMode reads this state back from
		// edit_buttons' visibility.
		if (on) {
			edit_buttons.setVisibility(View.VISIBLE);
			normal_buttons.setVisibility(View.GONE);
		} else {
			edit_buttons.setVisibility(View.GONE);
			normal_buttons.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * set edit button enable
	 */
	public void setEditButtonEnable(boolean enable) {
		// The half alpha only dims the button visually; setClickable is what blocks the click.
		editButton.setClickable(enable);
		if (enable) {
			editButton.setAlpha(1f);
		} else {
			editButton.setAlpha(0.5f);
		}
	}

	public boolean isEditMode() {
		if (edit_buttons.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	public int getCurrentTabPosition() {
		return currentTabPosition;
	}

	/**
	 * @param button
	 *            : one of TAB_BUTTON_1..3, CANCEL_BUTTON, CLEAR_BUTTON,
	 *            DELETE_BUTTON, EDIT_BUTTON
	 * @return the matching button, or null for an unknown index
	 */
	public ButtonExt getButton(int button) {
		// Returns null for any index outside 0 to 6.
		ButtonExt btn = null;
		switch (button) {
		case TAB_BUTTON_1:
			btn = tabButton1;
			break;
		case TAB_BUTTON_2:
			btn = tabButton2;
			break;
		case TAB_BUTTON_3:
			btn = tabButton3;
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
		case EDIT_BUTTON:
			btn = editButton;
			break;
		default:
			break;
		}
		return btn;
	}

	@Override
	public void setVisibility(int visibility) {
		// Applies the visibility only to the tab group and the middle info area without calling
		// super, so this view itself and the edit/normal button groups keep their current
		// visibility.
		tab_buttons.setVisibility(visibility);
		middle_infos.setVisibility(visibility);
	}

	public void setAequilate(boolean isAequilate) {
		if (isAequilate) {
			// UNSPECIFIED specs measure each tab at its natural width, independent of the parent's
			// constraints.
			int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			tabButton1.measure(w, h);
			tabButton2.measure(w, h);
			tabButton3.measure(w, h);
			// Only a strictly widest tab sets the width of the other two. For example, widths 120,
			// 90 and 100 set tabs 2 and 3 to 120. With a tie for widest, such as 120, 120 and 90,
			// no branch matches and nothing changes. Passing false also does nothing, and the
			// method never shrinks widths back.
			if (tabButton1.getMeasuredWidth() > tabButton2.getMeasuredWidth()
					&& tabButton1.getMeasuredWidth() > tabButton3
							.getMeasuredWidth()) {
				// The cast requires the tabs' parent to supply LinearLayout.LayoutParams; any
				// other parent type throws ClassCastException here.
				android.widget.LinearLayout.LayoutParams tabButton2LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton2
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams tabButton3LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton3
						.getLayoutParams();
				tabButton2LayoutParams.width = tabButton1.getMeasuredWidth();
				tabButton3LayoutParams.width = tabButton1.getMeasuredWidth();
				tabButton2.setLayoutParams(tabButton2LayoutParams);
				tabButton3.setLayoutParams(tabButton3LayoutParams);
			} else if (tabButton2.getMeasuredWidth() > tabButton1
					.getMeasuredWidth()
					&& tabButton2.getMeasuredWidth() > tabButton3
							.getMeasuredWidth()) {
				android.widget.LinearLayout.LayoutParams tabButton1LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton1
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams tabButton3LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton3
						.getLayoutParams();
				tabButton1LayoutParams.width = tabButton2.getMeasuredWidth();
				tabButton3LayoutParams.width = tabButton2.getMeasuredWidth();
				tabButton1.setLayoutParams(tabButton1LayoutParams);
				tabButton3.setLayoutParams(tabButton3LayoutParams);
			} else if (tabButton3.getMeasuredWidth() > tabButton1
					.getMeasuredWidth()
					&& tabButton3.getMeasuredWidth() > tabButton2
							.getMeasuredWidth()) {
				android.widget.LinearLayout.LayoutParams tabButton1LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton1
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams tabButton2LayoutParams = (android.widget.LinearLayout.LayoutParams) tabButton2
						.getLayoutParams();
				tabButton1LayoutParams.width = tabButton3.getMeasuredWidth();
				tabButton2LayoutParams.width = tabButton3.getMeasuredWidth();
				tabButton1.setLayoutParams(tabButton1LayoutParams);
				tabButton2.setLayoutParams(tabButton2LayoutParams);
			}
		}
	}

	/**
	 * select tab selected
	 * 
	 * @param position
	 *            : TAB_BUTTON_1, TAB_BUTTON_2 or TAB_BUTTON_3
	 */
	public void selectTab(int position) {
		// Changes only the tab styling. It neither updates currentTabPosition nor notifies the
		// listener, and positions other than the three tab constants are ignored.
		if (position == TAB_BUTTON_1) {
			tabButtonSelect(tabButton1);
		} else if (TAB_BUTTON_2 == position) {
			tabButtonSelect(tabButton2);
		} else if (TAB_BUTTON_3 == position) {
			tabButtonSelect(tabButton3);
		}
	}
}
