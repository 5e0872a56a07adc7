/*
 * Counts the assets under a container that would be copied, reporting progress while it walks the
 * tree. It reuses the shouldCopy rule inherited from CopyingAssetVisitor, so references and
 * deleted assets are left out of the count.
 */
package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class CopyingAssetCounterVisitor extends CopyingAssetVisitor {

    public int countAssetsToCopy(final IProcessContext context, IAssetContainer rootContainer, final IProgressMonitor progressMonitor) {
        
        // first count the number of items to copy
        progressMonitor.beginTask(null, 1000);
        // A one-element array lets the anonymous visitor change the count, since it can capture
        // only final locals.
        final int[] count = { 0 };

        try {
            
            AssetVisitorAdapter visitor = new AssetVisitorAdapter() {

                @Override
                public void visitAsset(IAsset asset) throws InvocationTargetException {
                    if (shouldCopy(asset)) {
                        count[0]++;
                    }
                }

                @Override
                public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
                    // Each qualifying container adds one unit of progress against the total of
                    // 1000; plain assets add none.
                    if (shouldCopy(container)) {
                        count[0]++;
                        progressMonitor.worked(1); // to verify that we're still counting
                        return true;
                    }
                    return false;
                }

            };
            // If the walk throws, the count reached so far is returned, and the finally block
            // still closes the monitor.
            rootContainer.accept(visitor);
        } catch (InvocationTargetException ie) {
            // shouldn't happen
        } finally {
            progressMonitor.done();
        }

        return count[0];
    }
}
