/*
 * Shows the detail page of one music collection: a header with its title and image, then
 * horizontal scroll rows built from the sections the catalog API returns for the collection's ID.
 * newInstance stores the Collection in the fragment arguments, loadDataFromBundle reads it back
 * into element, and initViews reads element, so the bundle must be loaded before the views are set
 * up. initViews sends the request with this fragment as the callback, and the success method
 * converts the library models into app models through a Gson round trip. Each list is then passed
 * to addComponent, which adds a row to the container.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.utils.FontProvider;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSectionsByCollectionID;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.CatalogDbHandler;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DbRepository;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectionDetailFragment extends BaseFragment implements OnRequestSectionsByCollectionID, View.OnClickListener {
    /**
     * Argument key shared by newInstance and loadDataFromBundle; both must use the same key or
     * element stays null.
     */
    private static final String TAG_DETAILS_FRAGMENT_ELEMENT = "TAG_DETAILS_FRAGMENT_ELEMENT";
    private final String TAG = this.getClass().getName();

    private ViewGroup container;
    private ImageView ivPlayList;
    private Button btnShare;
    private Button btnShuffle;
    private Button btnDownload;
    private TextView tvPlaylistTitle;

    /**
     * The collection being shown. It comes from the arguments and supplies the title, image and ID
     * used in initViews.
     */
    private Collection element;
    private DbRepository dbRepository;

    public CollectionDetailFragment() {
        super();
    }

    /**
     * Puts the Collection into the arguments as a Serializable, so Android can hand it back when
     * it recreates the fragment.
     */
    public static CollectionDetailFragment newInstance(Collection fragmentElement) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_DETAILS_FRAGMENT_ELEMENT, fragmentElement);

        CollectionDetailFragment instance = new CollectionDetailFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        // Reads from getArguments() and ignores the bundle parameter. The cast needs the stored
        // value to be the adapters Collection type.
        element = (Collection) this.getArguments().get(TAG_DETAILS_FRAGMENT_ELEMENT);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_amuzica_collection_details;
    }

    @Override
    protected void initViews() throws Exception {
        //init databaseHandler
        CatalogDbHandler.init(ApplicationContext.getAppContext());
        // Runs after CatalogDbHandler.init, because the repository is built once the database
        // handler has been given the app context.
        dbRepository = DefaultDbRepository.getInstance().init(ApplicationContext.getAppContext());

        container = (ViewGroup) this.findViewById(R.id.container);
        ivPlayList = (ImageView) this.findViewById(R.id.ivPlayList);
        btnShare = (Button) this.findViewById(R.id.btnShare);
        btnShuffle = (Button) this.findViewById(R.id.btnShuffle);
        btnDownload = (Button) this.findViewById(R.id.btnDownload);
        tvPlaylistTitle = (TextView) this.findViewById(R.id.tvPlaylistTitle);

        tvPlaylistTitle.setTypeface(FontProvider.getInstance().getBoldFont());
        tvPlaylistTitle.setText(element.getLabe11());

        DefaultImageLoader.getInstance().load(ivPlayList, element.getImageUrl(DetailsFragmentElement.DataType.AUDIO), element.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));

        initListeners();

        DefaultImageLoader.getInstance().load(ivPlayList, element.getImageUrl(DetailsFragmentElement.DataType.AUDIO), element.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));
        String requestCode = getString(R.string.playlists);
        // The cache key is the collection ID as text; for example, ID 42 gives "42".
        String cacheKey = "" + element.getCollectionID();
        // The response comes back to this fragment through onRequestCollectionByCategorySucceed or
        // onRequestCollectionByCategoryFailed.
        CatalogAPI.getInstance().requestSectionsByCollectionID(requestCode, cacheKey, this);
    }

    // HeaderView Views Listeners........................................................................
    private void initListeners() {
        ivPlayList.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnShuffle.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Draws one SAMPLE_4 row and returns early for a null or empty list. The wildcard type lets
     * callers pass ArrayList<Object>, which is then handed over as a
     * List<HorizontalGrid1ViewModel>, so its items are expected to be HorizontalGrid1ViewModel
     * instances.
     */
    private void addComponent(String title, ArrayList<? super HorizontalGrid1ViewModel> alSong) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (alSong == null || alSong.size() < 1) return;

        View view = HorizontalScrollManager.drawHorizontalScrollView(getActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_4, DefaultImageLoader.getInstance(), (List<HorizontalGrid1ViewModel>) alSong, title, DetailsFragmentElement.DataType.AUDIO, null);
        // Inserting at index 0 puts each new row above the earlier ones. For example, keyless
        // entries A and B followed by the keyed-albums row end up ordered albums, B, A from the
        // top.
        container.addView(view, 0);
    }

    @Override
    public void onRequestCollectionByCategorySucceed(String requestCode, ResponseTemplate<ArrayList<LinkedTreeMap<com.lib.selnenia.b_catalogue_amuzica.model.Collection, ArrayList<PlayList>>>> response) {
        try {
            Gson gson = new Gson();
            // convert all db models to Application models
            String json = gson.toJson(response.getData().getRetrieveData());
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
            // needs to build the nested KeyValue and list objects.
            Type listType = new TypeToken<ArrayList<KeyValue<Collection, ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList>>>>() {
            }.getType();
            ArrayList<KeyValue<Collection, ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList>>> fragmentElements = gson.fromJson(json, listType);

            ArrayList<Object> albums = new ArrayList<Object>();
            // entries without a key are drawn as their own list, keyed collections are gathered into one list
            for (KeyValue<Collection, ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList>> item : fragmentElements) {
                if (item.getKey() == null) {
                    ArrayList<Object> _albums = new ArrayList<Object>();
                    _albums.addAll(item.getValue());
                    // Skips keyless entries whose value list is empty, so they draw no row.
                    if (_albums.size() < 1) continue;
                    addComponent(requestCode, _albums);
                } else if (item.getKey() != null) albums.add(item.getKey());
            }
            // display component
            addComponent(requestCode, albums);
        } catch (Exception e) {
            // Any failure in conversion or drawing is only printed. Rows added before the failure
            // stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done on failure: the page keeps only its header.
     */
    @Override
    public void onRequestCollectionByCategoryFailed(String requestCode, Exception e) {

    }

    /**
     * Holds one JSON entry of the form {"Key": ..., "Value": ...}. The SerializedName annotations
     * map those names onto key and value.
     */
    public class KeyValue<T, K> {
        @Expose
        @SerializedName("Key")
        private T key;

        @Expose
        @SerializedName("Value")
        private K value;

        public KeyValue(T key, K value) {
            this.key = key;
            this.value = value;
        }

        public T getKey() {
            return key;
        }

        public void setKey(T key) {
            this.key = key;
        }

        public K getValue() {
            return value;
        }

        public void setValue(K value) {
            this.value = value;
        }
    }

    private class ViewHolder {
        String requestCode;
        Object data;

        public ViewHolder(String requestCode, Object data) {
            this.requestCode = requestCode;
            this.data = data;
        }


    }
}
