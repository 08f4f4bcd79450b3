package com.selnenia.shababtv.ui_components.grid_view;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

/**
 * This class is an interface for listening on grid items long click.
 */
public interface OnItemLongClicked {

    /**
     * Called with the element of the long-pressed grid cell.
     */
    void onItemLongClicked(DetailsFragmentElement element);

}
