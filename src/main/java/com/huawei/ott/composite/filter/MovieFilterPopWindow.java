/*
 * Shows genre, area and year rows of tappable items in a full-screen PopupWindow and reports each
 * tap to a FilterListener. The constructor puts the menu_all string first in each list, initData
 * looks up the row containers and fills them through setFilterItemView, and refresh appends items
 * and runs initData again. Each row keeps one highlighted item: setVariable clears the row's
 * previous view and highlights the new one, both while rows are built and on taps. The selection
 * setters only affect the highlight chosen by the next initData, so they must run before it.
 */
package com.huawei.ott.composite.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Define the movie filter pop up window.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class MovieFilterPopWindow extends PopupWindow {
    private static final String TAG = "MovieFilterPopWindow";

    /**
     * Row keys used in content descriptions and to route setVariable and the tap listener to the
     * right row.
     */
    private static final String ITEM_GENRE = "genre";
    private static final String ITEM_AREA = "area";
    private static final String ITEM_YEAR = "year";

    // View resource
    private View rootView;

    // Filter listener
    private FilterListener filterListener;

    // Filter resource list
    private List<String> genreList;
    /**
     * With genreList, these lists hold the menu_all entry at index 0 and are never null after
     * construction.
     */
    private List<String> areaList;
    private List<String> yearList;

    // Filter item view
    private LinearLayout genreLayout;
    private LinearLayout areaLayout;
    private LinearLayout yearLayout;
    private HorizontalScrollView genreHorScrollView;
    private HorizontalScrollView areaHorScrollView;
    private HorizontalScrollView yearHorScrollView;
    /**
     * A tap on this area dismisses the window; its colour depends on API level and device type.
     */
    private LinearLayout emptyLayout;

    // Selected view list
    private View selectedGenreView;
    /**
     * The currently highlighted item view of each row, or null before the row's first highlight;
     * kept across rebuilds, so the next highlight clears the old view first.
     */
    private View selectedAreaView;
    private View selectedYearView;

    // Selected resource name
    private String selectedGenre = Strings.getInstance().getString(R.string.menu_all);
    /**
     * Names to highlight when rows are built; the menu_all default matches the entry the
     * constructor inserts first.
     */
    private String selectedArea = Strings.getInstance().getString(R.string.menu_all);
    private String selectedYear = Strings.getInstance().getString(R.string.menu_all);

    private Context context;

    /**
     * constructor.
     *
     * @param context        the context
     * @param root           the root view
     * @param filterListener the filterListener
     * @param genres         the genres data
     * @param areas          the areas data
     * @param years          the years data
     */
    public MovieFilterPopWindow(Context context, View root, FilterListener filterListener,
                                List<String> genres, List<String> areas, List<String> years) {
        // Full-screen and focusable at first; initData later turns focus off.
        super(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        this.rootView = root;

        this.filterListener = filterListener;

        // A null list becomes a new empty list, so its row holds only the menu_all item; a
        // non-null list is used as it is, so the insert below also changes the caller's list.
        this.genreList = (genres == null) ? new ArrayList<String>() : genres;
        this.areaList = (areas == null) ? new ArrayList<String>() : areas;
        this.yearList = (years == null) ? new ArrayList<String>() : years;

        String allFilter = Strings.getInstance().getString(R.string.menu_all);
        // Index 0 puts the menu_all entry first in each row.
        this.genreList.add(0, allFilter);
        this.areaList.add(0, allFilter);
        this.yearList.add(0, allFilter);
    }

    /**
     * init the pop up window.
     */
    public void initData() {
        // Turns focus off while keeping touch on; update applies the changed settings if the
        // window is already showing.
        this.setFocusable(false);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();
        this.setTouchable(true);

        genreLayout = (LinearLayout) rootView.findViewById(R.id.vod_genre_layout);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.vod_area_layout);
        yearLayout = (LinearLayout) rootView.findViewById(R.id.vod_year_layout);
        genreHorScrollView = (HorizontalScrollView) rootView.findViewById(R.id.vod_genre_hor_scrollview);
        areaHorScrollView = (HorizontalScrollView) rootView.findViewById(R.id.vod_area_hor_scrollview);
        yearHorScrollView = (HorizontalScrollView) rootView.findViewById(R.id.vod_year_hor_scrollview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        // On API level N or later off tablets, MovieFilter shows its own backdrop and this area
        // gets OC5; in every other case it gets OC3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DeviceInfo.isPad()) {
            emptyLayout.setBackgroundColor(context.getResources().getColor(R.color.OC5));
        } else {
            emptyLayout.setBackgroundColor(context.getResources().getColor(R.color.OC3));
        }
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick, viewId = " + v.toString());
                dismiss();
            }
        });

        // Each call rebuilds one row and highlights the entry equal to that row's current
        // selection.
        setFilterItemView(genreList, genreHorScrollView, genreLayout, ITEM_GENRE, selectedGenre);
        setFilterItemView(areaList, areaHorScrollView, areaLayout, ITEM_AREA, selectedArea);
        setFilterItemView(yearList, yearHorScrollView, yearLayout, ITEM_YEAR, selectedYear);
    }

    /**
     * refresh the data.
     *
     * @param genreList the genres
     * @param areaList  the areas
     * @param yearList  the years
     */
    public void refresh(List<String> genreList, List<String> areaList, List<String> yearList) {
        // Appends after the existing menu_all entry, so it stays first; the rows are then rebuilt
        // from the whole lists.
        this.genreList.addAll(genreList);
        this.areaList.addAll(areaList);
        this.yearList.addAll(yearList);

        this.initData();
    }

    /**
     * Replaces the row's children with one inflated item per list entry, in list order. Each item
     * gets its text, a content description of row key, underscore and entry, such as genre_Action,
     * and a listener bound to its entry. An entry equal to selected is highlighted through
     * setVariable; a null entry gets no text or highlight but still gets a listener.
     */
    private void setFilterItemView(List<String> filterList, HorizontalScrollView horScrollView,
                                   LinearLayout contentLayout, String itemName, String selected) {
        contentLayout.removeAllViews();
        int length = filterList.size();
        int i = 0;
        LinearLayout.LayoutParams lp;
        RelativeLayoutExt cv;
        TextViewExt tv;
        for (String filter : filterList) {
            cv = (RelativeLayoutExt) LayoutInflater.from(context).inflate(R.layout.item_filter, null);
            tv = (TextViewExt) cv.findViewById(R.id.vod_filter_item_textview);
            if (filter != null) {
                tv.setText(filter);
                cv.setContentDescription(itemName + "_" + filter);
                if (filter.equals(selected)) {
                    setVariable(cv, filter, itemName);
                }
            }

            cv.setOnClickListener(getViewOnClickListener(filter, itemName));

            lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // i equals the number of items already added, so each item goes after the previous
            // one.
            contentLayout.addView(cv, i, lp);
            i++;
        }
    }

    /**
     * Each listener highlights its own item, then passes the entry to filterListener in its row's
     * slot with null in the others, which MovieFilter reads as unchanged.
     */
    private View.OnClickListener getViewOnClickListener(final String filter, final String itemName) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick, viewId = " + v.toString());
                setVariable(v, filter, itemName);
                if (filterListener != null) {
                    switch (itemName) {
                        case ITEM_GENRE:
                            filterListener.onClick(filter, null, null);
                            break;
                        case ITEM_AREA:
                            filterListener.onClick(null, filter, null);
                            break;
                        case ITEM_YEAR:
                            filterListener.onClick(null, null, filter);
                            break;
                        default:
                            DebugLog.info(TAG, "onClick, not processed");
                            break;
                    }
                }
            }
        };
        return clickListener;
    }

    /**
     * Moves a row's highlight to v: the row's previous view, if any, loses its background and gets
     * C8 text, then v gets the checked background and C1 text and becomes the row's selected view.
     * The _selected_ form of the content description is written only when the row had no selected
     * view before, so a first genre pick of Action gives genre_selected_Action and a later one
     * gives genre_Action. The selected name strings are not changed here.
     */
    private void setVariable(View v, String filter, String itemName) {
        switch (itemName) {
            case ITEM_GENRE:
                if (selectedGenreView != null) {
                    selectedGenreView.setBackgroundResource(0);
                    ((TextViewExt) (selectedGenreView.findViewById(R.id.vod_filter_item_textview)))
                            .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));

                    v.setContentDescription(itemName + "_" + filter);
                } else {
                    v.setContentDescription(itemName + "_selected_" + filter);
                }
                this.setSelectedView(v);
                selectedGenreView = v;
                ((TextViewExt) (selectedGenreView.findViewById(R.id.vod_filter_item_textview)))
                        .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
                break;
            case ITEM_AREA:
                if (selectedAreaView != null) {
                    selectedAreaView.setBackgroundResource(0);
                    ((TextViewExt) (selectedAreaView.findViewById(R.id.vod_filter_item_textview)))
                            .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));

                    v.setContentDescription(itemName + "_" + filter);
                } else {
                    v.setContentDescription(itemName + "_selected_" + filter);
                }
                this.setSelectedView(v);
                selectedAreaView = v;
                ((TextViewExt) (selectedAreaView.findViewById(R.id.vod_filter_item_textview)))
                        .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
                break;
            case ITEM_YEAR:
                if (selectedYearView != null) {
                    selectedYearView.setBackgroundResource(0);
                    ((TextViewExt) (selectedYearView.findViewById(R.id.vod_filter_item_textview)))
                            .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));

                    v.setContentDescription(itemName + "_" + filter);
                } else {
                    v.setContentDescription(itemName + "_selected_" + filter);
                }
                this.setSelectedView(v);
                selectedYearView = v;
                ((TextViewExt) (selectedYearView.findViewById(R.id.vod_filter_item_textview)))
                        .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
                break;
            default:
                DebugLog.info(TAG, "setVariable, not processed");
                break;
        }
    }

    private void setSelectedView(View v) {
        // The drawable set here must inflate to a GradientDrawable, or the cast below throws
        // ClassCastException; its fill is then set to C62.
        v.setBackgroundResource(R.drawable.vod_detail_item_bg_checked);
        GradientDrawable gradientDrawable = (GradientDrawable) v.getBackground();
        gradientDrawable.setColor(Colors.getInstance().getColor(context.getResources(), R.color.C62));
    }

    /**
     * set the selected genre.
     *
     * @param selectedGenre the selected genre
     */
    public void setSelectedGenre(String selectedGenre) {
        // Read only by the next initData, so a call after the rows are built changes no highlight
        // until refresh or a new build runs.
        this.selectedGenre = selectedGenre;
    }

    /**
     * set the selected area.
     *
     * @param selectedArea the selected area
     */
    public void setSelectedArea(String selectedArea) {
        this.selectedArea = selectedArea;
    }

    /**
     * set the selected year.
     *
     * @param selectedYear the selected year
     */
    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }

    /**
     * show the pop up window drop down the anchor.
     *
     * @param anchor the anchor view
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API level N exactly, the height is cut to the space between the anchor's bottom edge
        // and the screen bottom instead of the full-parent height set in the constructor. Example:
        // a display 1920 pixels high and an anchor ending at 400 give a height of 1520.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
