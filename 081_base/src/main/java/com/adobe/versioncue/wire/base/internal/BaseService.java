/*
 * Fetches server details over a connection point fixed at construction. Each call builds a new
 * execution from ExecutionFactory's shared instance and runs it once.
 */
package com.adobe.versioncue.wire.base.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.wire.base.IBaseService;
import com.adobe.versioncue.wire.base.dto.GetServerDetailsResultDTO;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;

import java.io.IOException;

public class BaseService
    implements IBaseService
{
    /**
     * The same connection point is reused by every request, so the service never reconnects on its
     * own.
     */
    private final ConnectionPoint connectionPoint;

    public BaseService( ConnectionPoint connectionPoint )
    {
        this.connectionPoint = connectionPoint;
    }

    public GetServerDetailsResultDTO getServerDetails( final IProgressMonitor monitor )
        throws IOException
    {
        // The operation name picks the remote call, and the caller's monitor is wrapped with a
        // work amount of 1000.
        IExecution execution =
            ExecutionFactory.getInstance().create( connectionPoint, "wire.base.serverdetails_1", null,
                ProgressMonitorFactory.createMonitor( monitor, 1000 ) );
        // Returns the single result of the execution, typed as server details.
        return execution.executeSingle();
    }
}
