/*
 * Retrieves the sort property definitions a project offers for searches. The asset identity is
 * resolved to an IProject, and the metadata manager is queried with the project and the
 * parameter's custom parameter. The returned array is exposed through an anonymous
 * ISortPropertyDefinitionResult. The monitor is opened as a 10000-unit task and closed in finally,
 * even on failure.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetSortPropertyDefinitionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISortPropertyDefinitionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.model.search.SortPropertyDefinition;

public class GetSortPropertyDefinitions extends VersionCueCall<
        GetSortPropertyDefinitionsParameter, ISortPropertyDefinitionResult> {

    public GetSortPropertyDefinitions(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public ISortPropertyDefinitionResult executeItem(
            IProgressMonitor monitor, GetSortPropertyDefinitionsParameter parameter)
            throws DriveException {

        // begin progress
        int scale = 10000;
        monitor.beginTask(null, scale);

        try {
            // Gather the parameters
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            // Resolution must yield a project; any other type fails the cast with a
            // ClassCastException.
            final IProject project = (IProject) IdentityResolver.resolveDE(identity);

            // get sort property definitions from the metadataManager
            IMetadataManager metadataManager = getVersionCueService()
                    .getMetadataManager();

            IProgressMonitor subMonitor = ProgressMonitorFactory
                    .createMonitor(monitor, scale);
            
            // The array is declared final so the anonymous result below can capture it.
            final SortPropertyDefinition[] propDefs = metadataManager.getSortPropertyDefinitions(subMonitor, project, parameter.getCustomParameter());

            // Produce a result with the return type
            return new ISortPropertyDefinitionResult() {

                @Override
                public SortPropertyDefinition[] getSearchSortPropertyDefinitions() {
                    // The captured array itself is returned on every call, so a caller that
                    // changes its elements changes what later callers see.
                    return propDefs;
                }
            };
        } finally {
            // end progress
            monitor.done();
        }
    }
}
