/*
 * Parses JSON into any Type, including generic TypeToken types, using a new Gson.
 */
package com.example.lihanqing.truckdriver.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    public static <T> T toObject(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
