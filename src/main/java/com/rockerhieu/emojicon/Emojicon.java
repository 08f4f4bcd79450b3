/*
 * Serializable emoji item with name, image, coins and a resettable usage counter.
 */
package com.rockerhieu.emojicon;

import java.io.Serializable;

public interface Emojicon extends Serializable {

    String getName();

    String getImage();

    String getCoins();

    int getCount();

    void resetCount();

    void incrementCount();
}
