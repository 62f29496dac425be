/*
 * Shows a sort bar with three choices (new, top, hot) and a toggle that opens a drop-down
 * MovieFilterPopWindow of genre, area and year items, and reports the combined choice through
 * MovieFilterCallback.onChange. Sort taps arrive in onClick(View). Picks in the pop-up come back
 * through the FilterListener onClick(String, String, String), because this view passes itself to
 * each window it builds. The stored lists and the three selected names are handed to every new
 * window. setCallback must run before any sort tap or pick, since both paths call the callback
 * directly. setData must run before the toggle is tapped, since the toggle reads the window.
 */
package com.huawei.ott.composite.filter;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.List;

/**
 * Define the movie filter.
 */

public class MovieFilter extends RelativeLayout implements View.OnClickListener, FilterListener {
    private static final String TAG = "MovieFilter";

    // Layout inflater
    private LayoutInflater inflater;

    // Filter resource list
    private List<String> genreList;
    /**
     * Together with genreList, these same list objects are passed to each pop-up, whose
     * constructor inserts the menu_all string at index 0 into them; rePaint removes it again
     * before building a new window.
     */
    private List<String> areaList;
    private List<String> yearList;

    // Filter item view
    private LinearLayout popwindowbg;
    private RelativeLayout filterLayout;
    /**
     * Arrow icon: img_sanjiao_normal while the pop-up is open and img_sanjiao02_normal once it
     * closes, set by the toggle, rePaint and the dismiss listener.
     */
    private ImageViewExt upDownImageView;

    // Selected view list
    private ImageView topSelectedImageView;
    /**
     * Each sort tap leaves one of these three markers visible and hides the other two.
     */
    private ImageView newSelectedImageView;
    private ImageView hotSelectedImageView;

    private TextView hotTextView;
    private TextView topTextView;
    private TextView newTextView;
    private RelativeLayout order_new_layout;
    private RelativeLayout order_hot_layout;
    private RelativeLayout order_top_layout;

    // default is 0, new, 1 is top, 2 is hot
    private int selectedSort = 0;

    // Resource name
    private String selectedGenre;
    /**
     * These names start as the menu_all string, change only in the FilterListener onClick, and are
     * copied into each new pop-up so it highlights the same items.
     */
    private String selectedArea;
    private String selectedYear;

    // Movie filter view pop up window
    private MovieFilterPopWindow movieFilterPopWindow;

    // Movie filter callback
    private MovieFilterCallback movieFilterCallback;

    /**
     * Kept for building the pop-up window in showFilterPopWindow.
     */
    private Context context;

    /**
     * Compared with the tapped view's id at the start of onClick(View); each sort case stores the
     * id of its own text view here.
     */
    private int lastClickId = R.id.order_new_textview;

    /**
     * constructor.
     * @param context the context
     * @param attrs the attrs
     */
    public MovieFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view lets initView find the bar's children through findViewById.
        inflater.inflate(R.layout.view_vod_filter, this);

