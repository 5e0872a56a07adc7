/*
 * An SAsset that also carries an ISLock; SFileItemPhantomConverter stores the converted model lock
 * here, and getLock returns it as stored.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISFileItemPhantom;
import com.adobe.versioncue.soap.asset.isobject.ISLock;

public class SFileItemPhantom extends SAsset implements ISFileItemPhantom
{

    private ISLock lock;

    public SFileItemPhantom()
    {
        super();
    }

    public ISLock getLock()
    {
        return lock;
    }

    public void setLock(ISLock newLock)
    {
        lock = newLock;
    }
}
