/*
 * Returns the searchable properties of one category: executeItem treats the item as the category
 * name, passes it to the search controller and wraps the resulting ISearchProperty array in an OK
 * status under the search plug-in id.
 */
package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This call allows to retrieve the list of properties that can be searched on for a category
 * 
 */
public class GetPropertiesCall extends SearchCall
{
    protected IStatus executeItem(IProcessContext processContext, IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask) throws BauhausException
    {
        // With assertions enabled a null or non-String item fails here; with them disabled a
        // non-String fails at the cast below, while a null is passed on to getProperties.
        assert item instanceof String : "Must be a String!";
        try
        {
            monitor.beginTask(null, 100);
            String category = (String) item;
            ISearchProperty[] result = getController().getProperties(category);
            return createStatusOK("com.adobe.versioncue.soap.search", result);
        }
        finally
        {
            // In finally so the monitor is closed even if the controller lookup or the search
            // throws.
            monitor.done();
        }
    }
}
