/*
 * Saves and reads a list of CollectBean as one JSON string in a private SharedPreferences file,
 * keyed by a tag.
 */
package com.minenia.cookbookmaster.customview.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minenia.cookbookmaster.network.bean.CollectBean;

import java.util.ArrayList;

/**
 * 把收藏列表以JSON保存在SharedPreferences中
 */
public class ListDataSave {
    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, ArrayList<CollectBean> dataList) {
        // apply writes in the background; each save replaces the whole list stored under that tag.
        preferences.edit().putString(tag, new Gson().toJson(dataList)).apply();
    }

    public ArrayList<CollectBean> getSaveDataList(String tag) {
        String json = preferences.getString(tag, null);
        // No stored value gives an empty list; a null list saved earlier is stored as JSON null
        // and reads back as null.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<CollectBean>>() {
        }.getType());
    }
}
