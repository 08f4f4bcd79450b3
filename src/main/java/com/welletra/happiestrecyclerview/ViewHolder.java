/*
 * Holds a row view and adds nothing over the AndroidX ViewHolder except a common type within this
 * package.
 */
package com.welletra.happiestrecyclerview;

import android.view.View;

/**
 * Row holder of a RecyclerViewAdapter; also used as is for its section headers and footer.
 */
public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
