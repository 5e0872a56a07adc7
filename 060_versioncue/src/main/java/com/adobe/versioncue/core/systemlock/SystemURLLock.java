/*
 * A SystemLock whose type is URLLockNode.LOCKTYPE, that is SystemLockTypes.URL; its constructors
 * match SystemLock's and supply only that type.
 */
package com.adobe.versioncue.core.systemlock;

class SystemURLLock extends SystemLock
{SystemURLLock(String inPath)
{
    super(URLLockNode.LOCKTYPE, inPath);
    }

    SystemURLLock(String inPath, int inDepth)
    {
        super(URLLockNode.LOCKTYPE, inPath, inDepth);
    }

    SystemURLLock(String inPath, String inLockToken, int inDepth)
    {
        super(URLLockNode.LOCKTYPE, inPath, inLockToken, inDepth);
    }
}
