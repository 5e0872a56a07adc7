/*
 * Logs into the CMIS service named by the request. It then fills the response with the session
 * capabilities, a repository uuid, the event service and the state checker. The connection type
 * picks the scheme: SSL uses https, NonSSL uses http, and any other type tries http first and
 * falls back to https after a bad-protocol error. Whether the proxy ended up on SSL is then stored
 * on the session. CMIS authentication errors become RemoteAuthenticationFailureException, and all
 * other CMIS errors become RemoteSystemNotFoundException.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteSystemNotFoundException;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.cmis.EventService;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISAuthenticationException;
import com.adobe.drive.connector.cmis.client.exception.CMISBadProtocolException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.Capabilities;

/**
 * This class contains implementation of the connect functionality for the Drive Server
 */
public class ConnectHandler extends Handler implements IConnectHandler
{
  private static final Logger LOGGER = Logger.getLogger(ConnectHandler.class);

  private Capabilities capabilities = null;

  public ConnectHandler(HandlerFactory factory)
  {
    super(factory);
  }  

  @Override
  public void execute(IProgressMonitor monitor, ConnectRequest request, ConnectResponse response) 
      throws RemoteHandlerException
  {    
    LOGGER.debug("-->In()");
    monitor.beginTask("connect cmis", 1000);
    
    String serviceURL = request.getUri().toString();
    String username = request.getUserName();
    String password = request.getUserPassword();
    ConnectionType connectionType = request.getConnectionType();
    try
    {
      switch (connectionType)
      {
      case SSL:
        serviceURL = GeneralHelper.driveToHttps(serviceURL);
        getCMISProxy().login(serviceURL, username, password);
        break;
      case NonSSL:
        serviceURL = GeneralHelper.driveToHttp(serviceURL);
        getCMISProxy().login(serviceURL, username, password);
        break;
      // Here http is tried first. Only a CMISBadProtocolException leads to the https attempt.
      // Other CMIS errors, such as failed authentication, go straight to the outer catches.
      default:
        try
        {
          serviceURL = GeneralHelper.driveToHttp(serviceURL);
          getCMISProxy().login(serviceURL, username, password);
        }
        catch (CMISBadProtocolException e)
        {
          LOGGER.info("Failed connecting using HTTP, will try HTTPS.");
          try
          {
            serviceURL = GeneralHelper.driveToHttps(serviceURL);
            getCMISProxy().login(serviceURL, username, password);
          }
          catch (CMISBadProtocolException e1)
          {
            // still fail, then getting out
            throw new CMISException("Failed connecting using HTTPS.");
          }
        }
        break;
      }
      
      // set SSL type to session
      setSSLType(getCMISProxy().getIsSSL());
      
      response.setCapabilities(getSession().getCapabilities());
      
      String uuid = request.getUuid();
      // A null or empty uuid from the request is replaced by the id of the connected repository.
      // The chosen value is both returned in the response and set on the connection event service,
      // so events carry the same uuid.
      if (uuid == null || uuid.length() == 0)
      {
        uuid = getCMISProxy().getRepository().getRepositoryId();
      }
      response.setUuid(uuid);
      EventService eventService = getSession().getEventService();
      eventService.getConnectionEventService().setUuid(uuid);
      response.setEventService(eventService);
      response.setStateChecker(getStateChecker());      
    }
    catch (CMISAuthenticationException e)
    {
      // This catch has to stay ahead of the CMISException catch so that authentication failures
      // map to their own exception instead of being reported as a missing system.
      throw new RemoteAuthenticationFailureException(e.getMessage());
    }
    catch (CMISException e)
    {
      throw new RemoteSystemNotFoundException(e.getMessage());
    }
    finally
    {
      monitor.done();
      LOGGER.debug("-->Out()");
    }
  }  
  
  /**
   * Records on the session the connection type the proxy actually ended up using. This matters
   * most in the default case, where the scheme was found by trial.
   */
  private void setSSLType(boolean isSSL)
  {
    if (isSSL)
    {
      getSession().setConnectionType(ConnectionType.SSL);
    }
    else
    {
      getSession().setConnectionType(ConnectionType.NonSSL);
    }
  }
}
