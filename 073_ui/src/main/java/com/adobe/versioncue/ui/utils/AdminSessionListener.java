package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.ui.UIComponent;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * A session listener which collects how much many sessions have been created.
 */
public class AdminSessionListener implements HttpSessionListener {
    /** Collection of session Ids */
    private Set sessionIds= new HashSet();

    /**
     * Create a listener.
     */
    public AdminSessionListener() {
        super();
    }

    /**
     * Gets notified on session creation.
     * @param se event from container.
     */
    public synchronized void sessionCreated(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        String sessionId = session.getId();
        // The id check keeps a repeated creation event from counting the same session twice.
        if (!this.sessionIds.contains(sessionId)) {
            this.sessionIds.add(sessionId);

            // The logged count is taken after the add, so it includes the new session.
            UIComponent.getCLog().debug(this,
                        "Created session with Id '" + sessionId + "' (" +
                            this.sessionIds.size() +
                        " session(s) active).");
        }
    }

    /**
     * Gets notified on session destruction.
     * @param se event from container.
     */
    public synchronized void sessionDestroyed(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        String sessionId = session.getId();
        // Ids never recorded at creation are ignored, so only ids the set holds can lower the
        // count.
        if (this.sessionIds.contains(sessionId)) {
            this.sessionIds.remove(sessionId);

            UIComponent.getCLog().debug(this,
                                    "Destroyed session with Id '" +
                                        sessionId + "' (" +
                                    this.sessionIds.size() +
                                        " session active).");
        }
    }
}
