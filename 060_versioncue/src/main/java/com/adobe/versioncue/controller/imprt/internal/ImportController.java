package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.controller.imprt.ImportControllerException;
import com.adobe.versioncue.controller.imprt.messages.IMessageCodes;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.io.internal.IOFileInfo;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.FileURI;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.utils.component.Utils;
import com.adobe.versioncue.utils.ftp.FtpException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Entry point for importing into and exporting out of projects. Every failure leaves as an
 * ImportControllerException except cancellation, which passes through unchanged.
 */
public class ImportController implements IImportController, IMessageCodes
{
    /** List with files that are no valuable assets. */
    private final List excludeNames = Arrays.asList(new String[] { ".DS_Store", ".replicas.xml" });

    /**
     * {@inheritDoc} Imports the content of the given source into <code>target</code>.
     *
     * @see IImportController
     */
    public IFileTransferExecution importFromUri(IProcessContext context,
        IProgressMonitor monitor, String srcURI, String srcPath,
        IFileContainer target) throws OperationCanceledException, ImportControllerException
    {
        try
        {
            // A null srcPath leaves the connection without a path rather than building an empty
            // Path.
            IConnectionInfo connection = new ConnectionInfo(srcURI, srcPath != null ? Path
                .newInstance(srcPath) : null);
            IIOHandler handler = getIOHandler(context, connection);
            return importFromHandler(context, monitor, connection, handler, target);
        }
        catch (LowDiskSpaceException e)
        {
            throw handleException(context, e);
        }
        catch (OperationCanceledException e)
        {
            // Cancellation is rethrown as is, so callers see a cancel and not a wrapped import
            // error.
            throw e;
        }
        catch (BauhausException e)
        {
            throw handleException(context, e);
        }
    }

    public IFileTransferExecution createProjectAndImport(IProcessContext context,
        IProgressMonitor monitor, int projectType, String projectName, IConnectionInfo connection, URIEncoding encoding)
        throws OperationCanceledException, ImportControllerException
    {
        IFileTransferExecution execution = null;
        // Total work of 10000 splits into 500 for project creation, 9000 for the import and 500
        // for saving.
        monitor.beginTask(localize(context, "create_project_progress", projectName), 10000);
        try
        {
            IIOHandler handler = getIOHandler(context, connection);

            // create the project
            IProjectController projCtl = getProjectController();
            // Only project type 1 is created with the "web" kind; all other types pass null.
            IProject createdProj =
                projCtl.createProject(context, ProgressMonitorFactory.createSubMonitor(monitor, 500),
                    projectName, null, true, false, encoding,
                    1 == projectType ? "web"
                        : null);
            try
            {
                assert createdProj != null : "project not in payload";
            
                IFileContainer target = null;
                IFileContainer rootContainer =
                    (IFileContainer) createdProj.getRootContainer("files");
                assert rootContainer != null : "rootContainer != null";
                // The import target depends on the project type: 1 uses "web-content"; 3 and an
                // undefined type use "documents", since the root "files" container is read-only.
                switch (projectType)
                {
                    case 1:
                        target = (IFileContainer)rootContainer.getChildByName("web-content");
                        assert target != null: "target must not be null";
                        break;
                    default:
                        target =
                            (IFileContainer) rootContainer.getChildByName("documents");
                        break;
                }

                assert target != null : "target != null";
                execution =
                    importFromHandler(context, ProgressMonitorFactory.createSubMonitor(monitor, 9000),
                        connection, handler, target);

                // the project is enabled only after a successful import
                HashMap saveMap = new HashMap();
                // The project counts as complete only once this flag is saved. Any failure before
                // this point leaves it disabled, and the finally block below deletes it.
                saveMap.put("enabled", Boolean.TRUE);
                projCtl.saveProject(context, ProgressMonitorFactory.createSubMonitor(monitor, 500), createdProj,saveMap);
            }
            finally
            {
                // A disabled project here means the import or the save failed or was canceled, so
                // the half-built project is removed.
                if(!createdProj.isEnabled())
                {
                    try
                    {
                        monitor.setTaskName(localize(context, "cancel_import_progress",null));
                        // A null monitor keeps deletion progress out of the outer monitor, which
                        // may already be canceled.
                        projCtl.deleteProject(context, ProgressMonitorFactory.getNullProgressMonitor(), createdProj, true);
                    }
                    catch( BauhausException e)
                    {
                        // A delete failure is only logged so it does not replace the exception
                        // that is already propagating.
                        ImportComponent.getInstance().getLog().error(this, "Delete of disabled project fails");
                    }
                }
            }
        }
        catch (LowDiskSpaceException ldsex)
        {
            throw handleException(context, ldsex);
        }
        catch (OperationCanceledException ocex)
        {
            throw ocex;
        }
        catch (BauhausException e)
        {
            throw handleException(context, e);
        }
        finally
        {
            // Runs on every path, including cancellation, so the task begun above is always
            // closed.
            monitor.done();
        }
        return execution;
    }//createProjectAndImport

