/*
 * Turns JSON text parsed by Gson into string maps, one per object. parseList runs parseMap on each
 * array element.
 */
package com.calvazo.mhbsdk.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 回應 JSON 解析: an object becomes a flat map, nested objects and arrays stay JSON text
 */
public class JsonUtil {

    public static class ResponseParser {

        public static HashMap<String, String> parseMap(String json) {
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // A JSON null gives a null value. Primitives give their plain text, so 5 gives "5"
                // and true gives "true". Objects and arrays give their JSON text.
                map.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return map;
        }

        public static ArrayList<HashMap<String, String>> parseList(String json) {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // Each element is written back to text and passed to parseMap, so an element that is
            // not an object throws IllegalStateException, as does a top level that is not an
            // array.
            for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(parseMap(item.toString()));
            }
            return list;
        }
    }
}
