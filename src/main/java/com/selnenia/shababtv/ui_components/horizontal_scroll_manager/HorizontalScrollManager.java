/*
 * Builds a titled, scrollable row of content items as an inflated view, in one of six layout
 * variants. The public dispatcher maps a ScrollViewType to its private builder. Each builder
 * inflates its layout without a parent and writes the label. It then hands the items, image loader
 * and data type to the HorizontalGrid1 inside, together with a scroll direction, and decides
 * whether the show-all text is shown. Tapping that text passes the row's root view and the same
 * item list back through OnShowAllClicked.
 */
package com.selnenia.shababtv.ui_components.horizontal_scroll_manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.R;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.zalvilio.selnenia.horizontalgrid1.ScrollingType;

import java.util.List;

public class HorizontalScrollManager {

    /**
     * Item count at which builders 2 to 6 show the show-all text: a list of 10 shows it and a list
     * of 9 hides it. The first builder ignores this limit.
     */
    private static final int MAX_NUMBER = 10;

    /**
     * Returns a new, unattached view on each call, which the caller must add to a hierarchy. The
     * label, data type and listener pass unchanged to the chosen builder, and a null listener
     * hides the show-all text in every variant.
     */
    public static View drawHorizontalScrollView(
            Activity activity,
            HorizontalScrollManager.ScrollViewType type,
            ImageLoader loader,
            List<? extends HorizontalGrid1ViewModel> items,
            String label,
            DetailsFragmentElement.DataType dataType,
            OnShowAllClicked onShowAllClickListener) throws ExceptionHorizontalScrollViewTypeNotRecognized {

        // Switching on a null type throws NullPointerException rather than the custom exception.
        // Since every current constant has a case, the default branch runs only for a constant
        // added to the enum without a matching case here.
        switch (type) {
            case SAMPLE_1:
                return getHorizontalScrollView_sample1(activity, loader, items, label, dataType, onShowAllClickListener);
            case SAMPLE_2:
                return getHorizontalScrollView_sample2(activity, loader, items, label, dataType, onShowAllClickListener);
            case SAMPLE_3:
                return getHorizontalScrollView_sample3(activity, loader, items, label, dataType, onShowAllClickListener);
            case SAMPLE_4:
                return getHorizontalScrollView_sample4(activity, loader, items, label, dataType, onShowAllClickListener);
            case SAMPLE_5:
                return getHorizontalScrollView_sample5(activity, loader, items, label, dataType, onShowAllClickListener);
            case SAMPLE_6:
                return getHorizontalScrollView_sample6(activity, loader, items, label, dataType, onShowAllClickListener);
            default:
                throw new ExceptionHorizontalScrollViewTypeNotRecognized("" + type);
        }
    }


