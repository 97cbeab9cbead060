package com.meltevel.intellectualproperty.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back (Gson). Callers pass the class before or after the text; both forms
 * do the same.
 */
public class JsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        return fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        return fromJson(json, cls);
    }

    /**
     * A JSON array as a list; null text gives null.
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        return parseList(json, cls);
    }

    public static <T> ArrayList<T> parseList(List<JsonObject> objects, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonObject object : objects) list.add(GSON.fromJson(object, cls));
        return list;
    }
}
