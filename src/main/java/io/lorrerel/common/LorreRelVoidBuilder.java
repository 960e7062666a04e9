/*
 * Holds the dialog's texts and colours, either as defaults or overridden key by key from a JSON
 * string; LorreRelVoidDialog reads the package-private fields directly.
 */
package io.lorrerel.common;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts and colours of the voided-purchase dialog. The JSON form (from Unity's setVoidBuilder)
 * uses the field names as keys; colours are "0xAARRGGBB" or "#AARRGGBB" strings, and an absent or
 * empty key keeps the default.
 */
public class LorreRelVoidBuilder {
    /**
     * Texts left null show the dialog's default texts (void_* string resources).
     */
    String headerTitle;
    String description;
    String itemPurchaseText;
    String exitText;

    /**
     * Colours are packed ARGB ints as used by android.graphics.Color.
     */
    int headerBackColor = LorreRelPalette.MATERIAL_BLUE.get()[0];
    int headerTitleColor = Color.WHITE;
    int contentBackColor = Color.WHITE;
    int contentTitleColor = -14540254;
    int buttonBackColor = -14540254;
    int buttonTitleColor = Color.WHITE;

    public LorreRelVoidBuilder() {
    }

    public LorreRelVoidBuilder(String strJson) throws JSONException {
        // Malformed JSON throws JSONException from here, before any field is changed.
        JSONObject json = new JSONObject(strJson);
        headerTitle = text(json, "headerTitle", headerTitle);
        description = text(json, "description", description);
        itemPurchaseText = text(json, "itemPurchaseText", itemPurchaseText);
        exitText = text(json, "exitText", exitText);
        headerBackColor = color(json, "headerBackColor", headerBackColor);
        headerTitleColor = color(json, "headerTitleColor", headerTitleColor);
        contentBackColor = color(json, "contentBackColor", contentBackColor);
        contentTitleColor = color(json, "contentTitleColor", contentTitleColor);
        buttonBackColor = color(json, "buttonBackColor", buttonBackColor);
        buttonTitleColor = color(json, "buttonTitleColor", buttonTitleColor);
    }

    private static String text(JSONObject json, String key, String def) {
        String value = json.optString(key);
        // A missing key gives "" from optString, so missing and empty both keep the default.
        return TextUtils.isEmpty(value) ? def : value;
    }

    private static int color(JSONObject json, String key, int def) {
        String value = json.optString(key);
        // "0x" is rewritten to "#" so both forms parse, e.g. "0xFF336699" becomes "#FF336699"; an
        // unparsable colour throws IllegalArgumentException out of the constructor.
        return TextUtils.isEmpty(value) ? def : Color.parseColor(value.replaceFirst("0x", "#"));
    }
}
