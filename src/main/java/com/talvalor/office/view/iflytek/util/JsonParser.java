package com.talvalor.office.view.iflytek.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of iFlytek dictation (iat) results.
 */
public class JsonParser {

    /**
     * Joins the recognized words of one dictation result, shaped as
     * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"开会"}]}]}. Each "ws" entry is one
     * word and its "cw" array lists candidates, best first; the best one is taken.
     *
     * @return the words joined, or what was read before a malformed part ("" for none)
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // Without a "ws" array the result is "".
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // An empty "cw" array or a missing "w" stops parsing here; the words read before
                // it are kept.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
