/*
 * Opens one version of a remote file for reading, and may first require the user to accept a
 * license. It resolves the asset's node path and version number to the node of that version. If
 * the configuration enables rights checking and the asset has a web statement property, it looks
 * for an ACCEPT record by the user under the node. When there is none, it opens the license page
 * in a browser and polls for the answer. The version's binary is then registered in the service's
 * file handle table, and the returned handle is what later read requests pass back.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.ConfigurationHelper;
import com.adobe.drive.connector.adep.util.BrowserUtil;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IOpenHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.OpenRequest;
import com.adobe.drive.connector.api.response.OpenResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.io.IOException;
import java.net.URI;

import javax.jcr.Binary;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;

import org.apache.commons.lang.StringUtils;

public class OpenHandler extends BaseHandler implements IOpenHandler {

    static final Logger log = Logger.getLogger(OpenHandler.class);

    public OpenHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * Executes this handler, using OpenRequest and OpenResponse to return requested data
     * 
     * @param monitor
     *            - progress monitor
     * @param request
     *            - the request containing request data
     * @param response
     *            - the response to return response data
     */
    public void execute(IProgressMonitor monitor, OpenRequest request, OpenResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG))
            log.debug("execute with: " + cqDamService);
        Session session = null;
        try {
            // get the session
            session = cqDamService.getSession();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            try {
                RemoteVersionIdentity identity = request.getIdentity();
                String path = identity.getAssetPath().toString();
                String nodePath = PathUtil.getNodePath(path);
                int versionNumber = request.getIdentity().getVersionNumber();
                // Maps the current node path and the requested version number to the path of that
                // stored version, and the asset is loaded from there.
                String nodePathVersioned = revisionManager.getPath(nodePath, versionNumber, session);
                Asset asset = cqDamService.getAsset(nodePathVersioned, session);
                if (asset == null) {
                    throw new NotFoundException(nodePathVersioned);
                }
                // Check DRM acceptance
                ConfigurationHelper configuration = new ConfigurationHelper(cqDamService.getConfiguration());
                if (configuration.isEnableDrm()) {
                    Property license = asset.getProperty("xmpRights:WebStatement");
                    if (license != null) {
                        try {
                            QueryManager queryManager = session.getWorkspace().getQueryManager();
                            String userId = session.getUserID();
                            // The acceptance query runs against the current node path, not the
                            // versioned one, so an acceptance covers every version of the file.
                            boolean accepted = hasAccepted(queryManager, nodePath, userId);
                            if (!accepted) {
                                long now = System.currentTimeMillis();
                                // open the dialog URL in the browser
                                ConnectionInfo info = cqDamService.getConnectionInfo();
                                String licenseUrl = (info.getUseSSL() ? "https" : "http") + "://" + info.getHost() + ":" + info.getPort() + nodePath;
                                if (log.isLogging(Level.DEBUG))
                                    log.debug("DRM Open license url: " + licenseUrl);
                                BrowserUtil.browse(URI.create(licenseUrl));
                                long maxWait = 60 * 1000; // 60 seconds into milliseconds
                                long timeBetweenTries = 5 * 1000; // 5 seconds into milliseconds
                                // Polls every 5 seconds until an ACCEPT or DENY record shows up or
                                // 60 seconds pass after now, so there are at most about 12 sleeps;
                                // DENY only ends the wait early.
                                while (System.currentTimeMillis() < now + maxWait && !hasAnyType(queryManager, nodePath, userId, now, "ACCEPT", "DENY")) {
                                    log.debug("-- waiting for DRM form");
                                    try {
                                        Thread.sleep(timeBetweenTries);
                                    } catch (InterruptedException e) {
                                        log.debug(e.getMessage(), e);
                                    }
                                }
                                // TODO better: implement it with jcr observation
                                if (!hasAccepted(queryManager, nodePath, userId)) {
                                    throw new RemoteHandlerException("License not accepted.");
                                }
                            }
                        } catch (IOException e) {
                            log.error(e.getMessage(), e);
                        }
                    }
                }
                Binary binary = asset.getData().getBinary();
                // The binary is stored in the service's handle table, and the handle number given
                // to the client is what ReadHandler later looks up.
                int handle = cqDamService.getFileHandles().put(binary);
                response.setRemoteFileHandle(handle);
                response.setModificationDate(asset.getModificationDate());
                response.setContentSize(asset.getSize());
            } catch (RepositoryException e) {
                log.debug(e.getMessage(), e);
                throw new RemoteHandlerException(e.getMessage(), e);
            }
        } finally {
            cqDamService.releaseSession(session);
        }
    }

    /**
     * Any ACCEPT record by the user under the node counts, however old, since the time stamp
     * passed is 0.
     */
    private boolean hasAccepted(QueryManager queryManager, String nodePath, String userId) throws RepositoryException {
        return hasAnyType(queryManager, nodePath, userId, 0, "ACCEPT");
    }
    
    private boolean hasAnyType(QueryManager queryManager, String nodePath, String userId, long timeStamp, String... types) throws RepositoryException {
        if (types == null || types.length <= 0) {
            return false;
        }
        // TODO add the property to check: in and before?
        StringBuilder query = new StringBuilder();
        query.append("/jcr:root");
        query.append(nodePath);
        query.append("//*[");
        query.append("@user='");
        // escape quotes so the user id stays inside the XPath string literal
        query.append(userId == null ? null : userId.replace("'", "''"));
        query.append("' and (");
        for (int i = 0; i < types.length; i++) {
            types[i] = "@type='" + types[i] + "'";
        }
        query.append(StringUtils.join(types, " or "));
        query.append(")]");
        
        log.info("query: " + query);
        Query q = queryManager.createQuery(query.toString(), Query.XPATH);
        NodeIterator iter = q.execute().getNodes();
        return iter.hasNext();
    }
    
}
