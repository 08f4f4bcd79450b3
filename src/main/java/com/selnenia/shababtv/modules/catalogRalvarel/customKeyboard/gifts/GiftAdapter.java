/*
 * Grid adapter for gift items, where each cell shows an icon, a coin price, a name, a
 * selected-count badge and a clear button. Tapping a cell increments the item's count, and tapping
 * the clear button resets it. Either way the click listener is told and the whole list is rebound
 * so the badges update. Numbers are shown with Arabic digits when the cached language code matches
 * Arabic. getView uses both the image loader and the click listener, which only the four-argument
 * constructor sets.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.rockerhieu.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of Emojicons
 */
public class GiftAdapter extends ArrayAdapter<Emojicon> {
    private boolean mUseSystemDefault = false;
    onEmojiClickListener onEmojiClickListener;
    private ImageLoader imageLoader;
    /**
     * Read on every getView call, so setClickable only affects cells bound afterwards.
     */
    private boolean isClickable = true;
    /**
     * Constructor
     *
     * @param context  The current context
     * @param data     The data to represent
     * @param emojiClickListener
     */
    public GiftAdapter(Context context, ArrayList<? extends Emojicon> data, ImageLoader imageLoader , onEmojiClickListener emojiClickListener) {
        // Unchecked cast: the wildcard list is treated as a List<Emojicon>, and the adapter only
        // reads its elements as Emojicon.
        super(context, R.layout.emojicon_item, (List<Emojicon>) data);
        mUseSystemDefault = false;
        this.imageLoader = imageLoader;
        onEmojiClickListener = emojiClickListener;
    }

    /**
     * Constructor
     *
     * @param context The current context
     * @param data    The data to represent
     */
    public GiftAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = false;
    }

    /**
     * Constructor
     *
     * @param context The current context
     * @param data    The data to represent
     */
    public GiftAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = false;
    }

    /**
     * Constructor
     *
     * @param context           The current context
     * @param data              The data to represent
     * @param useSystemDefaults Whether to use the system default emojis
     */
    public GiftAdapter(Context context, Emojicon[] data, boolean useSystemDefaults) {
        super(context, R.layout.emojicon_item, data);
        this.mUseSystemDefault = useSystemDefaults;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A new cell is inflated and its subviews are looked up once, then cached in a ViewHolder
        // stored as the view tag; recycled views reuse that holder.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.emojicon_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.emojicon_icon);
            holder.coins = (TextView) view.findViewById(R.id.emojicon_coins);
            holder.name = (TextView) view.findViewById(R.id.emojicon_name);
            holder.mark = (TextView) view.findViewById(R.id.mark);
            holder.unMark = (ImageView) view.findViewById(R.id.unMark);
            holder.root = view.findViewById(R.id.root);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        final Emojicon emoji = getItem(position);
        holder = (ViewHolder) view.getTag();
        // Example: with Arabic selected, a price of 25 is passed through toArabicDigits before
        // display; otherwise it is shown as given.
        if(StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue()))
            holder.coins.setText(DateTimeUtils.toArabicDigits(String.valueOf(emoji.getCoins())));
        else
            holder.coins.setText(String.valueOf(emoji.getCoins()));
        imageLoader.load(holder.icon,emoji.getImage(),R.drawable.ic_place_holder);
        // Concatenating with "" turns a null name into the text "null" instead of failing on trim.
        holder.name.setText((""+emoji.getName()).trim());
        if(StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue()))
            holder.mark.setText(DateTimeUtils.toArabicDigits(""+emoji.getCount()));
        else
            holder.mark.setText(""+emoji.getCount());
        // The count badge and the clear button depend on the same test: a count of 2 shows both
        // with "2", while a count of 0 or less hides both.
        holder.mark.setVisibility(emoji.getCount() > 0 ? View.VISIBLE : View.GONE);
        holder.unMark.setVisibility(emoji.getCount() <= 0 ? View.GONE : View.VISIBLE);

        if(isClickable) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count changes before the listener runs, so the listener reads the new
                    // value; notifyDataSetChanged then rebinds every cell.
                    emoji.incrementCount();
                    onEmojiClickListener.onEmojiClick(emoji);
                    notifyDataSetChanged();
                }

            });
            holder.unMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the reset the listener sees a count of 0, which KeyboardGiftFragment
                    // treats as removing the gift from its totals.
                    emoji.resetCount();
                    onEmojiClickListener.onEmojiClick(emoji);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    /**
     * Takes effect on the next getView of each cell, for example after notifyDataSetChanged.
     */
    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }

    static class ViewHolder {
        ImageView icon, unMark;
        TextView mark, coins, name;
        View root;
    }

    /**
     * Receives each gift whose count was just changed by a tap.
     */
    interface onEmojiClickListener{
        void onEmojiClick(Emojicon emojicon);
    }

}
