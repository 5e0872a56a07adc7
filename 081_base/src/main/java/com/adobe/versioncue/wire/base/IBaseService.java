/*
 * Declares the server-details request, which reports progress to a monitor and signals failure
 * with IOException.
 */
package com.adobe.versioncue.wire.base;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.base.dto.GetServerDetailsResultDTO;

import java.io.IOException;

public interface IBaseService
{
    public GetServerDetailsResultDTO getServerDetails( IProgressMonitor monitor ) throws IOException;
}
