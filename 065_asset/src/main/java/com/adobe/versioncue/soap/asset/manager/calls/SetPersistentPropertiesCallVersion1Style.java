/*
 * Splits one request that mixes property writes and deletions into two controller calls: in each
 * parameter's mapping, keys with a null value are removed and all other keys are added. The add
 * call runs first on the non-null halves, then the same parameter objects are re-pointed at their
 * null-value maps for the remove call. Progress is divided between the two calls by parameter
 * count, and the assets from both calls are joined into one OK status.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class SetPersistentPropertiesCallVersion1Style sets persistent properties in the
 * version 1 style: properties with a null value are removed, all others are added.
 */
public class SetPersistentPropertiesCallVersion1Style extends PersistentPropertiesCall
{
    protected IStatus executeController(
            final IProcessContext context,
            final IProgressMonitor progressMonitor,
            final IPersistentPropertyParams[] ctlParams) throws BauhausException
    {
        List addCtlParams = new ArrayList();
        List removeCtlParams = new ArrayList();
        List removeMaps = new ArrayList();
        
        try
        {
            for (int i = 0; i < ctlParams.length; i++)
            {
                final PersistentPropertyParams param = (PersistentPropertyParams)ctlParams[i];
                final Map props = param.getMapping();
                final Map toRemoveMap = new HashMap();
                final Map toAddMap = new HashMap();
                final Set keys = props.keySet();
                for (Iterator iter = keys.iterator(); iter.hasNext(); )
                {
                    String element = (String)iter.next();
                    Object value = props.get(element);
                    // A null value marks the key for removal, and only the key matters to the
                    // remove call; for example {a=1, b=null} gives the add map {a=1} and the
                    // remove map {b=null}.
                    if (value == null)
                        toRemoveMap.put(element, value);
                    else
                        toAddMap.put(element, value);
                }
                if (toAddMap.size() > 0)
                {
                    param.setMapping(toAddMap);
                    addCtlParams.add(param);
                }
                // A parameter can be in both lists, so its removal map is kept in removeMaps at
                // the same index, since the object's own mapping now holds only the add half.
                if (toRemoveMap.size() > 0)
                {
                    removeMaps.add(toRemoveMap);
                    removeCtlParams.add(param);
                } 
            }
            // Each parameter counts 1000 work units per list it is in; with two adds and one
            // remove, the task totals 3000, split below into sub-monitors of 2000 and 1000.
            progressMonitor.beginTask(
                    null,
                    1000 * (addCtlParams.size() +removeCtlParams.size()));
            
            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(
                    progressMonitor,
                    1000 * addCtlParams.size());
            final IAsset[] addAssets = getAssetController().addPersistentProperty(
                    context,
                    subMonitor,
                    (IPersistentPropertyParams[])addCtlParams.toArray(new IPersistentPropertyParams[addCtlParams.size()]));
            
            // This swap must follow addPersistentProperty, because the add call reads these same
            // parameter objects and would otherwise see the removal keys.
            for (int j = 0; j < removeCtlParams.size(); j++)
                ((PersistentPropertyParams)removeCtlParams.get(j)).setMapping((Map)removeMaps.get(j));
            subMonitor = ProgressMonitorFactory.createSubMonitor(
                    progressMonitor,
                    1000 * removeCtlParams.size());
            final IAsset[] removeAssets = getAssetController().removePersistentProperty(
                    context,
                    subMonitor,
                    (IPersistentPropertyParams[])removeCtlParams.toArray(new IPersistentPropertyParams[removeCtlParams.size()]));
            
            // Add results come first, then remove results, with no merging of repeated assets.
            final List assetList = new ArrayList();
            assetList.addAll(Arrays.asList(addAssets));
            assetList.addAll(Arrays.asList(removeAssets));
            
            final IAsset[] allAssets = (IAsset[])assetList.toArray(new IAsset[assetList.size()]);
            
            return createStatusOK("com.adobe.versioncue.soap.asset", allAssets);
        }
        finally
        {
            // Runs even when a controller call throws, so the task begun above is always closed.
            progressMonitor.done();
        }
    }

    protected String[] getCacheListToCheck() {
        return ICacheFilterFlags.FlagChoice.SET_PERSISTENT_PROPERTIES_VERSION1;
    }
}
