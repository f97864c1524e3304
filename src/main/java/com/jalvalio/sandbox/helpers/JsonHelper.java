/*
 * Converts colour override maps to and from JSON text, with each source colour's int as a decimal
 * key and its replacement as an int value.
 */
package com.jalvalio.sandbox.helpers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Colour overrides are stored as a JSON object of colour to colour, e.g. {"-16777216":-1}.
 */
public class JsonHelper {

    public static String getColorOverrides(HashMap<Integer, Integer> overrides) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, Integer> entry : overrides.entrySet()) {
                // JSON object keys are strings, so each colour int is written as its decimal text.
                json.put(String.valueOf(entry.getKey()), entry.getValue().intValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    // A null or empty text gives no overrides.
    public static HashMap<Integer, Integer> readColorOverrides(String text) {
        HashMap<Integer, Integer> overrides = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return overrides;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key that is not a decimal int throws NumberFormatException, which is not
                // wrapped; a non-numeric value throws JSONException, rethrown as
                // IllegalArgumentException.
                overrides.put(Integer.valueOf(key), json.getInt(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return overrides;
    }
}
