package com.selnenia.shababtv.ui_components.grid_view;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

/**
 * This class is an interface for listening on grid items click.
 */
public interface OnItemClicked {

    /**
     * Called with the element of the tapped grid cell.
     */
    void onItemClicked(DetailsFragmentElement element);

}
