/*
 * Builds an endlessly scrolling poster banner: a PosterGalleryView fed by GalleryAdapter shows the
 * posters, and a row of dots in a GridView fed by PointAdapter marks the current one. Once URLs
 * are set, the gallery reports a huge item count, so each gallery position is reduced modulo size
 * before it reaches the dots or the CallBack. Callers set the count with setPosterSize, which
 * sizes the dot row, starts auto-scroll and jumps to a midpoint position, and fill the gallery
 * through updateBannerVODList and updateImageURL.
 */
package com.huawei.ott.gadget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.BannerVOD;

import java.util.List;

@SuppressWarnings("deprecation")
public class AdsBanner extends FrameLayout {
    private PosterGalleryView mGalleryView;
    private GalleryAdapter mGalleryAdapter;
    private LinearLayout mPointLayout;
    private GridView mPointGridView;
    private PointAdapter mPointAdapter;
    private Context mContext;
    /**
     * Number of posters; it is 0 until setPosterSize runs, and the listeners skip their work while
     * it is 0, so the modulo never divides by zero.
     */
    private int size = 0;
    private int pointWidth;
    private int pointSpacing;

    // CHECKSTYLE:OFF
    private CallBack callBack;

    // CHECKSTYLE:ON

    // CHECKSTYLE:OFF
    public interface CallBack {
        /**
         * Receives the poster index already reduced to 0..size-1, not the raw gallery position.
         */
        void onItemClick(final int position);

        void onItemSelected(final int position);
    }

    // CHECKSTYLE:ON

    public AdsBanner(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBanner(final Context context) {
        this(context, null, 0);
    }

    public AdsBanner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ads_banner, this, true);
        initGalleryView();
        mPointLayout = (LinearLayout) findViewById(R.id.point_layout);
        mPointLayout.setVisibility(View.GONE);
        mPointGridView = (GridView) findViewById(R.id.point_gridview);
        // Consuming ACTION_MOVE keeps the dot grid from being dragged; down and up events still
        // reach the grid.
        mPointGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Must run before the column width and spacing below, which read the pixel values it sets.
        initPointWidthAndSpace();
        mPointGridView.setAdapter(getPointAdapter());
        mPointGridView.setColumnWidth(pointWidth);
        mPointGridView.setHorizontalSpacing(pointSpacing);
        mPointGridView.setStretchMode(GridView.NO_STRETCH);
    }

    private static final int POINT_WIDTH_FOR_PHONE = 10;
    private static final int POINT_SPACING_FOR_PHONE = 0;
    private static final int POINT_WIDTH_FOR_TABLET = 7;
    private static final int POINT_SPACING_FOR_TABLET = 12;

    private void initPointWidthAndSpace() {
        if (DeviceInfo.isPad()) {
            pointWidth = POINT_WIDTH_FOR_TABLET;
            pointSpacing = POINT_SPACING_FOR_TABLET;
        } else {
            pointWidth = POINT_WIDTH_FOR_PHONE;
            pointSpacing = POINT_SPACING_FOR_PHONE;
        }
        pointWidth = DensityUtil.dip2px(mContext, pointWidth);
        pointSpacing = DensityUtil.dip2px(mContext, pointSpacing);
    }

    private void initGalleryView() {
        mGalleryView = (PosterGalleryView) findViewById(R.id.poster_gallery);
        mGalleryView.setFocusable(true);
        mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Example: with 4 posters, a click at gallery position 402 reports poster 2.
                if (callBack != null && size != 0) {
                    callBack.onItemClick(position % size);
                }
            }
        });
        mGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The dot highlight follows selection even when no CallBack is set.
                if (size != 0) {
                    getPointAdapter().setFocus(position % size);
                    if (callBack != null) {
                        callBack.onItemSelected(position % size);
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> view) {
                // do nothing
            }
        });
        mGalleryView.setAdapter(getGalleryAdapter());
    }

    /**
     * start Scroll
     */
    public void startAutoScroll() {
        // A single poster, or none, has nothing to rotate to, so auto-scroll stays off.
        if (size > 1) {
            mGalleryView.startAutoScroll();
        }
    }

    /**
     * stop Scroll
     */
    public void stopAutoScroll() {
        mGalleryView.stopAutoScroll();
    }

    /**
     * set BannerVOD count
     * 
     * @param size count
     * @param callBack click and selection call back
     */
    public void setPosterSize(final int size, final CallBack callBack) {
        // Only a changed count rebuilds the dots and resizes the grid; the same count just returns
        // to the first poster.
        if (this.size != size) {
            this.size = size;
            mPointAdapter.setNum(size);
            // The cast requires the grid's parent in ads_banner to be a LinearLayout; any other
            // parent type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPointGridView.getLayoutParams();
            // Covers size dots and size-1 gaps; for example, with 3 posters, a 7 px dot and a 12
            // px gap give (12+7)*3-12 = 45 px.
            layoutParams.width = (pointSpacing + pointWidth) * size - pointSpacing;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            mPointGridView.setLayoutParams(layoutParams);
            mPointGridView.setNumColumns(size);
            mPointLayout.setVisibility(View.VISIBLE);
            startAutoScroll();
            // size*100 is a multiple of size, so the gallery shows poster 0 with 100 full rounds
            // left to scroll back through; with 4 posters this is position 400.
            mGalleryView.setSelection(size * 100);
            getPointAdapter().setFocus(0);
        } else {
            mGalleryView.setSelection(size * 100);
            getPointAdapter().setFocus(0);
        }
        // Stored on both branches, replacing any earlier callback; passing null stops click and
        // selection reports.
        this.callBack = callBack;
    }

    /**
     * update BannerVOD list
     * 
     * @param bannerVODList vod list
     */
    public void updateBannerVODList(final List<BannerVOD> bannerVODList) {
        mGalleryAdapter.setBannerVODList(bannerVODList);
    }

    /**
     * update image url
     * 
     * @param urlMap image url map
     * @param nameMap name map
     */
    public void updateImageURL(final SparseArray<String> urlMap, final SparseArray<String> nameMap) {
        mGalleryAdapter.setURLAndNameMap(urlMap, nameMap);
    }

    /**
     * Created lazily; the constructor's setAdapter call is the first use, so setPosterSize can
     * call mPointAdapter directly.
     */
    private PointAdapter getPointAdapter() {

        if (null == mPointAdapter) {
            mPointAdapter = new PointAdapter(mContext, size);
        }
        return mPointAdapter;
    }

    private GalleryAdapter getGalleryAdapter() {
        if (null == mGalleryAdapter) {
            mGalleryAdapter = new GalleryAdapter(mContext);
        }
        return mGalleryAdapter;
    }
}
