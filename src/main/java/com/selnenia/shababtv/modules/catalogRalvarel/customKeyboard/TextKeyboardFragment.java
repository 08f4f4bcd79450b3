/*
 * Text keyboard tab that only contributes an icon: it reports isNoUI as true, returns null as its
 * data and does nothing in clearData.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard;

import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

public class TextKeyboardFragment extends KeyboardFragment<Object> {

    @Override
    protected Object getData() {
        return  null;
    }

    @Override
    public void clearData(Object o) {
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_text;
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
