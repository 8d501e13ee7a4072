/*
 * Converts between JSON text and Java objects, lists and maps with Gson. One shared Gson instance
 * serves every method except gsonToList, which builds its own on each call.
 */
package com.dorratro.doctor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson = new Gson();

    private GsonUtil() {


    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String gsonToString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T gsonToObject(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        // Each array element is parsed on its own with the given class. On any exception the stack
        // trace is printed and the list built so far is returned, which is empty if the failure
        // came before the first element, so this method never returns null.
        List<T> list = new ArrayList<T>();
        try {
            Gson mGson = new Gson();
            JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(mGson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> gsonToMap(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // T is erased at runtime, so this TypeToken carries no concrete value class and Gson
            // cannot convert values into the caller's T; the same holds for gsonToListMap.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> gsonToListMap(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }


}
