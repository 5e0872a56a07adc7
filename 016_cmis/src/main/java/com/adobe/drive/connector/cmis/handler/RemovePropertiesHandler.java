/*
 * Property removal is not supported by this connector. Every call to execute starts a progress
 * task, throws RemoteHandlerNotImplementedException, and then, in the finally block, closes the
 * monitor and logs the exit, so callers always receive that exception and no response data.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IRemovePropertiesHandler;
import com.adobe.drive.connector.api.request.RemovePropertiesRequest;
import com.adobe.drive.connector.api.response.RemovePropertiesResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

public class RemovePropertiesHandler extends Handler implements IRemovePropertiesHandler {
  private static final Logger LOGGER = Logger.getLogger(RemovePropertiesHandler.class);
  
  public RemovePropertiesHandler(HandlerFactory factoryHandler) {
    super(factoryHandler);
  }

  public void execute(IProgressMonitor monitor, RemovePropertiesRequest request, RemovePropertiesResponse response)
      throws RemoteHandlerException {
    LOGGER.debug("-->In()");
    monitor.beginTask("remove properties", 1000);
    try {
      throw new RemoteHandlerNotImplementedException("CMIS: Remove properties not implemented");
    } finally {
      monitor.done();
      LOGGER.debug("-->Out()");
    }
  }

}
