/*
 * Converts between JSON text and objects with Gson, creating a new Gson for each conversion. The
 * two parsing methods report failure differently: fromJson prints the stack trace and returns
 * null, while fromJsonList returns null silently.
 */
package com.syvolin.pinyin.PYUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ArrayGson {


    /**
     * Returns null both when parsing throws and when Gson itself yields null, for example for the
     * JSON literal null.
     */
    public <T> T fromJson(String json, Class<T> request) {
        T error = null;
        try {
            Gson gson = new Gson();
            error = gson.fromJson(json, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    public String toJson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    /**
     * Parses the text as a JSON array and converts each element to cls. An empty array gives an
     * empty list. Input that is not an array, or any element that fails, makes the whole call
     * return null rather than a partial list.
     */
    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            ArrayList<T> list = new ArrayList<>();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                Gson gson = new Gson();
                list.add(gson.fromJson(elem, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    
}
