/*
 * Holds the two names entered for the love meter. Both are set once in the constructor and only
 * read afterwards, and neither is checked for null or empty.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.loveMeter;

/**
 * The two names typed in the love meter keyboard.
 */
public class LoveMeterViewModel {
    private String firstName;
    private String secondName;

    public LoveMeterViewModel(String firstName, String secondName) {
        this.firstName = firstName;
        this.secondName = secondName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }
}
