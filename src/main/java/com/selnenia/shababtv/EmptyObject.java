package com.selnenia.shababtv;

/**
 * A placeholder list item: stands for a row whose data has not arrived yet.
 */
public class EmptyObject {
}
