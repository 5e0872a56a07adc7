/*
 * Runs a full-text search for one request item. It maps the SOAP assets and project to model
 * objects, chooses the search scope, and searches the XMP, file name, lock owner and check-in
 * comment fields. It then keeps one hit per asset id and replaces versions with their asset's
 * head. Progress runs on a 10000-unit scale: 2000 after the asset lookup, 2000 after the scope
 * choice, 4000 inside the search and 2000 after de-duplication.
 */
package com.adobe.versioncue.soap.metadata.manager.calls;

import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.metadata.component.Component;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
* Call to implement fulltext search
*
*/
public final class QueryFulltextCall extends MetadataManagerCall {

    
    protected IStatus executeItem(IProcessContext context,
                                       IProgressMonitor monitor, Object item,
            ICleanUpTask cleanUpTask) throws BauhausException {
        // The item must be {ISProject, ISAsset[], String}, as packed by
        // MetadataManagerBase.queryFulltext.
        Object[] argumentArray = (Object[])item;
        assert (argumentArray.length == 3):"params.length == 3";
        ISProject scope = (ISProject)argumentArray[0];
  
        ISAsset[] assets = (ISAsset[])argumentArray[1];
        String searchExpression = (String)argumentArray[2];
        monitor.beginTask(null, 10000);

        try {
            
            // convert the soap asset object into a model object
            List modelAssets = new ArrayList();
            // Each SOAP asset is resolved without progress of its own. Any BauhausException other
            // than the skipped code aborts the whole search.
            for (int i=0; i<assets.length; i++) {
                try {
                    modelAssets.add(SoapUtils.findAsset(context, NOOP_MONITOR, assets[i], false, null, true));
                } catch (BauhausException e) {
                    if (e.getStatus().getCode() == 435) {
                        // skip assets failing with status 435
                    } else {
                        throw e;
                    }
                }
            }

            monitor.worked(2000);
            // convert the scope and check if it exists (reference is not null)
            
            IProject project = SoapUtils.findProject(context, NOOP_MONITOR, scope);
            
            // toArray always returns an array, so an empty list reaches the length-0 branch below.
            IAsset[] modelAssetArray = (IAsset[])modelAssets.toArray(new IAsset[modelAssets.size()]);
            
            
            // Scope rules: with no project the scope is null, whatever assets were sent. A project
            // with no resolved assets searches the whole project. Otherwise only the resolved
            // assets are searched.
            IAsset[] result = null;
            
            // if we have a scope set only search within
            if (project == null) {
                modelAssetArray = null;
            } else if ((modelAssetArray == null) || (modelAssetArray.length == 0)) {
                modelAssetArray = new IAsset[] {project};
            } else {
                // already set as predefined scope
            }
            monitor.worked(2000);
            
            // The sub-monitor takes 4000 of the 10000 units.
            IProgressMonitor searchProgressMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 4000);
            // The options ask for an asynchronous search that includes deleted assets and older
            // versions. The hits may therefore contain IAssetVersion objects.
            result = getSearchCtl().searchText(context,
                                        searchProgressMonitor, 
                                        modelAssetArray,
                                        new String[] {"xmp", "filename", "lockowner", "checkincomment"},
                                        searchExpression,
                                        new ISearchOptions() {
                                            public boolean getAsync() {return true;};
                                            public boolean getIncludeDeleted() {return true;}
                                            public boolean getIncludeVersions() {return true;}
                                        } );
            
            
            // filter the results from the search to remove all duplicate assets
            // that have more than one revision
            HashMap tmp = new HashMap();
            // put overwrites by id, so only the last hit per id survives. For example, hits A, B,
            // A leave two entries, with the second A kept. HashMap order also means the returned
            // order need not follow the search order.
            for (int i=0; i<result.length; i++) {
                tmp.put(result[i].getId(), result[i]);
            }
            monitor.worked(2000);
            Collection assetCollection = tmp.values();
            result = (IAsset[])assetCollection.toArray(new IAsset[assetCollection.size()]);
    
            
            // change the versions to assets in order to return them to the client
            for (int i=0; i<result.length; i++) {
                // The array is changed in place: each version is replaced by the head of its
                // asset.
                IAsset asset = result[i];
                if (asset instanceof IAssetVersion) {
                    IAssetVersion version = (IAssetVersion)asset;
                    result[i] = version.getAsset().getHead();
                }
            }
    
           
            
            // The status carries the asset array as its result, tagged with this component's ID.
            return this.createStatusOK(Component.ID , result);
        } finally {
            // done runs whether the search returns normally or throws.
            monitor.done();
        }
    }

}
