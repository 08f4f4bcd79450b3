/*
 * Callback for a list's show-all action; it receives a view and the full list of items that the
 * list shows.
 */
package com.selnenia.shababtv.ui_components.vertical_scroll_manager;

import android.view.View;

import com.selnenia.verticallist1.VerticalList1ViewModel;

import java.util.List;

public interface OnShowAllClicked {
    public void onShowAllClicked(View showAllLabel,List<? extends VerticalList1ViewModel> lstAllVideos);
}
