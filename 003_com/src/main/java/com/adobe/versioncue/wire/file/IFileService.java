/*
 * Declares the remote file operations callers use; each takes a progress monitor and one parameter
 * object, returns one typed result object, and may fail with IOException.
 */
package com.adobe.versioncue.wire.file;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.file.dto.CloseParameterDTO;
import com.adobe.versioncue.wire.file.dto.CloseResultDTO;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;

import java.io.IOException;

/**
 * The java interface for communicating with the service.
 *
 */
public interface IFileService {
    /**
     * Open, close and read differ only in their parameter and result types.
     */
    OpenResultDTO open(final IProgressMonitor monitor, final OpenParameterDTO openParameterDTO) throws IOException;

    CloseResultDTO close(final IProgressMonitor monitor, final CloseParameterDTO closeParameterDTO) throws IOException;

    ReadResultDTO read(final IProgressMonitor monitor, final ReadParameterDTO readParameterDTO) throws IOException;

}
