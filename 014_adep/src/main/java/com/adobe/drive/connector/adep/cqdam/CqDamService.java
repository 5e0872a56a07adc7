package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.cqdam.core.AssetManagerImpl;
import com.adobe.drive.connector.adep.cqdam.core.CQ54RevisionManagerImpl;
import com.adobe.drive.connector.adep.cqdam.core.CQ55RevisionManagerImpl;
import com.adobe.drive.connector.adep.cqdam.core.DamBatchReadConfig;
import com.adobe.drive.connector.adep.cqdam.core.PropertyLockManagerImpl;
import com.adobe.drive.connector.adep.helper.HttpHelper;
import com.adobe.drive.connector.adep.util.Exceptions;
import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteSystemNotFoundException;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.type.Capability;
import com.adobe.drive.model.type.DataType;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.jcr.LoginException;
import javax.jcr.Repository;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.commons.httpclient.HttpClient;
import org.apache.jackrabbit.jcr2dav.Jcr2davRepositoryFactory;

/**
 * The service for the CQ DAM connector.
 *
 *
 */
public class CqDamService {

    static final Logger log = Logger.getLogger(CqDamService.class);

    private static final String CONFIGURATION_PROP_FILE = "/resources/conf.properties";

    private static final String LOCALIZED_LABELS_PATH = "com.adobe.drive.connector.adep.cqdam.labels";

    private static final String DEFAULT_LOCALE = "en_US";

    private static final String REP_CLUSTER_ID = "crx.cluster.id";

    /**
     * Upper bound handed to each ETagCache: 5 * 1000 = 5000.
     */
    private static final long MAX_ETAG_CACHE_SIZE = 5 * 1000;

    private ConnectionInfo connectionInfo;

    private Repository repository;

    private Session session;

    private AssetManager assetManager;

    private RevisionManager revisionManager;
    
    private LockManager lockManager;

    private Capabilities capabilities;

    private String localIPAddress;

    private Properties configuration;

    private ResourceBundle labels;

    private Map<DataType, ETagCache> assetEtags;

    private Map<DataType, ETagCache> folderEtags;

    private IStateChecker stateChecker;

    private SessionProvider freshSessionProvider;

    private SessionProvider singleSessionProvider;

    private CqVersion cqVersion;

    private HttpClient httpClient;

    private EventService eventService;

    private WorkflowEventService workflowService;

    private final FileHandles fileHandles = new FileHandles();

