/*
 * Implements ISearchService by turning each call into a remote execution. Each method asks the
 * ExecutionFactory singleton for an IExecution bound to the stored connection point, a fixed
 * operation name, the caller's parameter iterator and the progress monitor. It then returns the
 * iterator from executeList with no further processing, leaving decoding to callers such as
 * SearchServiceAdapter.
 */
package com.adobe.versioncue.wire.search.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;
import com.adobe.versioncue.wire.search.ISearchService;
import com.adobe.versioncue.wire.search.dto.GetCriteriaParameterDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaResultDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;

import java.io.IOException;

public class SearchService implements ISearchService
{
    /**
     * Set only by the constructor, so all executions from one instance share this connection
     * point.
     */
    private ConnectionPoint connectionPoint = null;
    
    public SearchService(ConnectionPoint connectionPoint)
    {
        this.connectionPoint = connectionPoint;
    }

    public IResultIterator<GetCriteriaResultDTO> getCriteria(IProgressMonitor progressMonitor, IParameterIterator<GetCriteriaParameterDTO> getCriteriaParameter) throws IOException
    {
        // Each of the three methods passes its own operation name string, which is what tells the
        // executions apart.
        IExecution execution = ExecutionFactory.getInstance().create(this.connectionPoint, "wire.search.criteria_1", getCriteriaParameter, progressMonitor);
        return execution.executeList();
    }

    public IResultIterator<InstructionDTO> search(IProgressMonitor progressMonitor, IParameterIterator<SearchParameterDTO> searchParameter) throws IOException
    {
        IExecution execution = ExecutionFactory.getInstance().create(this.connectionPoint, "wire.search.search_1", searchParameter, progressMonitor);
        // The iterator is returned unconsumed; finishing it is left to the caller, as
        // SearchServiceAdapter does with done in its finally block.
        return execution.executeList();
    }

    public IResultIterator<InstructionDTO> getResultSetPage(IProgressMonitor progressMonitor, IParameterIterator<ResultSetPageParameterDTO> getResultSetPageParameter) throws IOException
    {
        IExecution execution = ExecutionFactory.getInstance().create(this.connectionPoint, "wire.search.resultpaging_1", getResultSetPageParameter, progressMonitor);
        return execution.executeList();
    }
}
