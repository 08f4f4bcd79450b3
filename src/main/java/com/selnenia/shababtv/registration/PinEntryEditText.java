/*
 * EditText that reads its android:maxLength attribute when inflated and reports it through
 * getNumOfChar. The attribute still limits input as usual, because the super constructors receive
 * the same attrs.
 */
package com.selnenia.shababtv.registration;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The verification code field: an EditText that knows how many characters a full code has
 * (android:maxLength, 6 when not set).
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_NUM_OF_CHAR = 6;

    private int numOfChar = DEFAULT_NUM_OF_CHAR;

    public PinEntryEditText(Context context) {
        // Views built in code skip init, so numOfChar stays at the default of 6.
        super(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Reads the raw attribute: maxLength="4" gives 4, and leaving it out gives 6.
        numOfChar = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", DEFAULT_NUM_OF_CHAR);
    }

    public int getNumOfChar() {
        return numOfChar;
    }
}
