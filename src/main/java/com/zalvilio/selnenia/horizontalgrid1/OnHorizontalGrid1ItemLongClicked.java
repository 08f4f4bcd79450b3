/*
 * Called on a long press on a grid item; returning true consumes the press.
 */
package com.zalvilio.selnenia.horizontalgrid1;

public interface OnHorizontalGrid1ItemLongClicked {
    boolean onHorizontalGrid1ItemLongClicked(HorizontalGrid1 view, HorizontalGrid1ViewModel viewModel, int position);
}
