/*
 * Parses a JSON string into an object of the given type with Gson, skipping transient, final and
 * static fields. Gson returns null for null or empty input.
 */
package com.lib.selnenia.push_notification.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class JsonProvider {

    public static <T> T getObject(String json, Type type)  {
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.TRANSIENT,
                        Modifier.FINAL,
                        Modifier.STATIC)
                .create();
        T response = gson.fromJson(json, type);

        return response;
    }
}
