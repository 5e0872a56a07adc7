/*
 * Runs a context command against each asset named in a request. The command id is resolved to a
 * Command constant once and then applied to each identity in turn. The only command with an action
 * opens the asset's node in the DAM admin page of the connected server in a browser; other
 * commands do nothing. A failure on one asset is logged, and the loop moves on to the next.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.Command;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.util.BrowserUtil;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IExecuteContextCommandHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.ContextCommandRequest;
import com.adobe.drive.connector.api.response.ContextCommandResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class ExecuteContextCommandHandler extends BaseHandler implements IExecuteContextCommandHandler
{
    static final Logger log = Logger.getLogger(ExecuteContextCommandHandler.class);

    public ExecuteContextCommandHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, ContextCommandRequest request, ContextCommandResponse response)
            throws RemoteHandlerException
    {
        if (log.isLogging(Level.DEBUG))
        {
            log.debug("execute with: " + cqDamService);
        }

        // Resolved once, outside the per-asset try, so any exception here ends the request before
        // any asset is processed.
        Command command = Command.valueOf(request.getCommandId());

        for (RemoteAssetIdentity identity : request.getAssetIdentities())
        {
            String path = identity.getAssetPath().toString();
            String nodePath = PathUtil.getNodePath(path);

            try
            {
                switch (command)
                {
                    case OPEN_IN_DAM_ADMIN:
                        openInDamAdmin(nodePath);
                        break;

                    default:
                        break;
                }
            } catch (Exception e)
            {
                // A failure for one asset is logged; the remaining assets are still processed.
                log.error(e.getMessage(), e);
            }
        }
    }

    private void openInDamAdmin(String nodePath) throws IOException, URISyntaxException
    {
        ConnectionInfo info = cqDamService.getConnectionInfo();

        String scheme = info.getUseSSL() ? "https" : "http";
        String host = info.getHost() + ":" + info.getPort();
        URI uri = new URI(scheme, host, "/damadmin", null, nodePath);

        log.debug("Open In DAM url: " + uri);

        BrowserUtil.browse(uri);
    }
}
