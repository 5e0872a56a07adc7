package com.adobe.versioncue.webapp;

import com.adobe.versioncue.webapp.internal.useragents.DarwinUserAgent;
import com.adobe.versioncue.webapp.internal.useragents.DefaultUserAgent;

/**
 * Class to return the WebDAV client user agent type.
 * 
 */
public class UserAgentFactory
{    
    private static DefaultUserAgent defaultUserAgent = new DefaultUserAgent();
    /**
     * The Darwin agent is given the shared default agent; both instances are shared by every
     * request.
     */
    private static DarwinUserAgent darwinUserAgent = new DarwinUserAgent(defaultUserAgent);
	
	
    /**
     * The Constructor.
     */
    private UserAgentFactory()
    {}
    
    /**
     * Returns the <code>IUserAgent</code> for the specified agent's name.
     * 
     * @param userAgent the name of the user agent.
     * @return the user agent.
     */
    public static final IUserAgent getUserAgent(String userAgent)
    {
        // A missing header or any name not starting with the case-sensitive prefix WebDAVFS gets
        // the default agent.
        if (userAgent != null && userAgent.startsWith("WebDAVFS")) 
            return darwinUserAgent;
        return defaultUserAgent;
    }

    /**
     * Returns the default <code>IUserAgent</code>.
     *
     * @return the default user agent.
     */
    public static final IUserAgent getDefaultUserAgent()
    {
        return defaultUserAgent;
    }
}
