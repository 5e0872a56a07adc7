package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.request.CloseRequest;
import com.adobe.drive.connector.api.response.CloseResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.io.File;

/**
 * This class contains implementation of the close functionality for the Drive Server
 */
public class CloseHandler extends Handler implements ICloseHandler
{
  private static final Logger LOGGER = Logger.getLogger(CloseHandler.class);
  
  public CloseHandler(HandlerFactory factory)
  {
    super(factory);
  }

  @Override
  public void execute(IProgressMonitor monitor, CloseRequest request, CloseResponse response) 
      throws RemoteHandlerException
  {
    LOGGER.debug("-->In()");
    monitor.beginTask("Close file", 1000);
    
    try
    {
      // Remove the File corresponding to the handle from the Map and delete it if it exists
      int handle = request.getRemoteFileHandle();
      // The handle is removed from the map before the file is deleted, so a second close with the
      // same handle finds nothing and does nothing.
      File fileToRemove = getSession().getFileHandle().remove(handle);
      if (fileToRemove != null && fileToRemove.exists())
      {
        // If immediate deletion fails, the file is scheduled for deletion when the JVM exits.
        if (!fileToRemove.delete())
        {
          fileToRemove.deleteOnExit();
        }
      }
    }
    finally 
    {
      monitor.done();
      LOGGER.debug("-->Out()");
    }
  }
}
