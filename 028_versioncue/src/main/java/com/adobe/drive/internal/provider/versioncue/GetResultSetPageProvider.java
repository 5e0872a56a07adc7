/*
 * Fetches a further page of an earlier search from the server and turns it into a local search
 * result. One request carries the page id, index and size, the project as an asset DTO and an
 * optional custom parameter. The reply is handed to buildResult in the super class.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.search.IMPResultSetPage;
import com.adobe.drive.data.provider.search.IMPSearchResult;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.search.SearchServiceAdapter;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.SearchResultDTO;

import java.io.IOException;
import java.util.Map;

/**
 * Get search result set page command
 *
 */
public class GetResultSetPageProvider extends AbstractSearchProvider {

    // construction
    public GetResultSetPageProvider(VersionCueProvider provider, ModelUpdaterWrapper modelUpdater) {
        super(provider, modelUpdater);
    }

    // API

    /**
     * See {@link IProvider#getResultSetPage(IProgressMonitor, IProject, IMPResultSetPage, ICustomParameter)}
     * 
     * @param monitor
     * @param project
     * @param resultSetPage
     * @param customParameter
     * @return
     * @throws DriveException
     */
    public IMPSearchResult getResultSetPage(IProgressMonitor monitor, IProject project, IMPResultSetPage resultSetPage, ICustomParameter customParameter)
            throws DriveException {
        // Half of the 10000 units go to the server call and half to building the result from its
        // reply.
        monitor.beginTask(null, 10000);
        try {
            CustomParameterDTO customParameterDTO = null;
            // Without a custom parameter the request carries a null DTO.
            if (customParameter != null) {
                Map<String, Object> parameters = customParameter.getParameterMap();
                customParameterDTO = new CustomParameterDTO(customParameter.getCreatorId(), parameters);
            }

            ResultSetPageParameterDTO parameterDTO = new ResultSetPageParameterDTO(resultSetPage.getId(), resultSetPage.getIndex(), resultSetPage.getSize(),
                    createAssetDTO(project), customParameterDTO);

            IMountPoint mountPoint = project.getMountPoint();
            IResultIterator<SearchResultDTO> resultIterator = null;
            try {
                resultIterator = new SearchServiceAdapter(getSearchService(mountPoint)).getResultSetPage(ProgressMonitorFactory
                        .createMonitor(monitor, 5000), new ParameterIterator(parameterDTO));
                // A DriveException from buildResult, such as one for a nonzero status, passes
                // through unchanged; an empty reply gives a null result.
                return buildResult(ProgressMonitorFactory.createMonitor(monitor, 5000), mountPoint, resultIterator);
            }
            catch (ModelException e) {
                // Model and I/O failures both surface as PROVIDER_IO_ERROR, with the cause kept.
                throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
            }
            catch (IOException e) {
                throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
            }
            finally {
                // The iterator is released on every path, including when buildResult throws; it
                // stays null if the server call itself failed.
                if (resultIterator != null) {
                    resultIterator.done();
                }
            }
        }
        finally {
            monitor.done();
        }
    }


}
