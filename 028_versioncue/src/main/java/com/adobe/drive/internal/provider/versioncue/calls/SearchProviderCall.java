/*
 * Turns a SearchParameter into a wire-level SearchParameterDTO and runs the search through the
 * search service of the first asset's mount point. The returned instruction stream goes through
 * MissingParentFinder and is copied into an in-memory list. executeCall returns a CallCacheUpdate
 * over that list. When VersionCueCacheUpdate.runCacheUpdate replays the list, it dispatches each
 * instruction to this class's handlers. Update instructions refresh model assets and their paths
 * and collect file versions, a "result_set_page" parameter records paging data, and an error
 * instruction aborts the search. After all instructions are processed, exactly one SearchResult is
 * added.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.SearchParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.ResultIteratorWrapper;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortOrder;
import com.adobe.drive.model.search.SearchSortProperty;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.ResultSetPageDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchExpressionDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;
import com.adobe.versioncue.wire.search.dto.SortPropertyDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a search at the provider and checks the parents of the found assets for existence.
 */
public class SearchProviderCall extends ParentHierarchyAttestor<SearchParameter, SearchResult> {
    private static final Logger LOGGER = Logger.getLogger(SearchProviderCall.class);

    public SearchProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService, modelUpdater);

    }

    /**
     * Only the first element of parameters is read; any further elements are ignored.
     */
    protected CacheUpdate<SearchResult> executeCall(IProgressMonitor monitor, SearchParameter[] parameters) throws DriveException {
        SearchParameter searchParameter = parameters[0];
        // assets
        AssetDTO[] assetDTOs = getAssetDTOs(searchParameter);

        // criterias
        SearchExpressionDTO[] expressionDTOs = getSearchExpressionDTOs(searchParameter);

        // sort order
        SortPropertyDTO sortPropertyDTO = getSortPropertyDTO(searchParameter);

        // page param
        ResultSetPageDTO resultSetPageDTO = getResultSetPageDTO(searchParameter);

        // custom param
        CustomParameterDTO customParameterDTO = getCustomParameterDTO(searchParameter);

        // Each helper returns null for an absent optional part (custom parameter, page, sort), and
        // getAssetDTOs returns null when the asset array is null. The conjunction, version,
        // deleted and limit flags are copied from the parameter unchanged.
        SearchParameterDTO searchParameterDTO = new SearchParameterDTO(null, assetDTOs, expressionDTOs, searchParameter.isConjunction(), searchParameter
                .isInclVersions(), searchParameter.isInclDeleted(), sortPropertyDTO, resultSetPageDTO, searchParameter.getResultLimit(), customParameterDTO);

        // The mount point of the first asset selects the search service. The same mount point is
        // passed to the parent finder and to the cache update, which uses it for model updates and
        // remote-id lookups.
        IMountPoint mountPoint = searchParameter.getAssets()[0].getMountPoint();
        IResultIterator<InstructionDTO> resultIterator = null;
        // The total of 10000 work units is split, with the remote search getting a 5000-unit
        // sub-monitor, half the total.
        monitor.beginTask(null, 10000);
        try {
            resultIterator = SearchServiceFactory.getSearchService(mountPoint).search(ProgressMonitorFactory.createMonitor(monitor, 5000),
                    new ParameterIterator(searchParameterDTO));
            // The remote iterator is drained into a list here, so the cache update later reads
            // only that list and never the remote stream.
            List<InstructionDTO> resultList = new MissingParentFinder(mountPoint, LOGGER).getAssetsWithMissingParents(monitor, resultIterator, false);
            // The result is wrapped in ResultIteratorWrapper so VersionCueCacheUpdate can iterate
            // it; its finally block calls done on this wrapper, not on the remote iterator.
            return new CallCacheUpdate(new ResultIteratorWrapper<InstructionDTO>(resultList), mountPoint);
        } catch (IOException e) {
            // I/O failures from the search service are reported as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (InvocationTargetException e) {
            // Failures wrapped in InvocationTargetException get the same PROVIDER_IO_ERROR code as
            // I/O failures.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } finally {
            // The remote iterator is closed on success and on every exception once it has been
            // opened; it stays null if the search call itself threw.
            if (resultIterator != null) {
                resultIterator.done();
            }
        }
    }

    /**
     * Copies the creator id and the parameter map into the DTO, or returns null when no custom
     * parameter is set.
     */
    private CustomParameterDTO getCustomParameterDTO(SearchParameter parameter) {
        ICustomParameter customParameter = parameter.getCustomParameter();
        CustomParameterDTO customParameterDTO = null;
        if (customParameter != null) {
            Map<String, Object> parameters = customParameter.getParameterMap();
            customParameterDTO = new CustomParameterDTO(customParameter.getCreatorId(), parameters);
        }
        return customParameterDTO;
    }

    /**
     * Maps the requested page (id, index, size) one to one into the DTO, or returns null for an
     * unpaged search.
     */
    private ResultSetPageDTO getResultSetPageDTO(SearchParameter parameter) {
        SearchResultSetPage resultSetPage = parameter.getResultSetPage();
        ResultSetPageDTO resultSetPageDTO = null;
        if (resultSetPage != null) {
            resultSetPageDTO = new ResultSetPageDTO(resultSetPage.getId(), resultSetPage.getIndex(), resultSetPage.getSize());
        }
        return resultSetPageDTO;
    }

    /**
     * Only SearchSortOrder.ASCENDING yields true; any other order becomes a descending sort.
     */
    private SortPropertyDTO getSortPropertyDTO(SearchParameter parameter) {
        SearchSortProperty sortProperty = parameter.getSortProperty();
        SortPropertyDTO sortPropertyDTO = null;
        if (sortProperty != null) {
            boolean ascending = SearchSortOrder.ASCENDING == sortProperty.getSortOrder();
            sortPropertyDTO = new SortPropertyDTO(sortProperty.getName(), ascending);
        }
        return sortPropertyDTO;
    }

    /**
     * Builds one DTO per expression, in the same order, from its criteria name, operator and
     * value. An empty expression array gives an empty DTO array.
     */
    private SearchExpressionDTO[] getSearchExpressionDTOs(SearchParameter parameter) {
        SearchExpression[] expressions = parameter.getExpressions();
        SearchExpressionDTO[] expressionDTOs = new SearchExpressionDTO[expressions.length];
        for (int i = 0; i < expressions.length; i++) {
            expressionDTOs[i] = new SearchExpressionDTO(expressions[i].getCriteriaName(), expressions[i].getOperator(), expressions[i].getValue());
        }
        return expressionDTOs;
    }

    /**
     * Project assets need the project-specific DTO builder, so they are cast to IProject; every
     * other type goes through the generic createAssetDTO.
     */
    private AssetDTO[] getAssetDTOs(SearchParameter parameter) throws DriveException {
        IAsset[] assets = parameter.getAssets();
        AssetDTO[] assetDTOs = null;
        if (assets != null) {
            assetDTOs = new AssetDTO[assets.length];
            for (int i = 0; i < assets.length; i++) {
                IAsset asset = assets[i];
                if (asset.getType() == AssetTypeEnum.PROJECT) {
                    assetDTOs[i] = ProviderUtils.createProjectAssetDTO((IProject) asset);
                } else {
                    assetDTOs[i] = ProviderUtils.createAssetDTO(assets[i]);
                }
            }
        }
        return assetDTOs;
    }

    /**
     * Fills pathMap and resultVersions while instructions are processed, then turns them and the
     * page data into a single SearchResult.
     */
    protected class CallCacheUpdate extends VersionCueCacheUpdate<SearchResult> {
        private IMountPoint mountPoint;
        /**
         * Caches remote asset id to path string, so each parent path is resolved from the
         * persistence layer at most once per update.
         */
        private Map<Integer, String> pathMap;
        private List<IVersion> resultVersions;
        private ResultSetPageResultDTO resultPageResultDTO;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIterator, IMountPoint mountPoint) {
            super(resultIterator);
            this.mountPoint = mountPoint;
            this.pathMap = new HashMap<Integer, String>();
            this.resultVersions = new ArrayList<IVersion>();
        }

        protected SearchResult[] createResultContainer(int size) {
            return new SearchResult[size];
        }

        /*
         * (non-Javadoc)
         *
         * @see com.adobe.drive.internal.provider.versioncue.calls.VersionCueCacheUpdate #processErrorInstruction(com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO)
         */
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException, ModelException {
            // Any error instruction aborts the whole update. For example, a message "x" with
            // status code 500 gives "Search failed: x(500)".
            throw new DriveException(ErrorCodeEnum.SEARCH, "Search failed: " + resultItem.getMessage() + "(" + resultItem.getStatusCode() + ")");
        }

        /*
         * (non-Javadoc)
         *
         * @see com.adobe.drive.internal.provider.versioncue.calls.VersionCueCacheUpdate #processAdditionalParamInstruction(com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO)
         */
        protected void processAdditionalParamInstruction(AdditionalParamInstructionDTO resultItem) throws DriveException, ModelException {
            // Only the "result_set_page" key is kept; other keys are ignored, and a later page
            // entry overwrites an earlier one.
            if ("result_set_page".equals(resultItem.getKey())) {
                resultPageResultDTO = (ResultSetPageResultDTO) resultItem.getValue();
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see com.adobe.drive.internal.provider.versioncue.calls.VersionCueCacheUpdate #processUpdateInstruction(com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO)
         */
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws DriveException, ModelException {
            // The asset is first updated in the model. Its path is then derived from the parent's
            // path rather than taken from the DTO.
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            IAsset asset = modelUpdater.updateAsset(mountPoint, assetDTO);
            Integer parentId = assetDTO.getParentId();
            String parentPath = this.pathMap.get(parentId);
            // On a cache miss, the parent is looked up by its remote id as a string within this
            // mount point, and the resulting path is stored for later siblings.
            if (parentPath == null) {
                IAsset parent = AssetFactory.findAssetByRemoteId(mountPoint.getId(), parentId.toString());
                parentPath = parent.getPath().toString(false);
                this.pathMap.put(parentId, parentPath);
            }
            // ProviderUtils.createPath combines the parent path and the asset name, so a parent
            // renamed earlier in the stream carries into its children.
            modelUpdater.updatePath(asset, ProviderUtils.createPath(parentPath, asset.getName()));
            // The asset's own path is cached under its remote id. For example, after asset 12 is
            // processed, a later result with parentId 12 needs no database lookup.
            this.pathMap.put(new Integer(asset.getRemoteId()), asset.getPath().toString(false));
            // Only file assets contribute to the result list; folders and projects only get their
            // model and path updated.
            if (asset.getType() == AssetTypeEnum.FILE) {
                // Starts with the head version and switches to the version whose number equals the
                // reported one. If none matches, the head version is used; if several match, the
                // last one wins.
                IVersion result = asset.getHeadVersion();
                for (IVersion version : asset.getVersions()) {
                    if (version.getVersionNumber() == assetDTO.getVersionNumber().intValue()) {
                        result = version;
                    }
                }

                resultVersions.add(result);
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.adobe.drive.internal.provider.versioncue.calls.VersionCueCacheUpdate#runCacheUpdate()
         */
        protected void runCacheUpdate() throws DriveException, ModelException {
            // The super call replays all instructions first, so resultVersions and
            // resultPageResultDTO are filled before the result is built. This requires that the
            // stream contained a "result_set_page" entry.
            super.runCacheUpdate();
            // The page id, timeout, total size and sorted flag come from the server's page data,
            // while the versions are those collected locally, in the order they were received.
            addResult(new SearchResult(resultPageResultDTO.getId(), resultPageResultDTO.getRelativeTimeout(), resultVersions.toArray(new IVersion[resultVersions
                    .size()]), null, resultPageResultDTO.getResultSize(), resultPageResultDTO.isSorted()));
        }
    }
}
