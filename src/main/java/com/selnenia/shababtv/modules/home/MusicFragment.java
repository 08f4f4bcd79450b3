/*
 * Builds a music screen by requesting the categories of the music catalogue, then sending one
 * request per category for either playlists or collections. Each non-empty reply adds a tag and is
 * converted on a background task into a horizontal scroll row, which is buffered in lstViews
 * rather than attached. Every completion, including failures and null results, bumps a counter.
 * When the counter matches the number of requests sent, the tags are refreshed, the buffered rows
 * are faded into the container and the loading state ends. Selecting a tag scrolls to the row at
 * the same index and flashes its background.
 */
package com.selnenia.shababtv.modules.home;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.CatalogProvider;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.CollectionFragment;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.ui_components.tagView.TagView;
import com.selnenia.shababtv.ui_components.tagView.TagViewListener;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCategoriesByCatalogID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCollectionByCategory;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestListBycategoryID;
import com.lib.selnenia.b_catalogue_amuzica.model.Catalog;
import com.lib.selnenia.b_catalogue_amuzica.model.Category;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicFragment extends BaseFragment implements OnRequestCollectionByCategory, TagViewListener, OnRequestCategoriesByCatalogID, OnRequestListBycategoryID {
    private static final String TAG1 = MusicFragment.class.getName();

    /**
     * Once created, the single static instance is what newInstance returns from then on, so
     * lstViews and the request counters carry over between uses.
     */
    private static MusicFragment musicFragment;

    public static MusicFragment newInstance() {
        if (musicFragment != null) {
            return musicFragment;
        }
        musicFragment = new MusicFragment();
        musicFragment.setRetainInstance(false);
        return musicFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private LinearLayout container;

    private TagView tagView;

    private ArrayList<View> lstViews = new ArrayList<>();


    @Override
    protected void initViews() throws Exception {

        this.container = (LinearLayout) findViewById(R.id.root);
        this.tagView = (TagView) findViewById(R.id.tagView);

        showLoading();
        
        // Without a tag view no listener is set and no categories are requested.
        if(tagView==null){
            return;
        }
        tagView.setTagViewListener(this);

        // The reply arrives at onRequestCategoriesByCatalogIDSucceed or
        // onRequestCategoriesByCatalogIDFailed on this fragment.
        CatalogAPI.getInstance().requestCategoriesByCatalogID("", CatalogProvider.getInstance().find(CatalogProvider.CatalogTypes.MUSIC).getCatalogID(), this);
    }

    /**
     * requestCall counts requests actually issued for the current catalogue and
     * requestCallReceived counts completed ones; both are reset when categories arrive, and
     * drawing waits until they are equal.
     */
    private int requestCall=0;
    private int requestCallReceived=0;

    @Override
    public void onRequestCollectionByCategorySucceed(String language, final Category category, final ResponseTemplate<ArrayList<Collection>> collections) {
        // The tag is added at once, but the completion is counted only later in drawCollections'
        // onPostExecute; a null result counts as completed straight away with no row or tag.
        if(collections!=null){
            drawCollections(category, collections.getData().getRetrieveData());
            tagView.addTag(LabelTranslator.translate(category.getName()));
            Log.d(TAG1,"onRequestCollectionByCategorySucceed");
        }else{
            onReceiveAllData(language);
        }
    }

    @Override
    public void onRequestCollectionByCategoryFailed(String language, Category category, Exception e) {
        Log.d(TAG1,"onRequestCollectionByCategoryFailed");
        onReceiveAllData(language);
    }

    /**
     * Shared by every row: passes that row's items to a new CollectionFragment, which is opened
     * through the current activity, so that activity must be a MainActivity or the cast throws.
     */
    private OnShowAllClicked onScrollViewShowAllButtonClicked = new OnShowAllClicked() {
        @Override
        public void onShowAllClicked(View view, List<? extends HorizontalGrid1ViewModel> lstCollectionsX) {
            CollectionFragment fragment = CollectionFragment.newInstance((ArrayList) lstCollectionsX);
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(fragment, true);
        }
    };

    /**
     * Model conversion runs in doInBackground and view creation in onPostExecute on the UI thread.
     * onReceiveAllData runs even when drawing throws, so a failed row still counts toward the
     * total.
     */
    public void drawPlaylists(final HashMap<String, String> categoryName, final ArrayList<PlayList> categoryPlaylists) {

        new AsyncTask<Void, Void, Void>() {

            ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> lstPlaylists=new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {

                lstPlaylists = com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList.fromModel(categoryPlaylists);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    View v = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(),
                            HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                            DefaultImageLoader.getInstance(),
                            lstPlaylists, LabelTranslator.translate(categoryName), DetailsFragmentElement.DataType.AUDIO, onScrollViewShowAllButtonClicked);

                    // views are added to the container once all requests have returned
                    lstViews.add(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onReceiveAllData("");
            }
        }.execute();
    }

    /**
     * Same pattern as drawPlaylists, for collection categories.
     */
    public void drawCollections(final Category category, final ArrayList<Collection> categoryPlaylists) {

        new AsyncTask<Void, Void, Void>() {

            ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection> lstCollections=new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {

                lstCollections = com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection.fromModel(categoryPlaylists);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    View v = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(),
                            HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                            DefaultImageLoader.getInstance(),
                            lstCollections, LabelTranslator.translate(category.getName()), DetailsFragmentElement.DataType.AUDIO, onScrollViewShowAllButtonClicked);

                    // views are added to the container once all requests have returned
                    lstViews.add(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                onReceiveAllData("");
            }

        }.execute();

    }

    @Override
    public void onTagSelected(String tag) {

        try {
            // The tag's index is used as the child index in the container, and the row's
            // grandparent is taken to be the ScrollView. For example, with a ScrollView top of 0
            // and a row top of 600, the scroll target is 500, leaving 100 px above the row.
            View view = container.getChildAt(tagView.getIndex(tag));
            int top = ((View)view.getParent().getParent()).getTop() + view.getTop();
            ((ScrollView) (view.getParent().getParent())).smoothScrollTo(0, top - 100);

            // The background fades from gray70Percent to transparent over one second, interpolated
            // per channel by ArgbEvaluator.
            int colorFrom = getResources().getColor(R.color.gray70Percent);
            int colorTo = getResources().getColor(android.R.color.transparent);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    view.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.start();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestCategoriesByCatalogIDSucceed(final String language, final Catalog catalog) {

        // The counters restart for the new catalogue before any per-category request is sent. With
        // an empty category list nothing is sent, so onReceiveAllData never runs and the loading
        // state stays.
        requestCall=0;
        requestCallReceived =0;
        for (final Category category : catalog.getLstCategories()) {
            try{
                // A category with getIsList() equal to 1 is fetched as playlists, and any other as
                // collections. Each request is tagged with the category's index as a string.
                if (category.getIsList()==1){
                    CatalogAPI.getInstance().requestListByCategoryID(""+catalog.getLstCategories().indexOf(category),category,20,1,this);
                }
                else {
                    CatalogAPI.getInstance().requestCollectionsByCategory("" + catalog.getLstCategories().indexOf(category), category, this);
                }
                // Counted only when the request call itself did not throw. For example, with 3
                // categories and one failure here, drawing happens after 2 completions.
                requestCall++;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestCategoriesByCatalogIDFailed(String language, Exception e) {

    }

    @Override
    public void onRequestListByCategoryIDFailed(String language, Category category, Exception e) {
        Log.d(TAG1,"onRequestListByCategoryIDFailed");
        onReceiveAllData(language);
    }

    /**
     * Called once all requests have completed: tag refresh comes first, then the buffered rows are
     * attached.
     */
    public void notifyTags(String language) {
        Log.d(TAG1,"notifyTags called");
        tagView.notifyTags();
        drawAllViews();
    }

    private void drawAllViews() {
        Log.d(TAG1,"drawAllViews");
        Log.d(TAG1,"# of Views to draw>>>"+lstViews.size());
        // Every row is posted with the same 30 ms delay, so the rows run in list order. The clear
        // is posted at 100 ms, after them, leaving the buffer empty for the next round.
        Handler handler=new Handler();
        for(final View v:lstViews){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A view can have only one parent, so a row still attached from an earlier
                    // round is detached first; otherwise addView would throw.
                    if(v.getParent()!=null)
                        ((ViewGroup)v.getParent()).removeView(v);
                    container.addView(v);
                    fadeInView(v);
                }
            },30);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lstViews.clear();
            }
        },100);

    }

    private void fadeInView(View v){

        // Failures such as a missing activity are swallowed, so the row is still shown, just
        // without the fade.
        try {
            Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            a.setStartOffset(0);
            v.startAnimation(a);
        }
        catch (Exception e){
        }
    }

    private void fadeOutView(View v){

        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        a.setStartOffset(0);
        v.startAnimation(a);
    }

    @Override
    public void onRequestListByCategoryIDSucceed(final String language, final Category category, final ArrayList<PlayList> playLists) {
        // Mirrors onRequestCollectionByCategorySucceed, but for playlists; the row is built in
        // drawPlaylists.
        if(playLists!=null){
            drawPlaylists(category.getName(), playLists);
            tagView.addTag(LabelTranslator.translate(category.getName()));
            Log.d(TAG1,"onRequestListByCategoryIDSucceed");
        }else{
            onReceiveAllData(language);
        }

    }

    private void onReceiveAllData(final String language) {
        // Completion happens only on an exact match. For example, with requestCall = 4, the first
        // three calls return early and the fourth refreshes the tags, draws the rows and dismisses
        // loading.
        requestCallReceived++;
        Log.d(TAG1,"Request Code:"+requestCallReceived+"  |  "+requestCall+"  |  "+(requestCallReceived != requestCall));
        if (requestCallReceived != requestCall){
            return;
        }
        notifyTags(language);
        dismissLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("MusicFragment", "onAttach");
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {

    }

    /**
     * Loading is shown only by hiding the tag view until all rows are ready.
     */
    private void showLoading() {


        tagView.setVisibility(View.GONE);

    }

    @Override
    public void dismissLoading() {

        new Handler();

        ((View)container.getParent()).setVisibility(View.VISIBLE);
        tagView.setVisibility(View.VISIBLE);

    }

    @Override
    protected int getLayout() {
        return R.layout.content_main;
    }


    @Override
    public boolean isInternetRequired() {
        return true;
    }

}
