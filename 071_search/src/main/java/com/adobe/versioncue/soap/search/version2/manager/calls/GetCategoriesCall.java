/*
 * Answers a request for the categories the system offers: executeItem asks the search controller
 * from SearchCall.getController for its category names and wraps that string array in an OK status
 * under the search plug-in id.
 */
package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This call allows to retrieve the list of categories that are available in the system
 * 
 */
public class GetCategoriesCall extends SearchCall
{
    protected IStatus executeItem(IProcessContext processContext, IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask) throws BauhausException
    {
        // The call takes no argument; with assertions enabled any non-null item fails here, and
        // with them disabled the item is simply ignored.
        assert item == null : "No arguments expected!";
        try {
            monitor.beginTask(null, 100);

            String [] result = getController().getCategories();

            return createStatusOK("com.adobe.versioncue.soap.search", result);
        }
        finally {
            // Runs in finally so the monitor is closed even when the controller lookup or
            // getCategories throws.
            monitor.done();
        }
    }
}
