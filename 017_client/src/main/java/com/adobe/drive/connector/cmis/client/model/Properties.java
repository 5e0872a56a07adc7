/*
 * Wraps a map of property ids to value lists. The map given to the constructor is used directly,
 * so the wrapper and whoever passed the map share it. Single-value puts store a one-element list,
 * and putName and putContentStreamFileName set two CMIS name properties this way.
 */
package com.adobe.drive.connector.cmis.client.model;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CMIS property values by property id; every property holds a list of values.
 */
public class Properties {

    private final Map<String, List<String>> values;

    public Properties() {
        this(new HashMap<String, List<String>>());
    }

    public Properties(Map<String, List<String>> values) {
        this.values = values;
    }

    public List<String> get(String key) {
        return values.get(key);
    }

    public Map<String, List<String>> getAll() {
        return values;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public void put(String key, List<String> value) {
        values.put(key, value);
    }

    public void put(String key, String value) {
        // A fresh list replaces any earlier list for the key; a null value still becomes a
        // one-element list holding null.
        final List<String> list = new LinkedList<String>();
        list.add(value);
        values.put(key, list);
    }

    public void putName(String name) {
        put("cmis:name", name);
    }

    public void putContentStreamFileName(String name) {
        put("cmis:contentStreamFileName", name);
    }

    public int size() {
        return values.size();
    }
}