    /**
     * Every layout used by these builders must contain views with the ids tvShowAll, tvLabel and
     * horizontalGrid1, of the types they are cast to. A missing one makes findViewById return
     * null, and the next call on it throws.
     */
    private static View getHorizontalScrollView_sample1(
            final Activity activity,
            final ImageLoader loader,
            final List<? extends HorizontalGrid1ViewModel> lstItems,
            String label,
            final DetailsFragmentElement.DataType type,
            final OnShowAllClicked onShowAllClickListener) {

        // With a null parent, the root element's layout_* attributes are not applied; the caller
        // supplies layout parameters when it attaches the view.
        final View view = activity.getLayoutInflater().inflate(R.layout.horizontal_grid_sample_1, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        // The grid receives the items, the loader for their images and the data type, and scrolls
        // horizontally here; variants 2 and 3 also scroll horizontally, and variants 4 to 6 scroll
        // vertically.
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.HORIZONTAL);
        // Unlike the other variants, this one shows the show-all text whenever a listener exists,
        // even for an empty list. With a null listener the text is GONE, so the click handler
        // below cannot be reached by tapping.
        tvShowAll.setVisibility(onShowAllClickListener == null ? View.GONE : View.VISIBLE);

        // The anonymous listener captures the final view and lstItems, so a click reports the
        // whole inflated row and the same list reference that was passed in.
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);
            }
        });

        return view;
    }

    /**
     * Same steps as the first variant on the second layout, except that the show-all text also
     * needs at least MAX_NUMBER items.
     */
    private static View getHorizontalScrollView_sample2(final Activity activity, final ImageLoader loader, final List<? extends HorizontalGrid1ViewModel> lstItems, String label, DetailsFragmentElement.DataType type, final OnShowAllClicked onShowAllClickListener) {
        final View view = activity.getLayoutInflater().inflate(R.layout.horizontal_grid_sample_2, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.HORIZONTAL);
        // Both conditions must hold. With a listener, 12 items give VISIBLE and 4 give GONE;
        // without a listener the text is GONE at any size.
        tvShowAll.setVisibility(lstItems.size() >= MAX_NUMBER && onShowAllClickListener != null ? View.VISIBLE : View.GONE);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);

            }
        });

        return view;
    }

    /**
     * Identical to the second variant except that it inflates the third layout.
     */
    private static View getHorizontalScrollView_sample3(final Activity activity, final ImageLoader loader, final List<? extends HorizontalGrid1ViewModel> lstItems, String label, DetailsFragmentElement.DataType type, final OnShowAllClicked onShowAllClickListener) {
        final View view = activity.getLayoutInflater().inflate(R.layout.horizontal_grid_sample_3, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.HORIZONTAL);
        tvShowAll.setVisibility(lstItems.size() >= MAX_NUMBER && onShowAllClickListener != null ? View.VISIBLE : View.GONE);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);
            }
        });
        return view;
    }

    /**
     * Inflates the same layout as the second variant but makes the grid scroll vertically.
     */
    private static View getHorizontalScrollView_sample4(final Activity activity, final ImageLoader loader, final List<? extends HorizontalGrid1ViewModel> lstItems, String label, DetailsFragmentElement.DataType type, final OnShowAllClicked onShowAllClickListener) {
        final View view = activity.getLayoutInflater().inflate(R.layout.horizontal_grid_sample_2, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.VERTICAL);
        tvShowAll.setVisibility(lstItems.size() >= MAX_NUMBER && onShowAllClickListener != null ? View.VISIBLE : View.GONE);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);
            }
        });
        return view;
    }

    /**
     * Uses the fifth layout with vertical scrolling and the MAX_NUMBER item-count rule.
     */
    private static View getHorizontalScrollView_sample5(final Activity activity, final ImageLoader loader, final List<? extends HorizontalGrid1ViewModel> lstItems, String label, DetailsFragmentElement.DataType type, final OnShowAllClicked onShowAllClickListener) {
        final View view = activity.getLayoutInflater().inflate(R.layout.horizontal_grid_sample_5, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.VERTICAL);
        tvShowAll.setVisibility(lstItems.size() >= MAX_NUMBER && onShowAllClickListener != null ? View.VISIBLE : View.GONE);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);
            }
        });

        return view;
    }

    private static View getHorizontalScrollView_sample6(final Activity activity, final ImageLoader loader, final List<? extends HorizontalGrid1ViewModel> lstItems, String label, DetailsFragmentElement.DataType type, final OnShowAllClicked onShowAllClickListener) {
        // This vertical list layout is still searched for the horizontalGrid1 id, so it must
        // declare a HorizontalGrid1 under that id.
        final View view = activity.getLayoutInflater().inflate(R.layout.vertical_list_sample_6, null);
        final TextView tvShowAll = (TextView) view.findViewById(R.id.tvShowAll);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabel.setText(label);

        HorizontalGrid1 horizontalGrid1 = (HorizontalGrid1) view.findViewById(R.id.horizontalGrid1);
        horizontalGrid1.execute(lstItems, loader, type, ScrollingType.VERTICAL);
        tvShowAll.setVisibility(lstItems.size() >= MAX_NUMBER && onShowAllClickListener != null ? View.VISIBLE : View.GONE);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClickListener.onShowAllClicked(view, lstItems);
            }
        });

        return view;
    }

    /**
     * Selects the layout and scroll direction; every constant has a case in the dispatcher.
     */
    public enum ScrollViewType {
        SAMPLE_1, SAMPLE_2, SAMPLE_3, SAMPLE_4, SAMPLE_5, SAMPLE_6
    }
}
