package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to and from the maps that pass between script and native code. Nested objects become
 * Maps, arrays Lists, and whole numbers that fit an int become Integer, since callers cast (int).
 */
public class JsonUtil {
    /** Empty or broken text gives an empty map. */
    public static Map fromJson(String json) {
        try {
            return (Map) fromValue(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return new HashMap();
        }
    }

    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }

    private static Object fromValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map map = new HashMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromValue(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
