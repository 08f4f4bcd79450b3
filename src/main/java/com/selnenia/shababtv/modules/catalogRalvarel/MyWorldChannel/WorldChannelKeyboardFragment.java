/*
 * One keyboard tab for one catalog item. It shows the item's children in a five-column grid
 * through WorldChannelKeyboardAdapter and builds the tab icon URL from the item's hash. It
 * produces no data of its own: getData returns null, clearData does nothing, and selections reach
 * the channel screen through the click listener. The item survives recreation through saved state,
 * but the listener is not restored.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

public class WorldChannelKeyboardFragment extends KeyboardFragment<String> {

    private RecyclerView recyclerView;
    private Item item;
    private WorldChannelKeyboardAdapter.ChildClickListener listener;
    private WorldChannelKeyboardAdapter adapter;

    private static final String STATE_ITEM = "item";

    /**
     * Fields are set directly rather than through arguments, so a fragment the system recreates
     * has a null listener; its item comes back from the saved state.
     */
    public static WorldChannelKeyboardFragment newInstance(Item item, WorldChannelKeyboardAdapter.ChildClickListener listener) {
        WorldChannelKeyboardFragment fragment = new WorldChannelKeyboardFragment();
        fragment.item = item;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item is restored only when the field is empty, so an instance that kept its field in
        // memory is left alone.
        if (item == null && savedInstanceState != null) {
            item = (Item) savedInstanceState.getSerializable(STATE_ITEM);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Item is passed as a Serializable here, which is what lets it survive recreation.
        outState.putSerializable(STATE_ITEM, item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_world_channel_keyboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The grid has five cells per row, so 12 children take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // item must be non-null here; newInstance sets it, and a recreated fragment restores it.
        adapter = new WorldChannelKeyboardAdapter(getActivity(), item.getChildren(), listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String getData() {
        // Returns null because selections go straight to the listener rather than through
        // sendData.
        return null;
    }

    @Override
    public void clearData(String itemData) {

    }

    @Override
    public String getIconUrl() {
        // This needs item to be set, so it is valid only after newInstance or a restore.
        return parseImageUrl(item.getHashID());
    }

    @Override
    public int getIcon() {
        // Returns 0, which is no drawable resource; this tab supplies its icon as a URL instead.
        return 0;
    }

    @Override
    public boolean isNoUI() {
        return false;
    }

    private String parseImageUrl(String hash) {
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + hash + ".png";
    }
}