    public IFileTransferExecution exportProject(IProcessContext context,
        IProgressMonitor monitor, IProject project, IConnectionInfo connection)
        throws OperationCanceledException, ImportControllerException
    {
        try
        {
            // Global protocol settings must be on the connection before the export call uses it.
            ConnectionUtils.attachGlobalProtocolSettings(context, connection);
            ExportProjectCall call = new ExportProjectCall();
            IUser user = (IUser) context.getAttribute(IUser.class);
            assert user != null : "user != null";
            return (IFileTransferExecution) call.execute(context, monitor, new ExportProjectCall.Arguments(project, connection));
        }
        catch (OperationCanceledException e)
        {
            throw e;
        }
        catch (BauhausException e)
        {
            throw handleException(context, e);
        }
    }
    
    public void checkConnectable(IProcessContext context, IProgressMonitor monitor,
            IConnectionInfo connection) throws ImportControllerException
    {
        try
        {
            // Settings are attached before the handler is created, so the handler sees them.
            ConnectionUtils.attachGlobalProtocolSettings(context, connection);
            IIOHandler ioHandler = getIOHandler(context, connection);
            ConnectionUtils.checkConnectable(context, ioHandler);
         
        }
        catch(BauhausException e)
        {
            throw handleException(context,e);
        }
    }

    /**
     * Creates a read-only IIOHandler object which is appropriate for the protocol of
     * <code>connection</code>.
     *
     * @param context Process context.
     * @param connection That identifies the source of the import operation.
     * @return An IIOHandler for connection.
     * @throws ImportControllerException Error in method.
     */
    IIOHandler getIOHandler(IProcessContext context, IConnectionInfo connection)
        throws ImportControllerException
    {
        // This changes the caller's connection object: imports never create the root path on the
        // source and only read from it.
        connection.setIsCreateRootPath(false);
        connection.setIsReadOnly(true);
        return ConnectionUtils.getIOHandler(context, connection);
    }

    /**
     * Retrieves a suitable comment for the changelist entries of an import.
     *
     * @param context Current process context.
     * @param srvRootPath Base path of the import source.
     * @return Comment text.
     */
    private String getChangeListComment(IProcessContext context, String srvRootPath)
    {
        return ImportComponent.getInstance().getLocMessage(context.getClientLocale(),
            "importfrom_msg", new Object[] { srvRootPath });
    }

