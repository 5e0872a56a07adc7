/*
 * The lock tree node for the URL lock type. SystemLockHandler.init() loads this class with
 * Class.forName, which runs the static initializer and builds ROOT_NODE. Children created through
 * newChildLock are URLLockNodes too, so every node below the root keeps the same type.
 */
package com.adobe.versioncue.core.systemlock;

public class URLLockNode extends LockNode
{
    // ////////////////////////////////////////////////
    // // Lock Type Information
    // ////////////////////////////////////////////////
    public static final String LOCKTYPE = SystemLockTypes.URL;

    /**
     * Uses the no-argument constructor, while child nodes always get a parent and a name.
     */
    private static final URLLockNode ROOT_NODE = new URLLockNode();

    // ////////////////////////////////////////////////
    // // Construction of this class
    // ////////////////////////////////////////////////
    protected URLLockNode()
    {
        super();
    }

    protected URLLockNode(final LockNode inParent, final String inName)
    {
        super(inParent, inName);
    }

    // ////////////////////////////////////////////////
    // // LockNode Interface Implementation
    // ////////////////////////////////////////////////
    protected LockNode newChildLock(String inName) throws LockException
    {
        return new URLLockNode(this, inName);
    }

    // ////////////////////////////////////////////////
    // // Property Implementation
    // ////////////////////////////////////////////////
    public final String getType()
    {
        return LOCKTYPE;
    }
}
