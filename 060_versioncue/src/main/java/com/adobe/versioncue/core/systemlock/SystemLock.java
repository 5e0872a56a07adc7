/*
 * Represents a lock on a path inside one lock type, carrying an optional lock token and a depth.
 * lock(), lock(long) and tryAndLock() hand the instance to SystemLockHandler, which keys the lock
 * tree by getAbsoluteURL(), the type and path joined by "://". iIsLocked records the outcome and
 * decides whether unlock() calls the handler at all. Every state-changing method is synchronized
 * on the instance, so lock and unlock calls on one object run one at a time.
 */
package com.adobe.versioncue.core.systemlock;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;

public class SystemLock
{
    final static boolean IS_DEBUG = false;

    // /////////////////////////// //
    // // Lock Info Fields
    // ///////////////////////////
    private String iLockType;

    /**
     * Holds only the path; the lock type is prefixed by getAbsoluteURL() before the handler sees
     * it.
     */
    private String iURL;

    /**
     * Stays null when one of the two shorter constructors is used.
     */
    private String iLockToken;

    /**
     * Either SystemLockTypes.LockDepth.OBJECT_ONLY (0) or INFINITE (-1), as chosen by
     * SystemLockHandler's factory methods.
     */
    private int iDepth;

    /**
     * Set to true only after the handler returns without throwing.
     */
    private boolean iIsLocked;

    // ////////////////////////////////////////////////
    // // Construction and Initializing
    // ////////////////////////////////////////////////
    SystemLock(final String inLockType, final String inPath,
               final String inLockToken, final int inDepth)
    {
        iURL = inPath;
        iLockType = inLockType;
        iLockToken = inLockToken;
        iDepth = inDepth;
        iIsLocked = false;
    }

    SystemLock(final String inLockType, final String inPath, final int inDepth)
    {
        iURL = inPath;
        iLockType = inLockType;
        iDepth = inDepth;
        iIsLocked = false;
    }

    /**
     * Depth defaults to OBJECT_ONLY and the token stays null.
     */
    SystemLock(final String inLockType, final String inPath)
    {
        iURL = inPath;
        iLockType = inLockType;
        iDepth = SystemLockTypes.LockDepth.OBJECT_ONLY;
        iIsLocked = false;
    }

    // ////////////////////////////////////////////////
    // // Public API
    // ////////////////////////////////////////////////
    public String getURL()
    {
        return iURL;
    }

    public String getLockToken()
    {
        return iLockToken;
    }

    public String getLockType()
    {
        return iLockType;
    }

    public int getLockDepth()
    {
        return iDepth;
    }

    public boolean isLocked()
    {
        return iIsLocked;
    }

    public synchronized void lock() throws LockException
    {
        // Types without a root node in LockTree are rejected before any waiting starts.
        if (LockTree.hasRootNodeForType(iLockType))
        {
            // The handler's one-argument lock waits up to DEFAULT_LOCK_TIMEOUT (300000 ms). A
            // LockException propagates and leaves iIsLocked unchanged.
            SystemLockHandler.lock(this);
            iIsLocked = true;
        }
        else
        {
            throw new LockException("Unknown LockType '" + iLockType + "'");
        }
    }

    public synchronized void lock(long inTimeout) throws LockException
    {
        if (LockTree.hasRootNodeForType(iLockType))
        {
            // The timeout is in milliseconds, and the handler treats 0 (INVINITE_LOCK_TIMEOUT) as
            // no limit.
            SystemLockHandler.lock(this, inTimeout);
            iIsLocked = true;
        }
        else
        {
            throw new LockException("Unknown LockType '" + iLockType + "'");
        }
    }

    public synchronized void unlock()
    {
        try
        {
            // The handler is asked to unlock only when this instance believes it holds the lock. A
            // second unlock only logs in debug mode.
            if (iIsLocked)
            {
                SystemLockHandler.unlock(this);
            }
            else
            {
                if (Core.getInstance().isDebugging())
                {
                    debugLog(this,
                            "Tried to Unlock SystemLock '" + iURL + "' which was already unlocked");
                }
            }
            // If the handler throws, this line is skipped and the flag stays true. The exception
            // is logged, not rethrown.
            iIsLocked = false;
        }
        catch (LockException e)
        {
            getLog().error(
                    this,
                    "Exception in Unlock SystemLock '" + iURL + "'",
                    e);
        }
    }

    public synchronized boolean tryAndLock() throws LockException
    {
        // The handler returns at once, true only when LockTree granted the lock without a waiter.
        iIsLocked = SystemLockHandler.tryAndLock(this);
        return iIsLocked;
    }

    // ////////////////////////////////////////////////
    // // Package Internal Methods
    // ////////////////////////////////////////////////
    String getAbsoluteURL()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(iLockType).append(LOCK_URL_PROT_SEP).append(iURL);
        return buf.toString();
    }

    static Path getPath(String inLockURL)
    {
        int pathStart = inLockURL.indexOf(LOCK_URL_PROT_SEP)
                + LOCK_URL_PROT_SEP.length();
        return Path.newInstance(inLockURL.substring(pathStart));
    }

    // ////////////////////////////////////////////////
    // // Logging Helpers
    // ////////////////////////////////////////////////
    static ILog getLog()
    {
        Core instance = com.adobe.versioncue.core.Core.getInstance();
        return instance.getVCLog();
    }

    static ILog getDebugLog()
    {
        Core instance = com.adobe.versioncue.core.Core.getInstance();
        return instance.getVCLog("systemlock");
    }

    static void debugLog(Object inObj, String inMsg)
    {
        Core core = Core.getInstance();
        // Falls back to standard output when no Core instance exists yet.
        if (core != null)
        {
            ILog log = core.getVCLog("systemlock");
            log.debug(inObj, inMsg);
        }
        else
        {
            System.out.println(inObj.toString() + " " + inMsg);
        }
    }

    // ////////////////////////////////////////////////
    // // Constants
    // ////////////////////////////////////////////////
    private final static String LOCK_URL_PROT_SEP = "://";
}
