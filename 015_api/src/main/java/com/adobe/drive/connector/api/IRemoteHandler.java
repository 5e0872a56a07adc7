package com.adobe.drive.connector.api;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteServerUntrustedCertificateException;
import com.adobe.drive.core.progress.IProgressMonitor;

/**
 * Contract for one remote operation: P is the request it reads and R is the response it fills.
 * Each handler interface binds one pair. Cancellation returns normally, so check the monitor, not
 * the return, to tell cancellation from success.
 */
public interface IRemoteHandler<P extends IRemoteRequest, R extends IRemoteResponse> {

    /**
     * Executes the handler with the specific set of parameters and writes the response into the response.
     * The operation can be cancelled through the IProgressMonitor. In case of cancellation, execute will return without any error/exception.
     * It is the responsibility of the handler to set response data accordingly (that from parameters - e.g. downloaded byte[]).
     * @param monitor monitor of the current execution, may not be null.
     * @param parameters parameters belonging to this remote operation, may not be null. The parameters can assumed to be non-null and validated according to the remote handler specification.
     * @param response response of the current operation, may not be null.
     * @throws RemoteHandlerException, in case of RemoteHandler errors or if cancellation should not be reflected back to the caller
     * @throws RemoteServerUntrustedCertificateException, in case of untrusted certificate exception. The caller has to raise means to accept untrusted certificate exception.
     * @throws IllegalArgumentException in case of wrong/invalid arguments
     */
    void execute(IProgressMonitor monitor, P parameters, R response) throws RemoteHandlerException, RemoteServerUntrustedCertificateException;
}
