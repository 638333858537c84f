/*
 * getType relies on subclassing: an anonymous subclass such as new JosnCallback<LoginModel>()
 * {...} keeps its type argument at run time.
 */
package com.lanlevio.platfrom.net.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a platform reply parsed from JSON into the callback's type argument; a callback
 * without one gets Gson's plain objects.
 */
public abstract class JosnCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);

    public Type getType() {
        // For that subclass the generic superclass is JosnCallback<LoginModel>, and argument 0 is
        // LoginModel. A raw subclass yields a plain Class, not a ParameterizedType, so
        // Object.class is returned.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