    /**
     * Connects to the CQ DAM repository.
     *
     * @param connectionInfo
     *            The connection info.
     * @throws RemoteSystemNotFoundException
     * @throws RemoteAuthenticationFailureException
     */
    public synchronized void connect(ConnectionInfo connectionInfo) throws RemoteSystemNotFoundException,
            RemoteAuthenticationFailureException {

        // Apart from connectionInfo, fields are only replaced once the repository is reached and
        // login succeeds. A failure throws before any manager or service is created.
        this.connectionInfo = connectionInfo;

        // Repository Connection
        Repository repository;
        try {
            repository = getRepository(connectionInfo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Any failure to obtain the repository is reported as system-not-found.
            throw Exceptions.setCause(new RemoteSystemNotFoundException(e.getMessage()), e);
        }
        Session session;
        // Login
        try {
            session = getSession(connectionInfo, repository);
        } catch (LoginException e) {
            log.error(e.getMessage(), e);
            throw Exceptions.setCause(new RemoteAuthenticationFailureException(e.getMessage()), e);
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            // A RepositoryException whose message contains "Unauthorized" is mapped to an
            // authentication failure; any other one to system-not-found.
            if (e.getMessage().contains("Unauthorized")) {
                throw Exceptions.setCause(new RemoteAuthenticationFailureException(e.getMessage()), e);
            } else {
                throw Exceptions.setCause(new RemoteSystemNotFoundException(e.getMessage()), e);
            }
        }

        this.connectionInfo = connectionInfo;
        this.repository = repository;
        // session and freshSessionProvider must be set before the version lookup below, because
        // getSession() checks session and borrows through freshSessionProvider.
        this.session = session;
        this.assetManager = new AssetManagerImpl(this);
        this.lockManager = new PropertyLockManagerImpl(this);
        this.assetEtags = buildEtagCache(MAX_ETAG_CACHE_SIZE, DataType.XMP);
        this.folderEtags = buildEtagCache(MAX_ETAG_CACHE_SIZE, DataType.CONTENT);
        this.freshSessionProvider = new FreshSessionProvider();
        this.singleSessionProvider = new SingleSessionProvider();
        this.eventService = new EventService(this);
        this.eventService.start();
        this.workflowService = new WorkflowEventService(this);
        this.workflowService.start();
        HttpHelper helper = new HttpHelper(this);
        this.httpClient = helper.getConcurrentHttpClient();

        String version;
        Session versionSession = null;
        try {
            // Falls back to CqVersion.DEFAULT when the version cannot be parsed. If the read
            // throws and an earlier connect left a version, that version is kept.
            versionSession = getSession();
            version = versionSession.getProperty("/libs/cq/core/productinfo/version").getString();
            cqVersion = CqVersion.parse(version);
            if (cqVersion == null) {
                cqVersion = CqVersion.DEFAULT;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if (cqVersion == null) {
                cqVersion = CqVersion.DEFAULT;
            }
        } finally {
            releaseSession(versionSession);
        }
        // Only CQ54 gets its own revision manager; every other version, DEFAULT included, uses the
        // CQ55 one.
        switch (cqVersion) {
        case CQ54:
            this.revisionManager = new CQ54RevisionManagerImpl(this);
            break;
        default:
            this.revisionManager = new CQ55RevisionManagerImpl(this);
            break;
        }

        log.info("Successfully logged into repository " + repository.getDescriptor(Repository.REP_NAME_DESC));
    }

    /**
     * Disconnects from the CQ DAM repository.
     */
    public synchronized void disconnect() {
        // This can be called when not connected. Services are stopped only if a previous connect
        // created them. Afterwards getSession(), getDataSession() and getAssetManager() throw
        // IllegalStateException.
        if (this.session == null) {
            log.info("Disconnect: not logged in");
        } else {
            this.session.logout();
        }
        if (null != eventService) {
            eventService.stop();
        }
        if (null != workflowService) {
            workflowService.stop();
        }
        this.assetManager = null;
        this.session = null;
        this.repository = null;
        this.connectionInfo = null;
        log.info("Successfully logged out of repository.");
    }

    /**
     * Retrieves the connection info previously passed to {@link #connect(ConnectionInfo)} .
     *
     * @return The connection info.
     */
    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    /**
     * Retrieves the CQ DAM repository instance.
     *
     * @return The repository. Guaranteed to be not <code>null</code> .
     * @exception IllegalStateException
     *                If {@link #connect(ConnectionInfo)} has not been called before calling this method.
     */
    public Repository getRepository() {
        if (this.repository == null)
            throw new IllegalStateException("Not connected");
        return this.repository;
    }

    /**
     * Gets the CRX server's UUID.
     *
     * @return The UUID.
     */
    public String getServerUUID() {
        try {
            // Returns null when the descriptor cannot be read.
            final javax.jcr.Value value = getRepository().getDescriptorValue(REP_CLUSTER_ID);
            final String uuid = value == null ? null : value.getString();
            if (uuid == null) {
                return null;
            } else {
                return uuid;
            }
        } catch (RepositoryException e) {
            log.warn(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Retrieves the CQ DAM version.
     *
     * @return The CQ DAM version. Guaranteed to be not <code>null</code> .
     * @exception IllegalStateException
     *                If {@link #connect(ConnectionInfo)} has not been called before calling this method.
     */
    public CqVersion getCQVersion() {
        if (cqVersion == null)
            throw new IllegalStateException("Not logged in");
        return cqVersion;
    }

    /**
     * Retrieves a newly logged-in JCR session to retrieve data from CQ DAM. The caller should hand it back with
     * {@link #releaseSession(Session)}.
     *
     * @return The JCR session. Guaranteed to be not <code>null</code> .
     * @exception IllegalStateException
     *                If {@link #connect(ConnectionInfo)} has not been called before calling this method.
     */
    public Session getSession() throws RemoteHandlerException {
        if (this.session == null)
            throw new IllegalStateException("Not logged in");

        // Each call logs in anew. The caller hands the session to releaseSession, which logs it
        // out.
        return freshSessionProvider.borrowSession(connectionInfo, repository);
    }

    /**
     * Release (return) the holding session.
     *
     * @param session
     */
    public void releaseSession(Session session) {
        freshSessionProvider.returnSession(session);
    }

    /**
     * Get session for data loading.
     *
     * @return The default shared session.
     * @throws RemoteHandlerException
     *             when error gets session.
     */
    public Session getDataSession() throws RemoteHandlerException {
        if (this.session == null) {
            throw new IllegalStateException("Not logged in");
        } else {
            // Hands out the shared session. The caller must not log it out, and releaseDataSession
            // does nothing.
            return singleSessionProvider.borrowSession(this.connectionInfo, this.repository);
        }
    }

    /**
     * Release (return) the holding session.
     *
     * @param session
     *            The session to release.
     */
    public void releaseDataSession(Session session) {
        singleSessionProvider.returnSession(session);
    }

    /**
     * Retrieves the asset manager. There's one asset manager per connector service.
     *
     * @return The asset manager. Guaranteed to be not <code>null</code> .
     * @exception IllegalStateException
     *                If {@link #connect(ConnectionInfo)} has not been called before calling this method.
     */
    public AssetManager getAssetManager() {
        if (this.assetManager == null)
            throw new IllegalStateException("Not connected");
        return this.assetManager;
    }
    
    /**
     * Retrieves the revision manager. 
     * @return
     */
    public RevisionManager getRevisionManager() {
        if (revisionManager == null) throw new IllegalStateException("Not connected");
        return revisionManager;
    }
    
    /**
     * Get the lock manager
     * @return
     */
    public LockManager getLockManager() {
        if (lockManager == null) throw new IllegalStateException("Not connected");
        return lockManager;
        
    }

    /**
     * Shortcut delegating method for {@link AssetManager#getAsset(String, Session)}
     *
     * @param assetId
     *            String with asset identifier
     * @param s
     *            JCR session to be used when retrieving the data
     * @return Retrieved asset
     */
    public Asset getAsset(String assetId, Session s) {
        return assetManager.getAsset(assetId, s);
    }

    /**
     * Retrieves the file handles with the previously uploaded files. There's one file handle cache per connector
     * service.
     *
     * @return The file handles cache. Guaranteed to not be <code>null</code> .
     */
    public FileHandles getFileHandles() {
        return this.fileHandles;
    }

    /**
     * Retrieves the IP address of the local host.
     *
     * @return The IP address. Guaranteed to not be <code>null</code> .
     * @throws UnknownHostException
     * @see InetAddress#getHostAddress()
     */
    public String getLocalIPAddress() throws UnknownHostException {
        if (this.localIPAddress == null) {
            // Looked up once and cached for the life of this service.
            this.localIPAddress = InetAddress.getLocalHost().getHostAddress();
        }
        return this.localIPAddress;
    }

    /**
     * Returns the configuration.
     *
     * @return The configuration.
     */
    public Properties getConfiguration() {
        // Loaded on the first call and kept. An IOException surfaces as an unchecked
        // RuntimeException.
        if (configuration == null) {
            try {
                configuration = new Properties();
                final InputStream in = CqDamService.class.getResourceAsStream(CONFIGURATION_PROP_FILE);
                try {
                    configuration.load(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                log.error(e.getMessage(), e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return configuration;
    }

    public ResourceBundle getLabels() {
        return getLabels(DEFAULT_LOCALE);
    }

    public ResourceBundle getLabels(String locale) {
        // The bundle is cached on the first call, so that call's locale wins and later locales are
        // ignored. "en_US" splits into language "en" and country "US"; "de" gives a language-only
        // locale.
        if (labels == null) {
            final Locale loc;
            final int index = locale.indexOf("_");
            if (index != -1) {
                final String language = locale.substring(0, index);
                final String country = locale.substring(index + 1);
                loc = new Locale(language, country);
            } else {
                loc = new Locale(locale);
            }

            try {
                labels = ResourceBundle.getBundle(LOCALIZED_LABELS_PATH, loc);
            } catch (MissingResourceException e1) {
                // Second attempt, with the base name prefixed by "resources.".
                labels = ResourceBundle.getBundle("resources." + LOCALIZED_LABELS_PATH, loc);
            }
        }
        return labels;
    }

    /**
     * Returns the connector's ETag cache for assets.
     *
     * @param dataType
     *            The dataType for which the ETag cache is being requested
     * @return The ETag cache for the given data type.
     */
    public ETagCache getAssetETagCache(DataType dataType) {
        // Only DataType.XMP is mapped here; any other type yields null.
        return assetEtags.get(dataType);
    }

    /**
     * Returns the connector's ETag cache for folders.
     *
     * @param dataType
     *            The dataType for which the ETag cache is being requested
     * @return The ETag cache for the given data type.
     */
    public ETagCache getFolderETagCache(DataType dataType) {
        // Only DataType.CONTENT is mapped here; any other type yields null.
        return folderEtags.get(dataType);
    }

    /**
     * Returns the service for asset event observation.
     *
     * @return The asset event service.
     */
    public EventService getEventService() {
        if (eventService == null) {
            throw new IllegalStateException("Not logged in");
        }
        return this.eventService;
    }

    /**
     * Returns the service for workflow event observation.
     *
     * @return The workflow event service.
     */
    public WorkflowEventService getWorkflowEventService() {
        if (workflowService == null) {
            throw new IllegalStateException("Not logged in");
        }
        return this.workflowService;
    }

    /**
     * Gets the state checker. There's one state checker per connector service.
     *
     * @return The state checker.
     */
    public IStateChecker getStateChecker() {
        if (stateChecker == null) {
            stateChecker = new StateChecker();
        }
        return stateChecker;
    }

    /**
     * Returns the capabilities supported by the CQ Drive Connector.
     *
     * @return The capabilities.
     */
    public Capabilities getCapabilities() {

        // Built once; every call returns the same instance.
        if (capabilities == null) {
            this.capabilities = new Capabilities();
            this.capabilities.add(Capability.READ_XMP_METADATA);
            this.capabilities.add(Capability.WRITE_XMP_METADATA);
            this.capabilities.add(Capability.CREATE);
            this.capabilities.add(Capability.LOCKING);
            this.capabilities.add(Capability.DELETE);
            this.capabilities.add(Capability.COPY);
            this.capabilities.add(Capability.MOVE);
            this.capabilities.add(Capability.SEARCH);
            this.capabilities.add(Capability.READ_VERSION_HISTORY);
            this.capabilities.add(Capability.MODIFY_VERSION_HISTORY);
        }

        return this.capabilities;
    }

    public HttpClient getHttpClient() {
        if (httpClient == null) {
            throw new IllegalStateException("Not logged in");
        }
        return httpClient;
    }

    /**
     * One ETagCache per given data type, each bounded by maxSize. With no data types the map is
     * empty.
     */
    private Map<DataType, ETagCache> buildEtagCache(final long maxSize, final DataType... dataTypes) {
        return new HashMap<DataType, ETagCache>() {
            {
                for (DataType dataType : dataTypes) {
                    this.put(dataType, new ETagCache(maxSize));
                }
            }
        };
    }

    private static Repository getRepository(ConnectionInfo connectionInfo) throws RepositoryException {
        String damUrl = connectionInfo.getDavExUrl();
        log.info("Connecting to CQ DAM at: " + damUrl + " as user " + connectionInfo.getUserName());

        Repository repository;
        Jcr2davRepositoryFactory repositoryFactory = new Jcr2davRepositoryFactory();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("org.apache.jackrabbit.repository.uri", damUrl);
        // Batch-read settings passed to the jcr2dav factory together with the DavEx URL taken from
        // ConnectionInfo.
        parameters.put("org.apache.jackrabbit.spi2davex.BatchReadConfig", new DamBatchReadConfig());
        repository = repositoryFactory.getRepository(parameters);
        if (log.isLogging(Level.DEBUG)) {
            log.debug("getRepository: " + repository);
        }
        // A null repository becomes a RepositoryException, which connect() reports as
        // system-not-found.
        if (repository == null)
            throw new RepositoryException("Failed to connect to repository");
        return repository;
    }

    private static Session getSession(ConnectionInfo connectionInfo, Repository repository) throws RepositoryException {
        // Every call performs a new login with the stored user name and password.
        return repository.login(new SimpleCredentials(connectionInfo.getUserName(), connectionInfo.getPassword().toCharArray()));
    }

    interface SessionProvider {
        Session borrowSession(final ConnectionInfo connectionInfo, final Repository repository)
                throws RemoteHandlerException;

        void returnSession(final Session session);
    }

    // hands out the shared session, logging in again when it has gone stale
    class SingleSessionProvider implements SessionProvider {

        @Override
        public Session borrowSession(ConnectionInfo connectionInfo, Repository repository)
                throws RemoteHandlerException {
            try {
                // Reassigns the service's session field, so every later borrower shares the new
                // login. Any failure, including isLive() throwing, becomes a
                // RemoteHandlerException that names the URL and user.
                if (!session.isLive()) {
                    log.info("JCR session is stale");
                    session = CqDamService.getSession(connectionInfo, repository);
                    log.info("Successfully acquired the JCR session");
                }
            } catch (Exception e) {
                String msg = "Could not login: " + connectionInfo.getDavExUrl() + " as user "
                        + connectionInfo.getUserName();
                log.error(msg);
                throw new RemoteHandlerException(msg);
            }
            if (log.isLogging(Level.DEBUG)) {
                log.debug("getSession: " + session);
            }
            return session;
        }

        @Override
        public void returnSession(Session session) {
            // no-op method, no need to put back the session
        }

    }

    /**
     * Logs in a new session for each borrow and logs it out on return.
     */
    class FreshSessionProvider implements SessionProvider {

        @Override
        public Session borrowSession(ConnectionInfo connectionInfo, Repository repository)
                throws RemoteHandlerException {

            Session freshSession;
            try {
                freshSession = CqDamService.getSession(connectionInfo, repository);
            } catch (Exception e) {
                String msg = "Could not login: " + connectionInfo.getDavExUrl() + " as user "
                        + connectionInfo.getUserName();
                log.error(msg);
                throw new RemoteHandlerException(msg);
            }
            if (log.isLogging(Level.DEBUG)) {
                log.debug("Successfully acquired new fresh JCR session");
            }

            return freshSession;
        }

        @Override
        public void returnSession(Session session) {
            if (log.isLogging(Level.DEBUG)) {
                log.debug("logout session.");
            }
            // A null session is accepted and ignored.
            if (null != session) {
                session.logout();
            }
        }

    }
}
