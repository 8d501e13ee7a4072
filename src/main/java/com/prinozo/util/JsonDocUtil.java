/*
 * getInt and getString share field, which parses the text and looks up one key. toJson and toList
 * convert through one static Gson instance.
 */
package com.prinozo.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON documents passed from web pages: single fields read from an object, lists and objects
 * converted with Gson.
 */
public class JsonDocUtil {

    /**
     * Gson instances are thread-safe, so this single instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    /** The int at key in the JSON object text, 0 when absent or not a number. */
    public static int getInt(String json, String key) {
        JsonElement value = field(json, key);
        try {
            // getAsInt also parses a numeric string such as "12". A value that is not a number
            // throws, and getInt returns 0.
            return value == null ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The text at key in the JSON object text, "" when absent. */
    public static String getString(String json, String key) {
        JsonElement value = field(json, key);
        // Unlike getInt, nothing is caught here. A number comes back as its text, but an object
        // value throws.
        return value == null ? "" : value.getAsString();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The JSON array text as a list of clazz; throws on text that is no array. */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        // Malformed text and non-array JSON both throw from here, and an empty array gives an
        // empty list.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * Returns null for malformed text, a non-object root, a missing key or a JSON null, so both
     * readers fall back to their default.
     */
    private static JsonElement field(String json, String key) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
