package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.publish.IPublishController;
import com.adobe.versioncue.controller.publish.PublishComponent;
import com.adobe.versioncue.controller.publish.PublishException;
import com.adobe.versioncue.controller.publish.plugin.IContentProcessor;
import com.adobe.versioncue.controller.publish.plugin.IStructureProcessor;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.IOHandlerFactory;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.adobe.versioncue.utils.component.Utils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class PublishController implements IPublishController 
{
    /**
     * This shared no-op monitor is used for calls that report no progress, such as finding and
     * deleting publish executions.
     */
    private static final IProgressMonitor NULLMONITOR = ProgressMonitorFactory.getNullProgressMonitor();
    static final String ERROR_IN_SUBMODULE = "Error in submodule: ";

    /**
     * @param context
     *            The caller context.
     * @param monitor
     *            A progress monitor, may be <code>null</code>.
     * @param p2pServer
     *            The project-to-publish-server association instance.
     * @param assets
     *            A list of all assets that should be published.
     * @return The list of assets that are to be published taking into
     *         account the strategy set on the given project-publish-server.
     * @throws BauhausException
     *             Thrown on controller errors.
     * @throws OperationCanceledException
     *             Thrown in case of an operation cancel.
     */
    public IAsset[] getAssetsToPublish(IProcessContext context,
            IProgressMonitor monitor, IProjectToPublishServer p2pServer,
            IAsset[] assets) throws BauhausException,
            OperationCanceledException
    {
        GetAssetsToPublishCall call = new GetAssetsToPublishCall();
        return (IAsset[]) call
                .execute(context, monitor, new GetAssetsToPublishCall.Params(
                        p2pServer, assets));
    }

    /**
     * {@inheritDoc}
     */
    public void publish(IProcessContext context, IProgressMonitor monitor,
            IProjectToPublishServer p2pServer, String structureProcSign,
            String contentProcSign, IAsset[] files, Map plugInOptions)
            throws BauhausException, OperationCanceledException
    {
        assert p2pServer != null : "p2pServer != null";
        // Only internal associations and a non-empty file list are accepted. These assertions are
        // checked only when assertions are enabled.
        assert p2pServer.isInternal() : "p2pServer.isInternal()";
        assert files != null : "files != null";
        assert files.length != 0 : "files.length != 0";

        SystemLock lock = null;
        String task = getLocMessage(context, "progress_connecting_server");
        // The progress budget is 10000 units: 1000 for the connection test, 2000 for preparation,
        // 6500 for deployment and 500 for cleanup. The monitor is used directly here, so callers
        // must pass a non-null one.
        monitor.beginTask(task, 10000);
        List errors = null;

        try {
            // The permission check runs first, so a user without rights fails before any
            // connection is made or lock taken.
            checkPublishFunctionRight(context, p2pServer.getProject()); // throws 
            //a PublishException if publishing is not allowed
            IConnectionInfo connectionInfo = createConnectionInfo(context,
                    p2pServer.getPublishServer());
            // The handler from this test is discarded, and deployFiles opens its own with
            // initTransfer. Testing before locking means an unreachable server fails without ever
            // holding the publish lock.
            getIOHandler(context, connectionInfo, true); // just testing connection
            monitor.worked(1000);

            // The lock is taken only after the connection test and is held through preparation,
            // deployment and cleanup. If this call throws, lock stays null, so the finally block
            // never unlocks a lock held by another publish process.
            lock = acquireSystemLock(context, p2pServer);

            // preparation
            PublishControllerCall ctlCall = new PreparePublishCall();
            IPublishStateItem[] itemsToDeploy = (IPublishStateItem[]) ctlCall
                    .execute(context, ProgressMonitorFactory.createSubMonitor(monitor, 2000),
                            new PreparePublishCall.Params(p2pServer, files,
                                    plugInOptions));
            // deploy and collect files that couln't be uploaded to
            // handle messaging
            errors = deployFiles(context, ProgressMonitorFactory.createSubMonitor(monitor, 6500),
                    p2pServer, itemsToDeploy, contentProcSign,
                    structureProcSign, plugInOptions);

            // handle error case
            if (errors.size() > 0)
            {
                // return details about failed files in payload
                IAsset[] failedAssets = (IAsset[]) errors
                        .toArray(new IAsset[errors.size()]);
                IStatus status = createErrorStatus(context, 955,
                        "error_publish_asset", null);
                ((Status) status).setPayload(failedAssets);
                // This is thrown inside the try, so cleanup and unlock still run. Callers read the
                // failed assets from the status payload.
                throw new PublishException(status);
            }
        }
        finally
        {
            // cleanup
            CleanupPublishCall.Params params = new CleanupPublishCall.Params(
                    p2pServer.getPendingExecution(), structureProcSign,
                    plugInOptions);
            // Cleanup runs on every exit path, including a denied permission, a failed connection
            // test, a busy lock and the failed-files exception.
            try
            {
                new CleanupPublishCall().execute(context, ProgressMonitorFactory.createSubMonitor(monitor,
                        500), params);
            }
            finally
            {
                // unlock, if locked
                if (lock != null)
                {
                    // The lock is released only after cleanup, so no other publish of this association
                    // can start while cleanup is still running.
                    lock.unlock();
                }
                monitor.done();
            }
        }
    }

    /**
     * See: com.adobe.versioncue.controller.publish.IPublishController
     * @param context the process context to be used to determine context information
     * @param projectId The deisred project ID, may be <code>null</code> (for all)
     * @param start The start date range, may be <code>null</code> (no min)
     * @param end The end date range, may be <code>null</code> (no max)
     * @return array of objects with required information
     * @throws BauhausException when something goes wrong
     */
    public IPublishExecution[] findPublishExecution(IProcessContext context, Integer projectId,
            Timestamp start, Timestamp end) throws BauhausException 
    {
        PublishControllerCall ctlCall = new FindPublishExecutionCall();
        FindPublishExecutionCall.Params params = new FindPublishExecutionCall.Params(projectId, start, end);
        return (IPublishExecution[]) ctlCall.execute(context, NULLMONITOR, params);        
    }
    
    /**
     * See: com.adobe.versioncue.controller.publish.IPublishController
     * @param context the process context to be used to determine context information
     * @param executions array of objects with required information
     * @throws BauhausException when something goes wrong
     */
    public void deletePublishExecutions(IProcessContext context, IPublishExecution[] executions)
            throws BauhausException
    {
        PublishControllerCall ctlCall = new DeletePublishExecutionCall();
        DeletePublishExecutionCall.Params params = new DeletePublishExecutionCall.Params(executions);
        ctlCall.execute(context, NULLMONITOR, params);
    }

    /**
     * Checks if the user is allowed to publish this project
     * @param context for logging purpose, user reterival and locale reterival
     * @param project to get the projectId
     * @throws BauhausException if user is not allowed to publish the project
     */
    void checkPublishFunctionRight(IProcessContext context, IProject project) throws BauhausException
    {
        // The user is read from the context attribute keyed by the IUser class. A denial arrives
        // as AccessControlException.
        IAccessControl accessControl = (IAccessControl) Utils.getComponent(accessControlClass == null ? (accessControlClass = classOf("com.adobe.versioncue.accesscontrol.IAccessControl")) : accessControlClass);
        try
        {
            accessControl.checkPermission(context,
                    (IUser) context.getAttribute(userClass == null ? (userClass = classOf("com.adobe.versioncue.model.accesscontrol.IUser")) : userClass),
                    project,
                    "com.adobe.versioncue.controller.publish", //$NON-NLS-1$
                    "publish", //$NON-NLS-1$
                    true);
        }
        catch (AccessControlException e)
        {
            // The user must be present here, because its name goes into both the error message and
            // the log.
            IUser user = (IUser)context.getAttribute(userClass == null ? (userClass = classOf("com.adobe.versioncue.model.accesscontrol.IUser")) : userClass);
            assert user != null : "user != null";
            BauhausException exception = null;
            IStatus status = createErrorStatus(context,
                    930,
                    "no_publish_rights",
                    new Object[]
                    {
                            user.getName(),
                            project.getName()
                    });
            PublishComponent.getInstance().getLog().warning(
                            this,
                            "Publishing denied for user '" + user.getName()
                                            + "' on project '"
                                            + project.getName() + "'");
            // The denial is converted to error 930 so callers always see a PublishException, and
            // it is also logged as a warning.
            exception = new PublishException(status);
            throw exception;
        }
    }

    /**
     * Deploys all files.
     * @param context process context for locale and user retireval
     * @param monitor progress monitor for UI, is assumed to be non null
     * @param p2pServer project to publish server
     * @param items array of items that needs to be deployed
     * @param contentProcSign name of content processor to be used during deployment
     * @param structureProcSign name of structure processor to be used during deployment
     * @param plugInOptions plug-in options
     * @return List of internal assets(IAsset) that couln't be published. size < 1 means everything was published
     * @throws BauhausException
     */
    List /*<IInternalAsset>*/deployFiles(IProcessContext context, IProgressMonitor monitor, IProjectToPublishServer p2pServer, 
            IPublishStateItem[] items, String contentProcSign, String structureProcSign, Map plugInOptions) 
            throws BauhausException
    {
        List errors = new ArrayList();
        // Null or empty input returns an empty list before beginTask is called and before any
        // connection is opened.
        if (items == null || items.length == 0) 
        {
            return errors;
        }
        int step = 100;
        // Each item gets a 100-unit sub-monitor, plus 1000 units for opening the connection, so 5
        // items make a task of 1500 units.
        monitor.beginTask(null, items.length * step + 1000);//assuming linear finish time per file
        IIOHandler ioHandler = null;
        try 
        {
            IPublishExecution execution = p2pServer.getPendingExecution();
            assert execution  != null : "execution != null";
            IConnectionInfo connectionInfo = createConnectionInfo(context, p2pServer.getPublishServer());        
            ioHandler = getIOHandler(context, connectionInfo, false);
            monitor.worked(1000);
            // This sorts items in place, because Arrays.asList writes through to the array.
            // Lexicographic URI order keeps items of one folder next to each other, e.g. "a/b/x"
            // and "a/b/y".
            sortByUri(items);
            // One set is shared by every DeployFileCall in this run, so each call sees folders
            // recorded by earlier calls.
            Set createdFolder = new HashSet();
            IContentProcessor contentProcessor = getContentProcessor(contentProcSign);
            IStructureProcessor structureProcessor = getStructureProcessor(structureProcSign);
            DeployFileCall call = new DeployFileCall();
            for (int i = 0; i < items.length; i++) 
            {
                DeployFileCall.Params params = new DeployFileCall.Params(ioHandler, execution,
                        items[i], createdFolder, contentProcessor, structureProcessor); 
                try 
                {
                    call.execute(context, ProgressMonitorFactory.createSubMonitor(monitor, step), params);
                }
                catch (OperationCanceledException oce) 
                {
                    // This is caught ahead of BauhausException so a cancel aborts the whole
                    // deployment instead of being recorded as one failed file.
                    throw oce;
                }
                catch (BauhausException e) 
                {
                    // A failed file does not stop the loop; its asset is recorded and the
                    // remaining items are still deployed.
                    errors.add(items[i].getAssetVersion().getAsset());
                }
            }
            return errors;
        }
        finally 
        {
            try 
            {
                // ioHandler is set only once getIOHandler has returned, i.e. after initTransfer
                // succeeded, so endTransfer never runs for a transfer that never started.
                if (ioHandler != null) 
                {
                    ioHandler.endTransfer();
                }
            } 
            catch (IOException e) 
            {
                // The failure is logged, not thrown, so a failing endTransfer neither hides an
                // exception from the loop nor replaces the returned error list.
                getLog().error(this, "End transfer failed in IOHandler", e);
            }
            monitor.done();
        }
    }

    /**
     * Creates a ConnectionInfo instance for the given publish server.
     * @param context process context for locale and user retireval.
     * @param pServer    the publish server
     * @return a connection info instance
     * @throws ModelException when something goes wrong
     */
    IConnectionInfo createConnectionInfo(IProcessContext context, 
                                         IPublishServer pServer)
            throws ModelException
    {
        IConnectionInfo connectionInfo = (IConnectionInfo) Utils.getComponent(connectionInfoClass == null ? (connectionInfoClass = classOf("com.adobe.versioncue.core.io.IConnectionInfo")) : connectionInfoClass);
        // Credentials come from process context attributes, while URL, path and options come from
        // the publish server.
        connectionInfo.init(pServer.getConnectionURL(), null, 
                (String) context.getAttribute("connectionUserName"), 
                (String) context.getAttribute("connectionUserPassword"),
                null, null, 
                Path.newInstance(pServer.getConnectionPath()),
                pServer.getConnectionOptions());
        return connectionInfo;
    }

    /**
     * Trys to acquire the system lock. This controller uses this system wide lock to make sure,
     * that a project is not publish by another publish process.
     * @param context process context for locale retireval.
     * @param projectToPublishServer the project-to-publish-server association instance
     * @return the locked system lock
     * @throws PublishException when something goes wrong
     * @throws ModelException when something goes wrong
     */
    SystemLock acquireSystemLock(IProcessContext context,
            IProjectToPublishServer projectToPublishServer)
            throws PublishException, ModelException
    {
        assert projectToPublishServer != null : "projectToPublishServer != null";

        SystemLock lock = getPublishSysLock(projectToPublishServer);

        // trying to acquire lock
        boolean lockSuccessfull;
        try
        {
            // A LockException is treated the same as a lock already held; both end in error 950
            // naming the project, the connection URL and the path.
            lockSuccessfull = lock.tryAndLock();
        }
        catch (LockException e)
        {
            lockSuccessfull = false;
        }

        // unsuccessfull locking? throw exception
        if (!lockSuccessfull)
        {
            lock = null;
            IPublishServer ps = projectToPublishServer.getPublishServer();
            throw new PublishException(createErrorStatus(context, 950,
                    "inprogress", new Object[]
                    {
                            projectToPublishServer.getProject().getName(),
                            ps.getConnectionURL(), ps.getConnectionPath() }));
        }
        else
        {
            return lock;
        }
    }

    /**
     * Creates the publish system lock. This controller uses this system wide lock to make sure,
     * that a project is not publish by another publish process.
     * @param projectToPublishServer the project-to-publish-server association instance
     * @return the publish system lock
     * @throws ModelException when something goes wrong
     */
    SystemLock getPublishSysLock(IProjectToPublishServer projectToPublishServer)
            throws ModelException
    {
        assert projectToPublishServer != null : "projectToPublishServer != null";      
        // There is one lock name per project-to-server association, e.g. id 42 gives
        // "publishprocess42". The same project publishing to another server uses a different lock.
        return SystemLockHandler.createMetaLock("publishprocess"
                + projectToPublishServer.getId().toString(), false);
    }

    /**
     * Returns null for a null signature, for a signature no extension matches, and when extensions
     * can't be loaded; the last two cases are logged. The first extension with a matching
     * signature wins.
     */
    static synchronized IContentProcessor getContentProcessor(String signature)
    {
        // anything to be excecuted or not?
        if (signature == null)
        {
            return null;
        }

        try
        {
            Object[] extensions = ComponentManagerFactory.getInstance().getExtensions(contentProcessorClass == null ? (contentProcessorClass = classOf("com.adobe.versioncue.controller.publish.plugin.IContentProcessor")) : contentProcessorClass);

            // compare the signature of each IContentProcessor
            // with the one given in 'signature'
            for (int i = 0; i < extensions.length; i++)
            {
                IContentProcessor processor = (IContentProcessor) extensions[i];
                if (processor.getSignature().equals(signature))
                {
                    // content-processor for signature found => return
                    return processor;
                }
            }

            // content-processor for signature NOT found
            PublishComponent.getInstance().getLog().error(
                    null,
                    "Content-Processor not found: " + signature);
            return null;
        }
        catch (ComponentException e)
        {
            PublishComponent.getInstance().getLog().error(
                    null,
                    "Error loading Content-Processor");
        }

        return null;
    }

    /**
     * This uses the same lookup rules as getContentProcessor: null for a null or unmatched
     * signature or a loading error, and the first match wins.
     */
    static synchronized IStructureProcessor getStructureProcessor(
            String signature)
    {
        // anything to be excecuted or not?
        if (signature == null)
        {
            return null;
        }

        try
        {
            Object[] extensions = ComponentManagerFactory.getInstance().getExtensions(structureProcessorClass == null ? (structureProcessorClass = classOf("com.adobe.versioncue.controller.publish.plugin.IStructureProcessor")) : structureProcessorClass);
            IStructureProcessor[] structureProcessors = new IStructureProcessor[extensions.length];

            // look for the structure processor matching 'signature'
            for (int i = 0; i < extensions.length; i++)
            {
                structureProcessors[i] = (IStructureProcessor) extensions[i];

                if (structureProcessors[i].getSignature().equals(signature))
                {
                    // structure processor for signature found => return
                    return structureProcessors[i];
                }
            }

            // structure processor for signature NOT found
            PublishComponent
                    .getInstance()
                    .getLog()
                    .error(null, "Structure-Processor not found: " + signature);
            return null;
        }
        catch (ComponentException e)
        {
            PublishComponent.getInstance().getLog().error(
                    null,
                    "Error loading Structure-Processor: " + signature);
        }

        return null;
    }

    /**
     * utility method to return the log implementaion..
     * @return log implementaion
     */
    ILog getLog()
    {
        return PublishComponent.getInstance().getLog();
    }

    /**
     * Unlike createErrorStatus, this status carries the causing Throwable and takes no message
     * arguments.
     */
    Status newErrorStatus(IProcessContext context, int errorCode,
            String errorLocId, Throwable thr)
    {
        return new Status("com.adobe.versioncue.controller.publish",
                4, errorCode, getLocMessage(context,
                        errorLocId), thr);
    }

    IStatus createErrorStatus(IProcessContext context, int code,
            String locId, Object[] args)
    {
        return new Status("com.adobe.versioncue.controller.publish", 4,
                code, getLocMessage(context, locId, args));
    }

    String getLocMessage(IProcessContext context, String locCode)
    {
        return getLocMessage(context, locCode, null);
    }

    String getLocMessage(IProcessContext context, String locId, Object[] param)
    {
        return PublishComponent.getInstance().getLocMessage(context.getClientLocale(), locId, param);
    }

    void sortByUri(IPublishStateItem[] stateItems)
    {
        List sorted = Arrays.asList(stateItems);
        Collections.sort(sorted, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                try
                {
                    // An item whose URI can't be read compares as equal to everything, so sorting
                    // never aborts; the error is only logged.
                    return ((IPublishStateItem)o1).getAssetVersion().
                            getURI().toString().compareTo(
                                ((IPublishStateItem)o2).getAssetVersion().
                                    getURI().toString());
                }
                catch ( ModelException e )
                {
                    ILog log = PublishComponent.getInstance().getLog();
                    log.error(this, "Caught ModelException.",e);
                    return 0;
                }
            }

            public boolean equals(Object obj)
            {
                return super.equals(obj);
            }

            public int hashCode()
            {
                return super.hashCode();
            }
        });
    }

    IIOHandler getIOHandler(IProcessContext context,
            IConnectionInfo connectionInfo, boolean testConnection)
            throws PublishException, BauhausException
    {
        // Any IOException from handler creation, the test or initTransfer becomes a
        // PublishException with connection error 915, naming host and path.
        try
        {
            IIOGlobalConnectionOptions serverConOptions = getConnectionOptions(context);
            
            // Global protocol options are attached to the connection options, when present, and to
            // the handler itself.
            IIOConnectionOptions options = connectionInfo.getOptions();
            if (options != null) 
            {
                options.setGlobalOptions(serverConOptions);
            }
            
            IIOHandler ioHandler = IOHandlerFactory.getInstance()
                    .createIOHandler(connectionInfo);
            ioHandler.setGlobalConnectionOptions(serverConOptions);
            ioHandler.setIsReadOnly(false); // here we need write support
            // With testConnection set, only the connection is checked. Otherwise a transfer is
            // started and the caller must call endTransfer.
            if (testConnection)
            {
                ioHandler.testConnection();
            }
            else
            {
                ioHandler.initTransfer();
            }
            return ioHandler;
        }
        catch (IOException ioe)
        {
            // throw the real exception not just the status fo it
            throw new PublishException(createConnectionError(context,
                    connectionInfo.getHost(), connectionInfo.getPath(), ioe));
        }
    }

    IStatus createConnectionError(IProcessContext context, String url, Path path, Exception e)
    {
        String msg;
        // Without a path the message is connecterror1 with the URL and the cause. With a path,
        // connecterror2 adds the path.
        if (path == null)
        {
            msg = getLocMessage(context, "connecterror1", new Object[] {
                    url, e.getMessage() });
        }
        else
        {
            msg = getLocMessage(context, "connecterror2", new Object[] {
                    url, path.toString(), e.getMessage() });
        }
        return new Status("com.adobe.versioncue.controller.publish", 4,
                915, msg);
    }

	/**
	 * These fields are filled on first use through classOf and then reused. Concurrent first calls
	 * may both resolve the name, and both get the same Class.
	 */
	static Class publishControllerClass;
	static Class accessControlClass;
	static Class userClass;
	static Class connectionInfoClass;
	static Class contentProcessorClass;
	static Class structureProcessorClass;
	static Class serverGlobalsControllerClass;
	
	IIOGlobalConnectionOptions getConnectionOptions(IProcessContext context) throws BauhausException
	{
    	try
		{
	    	ControllerCore core = ControllerCore.getInstance();
	    	IServerGlobalsController srvCtl = (IServerGlobalsController)core.getController(serverGlobalsControllerClass == null ? (serverGlobalsControllerClass = classOf("com.adobe.versioncue.controller.server.api.IServerGlobalsController")) : serverGlobalsControllerClass);
    		// A ComponentException is rethrown unchecked, so callers get a BauhausRuntimeException
    		// rather than a declared BauhausException.
    		return srvCtl.getServerGlobals(context).getGlobalProtocolOptions();
		}
		catch (ComponentException e)
		{
			throw new BauhausRuntimeException(e);
		}
	}
	
	/**
	 * Resolves a class by name for the lazily cached static Class fields. A missing class surfaces
	 * as NoClassDefFoundError, with the ClassNotFoundException as its cause.
	 */
	static Class classOf(String className) {
		try {
			try {
				return Class.forName(className); 
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Throws any Throwable without declaring it: the cast to T is unchecked after erasure, so
	 * checked exceptions pass through unchanged. The RuntimeException return type only lets
	 * callers write "throw rethrow(t)".
	 */
	private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown; 
	}
}
