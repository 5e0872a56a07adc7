package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.search.IMPResultSetPage;
import com.adobe.drive.data.provider.search.IMPSearchExpression;
import com.adobe.drive.data.provider.search.IMPSearchResult;
import com.adobe.drive.data.provider.search.IMPSortProperty;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.search.SearchServiceAdapter;
import com.adobe.versioncue.wire.search.dto.ResultSetPageDTO;
import com.adobe.versioncue.wire.search.dto.SearchExpressionDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;
import com.adobe.versioncue.wire.search.dto.SearchResultDTO;
import com.adobe.versioncue.wire.search.dto.SortPropertyDTO;

import java.io.IOException;
import java.util.Map;

/**
 * SearchProvider class defines search methods.
 */
public class SearchProvider extends AbstractSearchProvider {
	/**
	 * Constructs a SearchProvider.
	 * 
	 * @param provider
	 *            VersionCue provider
	 * @param modelUpdater
	 *            model updater
	 */
	public SearchProvider(VersionCueProvider provider, ModelUpdaterWrapper modelUpdater) {
		super(provider, modelUpdater);
	}

	/**
	 * This method will invoke the search service. This will convert all Asset
	 * objects into array of {@link AssetDTO}, and search expressions into
	 * array of {@link SearchExpressionDTO}, then build the search result from
	 * the returned items.
	 */
	public IMPSearchResult search(IProgressMonitor monitor, IAsset[] keywordAssets, IMPSearchExpression[] searchExprList, boolean conjunction, boolean isWithDeletedAssets, boolean isForVersionSearch, IMPSortProperty sortPropertyName, IMPResultSetPage resultSetPage, int maxResults, ICustomParameter customParam) throws DriveException {

		// one step reverse engineering of IAsset to AssetDTO object
		AssetDTO[] assetDTOArr = getAssetDTOs(keywordAssets);

		// one step reverse engineering of IMPSearchExpression to
		// SearchExpressionDTO object
		SearchExpressionDTO[] searchExprDtoArr = getSearchExpressions(searchExprList);

		//one step reverse engineering of IMPSortPropperty to SortPropertyDTO object
		SortPropertyDTO sortProperty = getSortProperty(sortPropertyName);

		//one step reverse engineering of IMPResultSetPage to ResultSetPageDTO object
		ResultSetPageDTO resultSetPageDTO = getResultSetPage(resultSetPage);

		// passed search params
		CustomParameterDTO customParamDto = null;
		// Without a custom parameter the DTO stays null and the search is sent with no custom
		// parameters.
		if (customParam != null) {
			Map<String, Object> params = customParam.getParameterMap();
			customParamDto = new CustomParameterDTO(customParam.getCreatorId(), params);
		}
		// The first argument is always null here. All other values pass through unchanged,
		// including a null sort property or result page.
		SearchParameterDTO searchParamDTO = new SearchParameterDTO(null, assetDTOArr, searchExprDtoArr, conjunction, isForVersionSearch, isWithDeletedAssets, sortProperty, resultSetPageDTO, maxResults, customParamDto);

		// Invoke web service search
		IMountPoint endPoint = keywordAssets[0].getMountPoint();
		// The search is sent to the mount point of the first keyword asset. keywordAssets must
		// therefore hold at least one asset, and all of them are expected to share that mount
		// point.
		IResultIterator<SearchResultDTO> resultIterator = null;
		// The 10000 units of work are split evenly. 5000 go to the service call and 5000 to
		// building the result from the returned items.
		monitor.beginTask(null, 10000);
		try {
			SearchServiceAdapter searchServiceAdapter = new SearchServiceAdapter(getSearchService(endPoint));
			resultIterator = searchServiceAdapter.search(ProgressMonitorFactory.createMonitor(monitor, 5000), new ParameterIterator(searchParamDTO));
			// buildResult must read everything it needs from the iterator here. The finally block
			// calls done() on it before the caller sees the result.
			return buildResult(ProgressMonitorFactory.createMonitor(monitor, 5000), endPoint, resultIterator);
		} catch (ModelException e) {
			// Model and I/O failures are both reported to the caller as PROVIDER_IO_ERROR.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} finally {
			// The iterator is still null if getSearchService or the adapter call threw. Otherwise
			// done() is called on success and on failure alike.
			if (resultIterator != null) {
				resultIterator.done();
			}
		}
	}

