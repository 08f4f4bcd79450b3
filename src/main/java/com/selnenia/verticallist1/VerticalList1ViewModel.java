/*
 * Supplies each row's image, placeholder and labels, and inherits the button and self-click
 * handling that VerticalList1 falls back to.
 */
package com.selnenia.verticallist1;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

public interface VerticalList1ViewModel extends OnButtonClicked {
    String getImageUrl(DetailsFragmentElement.DataType dataType);

    int getImagePlaceHolderResourceID(DetailsFragmentElement.DataType dataType);

    String getLabe11();

    String getLabel2();

    String getLabel3();
}
