/*
 * Turns the instruction streams from ISearchService into lists of SearchResultDTO. For a search
 * and for result-set paging, it calls the wrapped service and hands the returned iterator to the
 * inherited convert along with a converter made for that call. It then wraps the resulting list in
 * a ResultIteratorWrapper. The raw iterator's done runs in a finally block, so the iterator is
 * finished whether conversion succeeds or throws.
 */
package com.adobe.versioncue.wire.search;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceAdapter;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.internal.ResultIteratorWrapper;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;
import com.adobe.versioncue.wire.search.dto.SearchResultDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SearchServiceAdapter extends AssetServiceAdapter
{
    /**
     * The wrapped service that every adapter call goes through; it is set only in the constructor.
     */
    private final ISearchService service;

    public SearchServiceAdapter(ISearchService service)
    {
        this.service = service;
    }
    
    public IResultIterator<SearchResultDTO> search(IProgressMonitor monitor, ParameterIterator<SearchParameterDTO> searchParameterIterator) throws IOException
    {
        IResultIterator<InstructionDTO> resIter = this.service.search(monitor, searchParameterIterator);

        try 
        {
            List<SearchResultDTO> resList = convert(resIter, new IResultConverter<SearchResultDTO>()
            {
                // Each call creates a new converter, so this flag starts false for every search
                // and is never shared between calls.
                private boolean error = false;
                
                public List<SearchResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter) throws IOException
                {
                    // Once errorInstruction has run, any later item batch gives an empty list
                    // instead of a result.
                    if (!error)
                    {
                        // Map.get returns null when the "result_set_page" key is absent, so the
                        // result then carries a null page. A value of another type would throw
                        // ClassCastException here.
                        ResultSetPageResultDTO resultPageResultDTO = (ResultSetPageResultDTO)additionalParameter.get("result_set_page");
                        // Status code 0 marks a normal result. The error path below instead passes
                        // the error's status code with null items and a null page.
                        SearchResultDTO resultDTO = new SearchResultDTO(assetResultItemDTOs, resultPageResultDTO, 0);
                        return Arrays.asList(resultDTO);
                    }
                    else
                        return new ArrayList<SearchResultDTO>();
                }

                public SearchResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO)
                {
                    this.error = true;
                    
                    // An error entry carries only the status code, with null items and page, so
                    // callers have to check the code before reading either.
                    return new SearchResultDTO(null, null, errorInstructionDTO.getStatusCode());
                }
            });
            return new ResultIteratorWrapper<SearchResultDTO>(resList);
        }
        finally
        {
            // Runs even when convert throws. The returned wrapper holds only the list already
            // built, not this iterator.
            resIter.done();
        }
    }

    public IResultIterator<SearchResultDTO> getResultSetPage(IProgressMonitor monitor, ParameterIterator<ResultSetPageParameterDTO> resultSetPageParameterIterator) throws IOException
    {
        IResultIterator<InstructionDTO> resIter = this.service.getResultSetPage(monitor, resultSetPageParameterIterator);

        try 
        {
            // Repeats the converter from search, so any change to the error flag or the
            // status-code convention has to be made in both places.
            List<SearchResultDTO> resList = convert(resIter, new IResultConverter<SearchResultDTO>()
            {
                private boolean error = false;
            
                public List<SearchResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter) throws IOException
                {
                    if (!error)
                    {
                        ResultSetPageResultDTO resultPageResultDTO = (ResultSetPageResultDTO)additionalParameter.get("result_set_page");
                        SearchResultDTO resultDTO = new SearchResultDTO(assetResultItemDTOs, resultPageResultDTO, 0);
                        return Arrays.asList(resultDTO);
                    }
                    else
                        return new ArrayList<SearchResultDTO>();
                }

                public SearchResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO)
                {
                    this.error = true;
                    
                    return new SearchResultDTO(null, null, errorInstructionDTO.getStatusCode());
                }
            });
            return new ResultIteratorWrapper<SearchResultDTO>(resList);
        }
        finally
        {
            resIter.done();
        }
    }
}
