/*
 * Keyboard tab without a panel. getData returns the same shared constant every time, and clearData
 * does nothing because there is no selection to reset.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage;

import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

/**
 * VIP tab of the chat keyboard: the text of the message box is sent as one VIP message, so the tab
 * draws no panel of its own.
 */
public class VIPMessagesFragment extends KeyboardFragment<ListSelector> {

    /**
     * The only choice: one VIP message per send.
     */
    private static final ListSelector SINGLE_MESSAGE = new ListSelector() {
        @Override
        public int getValue() {
            // 1 is the only value this tab ever yields.
            return 1;
        }
    };

    @Override
    protected ListSelector getData() {
        return SINGLE_MESSAGE;
    }

    @Override
    public void clearData(ListSelector data) {
    }

    @Override
    public int getIcon() {
        return R.drawable.vip_img;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isNoUI() {
        return true;
    }
}
