/*
 * Builds the home screen from a top banner pager and a tab strip of catalogue pages. initViews
 * prepares a Retrofit client that sends the session's bearer token with every request, then
 * enqueues the catalogue request for the current language and asks the catalogue API for banners.
 * The catalogue answer comes back through onRequestLazyCatalogsSucceed, which registers the
 * catalogues with CatalogProvider, adds one tab fragment for each catalogue whose name does not
 * contain "music", and sets the tab font. A handler runnable is posted on resume and removed on
 * pause. Every three seconds it moves the top pager forward, but only while a slider adapter is
 * set.
 */
package com.selnenia.shababtv.modules.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.CatalogProvider;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.main.slider_main_image.OnSliderMainImageReceived;
import com.selnenia.shababtv.modules.main.slider_main_image.SliderMainImageProvider;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.ui_components.slider_main.OnItemClickListener;
import com.selnenia.shababtv.ui_components.slider_main.SliderMain;
import com.selnenia.shababtv.ui_components.slider_main.SliderMainAdapter;
import com.selnenia.shababtv.ui_components.slider_main.SliderMainItem;
import com.selnenia.shababtv.ui_components.views.CustomViewPager;
import com.selnenia.shababtv.utils.CarouselEffectTransformer;
import com.selnenia.shababtv.utils.FontProvider;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAllBanners;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestLazyCatalogs;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.Banner;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.Banner_RetrievedData;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.BannersMainModel;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.Type;
import com.lib.selnenia.b_catalogue_amuzica.model.exploreTest.CatalogMainModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class HomeFragment extends BaseFragment implements OnSliderMainImageReceived, OnItemClickListener, OnRequestLazyCatalogs {

    ViewPagerAdapter adapter;
    /**
     * Index of the page shown in the top pager. Both the auto-advance runnable and the page-change
     * listener update it.
     */
    private int currentPage = 0;
    private ViewPager viewpagerTop;
    private LinearLayout sliderContainer;
    private SliderAdapter sliderAdapter;
    private Timer timer;
    private Handler handler;

    //region fragment life cycle
    private ArrayList<Collection> lstWeatherCollections;
    @Override
    public void loadDataFromBundle(Bundle savedInstanceState) { }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_new;
    }

    @Override
    public boolean isInternetRequired() {
        return true;
    }

    /**
     * Because setRetainInstance is false, the fragment is rebuilt along with its activity on
     * configuration changes.
     */
    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setRetainInstance(false);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so the runnable posted to it runs on the main thread and may
        // change the pager.
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the auto-advance chain. onPause removes it, so the pager does not advance while
        // paused and the chain does not double up on the next resume.
        handler.postDelayed(runnable,delay);
    }

    @Override
    public void finish() {
        // Empties the tab adapter and tells the pager before the base finish runs, so the pager
        // drops its tab pages.
        if(adapter!=null) {
            adapter.clearAllFragments();
            adapter.notifyDataSetChanged();
        }
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }
    //endregion

    private CustomViewPager viewPager;
    private TabLayout tabLayout;


    final int delay = 3000; //milliseconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting when no slider adapter is set. This ends the chain until
            // the next onResume, so the banner-only pager never auto-advances.
            if (sliderAdapter == null){
                return;
            }
            // SliderAdapter reports Integer.MAX_VALUE pages, so the reset to 0 happens only at
            // that bound. With 3 banners, currentPage runs 1, 2, 3, 4… and page 4 shows banner 4 %
            // 3 = 1.
            if (sliderAdapter.getCount() == currentPage) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            viewpagerTop.setCurrentItem(currentPage, true);
            // Reposts itself so the next move happens one delay later.
            handler.postDelayed(this, delay);
        }
    };
    /**
     * Holds the checksum from the last catalogue response. It is set before the catalogues are
     * delivered.
     */
    String newCheckSum = "";

    /**
     * Builds the catalogue endpoint with 5-minute read and connect timeouts. The string converter
     * returns the body as raw text, which GetCatalogApi later parses with Gson.
     */
    public static MyApiEndpointInterface create() {
        // Add an interceptor that attaches the bearer token to every request
        OkHttpClient.Builder httpClient4 = new OkHttpClient().newBuilder();
        httpClient4.readTimeout(5, TimeUnit.MINUTES);
        httpClient4.connectTimeout(5, TimeUnit.MINUTES);

        httpClient4.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = null;
                try {
                    // The token is read inside the interceptor, so each request sends whatever
                    // token the session holds at that moment.
                    request = chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(request);
            }});

        OkHttpClient httpClient = httpClient4.build();

        // Retrofit requires a base URL that ends in "/", hence the added slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationContext.BASE_URL + "/")
                .client(httpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        // prepare call in Retrofit 2.0

        MyApiEndpointInterface test = retrofit.create(MyApiEndpointInterface.class);

        return test;
    }
    MyApiEndpointInterface apiCall;
    Call<String> call;
    /**
     * access UI components here
     */
    @Override
    protected void initViews() throws Exception {


       // The endpoint is built once and reused. The call below is recreated on every initViews
       // because a Retrofit Call can be enqueued only once.
       if(apiCall == null) {
            apiCall = create();
        }
        viewpagerTop = (ViewPager) findViewById(R.id.viewpagerTop);

        String language = SettingsCache.getInstance().getLanguage().getLanguageCode();
        // TODO: this number shouldnt be static
        call = apiCall.catalog(language, "0");


        // The task only enqueues the call. Retrofit runs the request on its own threads and, on
        // Android, delivers the callback on the main thread.
        new GetCatalogApi(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        CatalogAPI.getInstance().requestAllBanners("", new OnRequestAllBanners() {
            @Override
            public void onRequestAllBannersSucceed(String message, BannersMainModel bannersMainModel) {
                List<Banner> banners = new ArrayList<>();
                // The banners of every type of every retrieved item are collected for the pager.
                for (int i = 0 ; i < bannersMainModel.getData().getRetrievedData().size() ; i++){
                    for (int j = 0 ; j < ((Banner_RetrievedData) bannersMainModel.getData().getRetrievedData().get(i)).getTypes().size() ; j++){
                        banners.addAll(((Type) ((Banner_RetrievedData) bannersMainModel.getData().getRetrievedData().get(i)).getTypes().get(j)).getBanners());
                    }
                }

                // Sets a BannerAdapter on the same top pager that onSliderMainImageReceived also
                // sets. Whichever answer arrives last decides what the pager shows.
                initBannerPager(banners);
            }

            @Override
            public void onRequestAllBannersFailed(String message, Exception e) {
                // Only logs the error, so the top pager stays without an adapter.
                e.printStackTrace();
            }
        });
    }

    private void initBannerPager(List<Banner> banners) {
        BannerAdapter bannerAdapter = new BannerAdapter(banners);
        viewpagerTop.setAdapter(bannerAdapter);
    }

    private void setupViewPager(ViewPager viewPager, ArrayList<LazyCatalog> lazyCatalogList) {
        // No activity: the catalogue answer came after this screen was left, so no tabs are built.
        if(getActivity() == null)
            return;
        // The listener copies user swipes into currentPage, so auto-advance carries on from the
        // page actually shown.
        viewpagerTop.setPageTransformer(false, new CarouselEffectTransformer(getActivity()));
        viewpagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Keeps up to three tab pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        adapter.clearAllFragments();


        for (LazyCatalog lazyCatalog : lazyCatalogList) {
            // Case-insensitive substring test. For example, "Top Music Videos" becomes "top music
            // videos", which contains "music", so that catalogue gets no tab.
            if (!lazyCatalog.getName().toLowerCase().contains("music"))
            adapter.addFragment(RalvarelHomeFragment.newInstance(lazyCatalog), lazyCatalog.getName());
        }

        viewPager.setAdapter(adapter);

        // Returning true consumes every touch, so the page cannot be swiped. Together with
        // setPagingEnabled(false), tabs change only through the tab strip.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               viewPager.getParent().requestDisallowInterceptTouchEvent(false);
               return true;
            }
        });
    }

    /**
     * Holds two parallel lists. addFragment always appends to both, so a tab's fragment and its
     * title share the same index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public void clearAllFragments() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    //endregion

    @Override
    public void onSliderMainImageReceived(SliderMainImageProvider sliderMainImageProvider, ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Banner> lstBanners) {
        // Installing this adapter is what lets the auto-advance runnable move the pager.
        sliderAdapter = new SliderAdapter(lstBanners);
        viewpagerTop.setAdapter(sliderAdapter);
    }

    @Override
    public void onSliderMainImageStartRequesting(SliderMainImageProvider sliderMainImageProvider) {

    }

    @Override
    public void onSliderMainImageFailed(SliderMainImageProvider sliderMainImageProvider, Exception e) {

    }

    class SliderAdapter extends PagerAdapter{

        private ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Banner> list;

        SliderAdapter(ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Banner> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reports an effectively endless page count so the slider can keep moving forward. A
            // null list gives no pages.
            return (list == null) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Both this check and destroyItem cast the page to LinearLayout, so the root of
            // item_slider_image must be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = getLayoutInflater().inflate(R.layout.item_slider_image, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Maps the endless position back onto the list. With 5 banners, position 12 shows
            // banner 12 % 5 = 2.
            DefaultImageLoader.getInstance().load(imageView, list.get(position % list.size()).getUrl(), R.drawable.placeholder_album);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * enqueue returns at once, so the task ends straight away and the real work happens in the
     * Retrofit callback.
     */
    class GetCatalogApi extends AsyncTask<Void, Void, Void> {

        OnRequestLazyCatalogs onRequestLazyCatalogs;

        public GetCatalogApi(OnRequestLazyCatalogs onRequestLazyCatalogs) {
            this.onRequestLazyCatalogs = onRequestLazyCatalogs;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    // A non-success HTTP status gives a null body, which Gson turns into null. The
                    // checks below then skip the callback, and no tabs are built.
                    String jsonString = response.body();
                    CatalogMainModel catalogMainModel = new Gson().fromJson(jsonString, CatalogMainModel.class);
                    if (catalogMainModel != null && catalogMainModel.getData() != null) {
                        if (catalogMainModel.getData().getRetrievedData() != null) {
                            newCheckSum = catalogMainModel.getData().getRetrievedData().getCheckSum();
                            onRequestLazyCatalogs.onRequestLazyCatalogsSucceed("", catalogMainModel.getData().getRetrievedData().getExplore());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Passed to onRequestLazyCatalogsFailed, which does nothing with it.
                    onRequestLazyCatalogs.onRequestLazyCatalogsFailed(t.getMessage(), new Exception(t));
                }
            });
            return null;
        }
    }

    @Override
    public void onRequestLazyCatalogsSucceed(String message, ArrayList<LazyCatalog> lazyCatalogList) {
        CatalogProvider.getInstance().init(lazyCatalogList);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager, lazyCatalogList);

        // setupWithViewPager creates one tab per page and takes each tab's label from
        // getPageTitle.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setPagingEnabled(false);
        // Must run after setupWithViewPager, because the tab views it restyles exist only from
        // then on.
        changeTabsFont();
    }

    @Override
    public void onRequestLazyCatalogsFailed(String message, Exception e) {

    }

    //region other view events

    private void changeTabsFont() {
        // The TabLayout's first child holds the tab views. Each tab's TextView children get the
        // bold font, while other child views are left as they are.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(FontProvider.getInstance().getBoldFont(), Typeface.NORMAL);
                }
            }
        }
    }

    //region slider main
    @Override
    public void OnItemClickListener(SliderMain sliderMain, SliderMainAdapter sliderMainAdapter, int position, SliderMainItem sliderMainItem) {

    }

    /**
     * One page per banner, with no endless loop. The runnable does not auto-advance it.
     */
    class BannerAdapter extends PagerAdapter {

        List<Banner> banners;

        public BannerAdapter(List<Banner> banners){
            this.banners = banners;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_inflater, null);
            ImageView mImageView = (ImageView)view.findViewById(R.id.banner_img);
            // The target URL serves as the image source and, kept in the tag, as the link opened
            // when the page is tapped.
            view.setTag(banners.get(position).getTargetURL());
            Glide.with(getActivity()).load(banners.get(position).getTargetURL()).into(mImageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the URL with whatever app handles ACTION_VIEW. If none exists, the
                    // ActivityNotFoundException is caught and printed, and nothing opens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
    //endregion
}
