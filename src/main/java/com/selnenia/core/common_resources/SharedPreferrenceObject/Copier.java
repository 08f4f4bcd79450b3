/*
 * Copies field values by reflection from one object onto another, walking the source's class chain
 * up to, but not including, Object.
 */
package com.selnenia.core.common_resources.SharedPreferrenceObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the instance fields of one object onto another of the same class, superclass fields included.
 */
public class Copier {
    public static void copy(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static and final fields are skipped. The copy is shallow, so both objects then
                // share the same referenced objects.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                try {
                    field.setAccessible(true);
                    // to must be an instance of from's class or a subclass of it; otherwise set
                    // throws IllegalArgumentException, which is not caught.
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
