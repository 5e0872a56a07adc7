/*
 * Requests one page of an existing search result set from the VersionCue search service and
 * handles the returned instructions with SearchProviderCall's cache update. The page id, index and
 * size come from the parameter's search result set page, and are sent with the project asset and
 * the custom parameter. A short-lived SearchProviderCall that shares this call's persistence
 * runner and model updater is created only so that its inner CallCacheUpdate can be built for the
 * project's mount point.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.GetSearchResultSetPageParameter;
import com.adobe.drive.internal.provider.versioncue.ModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.search.ISearchService;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;

import java.io.IOException;

/**
 * VersionCue provider call specialization for {@link GetSearchResultSetPage}
 * service call. The call itself is similar to {@link SearchProviderCall} and
 * reuses its cache update. See {@link SearchProviderCall} for additional
 * explanations.
 * 
 */
public class GetSearchResultSetPageProviderCall extends ParentHierarchyAttestor<GetSearchResultSetPageParameter, SearchResult> {

	public GetSearchResultSetPageProviderCall(IPersistenceRunner persistenceService,ModelUpdater modelUpdater) {
		super(persistenceService,modelUpdater);
	}

	/**
	 * Requests the result set page and recycles the cache update of
	 * {@link SearchProviderCall} to process the returned instructions.
	 */
	@Override
	protected CacheUpdate<SearchResult> executeCall(IProgressMonitor monitor, GetSearchResultSetPageParameter[] parameters)
			throws DriveException {
		monitor.beginTask(null, 10000);
		try {
			// Only the first parameter is used, and an empty array throws
			// ArrayIndexOutOfBoundsException.
			GetSearchResultSetPageParameter parameter = parameters[0];
			CustomParameterDTO customParameterDTO = ProviderUtils.createCustomParameterDTO(parameter
					.getCustomParameter());
			ResultSetPageParameterDTO parameterDTO = new ResultSetPageParameterDTO(
						parameter.getSearchresultSetPage().getId(),
						parameter.getSearchresultSetPage().getIndex(),
						parameter.getSearchresultSetPage().getSize(),
						ProviderUtils.createProjectAssetDTO(parameter.getProject()),
						customParameterDTO);

			IMountPoint mountPoint = parameter.getProject().getMountPoint();	
			IResultIterator<InstructionDTO> resultIterator = null;
			try {
				ISearchService searchService = SearchServiceFactory.getSearchService(mountPoint);
				// Only 5000 of the 10000 units begun above go to the service request's
				// sub-monitor.
				resultIterator = searchService.getResultSetPage(ProgressMonitorFactory.createMonitor(monitor, 5000),
						new ParameterIterator<ResultSetPageParameterDTO>(parameterDTO));
				// CallCacheUpdate is an inner class of SearchProviderCall, so an enclosing
				// instance is needed before searchCall.new can create it.
				SearchProviderCall searchCall = new SearchProviderCall(persistenceRunner,modelUpdater);
				return searchCall.new CallCacheUpdate(resultIterator,mountPoint);
			} catch (IOException e) {
				throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
			} 
		} finally {
			// This runs before the returned cache update reads the instruction iterator.
			monitor.done();
		}
	}
	
}
