/*
 * Converts an object to another type by writing it to JSON with Gson and reading that JSON back as
 * the requested type.
 */
package com.selnenia.shababtv.utils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ObjectCasting implements Serializable {

    Gson gson = new Gson();

    public Object cast(Serializable object, Type type) {
        return gson.fromJson(gson.toJson(object), type);
    }

}
