/*
 * Flattens the data list into adapter rows and serves them to RecyclerView. getRows builds and
 * caches a list of Row entries: section headers, one entry per data item, and an optional footer.
 * Every Adapter callback maps an adapter position through that cache before calling the subclass
 * hooks with a data index. A data observer registered in the constructor drops the cache on any
 * notify call, so setData and setLoadingMore rebuild it just by notifying. Data rows whose swipe
 * layout id is nonzero also go to a SwipeItemRecyclerMangerImpl, which keeps their open state
 * across view reuse.
 */
package com.welletra.happiestrecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.welletra.happiestrecyclerview.swipe.interfaces.SwipeAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a happiest RecyclerView. Subclasses bind the data rows; this class adds:
 * - sections (isSection): a header row (getHeaderLayout) before each run of rows with the same
 *   getSectionCondition, its first TextView showing that condition;
 * - a footer row (getFooterLayout) while the list loads its next page;
 * - swipe rows: a row whose getSwipeLayoutResourceId is not 0 keeps its swiped-open state.
 * Positions handed to the subclass are indexes into getData(). A layout id of 0 means none.
 */
public abstract class RecyclerViewAdapter<VH extends ViewHolder, T>
        extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder>
        implements SwipeAdapterInterface {

    /**
     * Header and footer types sit at the bottom of the int range so they stay clear of the view
     * types getItemType returns; a subclass returning these exact values would get a header or
     * footer holder instead.
     */
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 2;

    protected Context mContext;
    protected RecyclerView mRecyclerView;

    private List<T> data = new ArrayList<>();
    /**
     * Built with this adapter, which implements SwipeAdapterInterface, so the manager can look up
     * getSwipeLayoutResourceId for each row.
     */
    private final SwipeItemRecyclerMangerImpl swipeItemManger = new SwipeItemRecyclerMangerImpl(this);

    /**
     * Cached row list; null means stale, and getRows rebuilds it lazily on next use.
     */
    private List<Row> rows;
    private boolean isLoadingMore = false;

    public RecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.mContext = activity;
        this.mRecyclerView = recyclerView;

        // any change of the data rebuilds the rows on next use
        registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Clearing the cache in the observer rather than in each mutator means any notify
                // call, including one made by a subclass, forces the next getRows to rebuild.
                rows = null;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                rows = null;
            }
        });
    }

    //region Subclass part
    public abstract ViewHolder onCreateViewHolders(ViewGroup parent, int viewType);

    public abstract void onBindViewHolders(VH holder, int position);

    /**
     * View type of the data row at position, handed to onCreateViewHolders.
     */
    public abstract int getItemType(int position);

    public abstract int getHeaderLayout();

    public abstract int getFooterLayout();

    public abstract boolean isSection();

    /**
     * Keep the header of the section at the top pinned while the list scrolls.
     */
    public abstract boolean isStickyHeader();

    /**
     * Keep the pinned header shown even while the section's own header row is fully visible at
     * the top of the list.
     */
    public abstract boolean attachAlwaysLastHeader();

    /**
     * Rows with equal conditions form one section.
     */
    public abstract String getSectionCondition(int position);

    /**
     * LinearLayoutManager.VERTICAL or HORIZONTAL.
     */
    public abstract int getOrientation();
    //endregion

    //region Data
    /**
     * The list itself (not a copy): change it, then hand it back to setData.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Shows this list (kept by reference) and ends a running page load.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        isLoadingMore = false;
        // notifyDataSetChanged also clears rows through the observer, so headers are recomputed
        // and the footer disappears.
        notifyDataSetChanged();
    }
    //endregion

    //region Load more
    boolean isLoadingMore() {
        return isLoadingMore;
    }

    void setLoadingMore(boolean loadingMore) {
        // Returning early keeps repeated calls with the same value from triggering a full rebind.
        if (isLoadingMore == loadingMore) {
            return;
        }
        isLoadingMore = loadingMore;
        notifyDataSetChanged();
    }
    //endregion

    //region Rows
    private List<Row> getRows() {
        if (rows != null) {
            return rows;
        }
        List<Row> newRows = new ArrayList<>();
        // Sections need both the flag and a header layout; with a header layout of 0, no header
        // rows are produced even if isSection is true.
        boolean withSections = isSection() && getHeaderLayout() != 0;
        String lastCondition = null;
        for (int i = 0; i < data.size(); i++) {
            if (withSections) {
                String condition = getSectionCondition(i);
                // A header goes before the first item and before each item whose condition differs
                // from the previous one. For example, conditions A, A, B, A give rows H(A), 0, 1,
                // H(B), 2, H(A), 3, so a condition that returns after a gap gets a second header.
                if (i == 0 || !equal(condition, lastCondition)) {
                    // Header rows carry dataIndex -1 and the condition as their title.
                    newRows.add(new Row(VIEW_TYPE_HEADER, -1, condition));
                }
                lastCondition = condition;
            }
            // Data rows store viewType 0 as a marker; getItemViewType asks getItemType for the
            // real type.
            newRows.add(new Row(0, i, null));
        }
        // The footer is always the last row and exists only while loading more with a footer
        // layout set.
        if (isLoadingMore && getFooterLayout() != 0) {
            newRows.add(new Row(VIEW_TYPE_FOOTER, -1, null));
        }
        rows = newRows;
        return rows;
    }

    private static boolean equal(String a, String b) {
        // Null-aware comparison, so a null condition matches only another null.
        return a == null ? b == null : a.equals(b);
    }

    boolean isHeaderRow(int adapterPosition) {
        List<Row> rowList = getRows();
        // Out-of-range positions, such as -1 for no position, answer false instead of throwing.
        return adapterPosition >= 0 && adapterPosition < rowList.size()
                && rowList.get(adapterPosition).viewType == VIEW_TYPE_HEADER;
    }

    /**
     * Title of the section the row at adapterPosition belongs to; null outside sections.
     */
    String getSectionTitle(int adapterPosition) {
        List<Row> rowList = getRows();
        // Walks back from the row, clamped to the last row, to the nearest header. For rows H(A),
        // 0, H(B), 1, position 3 gives B and position 1 gives A. A position before any header, a
        // negative position or a list without sections returns null.
        for (int i = Math.min(adapterPosition, rowList.size() - 1); i >= 0; i--) {
            if (rowList.get(i).viewType == VIEW_TYPE_HEADER) {
                return rowList.get(i).title;
            }
        }
        return null;
    }

    /**
     * Writes the title into the header view, or into its first TextView.
     */
    static void bindHeader(View header, String title) {
        TextView textView = findTextView(header);
        if (textView != null) {
            // A null title shows as empty text, so a reused header never keeps the previous
            // section's text.
            textView.setText(title == null ? "" : title);
        }
    }

    private static TextView findTextView(View view) {
        // Searches depth-first with children in order, so the first TextView in layout order wins.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    //endregion

    //region RecyclerView.Adapter
    @Override
    public int getItemCount() {
        return getRows().size();
    }

    @Override
    public int getItemViewType(int position) {
        Row row = getRows().get(position);
        // Data rows are typed by data index, not adapter position, so header rows don't shift the
        // index.
        return row.viewType == 0 ? getItemType(row.dataIndex) : row.viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Header and footer holders are plain ViewHolder instances; onCreateViewHolders is
            // called only for the subclass's own view types.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(), parent, false));
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getFooterLayout(), parent, false));
        }
        return onCreateViewHolders(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = getRows().get(position);
        // The footer needs no binding and falls through both branches.
        if (row.viewType == VIEW_TYPE_HEADER) {
            bindHeader(holder.itemView, row.title);
        } else if (row.viewType == 0) {
            // Unchecked cast: only data rows reach here, and their holders come from
            // onCreateViewHolders, so that method must return a VH for every type it creates.
            onBindViewHolders((VH) holder, row.dataIndex);
            // Swipe binding runs after the subclass bind and is keyed by data index, so open state
            // follows the item rather than the adapter position.
            if (getSwipeLayoutResourceId(row.dataIndex) != 0) {
                swipeItemManger.bindView(holder.itemView, row.dataIndex);
            }
        }
    }
    //endregion

    /**
     * One row of the list: a data row (viewType 0, dataIndex into data), a header or the footer.
     */
    private static class Row {
        final int viewType;
        final int dataIndex;
        final String title;

        Row(int viewType, int dataIndex, String title) {
            this.viewType = viewType;
            this.dataIndex = dataIndex;
            this.title = title;
        }
    }
}
