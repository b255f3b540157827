package com.evnoza.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser {

    /**
     * Splits "key=value" pairs at sep into a JSONObject; a value keeps any further '=' signs, e.g.
     * "a={1};b={x=y}" with ";" gives {"a":"{1}","b":"{x=y}"}.
     */
    public static JSONObject parseParams(String str, String sep) throws JSONException {
        JSONObject json = new JSONObject();
        for (String pair : str.split(sep)) {
            int index = pair.indexOf('=');
            json.put(pair.substring(0, index), pair.substring(index + 1));
        }
        return json;
    }
}
