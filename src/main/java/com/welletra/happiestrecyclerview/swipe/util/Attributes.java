/*
 * Holds the Mode enum, which has two constants, Single and Multiple.
 */
package com.welletra.happiestrecyclerview.swipe.util;

public class Attributes {

    public enum Mode {
        Single,
        Multiple
    }
}
