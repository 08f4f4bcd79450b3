/*
 * Turns a list of elements into item cells, plus one trailing loading cell while isLoading is set.
 * A scroll listener registered in the constructor drives paging: a downward scroll that reaches
 * the bottom calls onLoadMore, unless a load is in progress or no more data is expected. The list
 * is kept by reference, so the caller fills it and then calls notifyDataChanged, which clears the
 * loading flag and reports an empty list through handleNoResultView. Binding hides null labels and
 * forwards clicks and long clicks to the registered listeners.
 */
package com.selnenia.shababtv.ui_components.grid_view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.R;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class is the adapter of the grid items view.
 *
 * custom function can be override are :
 * default loading catch view.
 * @fn handleNoResultView
 */
public abstract class DetailsRecyclerViewAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**TYPE_LOAD to check's the cell to show is loading cell.
     */
    private static final int TYPE_LOAD = -1;

    /**
     * Both listeners are optional. While one is null, a click does nothing and a long press is not
     * consumed.
     */
    private OnItemClicked onItemClicked;
    private OnItemLongClicked onItemLongClicked;

    /**TYPE_ITEM to check's the cell to show is item cell.
       */
    private static final int TYPE_ITEM = 1;
    /**
     * A null or 0 value selects the default item or loading layout in onCreateViewHolder.
     */
    private Integer itemResourceID=null;
    private Integer loadingResourceID=null;
    /**@value activity to access activity.
       */
    private Activity activity;

    /**
     * Set through setOnLoadMore; the scroll listener skips the call while this is null.
     */
    private OnLoadMore onLoadMore;

    /**@value isLoading used to make scrolling not take effect cause items not loaded yet.
       */
    boolean isLoading = false;

    /**
     * Starts true. Once set false, scrolling to the bottom requests nothing until
     * setMoreDataAvailable(true) is called.
     */
    boolean isMoreDataAvailable = true ;
    /**
     * Written by the scroll listener: true when the latest scroll event moved down and could go no
     * further.
     */
    boolean isLastElementShowing = false;

    /**@value lstElements used to store data to build from.
       */
    private ArrayList<? extends DetailsFragmentElement> lstElements;

    /**@value imageLoader used to load the item images.
       */
    private ImageLoader imageLoader;

    /**@value recyclerView used to handle changes on scrolling to load more items.
       */
    private RecyclerView recyclerView;

    /**
     * Passed to each element's image lookups, so the element picks the URL and placeholder for
     * this type.
     */
    private DetailsFragmentElement.DataType dataType;

    /**
     * The list reference is stored, not copied, so later changes the caller makes to it show up
     * after a notify. Each constructed adapter adds its own scroll listener to the given
     * RecyclerView.
     */
    public DetailsRecyclerViewAdapter(ArrayList<? extends DetailsFragmentElement> lstElements, Activity activity,
                                      Integer itemResourceID,Integer loadingResourceID,
                                      ImageLoader imageLoader, RecyclerView recyclerView, DetailsFragmentElement.DataType dataType) {
        this.lstElements = lstElements;
        this.activity = activity;
        this.itemResourceID = itemResourceID;
        this.loadingResourceID =loadingResourceID;
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;
        this.dataType = dataType;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load-more fires on scrolling down to the end of the list.
                if (dy > 0 && !recyclerView.canScrollVertically(1)){
                    isLastElementShowing = true;

                    // Every further downward scroll event at the bottom fires again, so this guard
                    // relies on isLoading and isMoreDataAvailable to stop duplicate requests.
                    if(!isLoading() && isMoreDataAvailable && onLoadMore!=null){
                        onLoadMore.onLoadMore();
                    }
                }else isLastElementShowing = false;
            }
        });
    }

    /**@fn notifyDataChanged
     * reset not loading.
     */
    public void notifyDataChanged(){
        // Clearing isLoading also drops the extra loading row, because getItemCount depends on
        // that flag.
        super.notifyDataSetChanged();
        setLoading(false);

        if (lstElements.size()<1)
            handleNoResultView();
    }

    /**
     * Subclass hook, called from notifyDataChanged only when the list is empty.
     */
    public abstract void handleNoResultView();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: positions inside the list are TYPE_ITEM, and
        // anything else gets the loading cell.
        if(viewType==TYPE_ITEM){
            View v ;
            if(itemResourceID==null||itemResourceID==0){
                v = activity.getLayoutInflater().inflate(R.layout.recycler_view_default_details_fragment,null);
            }else{
                v = activity.getLayoutInflater().inflate(itemResourceID,null);
            }

            return new DetailsRecyclerViewAdapter.ViewHolder(v);

        }else{
            View v;

            if(loadingResourceID==null||loadingResourceID==0){
                v = activity.getLayoutInflater().inflate(R.layout.recycler_view_default_details_fragment_loading,null);
            }else{
                v = activity.getLayoutInflater().inflate(loadingResourceID,null);
            }

            return new DetailsRecyclerViewAdapter.ViewHolderLoading(v);

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The loading position is left unbound. The ViewHolder casts below depend on this check
        // matching getItemViewType.
        if(position<lstElements.size()){
            final DetailsFragmentElement element = lstElements.get(position);

            //load the image for the data type with its placeholder.
            imageLoader.load(((DetailsRecyclerViewAdapter.ViewHolder)holder).imageView,element.getImageUrl(dataType),element.getImagePlaceHolderResourceID(dataType));

            // The label null checks let a custom item layout leave out any label view.
            if(((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel1!=null){
                // A null label hides its view; a non-null label makes it visible again.
                if(element.getLabel1()==null){
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel1.setVisibility(View.GONE);
                }else{
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel1.setVisibility(View.VISIBLE);
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel1.setText(element.getLabel1());
                }
            }

            if(((ViewHolder)holder).tvLabel2!=null){

                // A label2 equal to the localized "free" string, ignoring case, has its compound
                // drawables removed.
                if(element.getLabel2()!=null && element.getLabel2().equalsIgnoreCase(activity.getString(R.string.free))){
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel2.setCompoundDrawables(null,null,null,null );
                }

                if(element.getLabel2()==null){
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel2.setVisibility(View.GONE);
                }else{
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel2.setText(element.getLabel2());
                }

            }
            if(((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel3!=null){
                if(element.getLabel3()==null){
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel3.setVisibility(View.GONE);
                }else{
                    ((DetailsRecyclerViewAdapter.ViewHolder)holder).tvLabel3.setText(element.getLabel3());
                }
            }

            ((ViewHolder)holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is read at click time, so calling setOnItemClicked after
                    // binding still takes effect.
                    if(onItemClicked!=null){
                        onItemClicked.onItemClicked(element);
                    }
                }
            });

            ((ViewHolder)holder).root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onItemLongClicked!=null){
                        onItemLongClicked.onItemLongClicked(element);
                    }
                    // A long press handled here is consumed, so no normal click follows it.
                    return onItemLongClicked != null;
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position<lstElements.size()){
            return TYPE_ITEM;
        }else{
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        // With 10 elements and isLoading true, this returns 11 and position 10 becomes the loading
        // cell.
        return (isLoading())?lstElements.size()+1:lstElements.size();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    public void setOnItemLongClicked(OnItemLongClicked onItemLongClicked) {
        this.onItemLongClicked = onItemLongClicked;
    }

    public void setOnLoadMore(OnLoadMore onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    /**
     * Views are looked up once per holder. Any label may be null if the layout lacks its id, while
     * imageView is used in onBindViewHolder without a null check.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView imageView;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private TextView tvLabel3;

        public ViewHolder(View root) {
            super(root);

            this.root =root;
            initViews();
        }

        private void initViews() {

            imageView = (ImageView) root.findViewById(R.id.imageView);
            tvLabel1 =(TextView) root.findViewById(R.id.tvLabel1);
            tvLabel2 =(TextView) root.findViewById(R.id.tvLabel2);
            tvLabel3 =(TextView) root.findViewById(R.id.tvLabel3);
        }
    }

    /**
     * Holds the progress bar of the loading cell; onBindViewHolder leaves this holder untouched.
     */
    public class ViewHolderLoading extends RecyclerView.ViewHolder {

        private View root;
        private ProgressBar progressBar;

        public ViewHolderLoading(View root) {
            super(root);

            this.root =root;
            initViews();
        }

        private void initViews() {

            progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        }
    }

    // Example models for Gson serialization.
    class  client{
        @SerializedName("SongID")
        @Expose
        private Integer songID;

        public Integer getSongID() {
            return songID;
        }

        public void setSongID(Integer songID) {
            this.songID = songID;
        }

    }

    /**
     * Inherits the songID mapping; getlabel returns a fixed string.
     */
    class client1 extends client{

        String getlabel() {
            return "name_for_primary_account";
        }
    }


}
