/*
 * Button and self-click callbacks, with flags telling a row whether each button exists.
 */
package com.selnenia.verticallist1;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

import java.io.Serializable;

public interface OnButtonClicked extends Serializable {
    void onButton1Clicked();

    void onButton2Clicked();

    boolean hasButton1();

    boolean hasButton2();

    void onSelfClicked(DetailsFragmentElement.DataType dataType);
}
