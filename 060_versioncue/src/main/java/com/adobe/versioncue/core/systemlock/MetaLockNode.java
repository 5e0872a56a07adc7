/*
 * Lock node type "META" whose children are also META nodes; loading the class builds the root,
 * which registers itself with LockTree under that type.
 */
package com.adobe.versioncue.core.systemlock;

class MetaLockNode extends LockNode
{
    public static final String LOCKTYPE = "META"; //$NON-NLS-1$

    private static final MetaLockNode ROOT_NODE = new MetaLockNode();

    protected MetaLockNode()
    {
        super();
    }

    protected MetaLockNode(LockNode theParent, String theName)
    {
        super(theParent, theName);
    }

    protected LockNode newChildLock(String theName) throws LockException
    {
        return new MetaLockNode(this, theName);
    }

    public final String getType()
    {
        return LOCKTYPE;
    }

}
