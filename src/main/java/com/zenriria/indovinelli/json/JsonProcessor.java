package com.zenriria.indovinelli.json;

import android.content.Context;
import android.util.Log;

import com.zenriria.indovinelli.data.ConfigData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

public class JsonProcessor {

	private static final String TAG = "JsonProcessor";

	/**
	 * This reads assets/name.json, an array with one {"riddle", "answer"} object a level. A missing
	 * or malformed file is logged and gives null.
	 */
	public static ConfigData readConfig(Context context, String name) {
		try {
			Scanner scanner = new Scanner(context.getAssets().open(name + ".json"), "UTF-8");
			JSONArray levels = new JSONArray(scanner.useDelimiter("\\A").next());
			scanner.close();
			ConfigData config = new ConfigData();
			for (int i = 0; i < levels.length(); i++) {
				JSONObject level = levels.getJSONObject(i);
				config.addLevel(level.getString("riddle"), level.getString("answer"));
			}
			return config;
		} catch (Exception e) {
			Log.e(TAG, "" + e.getMessage(), e);
			return null;
		}
	}
}