        // initView must come first, since initListener attaches listeners to the views it looks
        // up.
        initView();
        initListener();
    }

    /**
     * set the recommended data for the pop up window.
     * @param genreList the genres
     * @param areaList the areas
     * @param yearList the years
     */
    public void setData(List<String> genreList, List<String> areaList, List<String> yearList) {
        DebugLog.info(TAG, "setData, genreList = " + genreList + ", areaList = " + areaList
                + ", yearList = " + yearList);
        this.genreList = genreList;
        this.areaList = areaList;
        this.yearList = yearList;
        // refresh the shown pop up window, otherwise create it
        if (this.movieFilterPopWindow != null && this.movieFilterPopWindow.isShowing()) {
            // refresh appends these items to the lists the open window already holds and rebuilds
            // its rows.
            this.movieFilterPopWindow.refresh(genreList, areaList, yearList);
        } else {
            // Builds a new window with the current selections but does not show it; the toggle in
            // onClick(View) shows it later.
            showFilterPopWindow();
        }
    }

     /**
      * Registers an outside backdrop whose tap dismisses the open pop-up; a null argument is
      * ignored and keeps any earlier backdrop.
      */
     public void setPopwindowbg(LinearLayout popwindowbg) {
        if (popwindowbg != null) {
            this.popwindowbg = popwindowbg;
            popwindowbg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (movieFilterPopWindow != null && movieFilterPopWindow.isShowing()) {
                        movieFilterPopWindow.dismiss();
                    }
                }
            });
        }
     }


    /**
     * rePaint the show.
     */
    public void rePaint() {
        // Acts only while a window is showing, and then rebuilds the window from the stored lists
        // and shows it again in the open state.
        if (movieFilterPopWindow == null || !movieFilterPopWindow.isShowing()) {
            return;
        }
        // Dismissing runs the dismiss listener, which hides the backdrop and sets the closed icon;
        // the steps below set the open state again.
        movieFilterPopWindow.dismiss();
        movieFilterPopWindow = null;
        // remove all exited last data
        if (genreList != null && areaList != null && yearList != null) {
            genreList.remove(Strings.getInstance().getString(R.string.menu_all));
            areaList.remove(Strings.getInstance().getString(R.string.menu_all));
            yearList.remove(Strings.getInstance().getString(R.string.menu_all));
        }
        // re-create the movieFilterPopWindow
        showFilterPopWindow();
        upDownImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                getResources(), R.drawable.img_sanjiao_normal));
        // showFilterPopWindow only builds the window, so it is shown here below this view.
        movieFilterPopWindow.showAsDropDown(this);
        if (popwindowbg != null) {
            popwindowbg.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        hotTextView = (TextView) findViewById(R.id.order_hot_textview);
        topTextView = (TextView) findViewById(R.id.order_top_textview);
        newTextView = (TextView) findViewById(R.id.order_new_textview);
        order_new_layout = (RelativeLayout) findViewById(R.id.order_new_layout);
        order_hot_layout = (RelativeLayout) findViewById(R.id.order_hot_layout);
        order_top_layout = (RelativeLayout) findViewById(R.id.order_top_layout);
        filterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        upDownImageView = (ImageViewExt) findViewById(R.id.up_down);
        topSelectedImageView = (ImageView) findViewById(R.id.order_top_selected);
        hotSelectedImageView = (ImageView) findViewById(R.id.order_hot_selected);
        newSelectedImageView = (ImageView) findViewById(R.id.order_new_selected);
        // All three selections start at the menu_all string, which the pop-up constructor puts
        // first in each row, so that item starts highlighted.
        selectedGenre = Strings.getInstance().getString(R.string.menu_all);
        selectedArea = Strings.getInstance().getString(R.string.menu_all);
        selectedYear = Strings.getInstance().getString(R.string.menu_all);
    }

    /**
     * The three sort rows and the filter area all go to onClick(View), which tells them apart by
     * id.
     */
    private void initListener() {
        order_new_layout.setOnClickListener(this);
        order_hot_layout.setOnClickListener(this);
        order_top_layout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick, viewId = " + v.toString());
        if (v.getId() == lastClickId) { // same view clicked again, do nothing
            return;
        }
        // Each sort case records its sort code, shows only its own marker and reports the kept
        // genre, area and year with the new sort; for example a tap on the hot row sends
        // onChange(2, genre, area, year).
        switch (v.getId()) {
            case R.id.order_new_layout:
                lastClickId = R.id.order_new_textview;
                selectedSort = 0;
                newSelectedImageView.setVisibility(VISIBLE);
                topSelectedImageView.setVisibility(GONE);
                hotSelectedImageView.setVisibility(GONE);
                movieFilterCallback.onChange(selectedSort, selectedGenre, selectedArea, selectedYear);
                break;
            case R.id.order_hot_layout:
                lastClickId = R.id.order_hot_textview;
                selectedSort = 2;
                newSelectedImageView.setVisibility(GONE);
                topSelectedImageView.setVisibility(GONE);
                hotSelectedImageView.setVisibility(VISIBLE);
                movieFilterCallback.onChange(selectedSort, selectedGenre, selectedArea, selectedYear);
                break;
            case R.id.order_top_layout:
                lastClickId = R.id.order_top_textview;
                selectedSort = 1;
                newSelectedImageView.setVisibility(GONE);
                topSelectedImageView.setVisibility(VISIBLE);
                hotSelectedImageView.setVisibility(GONE);
                movieFilterCallback.onChange(selectedSort, selectedGenre, selectedArea, selectedYear);
                break;
            // Toggles the window: closing resets the arrow, the sort text colours and the bar
            // background before dismissing; opening sets the open arrow, recolours the bar on
            // tablets, then shows the window below this view.
            case R.id.filter_layout:
                //when MovieFilterPopWindow is displayed
                if (movieFilterPopWindow.isShowing()) {
                    DebugLog.info(TAG, "onClick：Filter. movieFilterPopWindow.isShowing() = true");
                    upDownImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                            getResources(), R.drawable.img_sanjiao02_normal));
                    hotTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    topTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    newTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    findViewById(R.id.layout).setBackgroundColor(Colors.getInstance().getColor(
                            getResources(), R.color.C84));
                    movieFilterPopWindow.dismiss();
                } else { //when MovieFilterPopWindow is not displayed
                    DebugLog.info(TAG, "onClick：Filter. movieFilterPopWindow.isShowing() = false");
                    upDownImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                            getResources(), R.drawable.img_sanjiao_normal));
                    if (DeviceInfo.isPad()) {
                        hotTextView.setTextColor(Colors.getInstance().getColor(
                                getResources(), R.color.C2));
                        topTextView.setTextColor(Colors.getInstance().getColor(
                                getResources(), R.color.C2));
                        newTextView.setTextColor(Colors.getInstance().getColor(
                                getResources(), R.color.C2));
                        findViewById(R.id.layout).setBackgroundColor(Colors.getInstance().getColor(
                                getResources(), R.color.C1));
                    }
                    movieFilterPopWindow.showAsDropDown(this);
                    // The backdrop is shown here only on API level N or later and off tablets, the
                    // same case in which the pop-up gives its empty area the OC5 colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DeviceInfo.isPad() && popwindowbg != null) {
                        popwindowbg.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * set the MovieFilterCallback.
     * @param movieFilterCallback the MovieFilterCallback
     */
    public void setCallback(MovieFilterCallback movieFilterCallback) {
        // Must be set before any sort tap or filter pick, since both paths call onChange on it
        // directly.
        this.movieFilterCallback = movieFilterCallback;
    }

    /**
     * Builds, but does not show, a new window from the current lists; the selection setters must
     * run before initData, which reads them to highlight items.
     */
    private void showFilterPopWindow() {
        DebugLog.info(TAG, "showFilterPopWindow");
        View view = inflater.inflate(R.layout.popwindow_vod_filter, null, false);
        movieFilterPopWindow = new MovieFilterPopWindow(context, view, this, genreList, areaList, yearList);
        movieFilterPopWindow.setSelectedArea(selectedArea);
        movieFilterPopWindow.setSelectedGenre(selectedGenre);
        movieFilterPopWindow.setSelectedYear(selectedYear);
        movieFilterPopWindow.initData();
        if (movieFilterPopWindow == null || !movieFilterPopWindow.isShowing()) {
            DebugLog.info(TAG, "showFilterPopWindow.filterUp");
            upDownImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                    getResources(), R.drawable.img_sanjiao02_normal));
        } else {
            DebugLog.info(TAG, "showFilterPopWindow.filterDown");
            upDownImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                    getResources(), R.drawable.img_sanjiao_normal));
        }
        // Runs on each dismissal, such as from the toggle, a backdrop tap, an empty-area tap or
        // rePaint: restores the closed icon, restores the bar colours on tablets and hides the
        // backdrop.
        movieFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                upDownImageView.setImageDrawable(
                        Drawables.getInstance().getDrawable(
                                getResources(), R.drawable.img_sanjiao02_normal));
                if (DeviceInfo.isPad()) {
                    hotTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    topTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    newTextView.setTextColor(Colors.getInstance().getColor(
                            getResources(), R.color.C1));
                    findViewById(R.id.layout).setBackgroundColor(Colors.getInstance().getColor(
                            getResources(), R.color.C84));
                }
                if (popwindowbg != null) {
                    popwindowbg.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Receives one pick from the pop-up, with null for the dimensions that did not change. A pick
     * equal to the current value returns without notifying; otherwise it is stored and all four
     * values are reported. Example: with sort 0, onClick("Action", null, null) sets selectedGenre
     * and sends onChange(0, "Action", area, year).
     */
    @Override
    public void onClick(String genre, String area, String year) {
        DebugLog.info(TAG, "FilterListener.onClick, genre = " + genre
                + ", area = " + area + ", year = " + year);

        if (genre != null) {
            if (genre.equals(this.selectedGenre)) {
                return;
            }
            this.selectedGenre = genre;
        }
        if (area != null) {
            if (area.equals(this.selectedArea)) {
                return;
            }
            this.selectedArea = area;
        }
        if (year != null) {
            if (year.equals(this.selectedYear)) {
                return;
            }
            this.selectedYear = year;
        }
        this.movieFilterCallback.onChange(selectedSort, selectedGenre, selectedArea, selectedYear);
    }

    /**
     * Define the MovieFilterCallback.
     */
    public interface MovieFilterCallback {
        /**
         * do the click event.
         * @param sort the sort
         * @param genre the genre
         * @param area the area
         * @param year the year
         */
        void onChange(int sort, String genre, String area, String year);
    }
}
