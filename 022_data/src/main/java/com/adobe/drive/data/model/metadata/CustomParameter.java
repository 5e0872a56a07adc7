/*
 * Pairs a creator id with a map of named parameter values and exposes the map through key, value
 * and whole-map accessors. Cloning builds a new map.
 */
package com.adobe.drive.data.model.metadata;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomParameter implements ICustomParameter
{

    private String              creatorId;
    private Map<String, Object> parameterMap;

    public CustomParameter(String creatorId, Map<String, Object> parameterMap)
    {
        // The assert runs only when assertions are enabled. Otherwise a null map is accepted, and
        // the first lookup throws NullPointerException.
        assert parameterMap != null : "parameterMap != null";
        this.creatorId = creatorId;
        this.parameterMap = parameterMap;
    }

    public String getCreatorId()
    {
        return creatorId;
    }

    public Object getParameter(String key)
    {
        return parameterMap.get(key);
    }

    public Set<String> getParameterKeys()
    {
        // Returns the map's live key view, so removing a key from it also removes the entry from
        // the parameter map.
        return parameterMap.keySet();
    }

    public Map<String, Object> getParameterMap()
    {
        return this.parameterMap;
    }

    /**
     * Makes a shallow copy: adding or removing entries in the clone leaves the original map
     * unchanged, but both maps share the same value objects.
     */
    @Override
    public ICustomParameter clone()
    {
        Map<String, Object> cloneMap = new HashMap<String, Object>();
        for (String key : parameterMap.keySet())
        {
            cloneMap.put(key, parameterMap.get(key));
        }
        CustomParameter clone = new CustomParameter(creatorId, cloneMap);
        return clone;
    }

}
