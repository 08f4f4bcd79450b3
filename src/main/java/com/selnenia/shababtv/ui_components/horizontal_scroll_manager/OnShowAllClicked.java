/*
 * Callback a row builder invokes when its show-all text is tapped, passing the row view and its
 * items.
 */
package com.selnenia.shababtv.ui_components.horizontal_scroll_manager;

import android.view.View;

import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;

import java.util.List;

public interface OnShowAllClicked {
    void onShowAllClicked(View view, List<? extends HorizontalGrid1ViewModel> items);
}
