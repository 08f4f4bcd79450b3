/*
 * Item data the grid binds: three text labels, plus a recurrence text that prefixes a numeric
 * second label.
 */
package com.zalvilio.selnenia.horizontalgrid1;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;

public interface HorizontalGrid1ViewModel extends DetailsFragmentElement {
    String getLabel1();
    String getLabel2();
    String getLabel3();

    String getPurchaseRecurrence();
}
