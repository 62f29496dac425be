/*
 * Builds a three-part title bar from an inflated layout. The constructor looks up the left, center
 * and right child views once, and every later setter works on those cached references. Callers
 * configure each section by POSITION constant through setButton, setButtonTextColor, setFontSize
 * and setButtonSize, and can put their own views into a section with addView. Clicks on the left
 * container, the right text container, or the center image or text arrive in onClick. onClick
 * turns the view id into a position and passes it to the TitleBarCallback, which setCallback must
 * supply before any enabled button is tapped.
 */
package com.huawei.ott.composite.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class TitleBar extends RelativeLayout implements OnClickListener {
	
	/**
	 * Receives POSITION_LEFT, POSITION_CENTER or POSITION_RIGHT when a click-enabled section is
	 * tapped.
	 */
	public interface TitleBarCallback {
		public void onClick(int position);
	}

	/**
	 * Section indexes used by every position-based method; getLayoutParams and addView compare
	 * against the raw values 0, 1 and 2, so these numbers must not change.
	 */
	public static final int POSITION_LEFT = 0;
	public static final int POSITION_CENTER = 1;
	public static final int POSITION_RIGHT = 2;

	@SuppressWarnings("unused")
	private static final String TAG = "TitleBar";

	private RelativeLayout titlebarLayout;
	private TextViewExt leftText;
	private ImageViewExt centerImage;
	private TextViewExt centerText;
	private TextViewExt rightText;
	private RelativeLayout leftLayout;
	private RelativeLayout centerLayout;
	private RelativeLayout rightLayout;
	/**
	 * Container that receives the right-side click listener in setButton; onClick recognises it
	 * only by the id R.id.right_text_layout.
	 */
	private RelativeLayout right_text_layout;

	public RelativeLayout getRight_text_layout() {
		return right_text_layout;
	}

	/**
	 * A replacement gets the listener on the next setButton(POSITION_RIGHT, ..., true), but its
	 * clicks reach the callback only if it carries the id R.id.right_text_layout.
	 */
	public void setRight_text_layout(RelativeLayout right_text_layout) {
		this.right_text_layout = right_text_layout;
	}

	private TitleBarCallback titleBarCallback;
	private Context context;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflating with this as root attaches the layout's views as children, so the lookups
		// below can find them; each cast assumes the layout declares that id with that view type.
		LayoutInflater.from(context).inflate(R.layout.titlebar, this);

		titlebarLayout = (RelativeLayout) findViewById(R.id.titlebar_layout);
		leftText = (TextViewExt) findViewById(R.id.left_text);
		centerImage = (ImageViewExt) findViewById(R.id.center_image);
		centerText = (TextViewExt) findViewById(R.id.center_text);
		rightText = (TextViewExt) findViewById(R.id.right_text);

		leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
		centerLayout = (RelativeLayout) findViewById(R.id.titlebar_center_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.titlebar_right_layout);
		right_text_layout = (RelativeLayout) findViewById(R.id.right_text_layout);
	}
	
	/**
	 * resid names a dimension resource, converted to whole pixels before it caps the center
	 * title's width.
	 */
	public void setCenterTextWidth(int resid){
		if(centerText!=null){
			centerText.setMaxWidth(context.getResources().getDimensionPixelSize(resid));
		}
	}
	public void setTitleBarBG(int resid){
		titlebarLayout.setBackgroundResource(resid);
	}
	public void setCallback(TitleBarCallback titleBarCallback) {
		this.titleBarCallback = titleBarCallback;
	}
	
	/**
	 * <p><b>添加按钮</b></p>
	 * <p>根据不同的按钮位置，添加不同的按钮图标和消费按钮的回调事件</p>
	 * @param position {@see POSITION_LEFT,POSITION_CENTER,POSITION_RIGHT}
	 * @param resId 按钮图标的资源ID，如果按钮是在中间，则为中间大图标的资源ID
	 * @param content 当需要在按钮上显示文字时，传入该参数
	 * @param clickEnable 是否需要消费按钮事件
	 */
	public void setButton(int position, Integer resId, String content, boolean clickEnable) {
		// Left and right share setDataToButton, but their listeners go on the surrounding
		// containers, matching the ids onClick checks; other position values are ignored.
		switch (position) {
		case POSITION_LEFT:
			setDataToButton(leftText, resId, content, clickEnable);
			// With clickEnable false no listener is set, and one set by an earlier call stays in
			// place.
			if (clickEnable)
				leftLayout.setOnClickListener(this);
			break;
		case POSITION_CENTER:
			// A null resId leaves the center image's visibility as the layout defined it.
			if (resId != null) {
				centerImage.setVisibility(View.VISIBLE);
				centerImage.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), resId));
			}
			// Null or empty content keeps the current center text.
			if (!TextUtils.isEmpty(content))
				centerText.setText(content);
			if (clickEnable) {
				centerImage.setOnClickListener(this);
				centerText.setOnClickListener(this);
			}
			break;
		case POSITION_RIGHT:
			setDataToButton(rightText, resId, content, clickEnable);
			if (clickEnable)
				right_text_layout.setOnClickListener(this);
			break;
		}
	}
	
	/**
	 * <p><b>设置TitleBar上按钮图标中文字的字体颜色</b></p>
	 * <p>图标上的文字颜色只对按钮上的文字有效,与图标无关</p>
	 * @param position {@see POSITION_LEFT,POSITION_CENTER,POSITION_RIGHT}
	 * @param colorResId 颜色的资源ID，应该是Colors对应的资源
	 */
	public void setButtonTextColor(int position, int colorResId) {
		switch (position) {
		case POSITION_LEFT:
			leftText.setTextColor(Colors.getInstance().getColor(getResources(), colorResId));
			break;
		case POSITION_CENTER:
			centerText.setTextColor(Colors.getInstance().getColor(getResources(), colorResId));
			break;
		case POSITION_RIGHT:
			rightText.setTextColor(Colors.getInstance().getColor(getResources(), colorResId));
			break;
		}
	}
	
	/**
	 * <p><b>设置TitleBar上按钮图标中文字字体的大小</b></p>
	 * <p>如果图标是有背景图片的，应该设置余图片一样的大小，否则会有大小的缩放</p>
	 * @param position {@see POSITION_LEFT,POSITION_CENTER,POSITION_RIGHT}
	 * @param styleResId 按钮上文字字体大小的资源Id,应该是style对应的资源
	 */
	public void setFontSize(int position, int styleResId) {
		switch (position) {
		case POSITION_LEFT:
			leftText.setTextAppearance(context, styleResId);
			break;
		case POSITION_CENTER:
			centerText.setTextAppearance(context, styleResId);
			break;
		case POSITION_RIGHT:
			rightText.setTextAppearance(context, styleResId);
			break;
		}
	}
	
	/**
	 * <p><b>设置TitleBar上图标的大小</b></p>
	 * <p>中间大图标的尺寸不按此方法设置</p>
	 * @param position {@see POSITION_LEFT,POSITION_CENTER,POSITION_RIGHT}
	 * @param drawableWidth 按钮的宽
	 * @param drawableHeight 按钮的长
	 */
	public void setButtonSize(int position, int drawableWidth, int drawableHeight) {
		// Only the side text views are resized; POSITION_CENTER is a no-op, so the center image
		// keeps its own size.
		switch (position) {
		case POSITION_LEFT:
			leftText.setLayoutParams(getLayoutParams(position, drawableWidth, drawableHeight));
			break;
		case POSITION_CENTER:
			break;
		case POSITION_RIGHT:
			rightText.setLayoutParams(getLayoutParams(position, drawableWidth, drawableHeight));
			break;
		}
	}
	
	/**
	 * <p><b>设置TitleBar中间文字的layout左右边距</b></p>
	 * <p>当图标上的文字和两边的图标重叠时使用</p>
	 * @param leftMargin 按钮左边距
	 * @param rightMargin 按钮右边距
	 */
	public void setCenterLayoutMargin(int leftMargin, int rightMargin) {
		DebugLog.debug(TAG, "setCenterLayoutMargin(int leftMargin, int rightMargin), leftMargin = " + leftMargin);
		// The existing parameters are edited in place, so the cast needs centerLayout to sit
		// inside a RelativeLayout.
		RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
		centerLayoutParams.rightMargin = rightMargin;
		centerLayoutParams.leftMargin = leftMargin;
	}
	
	/**
	 * Text takes precedence over the icon: non-empty content clears the background just set from
	 * resId. The view turns INVISIBLE, still taking space, only when resId and content are both
	 * null and clickEnable is false. For example, content "" with no icon and no click leaves the
	 * view visible and unchanged.
	 */
	private void setDataToButton(TextViewExt textView, Integer resId, String content, boolean clickEnable) {
		if (resId != null)
			textView.setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), resId));
		if (!TextUtils.isEmpty(content)) {
			textView.setBackgroundDrawable(null);
			textView.setText(content);
		}
		if (resId == null && content == null && clickEnable == false)
			textView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both sizes are used only when neither equals WRAP_CONTENT; otherwise both wrap, so (40,
	 * WRAP_CONTENT) drops the 40. Position 0 is pinned to the parent's left edge and 2 to its
	 * right edge. The margin is 22 dp on pads and 14 dp otherwise, converted to pixels and
	 * truncated to int.
	 */
	private LayoutParams getLayoutParams(int position, int drawableWidth, int drawableHeight) {
		
		DebugLog.debug("getLayoutParams", "getLayoutParams=>drawableWidth=>" + drawableWidth +" drawableHeight=>" + drawableHeight);
		
		RelativeLayout.LayoutParams lp = null;
		if (drawableWidth != RelativeLayout.LayoutParams.WRAP_CONTENT
				&& drawableHeight != RelativeLayout.LayoutParams.WRAP_CONTENT) {
			lp = new RelativeLayout.LayoutParams(drawableWidth, drawableHeight);
		} else {
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// 垂直居中
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		if (DeviceInfo.isPad()) {
			if (position == 0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				lp.leftMargin = (int) DensityUtil.dip2px(context, 22);
			}
			if (position == 2) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lp.rightMargin = (int) DensityUtil.dip2px(context, 22);
			}
		} else {
			if (position == 0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				lp.leftMargin = (int) DensityUtil.dip2px(context, 14);
			}
			if (position == 2) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lp.rightMargin = (int) DensityUtil.dip2px(context, 14);
			}
		}

		return lp;
	}

	@Override
	public void onClick(View v) {
		DebugLog.info(TAG, "onClick, viewId = " + v.toString());
		// Dispatch is by view id, so only views carrying one of these ids map to a position; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.titlebar_left_layout:
			titleBarCallback.onClick(POSITION_LEFT);
			break;
		case R.id.right_text_layout:
			titleBarCallback.onClick(POSITION_RIGHT);
			break;
		case R.id.center_image:
		case R.id.center_text:
			titleBarCallback.onClick(POSITION_CENTER);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 若要使用富文本标题, 必须使用此方法
	 */
	public TextViewExt getLeftText(){
		// Returns the live view, so text or spans set on it directly replace what setButton wrote.
		return this.leftText;
	}
	/**
	 * 若要使用富文本标题, 必须使用此方法
	 */
	public TextViewExt getRightText(){
		return this.rightText;
	}
	/**
	 * 若要使用富文本标题, 必须使用此方法
	 */
	public TextViewExt getCenterText(){
		return this.centerText;
	}
	/**
	 * 添加自定义视图
	 */
	public void addView(int position,View view){
		// Takes the position first; values other than 0, 1 or 2 are only logged, and the view is
		// not added.
		DebugLog.info(TAG, "addView, position = " + position);
		switch (position) {
		case 0:
			leftLayout.addView(view);
			break;
		case 1:
			centerLayout.addView(view);
			break;
		case 2:
			rightLayout.addView(view);
			break;

		default:
			DebugLog.info(TAG, "Add view on the wrong position. position = " + position);
			break;
		}
	}

}
