/*
 * Node of a hierarchical, reentrant lock tree, one tree per type, with one node per path segment.
 * A thread locks either the node alone (depth 0) or its whole subtree (depth -1). A lock fails
 * while another thread holds an ancestor with depth -1, or, for a depth -1 request, while another
 * thread holds any descendant. Repeated locks by the owner raise a count; at zero, unlock clears
 * the owner and prunes childless nodes upward. Subclasses supply the type and the child factory.
 */
package com.adobe.versioncue.core.systemlock;

import java.util.Iterator;
import java.util.TreeMap;

abstract class LockNode implements Comparable
{
    private Thread iLockOwner;

    private LockNode iParent;

    private String iName;

    /**
     * Children keyed by segment name; findChildLock and createChildLock read it under this node's
     * monitor.
     */
    private TreeMap iChilds;

    /**
     * 0 means the node alone, -1 the node with its whole subtree; reset to 0 when the count drops
     * to zero.
     */
    private int iLockDepth;

    private String iLockToken;

    /**
     * Volatile so lockCount can be read without the node's monitor, as LockTree does right after
     * unlock.
     */
    private volatile int iLockCount;

    public static final int LOCK_TIMEOUT = 60000;

    public abstract String getType();

    protected abstract LockNode newChildLock(String name) throws LockException;

    /**
     * Root constructor registers the node in LockTree under getType(), which runs before subclass
     * fields are set, so it must return a constant.
     */
    protected LockNode()
    {
        iChilds = new TreeMap();
        iLockDepth = 0;
        LockTree.addRootNode(this);
    }

    protected LockNode(LockNode theParent, String theName)
    {
        iChilds = new TreeMap();
        iLockDepth = 0;
        iParent = theParent;
        iName = theName;
        if (iParent != null)
        {
            iParent.addChildNode(this);
        }
    }

    protected final String getName()
    {
        return iName;
    }

    /**
     * Find-or-create runs under this node's monitor, so concurrent callers get the same child; the
     * child's constructor inserts itself into iChilds.
     */
    public synchronized LockNode createChildLock(String theName) throws LockException
    {
        LockNode ret = findChildLock(theName);
        if (ret == null)
        {
            ret = newChildLock(theName);
        }
        return ret;
    }

    public final int lockCount()
    {
        return iLockCount;
    }

    public final int lockDepth()
    {
        return iLockDepth;
    }

    public final Object lockOwner()
    {
        return iLockOwner;
    }

    public final String lockName()
    {
        return iName;
    }

    public final String lockToken()
    {
        return iLockToken;
    }

    public TreeMap childLocks()
    {
        return iChilds;
    }

    public LockNode findChildLock(String theName)
    {
        LockNode ret;
        synchronized (this)
        {
            ret = (LockNode) iChilds.get(theName);
        }
        return ret;
    }

    private synchronized void setParent(LockNode theParent)
    {
        iParent = theParent;
    }

    /**
     * Example: thread A holds /a with depth -1, so thread B's lock on /a/b fails in
     * checkParentsInvinityLocks. The first lock sets the depth, and only a later -1 can change it,
     * so lock(t,0) then lock(t,-1) widens to -1. The token is overwritten on every success.
     */
    public synchronized boolean lock(String theToken, int theDepth)
    {
        if (checkParentsInvinityLocks() &&
                canLockSelf(theDepth))
        {
            iLockOwner = Thread.currentThread();
            iLockToken = theToken;
            if (theDepth == -1 ||
                    iLockCount == 0)
            {
                iLockDepth = theDepth;
            }
            iLockCount++;
            return true;
        }
        return false;
    }

    private boolean checkSelf()
    {
        return iLockOwner == null ||
                iLockOwner == Thread.currentThread();
    }

    /**
     * Checks every ancestor but not this node itself.
     */
    private boolean checkParentsInvinityLocks()
    {
        LockNode curNode = this;
        while (curNode != null)
        {
            curNode = curNode.iParent;
            if (curNode != null &&
                    !curNode.checkSelf() &&
                    curNode.iLockDepth == -1)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * For -1, the recursive descendant check is skipped when the caller already holds this node
     * with -1. Depths other than 0 and -1 are refused.
     */
    private boolean canLockSelf(int theDepth)
    {
        boolean success = true;
        switch (theDepth)
        {
        case -1:
            if (!(iLockOwner == Thread.currentThread() && iLockDepth == -1))
            {
                for (Iterator iter = iChilds.values().iterator(); iter.hasNext();)
                {
                    LockNode curNode = (LockNode) iter.next();
                    if (!curNode.canLockSelf(theDepth))
                    {
                        return false;
                    }
                }
            }
            success = checkSelf();
            break;
        case 0:
            success = checkSelf();
            break;
        default:
            success = false;
            SystemLock.debugLog(this, "Illegal LockDepth in canLockSelf");
            break;
        }
        return success;
    }

    /**
     * Each successful lock needs one unlock by the owning thread; pruning only starts when the
     * node has no children.
     */
    public synchronized void unlock() throws LockException
    {
        assert iLockOwner == Thread.currentThread() : "iLockOwner == Thread.currentThread()";
        iLockCount--;
        if (iLockCount == 0)
        {
            iLockDepth = 0;
            iLockOwner = null;
            if (iChilds.size() == 0 &&
                    iParent != null)
            {
                iParent.removeChildNode(this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo(Object x)
    {
        return iName.compareTo(((LockNode) x).iName);
    }

    protected synchronized void addChildNode(LockNode theChild)
    {
        assert getType().equals(theChild.getType()) : "getType().equals(child.getType())";
        assert !iChilds.containsKey(theChild.iName) : "!iChilds.containsKey(child.iName)";
        iChilds.put(theChild.iName, theChild);
    }

    /**
     * A child is removed only while it has no children; the cascade then continues upward while
     * each parent is unlocked and childless. Example: unlocking /a/b/c removes c, then b, then a,
     * if none are locked or have other children.
     */
    protected synchronized void removeChildNode(LockNode theChild) throws LockException
    {
        assert getType().equals(theChild.getType()) : "getType().equals(child.getType())";
        assert iChilds.containsKey(theChild.iName) : "iChilds.containsKey(child.iName)";
        if (theChild.iChilds.size() == 0)
        {
            iChilds.remove(theChild.iName);
            theChild.setParent(null);
            if (iLockCount == 0 &&
                    iParent != null)
            {
                iParent.removeChildNode(this);
            }
        }
    }
}
