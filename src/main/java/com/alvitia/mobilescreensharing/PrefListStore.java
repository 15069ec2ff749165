/*
 * Stores a list of strings in the app's default shared preferences as one JSON string under a key
 * chosen by the caller, and reads it back with Gson. Saving under a key replaces whatever was
 * stored there before.
 */
package com.alvitia.mobilescreensharing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefListStore {
    public static String lastKey;
    public static void saveStringList(Context context, ArrayList<String> stringList, String key){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String hashSetString = gson.toJson(stringList);
        editor.putString(key,hashSetString);
        editor.apply();
    }

    public static ArrayList<String> loadStringList(Context context,String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key,null);

        // The TypeToken keeps the ArrayList<String> type that erasure would lose, so Gson builds a
        // list of strings. When nothing is stored under the key, json is null and the method
        // returns null.
        Type type = new TypeToken<ArrayList<String>>(){}.getType();

        return gson.fromJson(json, type);
    }

}
