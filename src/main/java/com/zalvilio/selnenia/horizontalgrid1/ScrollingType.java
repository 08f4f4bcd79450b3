/*
 * Picks the grid's scroll axis: HORIZONTAL maps to a horizontal layout, any other value to
 * vertical.
 */
package com.zalvilio.selnenia.horizontalgrid1;

public enum ScrollingType {
    VERTICAL,
    HORIZONTAL
}
