/*
 * A SystemLock whose type is always META; its three constructors match SystemLock's and supply
 * only that type.
 */
package com.adobe.versioncue.core.systemlock;

class SystemMetaLock extends SystemLock
{SystemMetaLock(String inPath)
{
    super(SystemLockTypes.META, inPath);
    }

    SystemMetaLock(String inPath, int inDepth)
    {
        super(SystemLockTypes.META, inPath, inDepth);
    }

    SystemMetaLock(String inPath, String inLockToken, int inDepth)
    {
        super(SystemLockTypes.META, inPath, inLockToken, inDepth);
    }
}
