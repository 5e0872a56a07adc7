package com.adobe.versioncue.webapp.internal.useragents;

import com.adobe.versioncue.webapp.IUserAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The user agent of all clients without a support of their own: a name and
 * the properties set for it.
 */
public class DefaultUserAgent implements IUserAgent
{
    private final String name;

    private final Map properties = Collections.synchronizedMap(new HashMap());

    public DefaultUserAgent()
    {
        this("Default User-Agent");
    }

    public DefaultUserAgent(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setProperty(Object key, Object value)
    {
        properties.put(key, value);
    }

    /** The value set for the key, or null. */
    public Object getProperty(Object key)
    {
        return properties.get(key);
    }
}
