/*
 * Callback for keyboard fragments. onSendData returns true when the data was consumed and should
 * be cleared.
 */
package com.rockerhieu.emojicon.fragment;

import java.io.Serializable;

public interface KeyboardListener<T> extends Serializable {
    boolean onSendData(KeyboardFragment fragment, T data);

    void onPreSend(KeyboardFragment fragment);
}
