package com.adobe.versioncue.webapp.internal.useragents;

import com.adobe.versioncue.webapp.IUserAgent;

/**
 * Extends Default User Agent support, using a different user agent string and
 * falling back to the parent user agent for properties it does not define.
 *
 */
public class DarwinUserAgent extends DefaultUserAgent {
    private IUserAgent parent;
    
    /**
     * parent must be non-null, or lookups this agent cannot answer will fail.
     */
    public DarwinUserAgent(IUserAgent parent)
    {
        super("Darwin User-Agent");
        this.parent = parent;
    }
    
    public Object getProperty(Object key) {
    	Object ret = super.getProperty(key);
        // Only a null result falls back to the parent, so this agent's own non-null values always
        // win.
        if (ret == null) 
        	ret = this.parent.getProperty(key);
        return ret;
    }}
