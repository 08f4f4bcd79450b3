/*
 * Shows one catalog as a vertical stack of horizontal rows, one per category, with a tag strip
 * that scrolls to a row. The catalog comes from the fragment arguments. If it has no categories,
 * initViews fetches the catalog JSON through a Retrofit call and swaps in the matching entry. Each
 * category becomes a scroll-row view, which is queued in lstViews and given a tag, and every draw
 * calls notifyTags, which refreshes the tags and posts the queued rows into the container. A tag's
 * index also serves as its row's position, so tags and rows must be added in the same category
 * order.
 */
package com.selnenia.shababtv.modules.home;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyList;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.CollectionFragment;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.ui_components.tagView.TagView;
import com.selnenia.shababtv.ui_components.tagView.TagViewListener;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestLazyCatalogs;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCategory;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCollection;
import com.lib.selnenia.b_catalogue_amuzica.model.exploreTest.CatalogMainModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class RalvarelHomeFragment extends BaseFragment implements TagViewListener {
    /**
     * Bundle key under which newInstance stores the catalog and loadDataFromBundle reads it back.
     */
    private static String TAG_CATALOG = "TAG_CATALOG";
    private final String TAG = this.getClass().getName();
    protected String getCatalogID() {
        // Concatenating with an empty string turns the numeric ID into its decimal text, e.g. 42
        // becomes "42".
        return "" + catalog.getCatalogID();
    }

    /**
     * Set from the arguments, then possibly replaced by the fetched entry with the same ID in
     * initViews.
     */
    public LazyCatalog catalog;

    public static RalvarelHomeFragment newInstance(LazyCatalog catalog) {
        RalvarelHomeFragment fragment = new RalvarelHomeFragment();

        Bundle args = new Bundle();
        // The catalog travels as a Serializable, so it must be set up through this factory for
        // loadDataFromBundle to find it.
        args.putSerializable(TAG_CATALOG, catalog);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void loadDataFromBundle(Bundle args) {
        // Reads the fragment's own arguments, the ones set by newInstance, rather than the args
        // parameter.
        catalog = (LazyCatalog) getArguments().getSerializable(TAG_CATALOG);
    }


    MyApiEndpointInterface apiCall;
    /**
     * Assigned in initViews before GetCatalogApi runs, because the task enqueues whatever this
     * field holds at that moment.
     */
    Call<String> call;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the Retrofit client only once per fragment instance.
        if (apiCall == null)
            apiCall = create();
    }

    public static MyApiEndpointInterface create() {

        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        // Both timeouts are five minutes, so a stalled catalog request can keep the loading dialog
        // up for that long.
        client.readTimeout(5, TimeUnit.MINUTES);
        client.connectTimeout(5, TimeUnit.MINUTES);
        // Every outgoing request gets a Bearer header holding the session's current access token,
        // read anew on each call.
        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(final Chain chain) throws IOException {
                Request request = null;
                try {
                    request = chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(request);
            }
        });
        OkHttpClient myClient = client.build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationContext.BASE_URL + "/")
                .client(myClient)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        return retrofit.create(MyApiEndpointInterface.class);
    }


    private LinearLayout container;
    private TagView tagView;

    @Override
    protected int getLayout() {
        return R.layout.content_main;
    }


    @Override
    protected void initViews() throws Exception {
        container = ((LinearLayout) findViewById(R.id.root));
        tagView = (TagView) findViewById(R.id.tagView);

        // The dialog stays up until a row is drawn, the fetch fails or the fetched catalog has no
        // categories.
        showLoading();

        String langCode = SettingsCache.getInstance().getLanguage().getLanguageCode();

        if (tagView == null)
            return;

        if( catalog.getCategories() == null) {
            // Requests the catalog in the user's chosen language, with the ID sent as text.
            call = apiCall.catalog(langCode , ""+catalog.getCatalogID());
            new GetCatalogApi(new OnRequestLazyCatalogs() {
                @Override
                public void onRequestLazyCatalogsSucceed(String lazyCatalogType, ArrayList<LazyCatalog> lstLazyCatalog) {
                    // Keeps the fetched entry whose ID equals the current one; if none matches,
                    // the original catalog is kept.
                    for(LazyCatalog lazy: lstLazyCatalog){
                        if(lazy.getCatalogID() == catalog.getCatalogID())
                            catalog = lazy;
                    }
                    // With no categories there is nothing to draw, so only the dialog is closed.
                    if(catalog == null || catalog.getCategories() == null){
                        dismissLoading();
                        return;
                    }

                    tagView.setTagViewListener(RalvarelHomeFragment.this);

                    for (LazyCategory lazyCategory : catalog.getCategories()) {
                        boolean isHorizontal = false;
                        // Rows use the horizontal style only when the catalog has fewer than two
                        // categories. With one category isHorizontal is true and SAMPLE_4 is used,
                        // while with three it stays false and SAMPLE_1 is used.
                        if (catalog.getCategories().size() < 2)
                            isHorizontal = true;
                        // Categories marked as lists go through the playlist path and the others
                        // through the collection path, and both queue a row and add a tag.
                        if (!lazyCategory.getIsList())
                            onRequestCollectionByCategorySucceed(lazyCategory, lazyCategory.getCollections(), isHorizontal);

                        else
                            onRequestListByCategoryIDSucceed(lazyCategory, lazyCategory.getLists(), isHorizontal);

                    }
                    onReceiveAllData();

                }

                @Override
                public void onRequestLazyCatalogsFailed(String lazyCatalogType, Exception e) {
                    dismissLoading();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            // The catalog already holds its categories, so rows are built at once without a
            // network call.
            tagView.setTagViewListener(this);

            for (LazyCategory lazyCategory : catalog.getCategories()) {
                boolean isHorizontal = false;
                if (catalog.getCategories().size() < 2)
                    isHorizontal = true;

                if (!lazyCategory.getIsList()){
                    onRequestCollectionByCategorySucceed(lazyCategory, lazyCategory.getCollections(), isHorizontal);

                }
                else{
                    onRequestListByCategoryIDSucceed(lazyCategory, lazyCategory.getLists(), isHorizontal);
                }

            }
            onReceiveAllData();

        }

    }

    /**
     * The background work only enqueues the Retrofit call, which runs on its own. On Android,
     * Retrofit delivers these callbacks on the main thread, and the listener's view updates depend
     * on that.
     */
    class GetCatalogApi extends AsyncTask<Void, Void, Void>{

        OnRequestLazyCatalogs onRequestLazyCatalogs;

        public GetCatalogApi(OnRequestLazyCatalogs onRequestLazyCatalogs){
            this.onRequestLazyCatalogs = onRequestLazyCatalogs;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    String resString = response.body();
                    // An error status or an empty body is reported as a failure carrying the HTTP
                    // code, e.g. "HTTP 500".
                    if (!response.isSuccessful() || resString == null) {
                        onRequestLazyCatalogs.onRequestLazyCatalogsFailed("", new IOException("HTTP " + response.code()));
                        return;
                    }

                    CatalogMainModel catalogs = new Gson().fromJson(resString, CatalogMainModel.class);
                    // The catalogs are read from the parsed explore data and handed to the
                    // listener for matching by ID.
                    onRequestLazyCatalogs.onRequestLazyCatalogsSucceed("", catalogs.getData().getRetrievedData().getExplore());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    onRequestLazyCatalogs.onRequestLazyCatalogsFailed("", new Exception(t));
                }
            });
            return null;
        }
    }

    private void showLoading() {
        // Uses the current activity, not this fragment's host, to show and hide the dialog.
        BaseActivity.getCurrentActivity().showLoading(getString(R.string.loading)
                , getString(R.string.loading_please_wait));
    }

    @Override
    public void dismissLoading() {
        BaseActivity.getCurrentActivity().dismissLoading();
    }


    /**
     * Fragment's user interface. Handle events coming back here from the API:
     */



    public void onRequestCollectionByCategorySucceed(LazyCategory lazyCategory, ArrayList<LazyCollection> lstLazyCollections, boolean isHorizontal) {
        // A category without collections gets neither a row nor a tag, which keeps tag indexes
        // aligned with rows.
        if (lstLazyCollections == null)
            return;
        drawCollections(lazyCategory, com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyCollection.fromModel(lstLazyCollections), isHorizontal);
        tagView.addTag(lazyCategory.getName())
                ;
        // Posts the queued row into the container and refreshes the tag strip after the new tag is
        // added.
        notifyTags();

        dismissLoading();
    }

    /**
     * Playlists are queued in lstViews like collections, so drawAllViews adds them to the
     * container in category order.
     */
    public void drawPlaylists(String title, final ArrayList<LazyList> list, boolean isHorizontal) {

        View view = null;
        try {
            view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity()
                    , isHorizontal ? HorizontalScrollManager.ScrollViewType.SAMPLE_4 : HorizontalScrollManager.ScrollViewType.SAMPLE_1
                    , DefaultImageLoader.getInstance()
                    , list, title
                    , DetailsFragmentElement.DataType.AUDIO, onScrollViewShowAllButtonClicked);
            // If building the row throws, no view is queued, but onReceiveAllData still runs
            // below.
            lstViews.add(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        onReceiveAllData();
    }

    public void drawCollections( LazyCategory lazyCategory,
                                final ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyCollection> list, boolean isHorizontal) {

        View view = null;
        try {
            view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity()
                    , isHorizontal ? HorizontalScrollManager.ScrollViewType.SAMPLE_4 : HorizontalScrollManager.ScrollViewType.SAMPLE_1
                    , DefaultImageLoader.getInstance()
                    , list, lazyCategory.getName()
                    , DetailsFragmentElement.DataType.AUDIO, onScrollViewShowAllButtonClicked);
                // The row is queued, and drawAllViews later moves it into the container.
                lstViews.add(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        onReceiveAllData();
    }

    /**
     * Listeners
     */

    @Override
    public void onTagSelected(String tag) {
        // The tag's index is used directly as the child position in the container. The row's
        // parent is the container, and its grandparent is cast to the ScrollView that holds it.
        final View target = container.getChildAt(tagView.getIndex(tag));
        // The row's offset inside its scroll view gives the target, and 100 px of headroom is
        // left. With a scroll view top of 50 and a row top of 600, the view scrolls to 550.
        int scrollTo = (((View)target.getParent().getParent()).getTop() + target.getTop());
        ((ScrollView)target.getParent().getParent()).smoothScrollTo(0, scrollTo - 100);

        int colorFrom = getResources().getColor(R.color.gray70Percent);
        int colorTo = getResources().getColor(android.R.color.transparent);
        // Flashes the chosen row gray and fades it to transparent over one second to mark it.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(1000); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                target.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

    }


    public void notifyTags() {
        Log.d(TAG, "notifyTags called");

        tagView.notifyTags();

        drawAllViews();

    }

    public void onRequestListByCategoryIDSucceed(LazyCategory lazyCategory, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.LazyList> lstLazyList, boolean isHorizontal) {
        // A list category with no lists is skipped, with no row and no tag.
        if (lstLazyList == null)
            return;
        drawPlaylists(lazyCategory.getName(), com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyList.fromModel(lstLazyList), isHorizontal);
        tagView.addTag(lazyCategory.getName());
        Log.d(TAG, "onRequestListByCategoryIDSucceed");

    }

    @Override
    public void onPauseFragment() {
        // The rows are hidden while the fragment is paused and shown again on resume.
        container.setVisibility(View.GONE);

        super.onPauseFragment();
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();

        container.setVisibility(View.VISIBLE);

    }


    /**
     * Rows waiting to be placed. drawAllViews drains this list, and it is cleared shortly after
     * each draw.
     */
    private ArrayList<View> lstViews = new ArrayList<>();

    private void drawAllViews() {
        Log.d(TAG, "drawAllViews");

        Log.d(TAG, "# of Views to draw>>>" + lstViews.size());


        // The handler belongs to the calling thread, which is the main thread here, so the posted
        // runnables can touch views.
        final Handler handler = new Handler();

        for (final View view : lstViews) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // drawAllViews can run several times before the list is cleared, posting the
                    // same row more than once. Detaching it first avoids adding a child that
                    // already has a parent, and the row ends up at the bottom again.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    container.addView(view);
                    fadeInView(view);
                }
            }, 30);
        }
        // The 100 ms clear runs after the 30 ms adds posted in the same call, because the handler
        // runs messages in time order.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lstViews.clear();
            }
        }, 100);
    }

    private void fadeInView(View v) {
        // Reloads the fade-in animation for each view, with no start offset. The view's context:
        // rows drawn after the screen was left find no activity.
        Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
        fadeInAnimation.setStartOffset(0);
        v.startAnimation(fadeInAnimation);
    }

    private void onReceiveAllData() {
        // Runs after each row, not only once at the end, so the tags and container are refreshed
        // as each row arrives.
        notifyTags();
        dismissLoading();
    }


    @Override
    public boolean isInternetRequired() {
        // This screen needs a connection, since its rows can come from the network.
        return true;
    }



    /**
     * Horizontal Scroll View
     */

    private OnShowAllClicked onScrollViewShowAllButtonClicked = new OnShowAllClicked() {
        @Override
        public void onShowAllClicked(View view, List<? extends HorizontalGrid1ViewModel> list) {
            // Opens the row's items in a CollectionFragment. This assumes the current activity is
            // MainActivity, or the cast throws.
            CollectionFragment f = CollectionFragment.newInstance((ArrayList) list);
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(f, true);
        }
    };
}
