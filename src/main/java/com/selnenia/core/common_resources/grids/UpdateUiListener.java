/*
 * A single-method callback that DetailsFragmentElement button handlers receive so they can ask for
 * a UI refresh.
 */
package com.selnenia.core.common_resources.grids;

public interface UpdateUiListener {
    void updateUi();
}
