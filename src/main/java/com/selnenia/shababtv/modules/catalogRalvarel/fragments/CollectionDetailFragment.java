/*
 * Shows one collection's image and title from its LazyCollection argument, then asks CatalogAPI
 * for the collection's sections. The section response is converted with Gson into typed KeyValue
 * pairs, each holding a Collection and its PlayList list. Each entry with a null key becomes its
 * own horizontal row of loose playlists. All keyed entries are gathered into one final row of
 * collections. Every row is inserted at the top of the container, so the collections row ends up
 * above the playlist rows.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyCollection;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSectionsByCollectionID;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectionDetailFragment extends BaseFragment implements OnRequestSectionsByCollectionID {

    private final static String TAG_LAZYCOLLECTION = "TAG_LAZYCOLLECTION";
    private final String TAG = getClass().getName();
    ImageView ivPlayList;
    TextView tvTitle;
    ViewGroup container;

    private LazyCollection element;

    public static CollectionDetailFragment newInstance(LazyCollection element) {
        CollectionDetailFragment fragment = new CollectionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG_LAZYCOLLECTION, element);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadDataFromBundle(Bundle savedInstanceState) {
        // This reads getArguments() rather than the parameter, and casts whatever is stored under
        // the key to LazyCollection.
        element = (LazyCollection) getArguments().get(TAG_LAZYCOLLECTION);
    }

    @Override
    protected void initViews() throws Exception {
        ivPlayList = (ImageView) findViewById(R.id.ivPlayList);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        container = (ViewGroup) findViewById(R.id.container);
        // Loads the collection's AUDIO image, with its matching placeholder resource shown while
        // loading.
        DefaultImageLoader.getInstance().load(ivPlayList,
                element.getImageUrl(DetailsFragmentElement.DataType.AUDIO),
                element.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));
        // The title is left empty when no collection was passed.
        tvTitle.setText(element == null ? "" : element.getLabe11());

        // The localised "playlists" string is sent as the request code, with the list ID turned
        // into a string.
        CatalogAPI.getInstance().requestSectionsByCollectionID(getString(R.string.playlists), element.getListID() + "", this);
    }

    /**
     * Returns without drawing anything for a null or empty list. Otherwise it builds a SAMPLE_1
     * audio row and inserts it at index 0. For example, playlist rows A then B followed by the
     * collections row display as collections, B, A.
     */
    private void addComponent(String title, ArrayList<? super HorizontalGrid1ViewModel> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (items == null || items.size() < 1) {
            return;
        }
        View itemHorizontal = HorizontalScrollManager.drawHorizontalScrollView(
                getActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                DefaultImageLoader.getInstance(),
                (List) items,
                title,
                DetailsFragmentElement.DataType.AUDIO,
                null);
        container.addView(itemHorizontal, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_amuzica_collection_details;
    }

    @Override
    public void onRequestCollectionByCategorySucceed(String message, ResponseTemplate<ArrayList<LinkedTreeMap<Collection, ArrayList<PlayList>>>> response) {
        try {
            // The untyped response data is serialised and parsed again so that Gson rebuilds it as
            // typed KeyValue objects. This relies on the JSON names "Key" and "Value".
            Gson gson = new Gson();
            String json = gson.toJson(response.getData().getRetrieveData());
            // The anonymous TypeToken subclass keeps the nested generic type so Gson knows which
            // classes to build.
            Type listType = new TypeToken<ArrayList<KeyValue<com.selnenia.shababtv.modules.catalogRalvarel.adapters.Collection, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList>>>>() {
            }.getType();
            ArrayList<KeyValue<com.selnenia.shababtv.modules.catalogRalvarel.adapters.Collection, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList>>> list = gson.fromJson(json, listType);
            ArrayList collections = new ArrayList<>();

            for (KeyValue keyValue : list) {
                // entries without a key hold loose playlists shown as their own row
                if (keyValue.getKey() == null) {
                    ArrayList playlistsArrayList = new ArrayList<>();
                    playlistsArrayList.addAll((java.util.Collection) keyValue.getValue());
                    // Loose playlist entries whose value list is empty add no row.
                    if (playlistsArrayList.size() < 1) {
                        continue;
                    }
                    // The string received as message is used as the title of every row, loose
                    // playlists and collections alike.
                    addComponent(message, playlistsArrayList);
                    continue;
                }
                if (keyValue.getKey() == null) {
                    continue;
                } else {
                    // Keys are gathered in response order, and duplicates are kept.
                    collections.add(keyValue.getKey());
                }
            }
            // The single collections row is added last, so it is shown above every loose playlist
            // row. Nothing is added when no entry has a key.
            addComponent(message, collections);

        } catch (Exception ex) {
            // Any parse or view error is only printed. Rows added before the error stay on screen.
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestCollectionByCategoryFailed(String message, Exception ex) {
    }

    private class ViewHolder {
        String requestCode;
        Object data;

        public ViewHolder(String requestCode, Object data) {
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    /**
     * Each entry of the parsed response becomes one of these. Gson maps the JSON "Key" and "Value"
     * fields onto key and value.
     */
    public class KeyValue<T, K> {
        @SerializedName("Key")
        @Expose
        private T key;
        @SerializedName("Value")
        @Expose
        private K value;

        public KeyValue(T key, K value) {
            super();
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
}
