package com.selnenia.shababtv.ui_components.grid_view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;

import java.util.ArrayList;

/**
 * This class is general use for all grid like fragment which has imageview wit multiple labels as TextView.
 * and load more of data at end of scrolling.
 */
public abstract class DetailsFragment extends BaseFragment implements OnLoadMore {

    /**@value lstElements to hold elements we received.
     */
    private ArrayList<DetailsFragmentElement> lstElements = new ArrayList<>() ;

    /**@value adapter to hold adapter of the items we received.
     */
    private DetailsRecyclerViewAdapter adapter;
    /**@value currentPage to hold number of page to request.
     */
    private int currentPage = 1;
    /**@value recyclerView have view of all grid details.
     */
    private RecyclerView recyclerView;

    /*
    * default layout of the details fragment.
    * */
    @Override
    protected int getLayout() {
        return R.layout.fragment_details;
    }

    @Override
    protected void initViews() throws Exception {
        recyclerView =  getRecyclerView(root);

        //if getRecycler return null inflate default UI.
        if(recyclerView==null){
            recyclerView =  (RecyclerView)findViewById(R.id.recyclerView);
            // Only the default recycler gets a layout manager and padding; a custom one from
            // getRecyclerView must be fully configured already.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getColumnSize()));
            //this make full width padding
            recyclerView.setClipToPadding(false);
            // 16dp of top padding with clipToPadding off lets items scroll under the padding
            // instead of being cut at it.
            recyclerView.setPadding(0,(int)convertDpToPixel(16, getActivity()),0,0);
        }
        // lstElements is shared by reference with the adapter, so clearing or filling it here
        // changes what the adapter shows.
        adapter = new DetailsRecyclerViewAdapter((ArrayList)lstElements,getActivity(),getItemResourceID(), getLoadingResourceId(),
                DefaultImageLoader.getInstance(),recyclerView,getDataType()) {
            @Override
            public void handleNoResultView() {
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClicked(new OnItemClicked() {
            @Override
            public void onItemClicked(DetailsFragmentElement element) {
                // The element's own click runs only when the hook returns true, and always with
                // the AUDIO data type.
                if (onItemClick(element))
                    element.performItemClick(DetailsFragmentElement.DataType.AUDIO);
            }
        });
        adapter.setOnItemLongClicked(new OnItemLongClicked() {
            @Override
            public void onItemLongClicked(DetailsFragmentElement element) {
                if (onItemLongClick(element))
                    element.performItemLongClick(DetailsFragmentElement.DataType.AUDIO);
            }
        });
        adapter.setOnLoadMore(this);
        // The first request uses page 1; after each received page currentPage moves on by one.
        requestData(getFragmentTag(),(ArrayList)lstElements,currentPage,getPageSize());
    }

    /*
    * to get resource id for the loading view.
    */
    private Integer getLoadingResourceId() {
        return 0;
    }

    /*
    * to get resource id for the items view.
    */
    private Integer getItemResourceID() {
        return 0;
    }

    /**@fn refresh
     * to request new list again.
     */
    public void refresh() {
        // Refresh restarts at page 1, like the initial load.
        currentPage =1;
        requestData(getFragmentTag(),(ArrayList)lstElements,currentPage,getPageSize());
    }

    public void onDataReceived(ArrayList<? extends DetailsFragmentElement> input) {
        // Each response replaces the list rather than appending, so only the latest page is kept.
        lstElements.clear();
        for (DetailsFragmentElement it:input) {
            lstElements.add(it);
        }
        adapter.notifyDataSetChanged();
        currentPage++;

        //if size < pageSize so we does'nt has another request, so setHasMoreItems (false)
        if(input.size()< getPageSize()){
            adapter.setMoreDataAvailable(false);
        }
    }

    /**@fn onItemClick
     * event listener when cell selected.
     */
    public boolean onItemClick(DetailsFragmentElement element) {
        return true;
    }

    /**@fn onItemLongClick
     * event listener when LongClick cell selected.
     */
    public boolean onItemLongClick(DetailsFragmentElement element) {
        return true;
    }

    @Override
    public void onLoadMore() {
        requestData(getFragmentTag(),(ArrayList)lstElements,currentPage,getPageSize());
    }

    public void setMoreDataAvailable(boolean value){
        adapter.setMoreDataAvailable(value);
    }

    /*
    * Custom RecyclerView hook; when it returns null the default one from the layout is used.
 */
    private RecyclerView getRecyclerView(View root){
        // Always null here, so initViews always falls back to the layout's recyclerView.
        return null;
    }

    public int getColumnSize(){
        return 1;
    }

    public abstract DetailsFragmentElement.DataType getDataType();
    //to get the tag passed as first argument of requestData

    public abstract String getFragmentTag();
    //to get list size to avoid request more forever

    public abstract int getPageSize();
    //to do the request for a page of data.

    public abstract void requestData(String tag, ArrayList<? extends DetailsFragmentElement> output, int pageNumber, int pageSize);
}
