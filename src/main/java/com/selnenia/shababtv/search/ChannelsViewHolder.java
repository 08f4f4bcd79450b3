/*
 * Holds the image, three labels and three button views of one search result item, which
 * ButterKnife fills from the annotated fields when the holder is built.
 */
package com.selnenia.shababtv.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.shababtv.R;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.customtextview.CustomTextView;

public class ChannelsViewHolder extends ViewHolder {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvLabel1)
    CustomTextView tvLabel1;
    @BindView(R.id.tvLabel2)
    public TextView tvLabel2;
    @BindView(R.id.tvLabel3)
    public CustomTextView tvLabel3;
    @BindView(R.id.button1)
    public View button1;
    @BindView(R.id.button2)
    public View button2;
    @BindView(R.id.button3)
    public View button3;

    public View root;

    public ChannelsViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the public view fields are filled before any caller
        // reads them.
        ButterKnife.bind(this, itemView);
    }

    public void setData(PlayList item) {

    }
}
