/*
 * Reports whether a CMIS service answers at the request's URI. Before calling CMISProxy.isOnline,
 * it converts the Drive URI to https for SSL connections and to http for any other connection
 * type.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.request.CheckServerOnlineStatusRequest;
import com.adobe.drive.connector.api.response.CheckServerOnlineStatusResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.exception.CMISBadProtocolException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

public class CheckServerOnlineStatusHandler extends Handler implements ICheckServerOnlineStatusHandler
{
  private static final Logger LOGGER = Logger.getLogger(CheckServerOnlineStatusHandler.class);

  public CheckServerOnlineStatusHandler(HandlerFactory factory)
  {
    super(factory);
  }

  @Override
  public void execute(IProgressMonitor monitor, CheckServerOnlineStatusRequest request,
      CheckServerOnlineStatusResponse response) throws RemoteHandlerException
  {
    LOGGER.debug("-->In()");
    monitor.beginTask("get server info", 1000);
    String serviceURL = request.getUri().toString();
    ConnectionType connType = request.getConnectionType();
    
    // Only SSL selects https. NonSSL and any other type are probed over http alone, with no https
    // retry like the one ConnectHandler makes for its default case.
    if (connType.equals(ConnectionType.SSL))
    {
      serviceURL = GeneralHelper.driveToHttps(serviceURL);
    }
    else
    {
      serviceURL = GeneralHelper.driveToHttp(serviceURL);
    }

    boolean isOnline = isOnlne(serviceURL);
    response.setIsOnline(isOnline);

    monitor.done();
    LOGGER.debug("-->Out()");
  }
  
  /**
   * Any exception from the probe, including bad-protocol and CMIS errors, is reported as offline
   * rather than thrown. A probe failure therefore never reaches the caller of execute, which just
   * sees false.
   */
  private boolean isOnlne(String serviceURL)
  {
    boolean isOnline = false;
    try
    {
      isOnline = CMISProxy.isOnline(serviceURL);
    }
    catch (CMISBadProtocolException ex)
    {
      isOnline = false;
    }
    catch (CMISException ex)
    {
      isOnline = false;
    }
    catch (Exception ex)
    {
      isOnline = false;
    }
    
    return isOnline;
  }
}