    /**
     * Returns an initialized reference to the project controller.
     *
     * @return See above.
     */
    IProjectController getProjectController()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            IProjectController result = (IProjectController) instance
                .getController(IProjectController.class);
            return result;
        }
        catch (ComponentException e)
        {
            // ComponentException is checked, so it is wrapped to keep it out of the callers'
            // signatures.
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Creates a Status object to represent an error obtained from catching
     * another exception in a compact way.
     *
     * @param context Context of executing command.
     * @param code The status code to be set to the result IStatus's .
     * @param locId The ID of the localized string in the messages resource to be shown.
     * @param args Format arguments to the message pattern.
     * @param e Exception that was caught during error occurrence.
     * @return The created error status.
     */
    IStatus createErrorStatus(IProcessContext context, int code, String locId,
        Object[] args, Exception e)
    {
        String msg = ImportComponent.getInstance().getLocMessage(context.getClientLocale(),
            locId, args);
        return new Status("com.adobe.versioncue.controller.imprt", 4, code, msg, e);
    }

    /**
     * Imports the content reachable from <code>srcHandler</code>. This involves importing files
     * and creating folders wherever needed. The handler is cleaned up afterwards.
     *
     * @param context Current process context.
     * @param monitor Initialized progress monitor.
     * @param connection Connection information for source and worker path on source.
     * @param srcHandler Initialized IIOHandler gained from another method.
     * @param targetContainer Target folder in the project.
     * @return IFileTransferExecution
     * @throws BauhausException If the import fails.
     */
    IFileTransferExecution importFromHandler(IProcessContext context,
        IProgressMonitor monitor, IConnectionInfo connection, IIOHandler srcHandler, IFileContainer targetContainer)
        throws BauhausException
    {
        try
        {
            return startImport(context, monitor, connection, srcHandler, targetContainer);
        }
        finally
        {
            try
            {
                // Cleanup runs whether the import succeeds or not. Its IOException is dropped so
                // it cannot mask the import result or the original exception.
                srcHandler.cleanup();
            }
            catch (IOException ioex)
            {
            }
        }
    }

    /**
     * Calls IIOHandler.initTransfer(), imports all items of the source into
     * <code>target</code> and saves the resulting transfer execution.
     *
     * @param context Current process context.
     * @param monitor Initialized progress monitor.
     * @param connection Connection information for source and worker path on source.
     * @param srcHandler Initialized IIOHandler to gather import items from.
     * @param target Import target.
     * @return IFileTransferExecution
     * @throws BauhausException If anything goes awry.
     */
    private IFileTransferExecution startImport(IProcessContext context, IProgressMonitor monitor, IConnectionInfo connection, IIOHandler srcHandler,IFileContainer target) throws BauhausException
    {
        // Total work of 10000 splits into 500 for preparation, 9000 for the folder tree and 500
        // for saving the execution.
        monitor.beginTask(null, 10000);
        try
        {
            srcHandler.initTransfer();
        }
        catch (IOException e)
        {
            // This early exit is outside the try/finally below, so the monitor must be closed
            // here.
            monitor.done();
            IStatus status = createErrorStatus(context, 705, "io_error",
                    new Object[] { connection.getDisplayUrl(), e.getMessage()}, e);
            // the import target is attached as payload
            ((Status)status).setPayload(new IModelObject[]{target});
            throw new ImportControllerException(status);
        }
        
        try
        {
            // The disk space check only applies when the source path parses to a FileURI. Remote
            // sources skip it because their sizes are not known in advance.
            URI srcUri = connection.getPath() != null ? URI.newInstance(connection.getPath().toString()) : null;
            assert connection.getPath() == null || srcUri != null : "srcUri must not be null";
            // disk space is only checked for local file sources
            if((Object) srcUri instanceof FileURI)
            {
                checkDiskSpace(srcUri);
            }
            // Collects the ids of the asset versions which were successfully imported.
            ArrayList importedAssetVersionsIds = new ArrayList(300);
            
            String importComment = getChangeListComment(context, srcHandler.getBasePath().toString());

            monitor.worked(500);

            ImportProgress progress = new ImportProgress();
            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 9000);
            // The one-slot array is an output holder shared through the whole recursion, so every
            // imported file lands in a single changelist. The empty path forced to a folder stands
            // for the source root, and inRoot=true puts its files directly into target.
            importFolder(context, subMonitor, importComment, srcHandler, new IChangelist[1], importedAssetVersionsIds,
                         target , Path.newInstance("").forcePathToFolder(), true, progress);
            
            // The execution is saved only after the whole tree was imported, together with the
            // shared progress counters.
            IFileTransferExecution execution = (IFileTransferExecution) SaveExecutionCall.getImportInstance().execute(context, ProgressMonitorFactory.createSubMonitor(monitor, 500),
                new SaveExecutionCall.Arguments(target.getProject(), connection, progress));
            return execution;
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Scans the file system directory located by <code>importFolderToScan</code>
     * and imports each found file, taking care of a single change list that is
     * filled with the created changes. Creates a folder item for the physical
     * import folder unless it is the root and then calls itself
     * recursively for each subfolder that was scanned up to this point.
     *
     * @param context Active process context.
     * @param monitor Initialized progress monitor. Never null.
     * @param importComment Comment of import 
     * @param ioHandler Initialized IIOHandler of the source server. All assets
     * 			created during a changelist import are copied from this
     * 			server to the target server. Never null.
     * @param changelist Output argument. Holds the IChangelist object that is filled with
     * 			the modifications of the import.
     * @param importedAssetVersionsIds Output argument. Contains the ids of assetVersions 
     * 			which are successfully imported.
     * @param parent Project file container, where the imported folder should be located.
     * @param importFolderToScan Path on the physical source from where to load asset files.
     * @param inRoot True if this is the first call in the recursion and the root of
     * 			the project hierarchy and of the IOFileInfo tree are the same.
     * @param progress Progress of the file import.
     * @throws BauhausException Error in method.
     */
    private void importFolder(IProcessContext context, IProgressMonitor monitor,
        String importComment, IIOHandler ioHandler, IChangelist[] changelist,
        List importedAssetVersionsIds, IFileContainer parent, Path importFolderToScan, boolean inRoot, ImportProgress progress)
        throws BauhausException
    {
        // Work of 10000 splits into 100 for creating this folder (non-root only), 500 for the scan
        // and 9400 for the children.
        monitor.beginTask(null, 10000);
        try
        {
            // Checked before any project folder is created, so a canceled import adds no further
            // folders.
            checkOperationCanceled(context, monitor);

            IFileContainer projImportFolder = null;

            if (!inRoot)
            {
                String childName = importFolderToScan.lastSegment();
                try
                {
                    // An existing folder of the same name is reused, so repeated imports merge
                    // into it instead of failing on a duplicate.
                    if(!parent.exists(childName))
                    {
                        //folder does not exist, so we create it
                        IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 100);
                        projImportFolder = getAssetController().
                                createFileContainer(context, subMonitor, parent, childName, null);
                    }
                    else
                    {
                        //folder exists already
                        projImportFolder = (IFileContainer) parent.getChildByName(childName);
                    }
                }
                catch (Exception ex)
                {
                    // Any failure to create or look up the folder, including a failed cast, is
                    // reported as code 710 with the folder name.
                    IStatus status = new Status("com.adobe.versioncue.controller.imprt",
                        4, 710,
                        ImportComponent.getInstance().getLocMessage(context
                            .getClientLocale(), "accessfolder_error",
                            new Object[] { childName }), ex);
                    throw new ImportControllerException (status);
                }
            }
            else
            {
                projImportFolder = parent;
            }

            // Scans (and returns) the physical import folder.
            List scannedChildren = scanFolders(context, ioHandler, importFolderToScan);

            monitor.worked(500);

            Object abortState = null;

            List scannedFolders = new ArrayList();
            // We will import all the files first. The folders will be imported at the end.
            int childCount = scannedChildren.size();
            // Each child, file or folder, gets 100 units of the 9400 slice. For example, 5
            // children begin a task of 500 units, and an empty folder begins one of 0.
            final int folderProgress = 100;
            IProgressMonitor subMon =
                ProgressMonitorFactory.createSubMonitor(monitor, 9400);
            subMon.beginTask(null, childCount * folderProgress);
            // Files are imported in this first pass, and subfolders are only collected for the
            // second pass. An excluded file uses none of its 100 units.
            for (int i = 0; i < childCount && abortState == null; ++i)
            {
                IOFileInfo scannedChild = (IOFileInfo) scannedChildren.get(i);

                if (scannedChild.isDirectory())
                //folder found
                {
                    scannedFolders.add(scannedChild);
                }
                // Do not import excluded files such as .DS_Store from a Mac.
                else if (!excludeNames.contains(scannedChild.getFileName()))
                {
                    //file found
                    ImportFileCall call = new ImportFileCall();
                    call.execute(context, ProgressMonitorFactory.createSubMonitor(subMon,
                        folderProgress), new ImportFileCall.Arguments(importComment, ioHandler, changelist, importedAssetVersionsIds, projImportFolder,
                            scannedChild, progress));
                }
                // The outer monitor is checked after every child, so cancellation stops the loop
                // between files.
                checkOperationCanceled(context, monitor);
            }

            int folderCount = scannedFolders.size();
            for (int i = 0; i < folderCount && abortState == null; ++i)
            {
                IOFileInfo subFolder = (IOFileInfo) scannedFolders.get(i);
                Path nextLevelPath = importFolderToScan.append(Path.newInstance(subFolder
                    .getName(), false, false));
                subMon.setTaskName(localize(context, "import_progress", nextLevelPath));
                // Recursion shares the changelist slot, the id list and the progress object, so
                // all levels add to the same results.
                importFolder(context, ProgressMonitorFactory.createSubMonitor(subMon,
                    folderProgress), importComment, ioHandler, changelist, importedAssetVersionsIds, projImportFolder,
                    nextLevelPath, false, progress);
            }
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Collects children of physical import folder.
     *
     * @param context current process context. Must not be null.
     * @param ioHandler ioHandler for import.
     * @param importFolderToScan Path of the folder to scan.
     * @return List which contains scanned children
     * @throws ImportControllerException When the scanning fails.
     */
    List scanFolders(IProcessContext context, IIOHandler ioHandler,
        Path importFolderToScan) throws ImportControllerException
    {
        List scannedChildren = null;
        try
        {
            // The order of the catches matters. SocketException and SocketTimeoutException are
            // separate branches because the timeout is not a SocketException subclass. All three
            // connection-loss cases must come before the general IOException branch.
            scannedChildren = ioHandler.scan(importFolderToScan);
        }
        catch (SocketException e)
        {
            // Connection-loss errors report code 731 with the source host. Other I/O errors report
            // code 710 with the folder path.
            IStatus status = createErrorStatus(context, 731,
                "connectionlost",new Object[] { ioHandler.getTargetServer().getHost(), e.getMessage()}, e);
            throw new ImportControllerException(status);
        }
        catch (SocketTimeoutException e)
        {
            IStatus status = createErrorStatus(context, 731,
                "connectionlost", new Object[] { ioHandler.getTargetServer().getHost(), e.getMessage()}, e);
            throw new ImportControllerException(status);
        }
        catch(FtpException e)
        {
            // catch ftp connection exception which occurs
            // if no data connection can be established
            IStatus status = createErrorStatus(context, 731,
                "connectionlost",new Object[] { ioHandler.getTargetServer().getHost(), e.getMessage()}, e);
            throw new ImportControllerException(status);
        }
        catch (IOException e)
        {
            IStatus status = createErrorStatus(context, 710,
                "accessfolder_error", new Object[] { importFolderToScan.toString()}, e);
            throw new ImportControllerException(status);
        }
        return scannedChildren;
    }

    /**
     * Checks if the current Operation was canceled from client.
     *
     * @param monitor Monitor that was canceled by the client. Never null.
     * @param context current process context
     * @throws OperationCanceledException When the monitor was canceled.
     */
    void checkOperationCanceled (IProcessContext context, IProgressMonitor monitor) throws OperationCanceledException
    {
        if (monitor.isCanceled())
        {
            // Thrown without setting any execution state. The call-level variant also records the
            // cancellation.
            throw new OperationCanceledException ("com.adobe.versioncue.controller.imprt", context);
        }
    }

    /**
     * Check if there is enough hard disk space for all the files which will
     * be imported. <br>
     * This method is only called if<code>srcUri</code> is a FileURI because there is no
     * way to determine the size of remote files in advance.
     *
     * @param srcUri URI of the source. It is ensured that srcUri is a FileURI object
     * @throws LowDiskSpaceException If there is not enough disk space.
     */
    private void checkDiskSpace(URI srcUri) throws LowDiskSpaceException
    {
        IDiskSpaceChecker dsChecker = (IDiskSpaceChecker) Utils.getComponent(IDiskSpaceChecker.class);
        assert dsChecker != null : "dsChecker != null";
        // The bytes used by the local source tree are compared against the free space at the
        // configured data path.
        long bytesNeeded = dsChecker.usedDiskSpace(srcUri.getPath());
        dsChecker.checkDiskSpace(Path.newInstance(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATA_PATH)), bytesNeeded);
    }

    /**
     * Returns a localized message with a single argument.
     *
     * @param context Current process context.
     * @param locId The ID of the localized string in the messages resource to be shown.
     * @param arg MessageFormat argument.
     * @return See above.
     */
    String localize(IProcessContext context, String locId, Object arg)
    {
        return ImportComponent.getInstance().getLocMessage(context.getClientLocale(), locId, new Object[] { arg });
    }

    /**
     * Creates info on the cause of the exception e passed in.
     *
     * @param context Current process context.
     * @param t Exception to be reported to the client with client's locale taken into account.
     * @return the created ImportControllerException
     */
    ImportControllerException handleException(IProcessContext context, Throwable t)
    {
        assert context != null : "context != null";
        assert t != null : "t != null";

        // An already converted exception is returned unchanged, so wrapping twice never nests
        // statuses.
        if (t instanceof ImportControllerException)
        {
            return (ImportControllerException) t;
        }
        // unwrap the cause
        if (t instanceof InvocationTargetException)
        {
            // Reflection wrappers are unwrapped recursively down to their cause. A null cause
            // trips the assertion when assertions are enabled, and otherwise ends in the generic
            // branch.
            return handleException(context, ((InvocationTargetException) t).getCause());
        }

        // Placed before the BauhausException branch so low disk space gets its own code 95 and
        // message instead of a generic system error.
        if (t instanceof LowDiskSpaceException)
        {
            IStatus status = createErrorStatus(context, 95,
                "lowdiskspace_error", new Object[] { t.getMessage()}, null);
            return new ImportControllerException(status);
        }

        if (t instanceof BauhausException)
        {
            String msg = ImportComponent.getInstance().getLocMessage(context.getClientLocale(),
                "system_error");
            CompositeStatus status =
                new CompositeStatus("com.adobe.versioncue.controller.imprt", 99, msg);
            // The original status is nested under the generic message, so its details reach the
            // client.
            status.add(((BauhausException)t).getStatus());
            return new ImportControllerException(status);
        }

        String msg = ImportComponent.getInstance().getLocMessage(context.getClientLocale(),
            "system_error");
        // Non-Bauhaus throwables keep the throwable itself as the cause of the status.
        Status st = new Status("com.adobe.versioncue.controller.imprt", 4, 99, msg, t);
        return new ImportControllerException(st);
    }

    /**
     * Returns an initialized reference to the asset controller.
     *
     * @return See above.
     */
    IAssetController getAssetController()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            IAssetController result = (IAssetController) instance
                .getController(IAssetController.class);
            return result;
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }
}
