/*
 * Static JSON helpers over one shared Gson instance, which can be used from several threads at
 * once.
 */
package com.lanlevio.platfrom.crash.crashutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Throws Gson's unchecked JsonSyntaxException on malformed input, which APIManager catches as
     * a RuntimeException.
     */
    public static <T> T GsonToBean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Builds the List<cls> type at run time, because a Class alone loses the element type.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
