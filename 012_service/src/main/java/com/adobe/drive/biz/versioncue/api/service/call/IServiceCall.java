package com.adobe.drive.biz.versioncue.api.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;

/**
 * A generic service API. Defines the method for executing a server call.
 *
 * @param <P> The parameter of the call
 * @param <R> The result of the call
 */
public interface IServiceCall<P extends IServiceParameter, R extends IServiceCallResult>
{
    /**
     * Synchronously executes a call. Returns the call result.
     *
     * @param progressMonitor The progress monitor.
     * @param parameter The call paramter.
     * @return The call result.
     * @throws DriveException An erro occured during the call execution.
     */
    R execute(IProgressMonitor progressMonitor, P parameter) throws DriveException;
}
