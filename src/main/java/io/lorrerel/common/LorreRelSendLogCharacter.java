/*
 * Collects string key/value pairs and renders them as one JSON object for
 * LorreRelSendLog.characterInfo.
 */
package io.lorrerel.common;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A game character's fields, as Unity gives them to characterInfo.
 */
public class LorreRelSendLogCharacter {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public LorreRelSendLogCharacter() {
    }

    public void put(String key, String value) {
        // A repeated key replaces the earlier value but keeps its first position.
        fields.put(key, value);
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
