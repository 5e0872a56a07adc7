/*
 * Asks the server which search criteria are available for a project and converts its replies into
 * local objects. Every reply item becomes one IMPSearchCriteriaResult. Its criteria are each
 * turned into an MPSearchCriteria with MPLocalizedObject names and operators and an
 * MPSearchValueType. A reply item with a nonzero status fails the whole call.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.drive.data.provider.search.IMPSearchCriteria;
import com.adobe.drive.data.provider.search.IMPSearchCriteriaResult;
import com.adobe.drive.data.provider.search.IMPSearchValueType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;
import com.adobe.versioncue.wire.search.ISearchService;
import com.adobe.versioncue.wire.search.dto.GetCriteriaParameterDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchCriteriaDTO;
import com.adobe.versioncue.wire.search.dto.SearchValueTypeDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetSearchCriteriaProvider extends Provider {


    // construction

    public GetSearchCriteriaProvider(VersionCueProvider provider) {
        super(provider);
    }


    // API

    /**
     * See {@link IProvider#getSearchCriteria(IProgressMonitor, IProject, ICustomParameter)}.
     * 
     * @param monitor
     * @param project
     * @param customParameter
     * @return
     * @throws DriveException
     */
    public IMPSearchCriteriaResult[] getSearchCriteria(IProgressMonitor monitor, IProject project, ICustomParameter customParameter) throws DriveException {
        // All 10000 units go to the single server call.
        monitor.beginTask(null, 10000);

        IResultIterator<GetCriteriaResultDTO> resIter = null;
        try {
            CustomParameterDTO customParameterDTO = createCustomParameterDTO(customParameter);
            AssetDTO assetDTO = ProviderUtils.createProjectAssetDTO(project);
            GetCriteriaParameterDTO parameterDTO = new GetCriteriaParameterDTO(assetDTO, customParameterDTO);
            ISearchService searchService = getSearchService(project.getMountPoint());
            // A single request is sent; the loop below reads every result DTO that the iterator
            // yields.
            resIter = searchService.getCriteria(ProgressMonitorFactory.createMonitor(monitor, 10000), new ParameterIterator(parameterDTO));
            List<IMPSearchCriteriaResult> sc = new ArrayList<IMPSearchCriteriaResult>();
            while (resIter.hasNext()) {
                GetCriteriaResultDTO resultDTO = resIter.next();
                sc.add(convertSearchCriteria(resultDTO));
            }
            // Results keep the order in which the server sent them; an empty reply gives an empty
            // array.
            return sc.toArray(new IMPSearchCriteriaResult[0]);
        }
        catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
        finally {
            // The iterator is released and the monitor ended whether conversion succeeded or
            // threw.
            if (resIter != null) {
                resIter.done();
            }
            monitor.done();
        }
    }

    // private

    private IMPSearchCriteriaResult convertSearchCriteria(GetCriteriaResultDTO resultDTO) throws DriveException {
        // Only status 0 is converted; any other status throws SEARCH_CRITERIA with the code in the
        // message, discarding results already converted.
        if (resultDTO.getStatusCode() == 0) {
            final List<IMPSearchCriteria> sc = new ArrayList<IMPSearchCriteria>();
            for (SearchCriteriaDTO scDTO : resultDTO.getCriterias()) {
                sc.add(convertSearchCriteria(scDTO));
            }
            // The anonymous result captures the criteria list, and each getSearchCriteria call
            // copies it into a new array.
            return new IMPSearchCriteriaResult() {

                public IMPSearchCriteria[] getSearchCriteria() {
                    return sc.toArray(new IMPSearchCriteria[0]);
                }

            };
        }
        throw new DriveException(ErrorCodeEnum.SEARCH_CRITERIA, "Error getting search criteria :" + resultDTO.getStatusCode());
    }

    /**
     * Overload for a single criterion: the name, value type, operators and default operator are
     * converted, and the namespace is copied as is.
     */
    private IMPSearchCriteria convertSearchCriteria(SearchCriteriaDTO scDTO) {
        IMPLocalizedObject name = convertLocalizedObject(scDTO.getName());
        IMPSearchValueType type = convertSearchValueType(scDTO.getType());
        IMPLocalizedObject[] operators = convertLocalizedObjects(scDTO.getOperators());
        IMPLocalizedObject defaultOperator = convertLocalizedObject(scDTO.getDefaultOperator());
        return new MPSearchCriteria(name, scDTO.getNamespace(), type, operators, defaultOperator);
    }

    private IMPSearchValueType convertSearchValueType(SearchValueTypeDTO type) {
        // The value type keeps its type string; its values array is null when the DTO has none.
        return new MPSearchValueType(type.getType(), convertLocalizedObjects(type.getValues()));
    }

    private IMPLocalizedObject[] convertLocalizedObjects(LocalizedObjectDTO[] loDTOs) {
        IMPLocalizedObject[] los = null;
        // A null DTO array stays null rather than becoming empty, so the operators or values of a
        // criterion can be null.
        if (loDTOs != null) {
            los = new IMPLocalizedObject[loDTOs.length];
            for (int i = 0; i < loDTOs.length; i++) {
                los[i] = convertLocalizedObject(loDTOs[i]);
            }
        }
        return los;
    }

    private IMPLocalizedObject convertLocalizedObject(LocalizedObjectDTO loDTO) {
        // Wraps the DTO without copying it, so reads go to the DTO on each call.
        return new MPLocalizedObject(loDTO);
    }


}
