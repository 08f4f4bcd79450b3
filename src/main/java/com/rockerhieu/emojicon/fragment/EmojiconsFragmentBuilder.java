/*
 * Assembles a KeyboardFragment. Callers must set the fragment, and may add a listener and
 * serializable extras. build() then installs the extras as the fragment's arguments, attaches the
 * listener, and returns that same instance.
 */
package com.rockerhieu.emojicon.fragment;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public class EmojiconsFragmentBuilder<DATA, FRAGMENT extends KeyboardFragment<DATA>> {
    private KeyboardFragment keyboardFragment;
    private Bundle extras;
    private KeyboardListener<DATA> listener;

    public EmojiconsFragmentBuilder() {
       extras = new Bundle();
    }

    public EmojiconsFragmentBuilder setFragment(KeyboardFragment<DATA> keyboardFragment) {
        this.keyboardFragment = keyboardFragment;
        return this;
    }

    public EmojiconsFragmentBuilder setListener(KeyboardListener<DATA> listener) {
        this.listener = listener;
        return this;
    }

    public EmojiconsFragmentBuilder addExtras(String key, Serializable value) {
        // A second value under the same key replaces the first.
        extras.putSerializable(key, value);
        return this;
    }

    public KeyboardFragment<FRAGMENT> build() throws Exception {
        // Only the fragment is mandatory. A missing listener just logs a warning and is still
        // passed through as null.
        if (keyboardFragment == null) {
            throw new Exception("setFragment method must be called first");
        }
        if (listener == null) {
            Log.w("EmojiconsFragment", "KeyboardListener not set, please call method setListener");
        }

        // setArguments replaces any Bundle the fragment already held.
        keyboardFragment.setArguments(extras);
        keyboardFragment.setKeyboardListener(listener);
        return keyboardFragment;
    }
}
