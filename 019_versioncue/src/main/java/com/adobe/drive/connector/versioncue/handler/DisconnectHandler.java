/*
 * Closes the factory's connection point and then clears the asset service. If the factory has no
 * connection point, the request does nothing and the response is left untouched.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.response.DisconnectResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.connection.IConnectionPoint;

public class DisconnectHandler implements IDisconnectHandler {
    private final VersionCueHandlerFactory factory;

    public DisconnectHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        this.factory = versionCueHandlerFactory;
    }

    @Override
    public void execute(IProgressMonitor monitor, DisconnectRequest parameter, DisconnectResponse result) throws RemoteHandlerException {

        IConnectionPoint connectionPoint = this.factory.getConnectionPoint();
        if (connectionPoint != null) {
            // The connection is closed first; clean is reached only if disconnect returns
            // normally.
            ConnectionFactory.disconnect(connectionPoint);
            factory.getAssetService().clean();
        }
    }
}
