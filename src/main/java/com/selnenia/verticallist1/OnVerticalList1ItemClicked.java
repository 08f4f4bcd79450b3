/*
 * Receives the list, the clicked row's view model and its index.
 */
package com.selnenia.verticallist1;

public interface OnVerticalList1ItemClicked {
    void onVerticalList1ItemClicked(VerticalList1 self, VerticalList1ViewModel vm, int position);
}
