/*
 * Date separator row for the channel message list: it stores an ISO date-time string and reports
 * item type -1, which the adapter maps to the header layout.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.utils.DateTimeUtils;

import java.util.Locale;

public class ChannelHeader implements ChannelMessagesAdapter.ChannelMessageModel {
    private static final int VIEW_TYPE = 1;
    private String dateText;

    public String getDateText() {
        // Keeps only the first ten characters, the yyyy-MM-dd part of an ISO date-time; a null
        // value or one shorter than ten characters throws.
        return dateText.substring(0, 10);
    }

    public String getDateTextFormatted() {
        SettingsCache.getInstance().getLanguage();
        return DateTimeUtils.getTimeFromIsoDate(dateText, "dd MMM yyyy", Locale.US);
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
