/*
 * Keyboard page that shows gifts from its arguments in a grid and keeps a running coin total of
 * what the user has picked. Each count change reported by GiftAdapter recomputes that gift's sum
 * and stores it by name in the static maps. It then adds all stored sums and writes the total to
 * ChannelDetailsFragment.emojiKeyboardLayout.sumGiftsTxt, hiding the label at zero. getData
 * returns the gifts with a count of at least one. Pausing the page resets every count and both
 * maps, and detaching resets the maps.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.rockerhieu.emojicon.Emojicon;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keyboard page that lets the user pick gifts and shows their total cost.
 */
public class KeyboardGiftFragment extends KeyboardFragment<ArrayList<Emojicon>> implements AdapterView.OnItemClickListener {
    public final static String EMOJICONS_KEY = "emojicons";
    public final static String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    GridView gridView;
    private ArrayList<Emojicon> mData;
    private boolean mUseSystemDefault = false;
    // Static: the channel screen resets the totals of the shown gift keyboard after a send.
    public static HashMap<String, Integer> giftsMapSum;
    /**
     * Maps gift name to current count, while giftsMapSum maps name to coins times count. Both are
     * keyed by name, so gifts sharing a name share one entry.
     */
    public static HashMap<String, Integer> giftsMapCount;

    private GiftAdapter adapter;

    /**
     * Filled when a gift is reset: its last count, and the per-unit price derived from its stored
     * sum, e.g. a sum of 30 over a count of 3 gives 10.
     */
    int countToDelete = 0;
    int initialCountToDelete = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emojicon_grid, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        gridView = (GridView) view.findViewById(R.id.Emoji_GridView);
        Bundle args = getArguments();
        if (args == null) {
            mData = new ArrayList<>();
            mUseSystemDefault = false;
        } else {
            // If the key is missing, mData stays null; getData and clearData return early in that
            // case.
            mData = (ArrayList<Emojicon>) args.getSerializable(EMOJICONS_KEY);
        }
        // Fresh maps are made on each view creation, so the total starts from zero.
        giftsMapSum = new HashMap<>();
        giftsMapCount = new HashMap<>();

        initGifts(view);
    }

    private void initGifts(View view) {


        adapter = new GiftAdapter(view.getContext(), mData, DefaultImageLoader.getInstance(), new GiftAdapter.onEmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon emojicon) {
                int sum = 0;
                try {


                    // The coin string is parsed as a float, rounded to a whole number by
                    // DecimalFormat("#"), then multiplied by the count: "2.6" with count 2 becomes
                    // 3 × 2 = 6. A non-numeric price throws and skips the whole update.
                    sum = Integer.parseInt(new DecimalFormat("#").format(Float.parseFloat(emojicon.getCoins()))) * emojicon.getCount();
                    if (emojicon.getCount() == 0) {
                        // A count of 0 comes from the clear button, and the stored count must be
                        // read before the entries are removed. A gift never added has no entry, so
                        // unboxing its null throws into the handler below.
                        countToDelete = giftsMapCount.get(emojicon.getName());
                        initialCountToDelete = giftsMapSum.get(emojicon.getName()) / countToDelete;
                        giftsMapCount.remove(emojicon.getName());
                        giftsMapSum.remove(emojicon.getName());
                    } else {
                        giftsMapSum.put(emojicon.getName(), sum);
                        giftsMapCount.put(emojicon.getName(), emojicon.getCount());
                    }
                    // Example: entries of 20 and 15 give a total of 35.
                    Iterator it = giftsMapSum.entrySet().iterator();
                    int giftCoins = 0;

                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        int value = ((Integer) pair.getValue()).intValue();
                        giftCoins += value;

                    }
                    if (StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue()))
                        ChannelDetailsFragment.emojiKeyboardLayout.sumGiftsTxt.setText(DateTimeUtils.toArabicDigits("" + giftCoins));
                    else
                        ChannelDetailsFragment.emojiKeyboardLayout.sumGiftsTxt.setText("" + giftCoins);
                    // A zero total hides the label instead of showing 0.
                    if (giftCoins == 0)
                        ChannelDetailsFragment.emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
                    else ChannelDetailsFragment.emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Taps are handled by the listeners GiftAdapter puts on each cell; this callback does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved list includes each gift's current count.
        outState.putSerializable(EMOJICONS_KEY, mData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.giftsMapCount = new HashMap<>();
        this.giftsMapSum = new HashMap<>();
    }

    @Override
    protected ArrayList<Emojicon> getData() {
        // Builds a new list on each call, skipping null entries and gifts with a count below 1; a
        // null mData gives an empty list.
        ArrayList<Emojicon> lstSelected = new ArrayList<>();
        if (mData == null) return new ArrayList<>();

        for (Emojicon emoji : mData) {
            if (emoji != null && emoji.getCount() >= 1) {
                lstSelected.add(emoji);
            }
        }
        return lstSelected;
    }

    @Override
    public void clearData(ArrayList<Emojicon> value) {
        // The argument is ignored. mData is set in onViewCreated just before the adapter is
        // created, so this early return covers calls made before the view exists.
        if (mData == null) return;
        for (Emojicon emoji : mData) {
            emoji.resetCount();
        }
        // The maps are not cleared here; onFragmentPaused replaces them after calling this.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResumed() {
        super.onFragmentResumed();
    }

    @Override
    public void onFragmentPaused() {
        super.onFragmentPaused();
        // Leaving the page resets every count and the total maps.
        clearData(new ArrayList<Emojicon>());
        giftsMapCount = new HashMap<>();
        giftsMapSum = new HashMap<>();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_gift_emoji;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public boolean isNoUI() {
        return false;
    }
}
