/*
 * Called on a tap on a grid item, with the grid, its view model and its bound position.
 */
package com.zalvilio.selnenia.horizontalgrid1;

public interface OnHorizontalGrid1ItemClicked {
    void onHorizontalGrid1ItemClicked(HorizontalGrid1 view, HorizontalGrid1ViewModel viewModel, int position);
}
