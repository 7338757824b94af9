package com.obreto.lib.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Keeps lists of objects as JSON in the app's SharedPreferences, so they outlive the screen and the
 * process. initLibrary must run before the other calls.
 */
public class StorageUtility {
    private static SharedPreferences preferences;
    private static final Gson gson = new Gson();

    public static void initLibrary(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("StorageUtility", Context.MODE_PRIVATE);
    }

    /**
     * The list stored under key, each item read as type; empty when nothing is stored.
     */
    public static ArrayList<Object> getListObject(String key, Class<?> type) {
        ArrayList<Object> list = new ArrayList<>();
        for (JsonElement item : JsonParser.parseString(preferences.getString(key, "[]")).getAsJsonArray()) {
            list.add(gson.fromJson(item, type));
        }
        return list;
    }

    public static void setListObject(String key, ArrayList<Object> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
