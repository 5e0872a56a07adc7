/*
 * Static entry point that maps URLs onto lock trees. The upper-cased protocol before "://" selects
 * a root registered per type, and the segments from SystemLock.getPath lead down to the target
 * node. lockNode creates missing nodes and returns null on success, or a LockWaiter when the node
 * is busy. unlockNode walks existing nodes only, unlocks, and wakes waiters once the node is free.
 * Both are synchronized on the class, so tree walks and lock changes do not interleave.
 */
package com.adobe.versioncue.core.systemlock;

import com.adobe.versioncue.core.utils.uri.Path;

import java.util.Hashtable;

final class LockTree
{
    private final static String PROTOCOL_DELIMETER = "://"; //$NON-NLS-1$

    private static Hashtable sRootNodes = new Hashtable();

    private LockTree()
    {
        // no instances, util class
    }

    /**
     * Stored under the type exactly as given, but lookups upper-case the protocol, so a type must
     * be upper case to be found, like "META".
     */
    public static void addRootNode(LockNode theNode)
    {
        sRootNodes.put(theNode.getType(), theNode);
    }

    /**
     * A null return means the lock is held; otherwise the caller waits on the returned waiter and
     * calls again.
     */
    public static synchronized LockList.LockWaiter lockNode(String theURL, String theToken, int theDepth)
            throws LockException
    {
        LockList.LockWaiter waiter = null;

        LockNode node = findLockNode(theURL, true);
        if (node == null)
        {
            throw new LockException("Can't create valid node for url : " + theURL);
        }

        if (!node.lock(theToken, theDepth))
        {
            waiter = LockList.getInstance().newLockWaiter(theURL);
        }

        return waiter;
    }

    public static synchronized void unlockNode(String theURL) throws LockException
    {
        LockNode node = findLockNode(theURL, false);

        assert node != null : "node != null";
        node.unlock();
        if (node.lockCount() == 0)
            LockList.getInstance().notifyWaiters();
    }

    /**
     * Creation skips empty segments, but the lookup walk does not, and returns null as soon as a
     * segment is missing.
     */
    private static LockNode findLockNode(String theURL, boolean create) throws LockException
    {
        LockNode curNode = getRootNodeForURL(theURL);

        if (curNode == null)
        {
            throw new LockException("Can't find valid root node for url : " + theURL);
        }
        Path path = SystemLock.getPath(theURL);
        String[] pathsegments = path.segments();
        if (create)
        {
            for (int i = 0; i < pathsegments.length; i++)
            {
                String curPathSeg = pathsegments[i];
                if (curPathSeg.length() > 0)
                {
                    curNode = curNode.createChildLock(curPathSeg);
                    assert curNode != null : "curNode != null // curPathSeg == " + curPathSeg;
                }
            }
        }
        else
        {
            boolean nodeFound = true;
            for (int i = 0; i < pathsegments.length && nodeFound; i++)
            {
                curNode = curNode.findChildLock(pathsegments[i]);
                nodeFound = curNode != null;
            }
        }

        return curNode;
    }

    private static LockNode getRootNodeForURL(String theURL)
    {
        return (LockNode) sRootNodes.get(getProtocol(theURL).toUpperCase());
    }

    static String getProtocol(String theURL)
    {
        String prot = ""; //$NON-NLS-1$
        int protIdx = theURL.indexOf(PROTOCOL_DELIMETER);
        if (protIdx != -1)
        {
            prot = theURL.substring(0, protIdx);
        }
        return prot;
    }

    public static boolean hasRootNodeForType(String type)
    {
        return sRootNodes.get(type) != null;
    }
}
