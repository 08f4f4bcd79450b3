/*
 * Returning true marks the long click as consumed by the handler.
 */
package com.selnenia.verticallist1;

public interface OnVerticalList1ItemLongClicked {
    boolean onVerticalList1ItemLongClicked(VerticalList1 self, VerticalList1ViewModel vm, int position);
}
