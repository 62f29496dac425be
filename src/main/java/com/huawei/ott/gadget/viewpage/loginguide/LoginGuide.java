/*
 * Displays a three-page welcome pager with a row of indicator dots, a caption for each page and a
 * start button that appears only on the last page. The constructor inflates welcome_view into this
 * layout, and initView then builds the image pages and the adapter. initDot binds the dots from
 * children already in the layout, and setListener hooks up page and click events. This order
 * matters because initDot sizes its array from the page list. Page changes update the selected
 * dot, the caption and the button's visibility, and a tap on the button goes to the registered
 * LoginGuideCallback.
 */
package com.huawei.ott.gadget.viewpage.loginguide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.ArrayList;

public class LoginGuide extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private static final String TAG = "LoginGuide";
    
    /**
     * The image and caption arrays are all indexed by the same page position, so they must keep
     * the same length and order.
     */
    private final int[] imageResArray =
        new int[] {R.drawable.img_login_01, R.drawable.img_login_02, R.drawable.img_login_03};

    private final int[] imageResArraySmallPad =
        new int[] {R.drawable.img_login_1, R.drawable.img_login_2, R.drawable.img_login_3};

    /**
     * Captions for pages 0 to 2, which onPageSelected reads using the pager position.
     */
    private final int[] guideMessageResArray = new int[] {R.string.tips_welcome_massive_res, R.string.tips_welcome_power,
        R.string.tips_welcome_record};

    private ImageView[] guideDots;

    private LinearLayout guideDotsLayout;

    private Button startButton;

    private TextView guideMessage;

    private ViewPager guideViewPager;

    private ArrayList<View> viewList;

    private WelcomeViewPagerAdapter guideViewAdapter;

    private LayoutInflater inflater;

    /**
     * Index of the dot currently selected, kept in step with the pager by setCurrentDot.
     */
    private int currentIndex;

    private Context context = null;
    
    private LoginGuideCallback loginGuideCallback;

    public LoginGuide(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // 导入客户化资源
        OTTApplication.getContext().initCustomizedResource();
        
        this.context = context;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 创建布局容器
        // Inflating with this as the root attaches welcome_view's children directly, so the
        // findViewById calls in initView resolve against them.
        inflater.inflate(R.layout.welcome_view, this); // 加载布局

        initView();
        initDot();

        setListener(); // 设置监听器
    }
    
    private void setListener()
    {
    	guideViewPager.setOnPageChangeListener(this);
    	startButton.setOnClickListener(this);
    }
    
    public void setCallback(LoginGuideCallback loginGuideCallback)
    {
    	this.loginGuideCallback = loginGuideCallback;
    }
    
    private void initView()
    {
    	guideViewPager = (ViewPager)findViewById(R.id.guide_view_pager);
    	guideMessage = (TextView)findViewById(R.id.guide_message);
    	guideDotsLayout = (LinearLayout)findViewById(R.id.guide_dots);
    	startButton = (Button)findViewById(R.id.start_button);
        
        viewList = new ArrayList<View>();
        
        //小平板导入不同的资源
        for (int i = 0; i < imageResArray.length; i++)
        {
            // Small-pad images are used only when the device is flagged as a small pad and is also
            // reported as a pad; every other device gets the default set. The same check is
            // repeated for each page, so all three pages come from one set.
            if (OTTApplication.getContext().isSmallPad() && DeviceInfo.isPad())
            {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(imageResArraySmallPad[i]);
                viewList.add(imageView);
            }
            else
            {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(imageResArray[i]);
                viewList.add(imageView);
            }
        }
        
        // The adapter is given viewList itself, so the pages it shows are exactly the ones built
        // here.
        guideViewAdapter = new WelcomeViewPagerAdapter(viewList);
        guideViewPager.setAdapter(guideViewAdapter);
    }
    
    private void initDot()
    {
    	guideDots = new ImageView[viewList.size()];

    	for (int i = 0; i < viewList.size(); i++)
    	{
    		// Assumes guide_dots already holds at least as many ImageView children as there are
    		// pages. The dots are taken from the layout, not created here.
    		guideDots[i] = (ImageView)guideDotsLayout.getChildAt(i);
    		guideDots[i].setSelected(false);
    	}

    	currentIndex = 0;
    	// The first dot starts selected to match the pager's initial page 0.
    	guideDots[currentIndex].setSelected(true);
    }
    
    private void setCurrentDot(int position)
	{
		// Positions outside 0 to size minus one are ignored, and so is the page already selected.
		// With three pages, position 3 or a reselected page leaves the dots unchanged.
		if (position < 0 || position > viewList.size() - 1 || currentIndex == position)
		{
			return;
		}

		// Selects the new dot before clearing the old one. For example, moving from page 0 to page
		// 2 selects dot 2, clears dot 0 and records 2.
		guideDots[position].setSelected(true);
		guideDots[currentIndex].setSelected(false);
		currentIndex = position;
	}

    @Override
    public void onPageSelected(int position)
    {
        DebugLog.info(TAG, "onPageSelected()");
        
        setCurrentDot(position);

        //背景文字
        guideMessage.setText(guideMessageResArray[position]);

        //开始按钮的显示和隐藏
        if(position == (imageResArray.length - 1))
        {
        	// The start button shows only on the last page, which is index 2 with three images. On
        	// every other page it is set to GONE, so it takes up no space.
        	startButton.setVisibility(View.VISIBLE);
        }
        else
        {
        	startButton.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        DebugLog.info(TAG, "onPageScrolled()");
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
        DebugLog.info(TAG, "onPageScrollStateChanged()");
    }

	@Override
	public void onClick(View view)
	{
		DebugLog.info(TAG, "onClick(), view.getId()=" + view.getId());
		switch (view.getId())
		{
			case R.id.start_button:
				// setCallback must have been called before the start button can be tapped, because
				// the callback is invoked directly here.
				loginGuideCallback.onStartClick();
				break;

			default:
				break;
		}
	}
	
	/**
	 * Implemented by the host to react when the user taps the start button on the last guide page.
	 */
	public interface LoginGuideCallback
	{
		void onStartClick();
	}

}
