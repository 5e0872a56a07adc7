/*
 * Declares three remote search calls: running a search, fetching a further page of a result set,
 * and reading criteria. Each takes a progress monitor and a parameter iterator of its own DTO
 * type, and each may throw IOException.
 */
package com.adobe.versioncue.wire.search;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaParameterDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaResultDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;

import java.io.IOException;

public interface ISearchService
{
    public IResultIterator<InstructionDTO> search(IProgressMonitor progressMonitor, IParameterIterator<SearchParameterDTO> searchParameter) throws IOException;
    
    /**
     * Returns the same instruction stream type as search, which is why SearchServiceAdapter
     * decodes both with the same converter logic.
     */
    public IResultIterator<InstructionDTO> getResultSetPage(IProgressMonitor progressMonitor, IParameterIterator<ResultSetPageParameterDTO> getResultSetPageParameter) throws IOException;

    public IResultIterator<GetCriteriaResultDTO> getCriteria(IProgressMonitor progressMonitor, IParameterIterator<GetCriteriaParameterDTO> getCriteriaParameter) throws IOException;
}
