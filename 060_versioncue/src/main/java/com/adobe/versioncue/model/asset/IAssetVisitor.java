package com.adobe.versioncue.model.asset;

import java.lang.reflect.InvocationTargetException;

/**
 * A visitor over an asset structure. When visiting a structure in a depth first order the following steps are taken:
 *   i. Perform a pre-order traversal of all nested asset containers before any siblings:
 *      1. Preceed any child visiting calls with a single call of visitAssetContainer(...)
 *      2. Prefone all actual calls to child visititAsset(...) or visitAssetContainer(...)
 *      3. Continue on this recursively for all child assets.
 *   ii. Make a single postorder call to all containers:
 *       Call visitAssetContainerFinished(...) passing the container itself
 *   iii. Continue on with the next sibling.
 * 
 */
public interface IAssetVisitor
{
    /**
     * Visits an asset container assuming every other version of this method gets called for
     * containers in its subtree too and also the finished of all sub containers gets called too.
     * 
     * @param container The current container.
     * @return Returns true to continue visiting or false to fully abort 'visitAsset', in which case not
     * even the actual call to visitAssetContainerFinished(container) is executed.
     * @throws InvocationTargetException To stop visiting the first exception is rethrown and any calls over the whole structure are aborted. 
     */
    public abstract boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException;

    /**
     * Visits an asset container completely.
     * 
     * @param container The current container.
     * @throws InvocationTargetException To stop visiting the first exception is rethrown and any calls over the whole structure are aborted. 
     */
    public abstract void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException;

    /**
     * Visits an asset.
     * 
     * @param asset The current asset instance.
     * @throws InvocationTargetException To stop visiting the first exception is rethrown and any calls over the whole structure are aborted. 
     */
    public abstract void visitAsset(IAsset asset) throws InvocationTargetException;
}
