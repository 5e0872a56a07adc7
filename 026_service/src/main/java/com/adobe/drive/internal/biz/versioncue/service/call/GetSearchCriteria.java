/*
 * Fetches the search criteria a project offers in a given locale. The identity is resolved to an
 * asset that must be a project. The metadata manager is then asked with the locale and custom
 * parameter, and its answer is wrapped in a result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchCriteriaParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteriaResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.SearchCriteriaResult;

public class GetSearchCriteria extends VersionCueCall<GetSearchCriteriaParameter, ISearchCriteriaResult> {

    public GetSearchCriteria(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public ISearchCriteriaResult executeItem(IProgressMonitor monitor, GetSearchCriteriaParameter parameter) throws DriveException {
        // Reserves 20000 units, of which the child monitor below receives 10000; done() in the
        // finally block completes the rest.
        monitor.beginTask(null, 20000);
        try {
            // VersionCue expects a project as a parameter
            String locale = parameter.getLocale();
            AssetIdentity<?> identity = parameter.getAssetIdentity();

            IAsset asset = IdentityResolver.resolveDE(identity);
            // Checked only when assertions are enabled; otherwise the cast below throws for any
            // asset that is not a project.
            assert asset instanceof IProject : "asset instanceof IProject";
            IProject project = (IProject) asset;

            // The locale and custom parameter are passed through unchanged.
            return new SearchCriteriaResult(getVersionCueService().getMetadataManager().getSearchCriteria(ProgressMonitorFactory.createMonitor(monitor, 10000),
                project,
                locale,
                parameter.getCustomParameter()));
        } finally {
            monitor.done();
        }
    }
}
