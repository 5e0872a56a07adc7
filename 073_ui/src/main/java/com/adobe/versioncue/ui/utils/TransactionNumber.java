package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.ui.UIConstants;

import javax.servlet.http.HttpSession;

/**
 * The counter is static, so all sessions share one increasing sequence of TANs.
 */
public class TransactionNumber implements UIConstants {

    /** Last TAN handed out. */
    private static long tan = 4710;

    /** Make constructor private to avoid instanciation */
    private TransactionNumber() { }
    
    /**
    * Create increased additional number.
    * This, together with method isUpToDate encapsulates the TAN functionality.
    * @return tan TAN number incremented (next number)
    */
    public static synchronized long createTAN() {
        // Synchronized, so concurrent requests never receive the same TAN.
        HttpSession session = ProcessContextFilter.getSession();
        assert session != null : "session must not be null";
        // The new TAN replaces the one stored in the current session.
        session.setAttribute("TAN", new Long(++tan));
        return tan;
    }
    
    /**
    * Getter method to get the current TAN stored in the session.
    * Setter is in method createTAN.
    * @return the current TAN (0 if not set)
    */
    public static synchronized long getTAN() {
        HttpSession session = ProcessContextFilter.getSession();
        assert session != null : "session must not be null";
        Long sessionTan = (Long) session.getAttribute("TAN");
        // A session that never received a TAN reports 0.
        if (sessionTan != null) {
            return sessionTan.intValue();
        }
        else {
            return 0;
        }
    }
    
    /**
    * Method to check TAN up-to-date.
    * This, together with method createTAN encapsulates the TAN functionality.
    * @param tanToCheck TAN retrieved from any time-dependant instance (context)
    * @return is TAN (session) up to date with tanToCheck?
    */
    public static synchronized boolean isUpToDate(long tanToCheck) {
        // True only if no newer TAN was created in this session since tanToCheck was read.
        return TransactionNumber.getTAN() == tanToCheck;
    }

}
