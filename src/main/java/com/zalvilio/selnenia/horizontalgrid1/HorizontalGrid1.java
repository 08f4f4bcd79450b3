/*
 * A RecyclerView that lays out a list of view models as a grid of item views. The item layout and
 * span count come from XML attributes; then execute fills the grid. execute builds a
 * GridLayoutManager and a HorizontalGrid1Adapter from the stored settings, installs default tap
 * and long-press handlers, and attaches the adapter. The listener setters and notifyDataSetChange
 * all forward to that adapter, so they work only after execute has run. The context given to any
 * constructor must be an Activity.
 */
package com.zalvilio.selnenia.horizontalgrid1;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

import java.util.List;

public class HorizontalGrid1 extends RecyclerView {

    /**
     * Span count of the grid: rows when it scrolls horizontally, columns when it scrolls
     * vertically. It is read from XML in initAttrs and otherwise stays 1.
     */
    private int numberOfRows = 1;
    private int layoutResourceId = R.layout.ui_component_horizontal_grid_1;

    private Activity activity;
    private HorizontalGrid1Adapter adapter;
    private List<? extends HorizontalGrid1ViewModel> lstViewModel;
    private ImageLoader imageLoader;

    private HorizontalGrid1 horizontalGrid1;

    public HorizontalGrid1(Context context) {
        super(context);
        init(context);
    }

    public HorizontalGrid1(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before execute can run, so the item layout and span count are
        // already set when execute builds the grid.
        initAttrs(context, attrs);
        init(context);
    }

    public HorizontalGrid1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalGrid1, 0, 0);
        try {
            // Falls back to the bundled item layout when the XML gives none; a view built with the
            // context-only constructor keeps the same bundled layout from the field default.
            layoutResourceId = typedArray.getResourceId(R.styleable.HorizontalGrid1_layoutResourceId, R.layout.ui_component_horizontal_grid_1);
            numberOfRows = typedArray.getInt(R.styleable.HorizontalGrid1_numberOfRows, 1);
        }
        finally {
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        // This cast throws ClassCastException unless the view is created with an Activity context;
        // the Activity is later handed to the layout manager and the adapter.
        activity = (Activity) context;

        // Keeps the grid out of nested scrolling, so a scrolling parent does not receive nested
        // scroll events from it.
        setNestedScrollingEnabled(false);
    }

    public void execute(
            List<? extends HorizontalGrid1ViewModel> lstViewModel,
            ImageLoader imageLoader,
            DetailsFragmentElement.DataType dataType,
            ScrollingType scrollingType
    ){
        this.lstViewModel = lstViewModel;
        this.imageLoader = imageLoader;

        // With numberOfRows 2, HORIZONTAL gives two rows that scroll sideways and VERTICAL gives
        // two columns that scroll down. Any value other than HORIZONTAL, null included, picks
        // vertical.
        setLayoutManager(new GridLayoutManager(activity, numberOfRows, scrollingType == ScrollingType.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));

        adapter = new HorizontalGrid1Adapter(activity, lstViewModel, numberOfRows, layoutResourceId, imageLoader, horizontalGrid1, dataType);
        // The default long-press handler returns false, so the press is not consumed. Callers can
        // replace it through setOnHorizontalGrid1ItemLongClicked after execute.
        adapter.setOnHorizontalGrid1ItemLongClicked(new OnHorizontalGrid1ItemLongClicked() {
            @Override
            public boolean onHorizontalGrid1ItemLongClicked(HorizontalGrid1 view, HorizontalGrid1ViewModel viewModel, int position) {
                return false;
            }
        });

        // This goes through the forwarding setter, so it must come after the adapter is created
        // above. The default tap handler asks the tapped view model to perform its click for the
        // given dataType.
        setOnHorizontalGrid1ItemClicked(new OnHorizontalGrid1ItemClicked() {
            @Override
            public void onHorizontalGrid1ItemClicked(HorizontalGrid1 view, HorizontalGrid1ViewModel viewModel, int position) {
                viewModel.performItemClick(dataType);
            }
        });

        setAdapter(adapter);
    }

    /**
     * Rebinds every item from the same list reference passed to execute, so in-place changes to
     * that list become visible. Valid only after execute.
     */
    public void notifyDataSetChange(){
        adapter.notifyDataSetChanged();
    }

    public void setOnHorizontalGrid1ItemClicked(OnHorizontalGrid1ItemClicked onHorizontalGrid1ItemClicked) {
        adapter.setOnHorizontalGrid1ItemClicked(onHorizontalGrid1ItemClicked);
    }

    public void setOnHorizontalGrid1ItemLongClicked(OnHorizontalGrid1ItemLongClicked onHorizontalGrid1ItemLongClicked) {
        adapter.setOnHorizontalGrid1ItemLongClicked(onHorizontalGrid1ItemLongClicked);
    }
}
