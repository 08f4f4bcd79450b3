/*
 * Shows a list of Emojicon gifts, one row each with name and price, backed by ArrayAdapter's list.
 * getView reuses convertView when given and caches the row's views in a ViewHolder stored as its
 * tag.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.rockerhieu.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends ArrayAdapter<Emojicon> {


    private ImageLoader imageLoader;

    private boolean mUseSystemDefault = false;

    public GiftListAdapter(Context context, ArrayList<? extends Emojicon> data, ImageLoader imageLoader) {
        super(context, R.layout.single_view_gifts, (List<Emojicon>) data);
        mUseSystemDefault = false;
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in; from then on its tag holds
        // the ViewHolder that getView reads back.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.single_view_gifts, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.root = convertView.findViewById(R.id.root);

            convertView.setTag(viewHolder);
        }
        Emojicon emoji = getItem(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The price comes from String.valueOf(getCoins()). Zero coins give "0.0": the price icons
        // are removed and the localized "free" string is shown. Five coins would show "5.0".
        String price = String.valueOf(emoji.getCoins());
        if ("0.0".equalsIgnoreCase(price)) {
            viewHolder.tvPrice.setCompoundDrawables(null, null, null, null);
        }

        if ("0.0".equalsIgnoreCase(price)) {
            price = ApplicationContext.getInstance().getString(R.string.free);
        }

        viewHolder.tvPrice.setText(price);
        viewHolder.tvTitle.setText(emoji.getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvPrice;
        View root;
    }
}
