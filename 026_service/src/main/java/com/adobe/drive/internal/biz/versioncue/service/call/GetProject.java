/*
 * Finds the project that contains an asset identified either by id or by path. An id is looked up
 * in the metadata manager's cache and its project id resolved; an asset whose path is exactly "//"
 * is rejected with INVALID_PATH. A path is resolved through GetAssetByURI, and if that yields no
 * asset or no project id, the project is found by name from the path's first managed segment. A
 * missing project gives a null result, and a parameter with neither id nor path gives
 * INVALID_PARAMETER.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.DeprecatedAssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.internal.biz.versioncue.service.param.GetProjectParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.ProjectResult;

public class GetProject extends VersionCueCall<GetProjectParameter, IProjectResult> {

    public GetProject(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IProjectResult executeItem(IProgressMonitor monitor, GetProjectParameter parameter) throws DriveException {
        // Returned as null whenever no project is found, rather than throwing.
        IProjectResult result = null;

        IProject project = null;
        IAsset asset = null;
        // The asset id takes precedence. The path is only consulted when no id is set.
        if (parameter.getAssetId() != null) {
            asset = getVersionCueService().getMetadataManager().getCachedAsset(monitor, parameter.getAssetId());
            if ("//".equals(asset.getPath())) {
                throw new DriveException(ErrorCodeEnum.INVALID_PATH);
            }
            Integer projectId = asset.getProjectId();
            // An asset with no project id leaves project null. There is no fallback by name on
            // this branch, unlike the path branch.
            if (projectId != null) {
                project = (IProject) DeprecatedAssetFactory.findAssetById(projectId);
            }
        } else if (parameter.getPath() != null) {
            // A fresh GetAssetByURI sharing this call's service resolves the path, using the same
            // monitor.
            asset = new GetAssetByURI(getVersionCueService()).getAsset(monitor, parameter.getPath());
            // The name-based search covers both an unresolved path and an asset that lacks a
            // project id.
            if (asset != null && asset.getProjectId() != null) {
                project = (IProject) DeprecatedAssetFactory.findAssetById(asset.getProjectId());
            } else {
                project = findProject(parameter.getPath());
            }
        } else {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "No usable parameter provided");
        }

        if (project != null) {
            result = new ProjectResult(project);
        }

        return result;
    }

    /**
     * Maps the path into its mount point's managed asset location and treats the first segment as
     * the project name. For example, a managed location whose segments are P, docs and a.psd leads
     * to a lookup of project P within that mount point.
     */
    private IProject findProject(Path path) throws DriveException {
        IMountManager mountManager = getVersionCueService().getMountManager();
        IMountPoint mountPoint = mountManager.getMountPoint(path);
        Path projectPath = mountManager.getManagedAssetLocation(path, mountPoint);

        String projectName = projectPath.firstSegment();
        // A location with no segments has no project name, so null is returned without a query.
        if (projectName != null) {
            return AssetFactory.findProjectByName(mountPoint.getId(), projectName);
        }

        return null;
    }
}
