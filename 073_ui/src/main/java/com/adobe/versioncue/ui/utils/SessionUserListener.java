/*
 * Watches session attributes and, when a session loses its `sessionClient` tag, removes that
 * session from `RequestFilter`'s client map.
 */
package com.adobe.versioncue.ui.utils;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

public class SessionUserListener implements HttpSessionAttributeListener
{
    public void attributeAdded(HttpSessionBindingEvent evt)
    {
    }

    public void attributeRemoved(HttpSessionBindingEvent evt)
    {
        // The removed value is the client address that `RequestFilter` stored under this name.
        if (evt.getName().equals("sessionClient"))
        {
            String currentClient = (String) evt.getValue();
            RequestFilter.removeClientSession(currentClient, evt.getSession());       
        }
    }

    public void attributeReplaced(HttpSessionBindingEvent evt)
    {
    }
}
