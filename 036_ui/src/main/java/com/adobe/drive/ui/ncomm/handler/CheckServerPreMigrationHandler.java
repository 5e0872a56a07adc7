/*
 * Tells the client whether migration may go ahead by checking every persisted server. The answer
 * is true as soon as one server is mounted, is in offline editing, or is in one of four suspected
 * online or offline transition states. It is written as the isAnyServerConnected attribute of a
 * "status" element inside "migration". A persistence failure is logged and reported as false, so
 * the document is always complete.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/*
* Handler that checks whether any server is connected before migration.
*/
public class CheckServerPreMigrationHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

    private static final Logger LOG = Logger.getLogger(CheckServerPreMigrationHandler.class);
    /**
     * Both services are injected through the bind methods below and must be bound before handle
     * runs.
     */
    private IMountManager mountManager;
    private IPersistenceRunner persistenceService;

    public String handle(String extensionId, String request) throws Exception {
        LOG.info("Check if the server available to do migration.");
        // get output
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        AttributesImpl migrationAttr = new AttributesImpl();
        transformerHandler.startDocument();
        transformerHandler.startElement("", "", "migration", migrationAttr);
        boolean isAnyServerConnected = isAnyServerConnected();

        AttributesImpl statusAttr = new AttributesImpl();
        statusAttr.addAttribute("", "", "isAnyServerConnected", "CDATA", String.valueOf(isAnyServerConnected));
        transformerHandler.startElement("", "", "status", statusAttr);
        transformerHandler.endElement("", "", "status");
        transformerHandler.endElement("", "", "migration");
        transformerHandler.endDocument();
        LOG.info("Check server available action done.");
        return baos.toString("UTF-8");
    }

    /**
     * Returns on the first matching server; a null or empty array and a DriveException all yield
     * false.
     */
    private boolean isAnyServerConnected() {
        try {
            IServer[] servers = getAllServers();

            if (null == servers) {
                return false;
            }

            for (IServer server : servers) {
                // in case server hasn't been unmounted. Offline connected
                if (mountManager.isMounted(server)) {
                    return true;

                } else if (server.isOfflineEditing()
                        || server.getTransitionState().equalsIgnoreCase(TransitionState.SUSPECTED_OFFLINE)
                        || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_OFFLINE)
                        || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_ONLINE)
                        || server.getTransitionState().equalsIgnoreCase(TransitionState.SUSPECTED_ONLINE)) {
                    LOG.info("All the Servers are available to do migration.");
                    return true;
                }
            }
        } catch (DriveException e) {
            LOG.error("Check server failed", e);
            return false;
        }
        LOG.info("Servers are not available to do migration");
        return false;
    }

    /**
     * Reads all server records in one persistence call; failures come back as DriveException with
     * SERVICE_INTERNAL_ERROR.
     */
    private IServer[] getAllServers() throws DriveException {
        // fetch all the server entities
        PersistenceCaller<IServer[]> connectServer = new PersistenceCaller<IServer[]>() {

            @Override
            protected IServer[] work() throws ModelException, DriveException {
                IServer[] servers = ServerFactory.getAllServers();
                return servers;
            }
        };

        try {
            IServer[] server = connectServer.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
            return server;
        } catch (DriveException e) {
            throw e;
        }
    }

    /**
     * Keeps the first runner bound; unbind clears it only for that same instance.
     */
    protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == null) {
            this.persistenceService = persistenceService;
        } // @If
    }

    protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == persistenceService) {
            this.persistenceService = null;
        } // @If
    }

    /**
     * Keeps the first mount manager bound; unbind clears it only for that same instance.
     */
    protected void bindMountManager(IMountManager mountManager) {
        if (this.mountManager == null) {
            this.mountManager = mountManager;
        }
    }

    protected void unbindMountManager(IMountManager mountManager) {
        if (this.mountManager == mountManager) {
            this.mountManager = null;
        }
    }
}
