/*
 * Builds one titled vertical list row for a screen. drawVerticalScrollView picks a layout by
 * ScrollViewType and inflates it. It then sets the label text, hands the items, image loader and
 * data type to the VerticalList1 inside, and wires the button and show-all callbacks. The two
 * builders run the same steps and differ only in the layout resource, so each layout must contain
 * tvShowAll, tvLabel and verticalList1 with those view types. The returned view has no parent; the
 * caller adds it.
 */
package com.selnenia.shababtv.ui_components.vertical_scroll_manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.verticallist1.ImageLoader;
import com.selnenia.verticallist1.OnButtonClicked;
import com.selnenia.verticallist1.VerticalList1;
import com.selnenia.verticallist1.VerticalList1ViewModel;

import java.util.List;

public class VerticalScrollManager {

    /**
     * Item count at which the show-all label appears: 10 or more items show it, 9 or fewer hide
     * it.
     */
    private static final int MAX_NUMBER = 10;

    public static enum ScrollViewType {SAMPLE_1, SAMPLE_2, SAMPLE_3}


    public static View drawVerticalScrollView(Activity activity, ScrollViewType scrollViewType, ImageLoader imageLoader, List<? extends VerticalList1ViewModel> lstOriginalVideos, String label, OnShowAllClicked onShowAllClickListener, OnButtonClicked onButtonClicked, DetailsFragmentElement.DataType dataType) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        // SAMPLE_3 has no case here, so it falls through to the exception, as would any type added
        // later without a builder.
        switch (scrollViewType) {
            case SAMPLE_1:
                return getVerticalScrollView_sample1(activity, imageLoader, lstOriginalVideos, label, onShowAllClickListener, onButtonClicked, dataType);
            case SAMPLE_2:
                return getVerticalScrollView_sample2(activity, imageLoader, lstOriginalVideos, label, onShowAllClickListener, onButtonClicked, dataType);
        }
        throw new ExceptionHorizontalScrollViewTypeNotRecognized(scrollViewType + "");
    }


    private static View getVerticalScrollView_sample1(final Activity activity, ImageLoader imageLoader, final List<? extends VerticalList1ViewModel> lstOriginalVideos, String label, final OnShowAllClicked onShowAllClickListener, OnButtonClicked onButtonClicked, DetailsFragmentElement.DataType dataType) {
        // Inflated with no parent, so the caller decides where the row is placed.
        final View item = activity.getLayoutInflater().inflate(R.layout.vertical_list_sample_1, null);
        final View showAllLabel = (TextView) item.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) item.findViewById(R.id.tvLabel);
        tvLabel.setText(label);
        VerticalList1 verticalList1 = (VerticalList1) item.findViewById(R.id.verticalList1);

        verticalList1.execute(lstOriginalVideos, imageLoader, dataType);

        // The label is visible only with at least MAX_NUMBER items and a listener. The click
        // handler below is set either way, but a GONE label cannot be tapped by the user, so a
        // null listener is not reached that way.
        showAllLabel.setVisibility((lstOriginalVideos.size() >= MAX_NUMBER && onShowAllClickListener != null) ? View.VISIBLE : View.GONE);
        showAllLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole inflated row, not the label, as the view argument, together
                // with the same list given to the list widget.
                onShowAllClickListener.onShowAllClicked(item, lstOriginalVideos);
            }
        });
        verticalList1.setOnButtonClicked(onButtonClicked);
        return item;
    }

    private static View getVerticalScrollView_sample2(final Activity activity, ImageLoader imageLoader, final List<? extends VerticalList1ViewModel> lstOriginalVideos, String label, final OnShowAllClicked onShowAllClickListener, OnButtonClicked onButtonClicked, DetailsFragmentElement.DataType dataType) {
        final View item = activity.getLayoutInflater().inflate(R.layout.vertical_list_sample_2, null);
        final View showAllLabel = (TextView) item.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) item.findViewById(R.id.tvLabel);
        tvLabel.setText(label);
        VerticalList1 verticalList1 = (VerticalList1) item.findViewById(R.id.verticalList1);

        verticalList1.execute(lstOriginalVideos, imageLoader, dataType);

        showAllLabel.setVisibility((lstOriginalVideos.size() >= MAX_NUMBER && onShowAllClickListener != null) ? View.VISIBLE : View.GONE);
        showAllLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(item, lstOriginalVideos);
            }
        });
        verticalList1.setOnButtonClicked(onButtonClicked);
        return item;
    }
}
