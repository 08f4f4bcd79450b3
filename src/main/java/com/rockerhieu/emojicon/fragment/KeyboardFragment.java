/*
 * Base class for keyboard tab fragments that produce data of type T. Subclasses supply getData,
 * clearData and icon details. sendData hands the data to a KeyboardListener and clears it when the
 * listener reports success. The class also keeps a badge count, a retain-instance toggle, and a
 * reflective lookup of T.
 */
package com.rockerhieu.emojicon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class KeyboardFragment<T> extends Fragment {
    private static final String TAG_LISTENER = "KeyboardListener";

    /**
     * Package-private so code in this package can read it, and normally set through the builder.
     */
    KeyboardListener<T> keyboardListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract boolean isNoUI();

    public abstract int getIcon();

    public abstract  String getIconUrl();

    public abstract void clearData(T data);

    public void fixKeyboardFocus(EditText rView) {

    }

    public void onTabSelected() {

    }

    public void onFragmentResumed() {

    }

    public void onFragmentPaused() {

    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public final void sendData() {
        T data = getData();

        // An empty String is dropped without calling the listener. equalsIgnoreCase("") matches
        // only the empty string.
        if (data instanceof String && ((String) data).equalsIgnoreCase("")) {
            return;
        }

        // A true return means the listener consumed the data, so the subclass resets its input.
        if (keyboardListener.onSendData(this, data)) {
            clearData(data);
        }
    }

    public final void onPreSend() {
        keyboardListener.onPreSend(this);
    }

    protected abstract T getData();

    // Resolves T from the concrete subclass's generic superclass declaration.
    public Class<T> getTypeParameterClass() {
        // Works only when the direct superclass is parameterized. For example, class TextTab
        // extends KeyboardFragment<String> yields String.class, but a subclass of TextTab gets a
        // plain TextTab and the cast throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType paramType = (ParameterizedType) type;
        return (Class<T>) (paramType.getActualTypeArguments()[0]);
    }

    private int badge;

    public int getBadge() {
        return badge;
    }

    public KeyboardFragment setRetain(boolean retain) {
        // Keeps the instance across configuration changes and returns this for chaining.
        setRetainInstance(retain);
        return this;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
