/*
 * RecyclerView adapter that lists gifts with a title and a price line. The language is read from
 * the settings cache once at construction, so a later language change does not reach adapters
 * already created. Each bind turns the coin value into text, replacing a zero price with the
 * localized "free" string and converting digits when the language is Arabic.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.Language;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.rockerhieu.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.GiftViewHolder> {
    private List<? extends Emojicon> data = new ArrayList<>();
    Language language;
    private Context context;

    public GiftRecyclerViewAdapter(Context context, List<? extends Emojicon> list) {
        // The list is kept by reference, so the item count follows its current size.
        this.data = list;
        this.context = context;
        language = SettingsCache.getInstance().getLanguage();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPrice;

        GiftViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }

        void bind(final Emojicon emojicon) {
            // Only the exact text "0.0" counts as free: "0" or "0.00" keep the coin icon and are
            // shown as written.
            String price = String.valueOf(emojicon.getCoins());

            // A free price loses the coin icon and is swapped for the localized "free" text,
            // which then goes through the digit branch.
            if ("0.0".equalsIgnoreCase(price))
                tvPrice.setCompoundDrawables(null, null, null, null);

            if ("0.0".equalsIgnoreCase(price)) {
                price = context.getString(R.string.free);
            }

            if(!price.equalsIgnoreCase("0.0")) {
                if(StringUtils.compare(language.getLanguageCode(), DefaultLanguage.ARABIC.getValue()))
                    price = DateTimeUtils.toArabicDigits(price);

                tvPrice.setText(price);
            } else {
                tvPrice.setText(price);
            }

            tvTitle.setText(emojicon.getName());
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent without attaching gives the row layout params built by the
        // RecyclerView.
        return new GiftViewHolder(inflater.inflate(R.layout.single_view_gifts, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