	/**
	 * This method will convert ResultSetPage object to ResultSetPageDTO.
	 * 
	 * @param resultSetPage
	 *            result set page, may be null
	 * @return a reverse engineered ResultSetPageDTO object, or null
	 */
	private ResultSetPageDTO getResultSetPage(IMPResultSetPage resultSetPage) {
		ResultSetPageDTO resultSetPageDTO = null;
		if (resultSetPage != null) {
			// The page id, index and size are copied unchanged. A null page yields a null DTO.
			resultSetPageDTO = new ResultSetPageDTO(resultSetPage.getId(), resultSetPage.getIndex(), resultSetPage.getSize());
		}
		return resultSetPageDTO;
	}

	/**
	 * This method will convert SortProperty object to SortPropertyDTO.
	 * 
	 * @param sortProperty
	 *            sort property, may be null
	 * @return a reverse engineered SortPropertyDTO object, or null
	 */
	private SortPropertyDTO getSortProperty(IMPSortProperty sortProperty) {
		SortPropertyDTO sortPropertyDTO = null;
		if (sortProperty != null) {
			// The name and the order flag are copied unchanged. A null sort property yields a null
			// DTO.
			sortPropertyDTO = new SortPropertyDTO(sortProperty.getName(), sortProperty.isSortOrder());
		}
		return sortPropertyDTO;
	}

	/**
	 * This method will convert IMPSearchExpression data type, which is
	 * wrapper/reflecting attributes to define SearchExpressionDTO within model
	 * layer, into equivalent SearchExpressionDTO objects.
	 * 
	 * @param searchExprList
	 *            IMPSearchExpression[]
	 * @return an array of SearchExpressionDTO object
	 */
	private SearchExpressionDTO[] getSearchExpressions(IMPSearchExpression[] searchExprList) {
		// searchExprList and each of its elements must be non-null. An empty list yields an empty
		// array.
		SearchExpressionDTO[] searchExprDtoArr = new SearchExpressionDTO[searchExprList.length];
		for (int i = 0; i < searchExprList.length; i++) {
			searchExprDtoArr[i] = new SearchExpressionDTO(searchExprList[i].getCriteriaName(), searchExprList[i].getOperator(), searchExprList[i].getValue());
		}
		return searchExprDtoArr;
	}

	/**
	 * This method will convert keywordAssets, which object of IAsset, into
	 * array list of {@link AssetDTO}
	 * 
	 * @param keywordAssets
	 *            IAsset[] object
	 * @return array of AssetDTO
	 */
	private AssetDTO[] getAssetDTOs(IAsset[] keywordAssets) throws DriveException {
		AssetDTO[] assetDTOArr = null;
		// A null keyword array yields a null DTO array rather than an empty one.
		if (keywordAssets != null) {
			assetDTOArr = new AssetDTO[keywordAssets.length];
			for (int i = 0; i < keywordAssets.length; i++) {
				IAsset keywordAsset = keywordAssets[i];
				// Projects need their own DTO. The cast relies on the PROJECT type always being
				// carried by an IProject.
				if (keywordAsset.getType() == AssetTypeEnum.PROJECT) {
					assetDTOArr[i] = createProjectAssetDTO((IProject) keywordAsset);
				} else {
					// Each DTO keeps the index of its asset, so the order of keywordAssets is
					// preserved.
					assetDTOArr[i] = createAssetDTO(keywordAssets[i]);
				}
			}
		}
		return assetDTOArr;
	}
}
