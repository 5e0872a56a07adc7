/*
 * Converts a search reply from the server into a local search result. buildResult checks the
 * reply's status and passes each result item to updateVersion. updateVersion first makes sure the
 * item's parent folders are known locally through createParentHierarchy, then updates the asset
 * and its path through the shared modelUpdater and picks the matching version. The reply's page
 * id, relative timeout and sorted flag are copied with the versions into an MPSearchResult.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.utils.Path;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchResultDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Super class of the Search commands.
 * 
 */
public class AbstractSearchProvider extends Provider {

    // attributes

    private final ModelUpdaterWrapper modelUpdater;

    // construction

    public AbstractSearchProvider(VersionCueProvider provider, ModelUpdaterWrapper modelUpdater) {
        super(provider);
        // The same wrapper updates the asset and the path of every item that updateVersion
        // handles, here and in subclasses.
        this.modelUpdater = modelUpdater;
    }

    // protected

    /**
     * Build the result of a search
     * 
     * @param monitor
     * @param mountPoint
     * @param resultIterator
     * @return
     * @throws IOException
     * @throws ModelException
     * @throws DriveException
     */
    protected MPSearchResult buildResult(IProgressMonitor monitor, IMountPoint mountPoint, IResultIterator<SearchResultDTO> resultIterator)
            throws IOException, ModelException, DriveException {
        // Stays null when the iterator yields nothing, so callers can receive a null result; only
        // the first SearchResultDTO is ever read.
        MPSearchResult searchResult = null;
        if (resultIterator.hasNext()) {
            SearchResultDTO resultDTO = null;
            resultDTO = resultIterator.next();
            // A nonzero status aborts the whole page before any item touches the local model.
            if (resultDTO.getStatusCode() != 0) {
                throw new DriveException(ErrorCodeEnum.SEARCH, "Error search  :" + resultDTO.getStatusCode());
            }
            AssetResultItemDTO[] dtos = resultDTO.getAssetResultItemDTOs();
            IVersion[] versions = new IVersion[dtos.length];
            for (int i = 0; i < dtos.length; i++) {
                versions[i] = updateVersion(monitor, mountPoint, dtos[i]);
            }
            ResultSetPageResultDTO pageResultDTO = resultDTO.getResultSetPageResultDTO();
            // The page id is narrowed with intValue and boxed; the paging data is taken from the
            // reply.
            searchResult = new MPSearchResult(new Integer(pageResultDTO.getId().intValue()), pageResultDTO.getRelativeTimeout(), versions, pageResultDTO
                    .isSorted());
        }
        return searchResult;
    }

    /**
     * Update the version of an asset contained in the result of search
     * 
     * @param monitor
     * @param mountPoint
     * @param dto
     * @return the up to date version.
     * @throws DriveException
     * @throws ModelException
     */
    protected IVersion updateVersion(IProgressMonitor monitor, IMountPoint mountPoint, AssetResultItemDTO dto) throws DriveException, ModelException {
        // Runs first so that the item's parent folders are present in the local model before the
        // asset is updated and its path is set.
        createParentHierarchy(monitor, mountPoint, dto.getProjectId(), dto.getParentId(), dto.getParentURI(), dto.getNameSpace());
        IAsset asset = modelUpdater.updateAsset(mountPoint, dto);
        // The bytes are decoded with the platform default charset before the first eight
        // characters are cut, the same trim that createParentHierarchy applies.
        String path = new String(dto.getParentURI()).substring(8); // Strip the URI scheme prefix.
        try {
            modelUpdater.updatePath(asset, com.adobe.drive.utils.Path.newInstance(path, "utf-8").append(dto.getName(), false).toString());
        }
        catch (UnsupportedEncodingException e) {
            // Cannot happen
        }

        // Example: an item with version number 3, on an asset holding versions 1, 2 and 3, returns
        // version 3; if no local version carries that number, the head version is returned
        // instead.
        IVersion[] versions = asset.getVersions();
        for (IVersion version : versions) {
            if (version.getVersionNumber() == dto.getVersionNumber().intValue()) {
                return version;
            }
        }
        return asset.getHeadVersion();
    }


    // private

    private void createParentHierarchy(IProgressMonitor monitor, IMountPoint mountPoint, Integer projectId, Integer parentId, byte[] parentURI,
            String namespace) throws DriveException {
        // The monitor is ended in the finally block, also on the early return for a null parent
        // id.
        monitor.beginTask(null, 10000);
        try {
            if (parentId == null) {
                return;
            }
            int mountId = mountPoint.getId();
            // A parent already known by its remote id in this mount point and namespace needs no
            // further work.
            IAsset parent = AssetFactory.findAssetByRemoteId(mountId, parentId.toString(), namespace);
            if (parent == null) {
                String uri = new String(parentURI);
                uri = uri.substring(8);
                com.adobe.drive.utils.Path path = null;
                try {
                    path = com.adobe.drive.utils.Path.newInstance(uri, "utf-8");
                }
                catch (UnsupportedEncodingException e) {
                    // Cannot happen
                }
                List<String> segToCreate = new ArrayList<String>();

                String segName;

                // Walks up the parent path, collecting segments from the deepest one, until an
                // ancestor is found by path or no segment is left. Example: for segments a/b/c
                // with only a known locally, the list becomes c, b and the loop stops with parent
                // set to a.
                while (((segName = path.lastSegment()) != null) && parent == null) {
                    segToCreate.add(segName);
                    path = path.removeLastSegment();
                    parent = AssetFactory.findAssetByPath(mountId, path.toString());
                }
                IProgressMonitor sMonitor = ProgressMonitorFactory.createMonitor(monitor, 10000);
                sMonitor.beginTask(null, segToCreate.size() * 1000);
                String segNameToCreate;
                // Goes through the collected segments in reverse, starting from the top. In the
                // example it fetches a/b and then a/b/c through the provider's getAsset, and each
                // call uses the namespace of the folder fetched before it.
                for (int i = segToCreate.size(); 0 < i; i--) {
                    segNameToCreate = segToCreate.get(i - 1);
                    path = path.append(segNameToCreate, false);
                    parent = getProvider().getAsset(ProgressMonitorFactory.createMonitor(sMonitor, 1000), mountId, path.toString(), parent.getNamespace());
                }
            }
        }
        finally {
            monitor.done();
        }
    }
}
