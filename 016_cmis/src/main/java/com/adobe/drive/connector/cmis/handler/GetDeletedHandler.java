/*
 * Implements the deleted-items handler contract for the CMIS connector without doing any work.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetDeletedHandler;
import com.adobe.drive.connector.api.request.GetDeletedRequest;
import com.adobe.drive.connector.api.response.GetDeletedResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

public class GetDeletedHandler extends Handler implements IGetDeletedHandler {
    public GetDeletedHandler(HandlerFactory factory) {
        super(factory);
    }

    /**
     * The body is empty, so execute leaves the response as given and throws nothing.
     */
    @Override
    public void execute(IProgressMonitor monitor, GetDeletedRequest request,
            GetDeletedResponse response) throws RemoteHandlerException {
    }
}
