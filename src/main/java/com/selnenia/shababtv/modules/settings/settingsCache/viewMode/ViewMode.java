/*
 * Three display modes, each carrying a fixed integer code from 0 to 2.
 */
package com.selnenia.shababtv.modules.settings.settingsCache.viewMode;

public enum ViewMode {

    AUTOMATIC(0),
    LIGHT_MODE(1),
    DARK_MODE(2);

    int value;

    ViewMode (int value) {

        this.value = value;
    }

    public int getValue () {

        return this.value;
    }

}
