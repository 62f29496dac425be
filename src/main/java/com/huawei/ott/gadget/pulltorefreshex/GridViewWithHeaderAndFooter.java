/*
 * Puts full-width footer rows under the cells of a GridView by wrapping the caller's adapter. The
 * wrapper builds extra cells: it pads the last data row and gives each footer one row whose first
 * cell is a holder wide enough to span the grid. The column count and the footer list are read
 * live from the enclosing grid each time, so counts always follow the current layout and footers.
 * Data changes reach the grid through an observer that the wrapper registers on the inner adapter.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with footer rows across its full width. The adapter given to setAdapter is wrapped in
 * a HeaderViewGridAdapter, which pads the last data row with empty cells and gives each footer a
 * row of its own, so getAdapter counts the footer cells too.
 */
public class GridViewWithHeaderAndFooter extends GridView
{
    /**
     * Created by the first addFooterView call. Null stands for no footers, and getFooterCount
     * treats it as zero.
     */
    private List<View> mFooterViews;

    /** Set by the GridView constructor too, so it has no initializer. */
    private int mRequestedColumns;

    public GridViewWithHeaderAndFooter(Context context)
    {
        super(context);
    }

    public void addFooterView(View v)
    {
        if (null == mFooterViews)
        {
            mFooterViews = new ArrayList<View>();
        }
        mFooterViews.add(v);
        // Counts are read live, so footers added before setAdapter are picked up when the adapter
        // is wrapped. Only a wrapper that already exists needs to be told of the change.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter)
        {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void setNumColumns(int numColumns)
    {
        // Kept for getColumns, because getNumColumns can report no usable count before the grid
        // has laid out.
        mRequestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // A null adapter is passed on as null, because the wrapper's constructor calls
        // registerDataSetObserver on what it wraps.
        super.setAdapter(null == adapter ? null : new HeaderViewGridAdapter(adapter));
    }

    private int getColumns()
    {
        // getNumColumns may be zero or negative before layout. The requested count is used then,
        // and 1 after that, so the divisions in the adapter never divide by zero.
        int columns = getNumColumns();
        if (columns <= 0)
        {
            columns = mRequestedColumns;
        }
        return columns > 0 ? columns : 1;
    }

    private int getFooterCount()
    {
        return null == mFooterViews ? 0 : mFooterViews.size();
    }

    /**
     * Turns data items into cells, followed by padding cells and then one row per footer.
     * Positions below the inner adapter's count map one to one onto it.
     */
    public class HeaderViewGridAdapter extends BaseAdapter
    {
        private final ListAdapter mAdapter;

        HeaderViewGridAdapter(ListAdapter adapter)
        {
            mAdapter = adapter;
            // The grid observes only the wrapper, so the inner adapter's change and invalidate
            // events are forwarded to it.
            mAdapter.registerDataSetObserver(new DataSetObserver()
            {
                @Override
                public void onChanged()
                {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated()
                {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** Data cells rounded up to whole rows. */
        private int getDataSlots()
        {
            int columns = getColumns();
            // Rounds up to a whole row. For example, 7 items in 3 columns give (7 + 2) / 3 * 3 = 9
            // slots, and 0 items give 0.
            return (mAdapter.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount()
        {
            // With 7 items, 3 columns and 2 footers this is 9 + 2 * 3 = 15. Positions 0 to 6 are
            // data, 7 and 8 are padding, 9 and 12 hold footers, and the rest are empty.
            return getDataSlots() + getFooterCount() * getColumns();
        }

        @Override
        public boolean isEmpty()
        {
            // Only the data decides emptiness, so a grid that has footers but no items still
            // reports empty.
            return mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            // Padding and footer cells exist, so not every position is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Cells past the data are disabled, so the grid gives them no click or selection.
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public Object getItem(int position)
        {
            // Padding and footer cells have no item behind them.
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds()
        {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount()
        {
            // Footer and padding cells use the ignore type, so they need no view type of their
            // own.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position)
        {
            // The ignore type keeps the grid from recycling these views, so a footer holder is
            // never handed back as convertView for a data cell.
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position)
                    : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        /**
         * The first cell of a footer row gets a new full-width holder with the footer moved into
         * it; the other cells of that row and the padding cells are empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (position < mAdapter.getCount())
            {
                return mAdapter.getView(position, convertView, parent);
            }
            // This is the offset from the first footer row. It is negative for padding cells in
            // the last data row.
            int slot = position - getDataSlots();
            // Only the first cell of each footer row carries the footer. The other cells of that
            // row stay empty, and the holder is measured wide enough to cover them.
            if (slot >= 0 && slot % getColumns() == 0)
            {
                // Each footer row is getColumns() cells long. With 3 columns, slot 3 is footer 1.
                View footer = mFooterViews.get(slot / getColumns());
                // The footer may still sit in a holder built by an earlier call. A view can have
                // only one parent, and addView fails on a view that already has one, so the footer
                // is detached first.
                if (footer.getParent() instanceof ViewGroup)
                {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                holder.addView(footer);
                return holder;
            }
            // Invisible placeholders fill the padding cells and the rest of each footer row.
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
    }

    /**
     * Measures itself as wide as the grid's content, so a footer spans every column.
     */
    private class FullWidthLayout extends FrameLayout
    {
        FullWidthLayout(Context context)
        {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            // The grid's inner width. Before the grid has been measured this is not positive, and
            // the cell's own spec is kept.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0)
            {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
