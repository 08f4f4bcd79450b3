/*
 * Two result codes whose getValue gives 1 for OK and 0 for ERROR.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

public enum RESPONSE {
    OK(1),
    ERROR(0);

    int value;

    RESPONSE(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
