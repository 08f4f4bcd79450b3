/*
 * Small list helpers; each returns a new ArrayList that the caller may modify.
 */
package com.selnenia.shababtv.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * Null lists are skipped, so two nulls give an empty list; list1's items come before list2's.
     */
    public static <T> ArrayList<T> merge(ArrayList<T> list1, ArrayList<T> list2) {
        ArrayList<T> mergedList = new ArrayList<>();
        if (list1 != null) {
            mergedList.addAll(list1);
        }
        if (list2 != null) {
            mergedList.addAll(list2);
        }
        return mergedList;
    }

    /**
     * Example <br/>
     * <code>
     * private List<String> getAttachmentList() {
     * return ListUtils.array((String) "abc", "def", "ghi");
     * }
     * </code>
     */
    public static <T> List<T> array(T... items) {
        // Copies the varargs into a new list, so adding to or removing from it is allowed.
        List<T> list = new ArrayList<T>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

}
