/*
 * Fetches the search criteria a project offers from the VersionCue search service and turns each
 * returned criteria DTO into a SearchCriteria model object. executeCall builds the request from
 * the first parameter's project and custom parameter, opens a result iterator on the project's
 * mount point, and hands it to CallCacheUpdate without reading it. The cache update later drains
 * that iterator in runCacheUpdate, adds each converted criteria as a result, and closes the
 * iterator. The base class is given an iterator with no instructions, so the results never come
 * from instruction processing.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.GetSearchCriteriaParameter;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;
import com.adobe.versioncue.wire.search.ISearchService;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.GetCriteriaParameterDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchCriteriaDTO;
import com.adobe.versioncue.wire.search.dto.SearchValueTypeDTO;

import java.io.IOException;

/**
 * VersionCue provider call specialization for {@link GetSearchCriteria}
 * service call. 
 */
public class GetSearchCriteriaProviderCall extends AbstractProviderCall<GetSearchCriteriaParameter, SearchCriteria> {

	public GetSearchCriteriaProviderCall(IPersistenceRunner persistenceService) {
		super(persistenceService);
	}

	@Override
	protected CacheUpdate<SearchCriteria> executeCall(IProgressMonitor monitor, GetSearchCriteriaParameter[] parameters) throws DriveException {
		// The sub-monitor created for the getCriteria request below is given the same 10000 units.
		monitor.beginTask(null, 10000);
		IResultIterator<GetCriteriaResultDTO> resultIterator = null;
		try {
			// Only the first parameter is read: an empty array fails with
			// ArrayIndexOutOfBoundsException, and any further parameters are ignored.
			GetSearchCriteriaParameter parameter = parameters[0];
			CustomParameterDTO customParameterDTO = ProviderUtils
					.createCustomParameterDTO(parameter.getCustomParameter());
			AssetDTO assetDTO = ProviderUtils.createProjectAssetDTO(parameter.getProject());
			GetCriteriaParameterDTO parameterDTO = new GetCriteriaParameterDTO(assetDTO, customParameterDTO);

			ISearchService searchService = SearchServiceFactory.getSearchService(parameter.getProject().getMountPoint());
			resultIterator = searchService.getCriteria(ProgressMonitorFactory.createMonitor(monitor, 10000), new ParameterIterator<GetCriteriaParameterDTO>(
					parameterDTO));
			// The iterator is not read here. It passes to the cache update, which consumes and
			// closes it later, so monitor.done() in the finally block runs before any criteria are
			// converted.
			return new CallCacheUpdate(resultIterator);
		} catch (IOException e) {
			// An IOException from the service request is rethrown as a DriveException with
			// PROVIDER_IO_ERROR, keeping the original as its cause.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} finally {
			monitor.done();
		}
	}

	private class CallCacheUpdate extends VersionCueCacheUpdate<SearchCriteria> {
		private IResultIterator<GetCriteriaResultDTO> resultIterator;

		public CallCacheUpdate(IResultIterator<GetCriteriaResultDTO> resultIterator) {
			// This placeholder reports no elements and its done() does nothing. The real criteria
			// results are kept in resultIterator and read by runCacheUpdate instead.
			super(new IResultIterator<InstructionDTO>(){

				public void remove() {
				}

				public InstructionDTO next() {
					return null;
				}

				public boolean hasNext() {
					return false;
				}

				public void done() {
				}			
			});
			this.resultIterator = resultIterator;
		}

		@Override
		protected SearchCriteria[] createResultContainer(int size) {
			return new SearchCriteria[size];
		}

		/**
		 * Specialized implementation that construct {@link SearchCriteria}s
		 * from the {@link GetCriteriaResultDTO} result item.
		 */
		protected void runCacheUpdate() throws DriveException, ModelException {
			try {
				while (resultIterator.hasNext()) {
					GetCriteriaResultDTO resultDTO = resultIterator.next();
					// One result DTO can carry several criteria. They are all added to the same
					// result list in the order they arrive, so two results holding two and three
					// criteria give five results.
					for (SearchCriteriaDTO searchCriteriaDTO : resultDTO.getCriterias()) {
						addResult(convertSearchCriteria(searchCriteriaDTO));					
					}
				}
			} finally {
				// done() runs even when a conversion throws, so the service iterator is released
				// on every path.
				resultIterator.done();
			}
		}

		protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException, ModelException {
			// The instruction iterator given to the base class is always empty			
		}

		protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws DriveException, ModelException {
			// The instruction iterator given to the base class is always empty			
		}
		
	    /**
	     * The namespace is copied unchanged, and the other parts go through the converters below.
	     * The name and default operator must be non-null, because convertLocalizedObject
	     * dereferences its argument, while a null operators array is passed on as null.
	     */
	    private SearchCriteria convertSearchCriteria(SearchCriteriaDTO scDTO)
	    {        
	        SearchCriteria.LocalizedObject name = convertLocalizedObject(scDTO.getName());
	        SearchCriteria.SearchValueType type = convertSearchValueType(scDTO.getType());
	        SearchCriteria.LocalizedObject[] operators = convertLocalizedObjects(scDTO.getOperators());
	        SearchCriteria.LocalizedObject defaultOperator = convertLocalizedObject(scDTO.getDefaultOperator());
	        return new SearchCriteria(name, scDTO.getNamespace(), type, operators, defaultOperator);
	    }
		
		private SearchCriteria.SearchValueType convertSearchValueType(SearchValueTypeDTO type)
		{
			// The value type's own type value is copied as is, and its value list is converted
			// with the same null-preserving rule as the operators.
			return new SearchCriteria.SearchValueType(type.getType(), convertLocalizedObjects(type.getValues()));
		}			
	    
	    private SearchCriteria.LocalizedObject[] convertLocalizedObjects(LocalizedObjectDTO[] loDTOs)
	    {
	        // A null input array gives null rather than an empty array. Otherwise the output keeps
	        // the length and order, so three DTOs give a three-element array with index i taken
	        // from loDTOs[i].
	        SearchCriteria.LocalizedObject[] los = null;
	        if (loDTOs != null) {
		        los = new SearchCriteria.LocalizedObject[loDTOs.length];
		        for (int i = 0; i < loDTOs.length; i++)
		        {
		            los[i] = convertLocalizedObject(loDTOs[i]);
		        }
	        }
	        return los;
	    }

	    private SearchCriteria.LocalizedObject convertLocalizedObject(LocalizedObjectDTO loDTO)
	    {
	        return new SearchCriteria.LocalizedObject(loDTO.getKey(), loDTO.getDisplayvalue());
	    }				
	}
}
