/*
 * Imports one file into a folder of a project and records the outcome in a shared ImportProgress.
 * After the project rights and cancellation checks, it builds the target URI from the folder and
 * the file name and opens the source stream through the given IIOHandler. It passes the stream to
 * the asset controller, which creates the versioned asset. Each success appends the head version
 * id to the caller's list, and the first success fills the shared changelist slot so later files
 * can reuse it. Read failures and most controller failures become per-file error entries instead
 * of aborting the batch.
 */
package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IIOFileInfo;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 *  Controller call for importing one single file.
 */
public class ImportFileCall extends ImportControllerCall
{
    /**
     * Registers the call under the importContent function right, with fktname_import as its
     * localized function name.
     */
    public ImportFileCall()
    {
        super("importContent", "fktname_import", false);
    }

    /**
     * Holds both inputs and outputs: the id list and the changelist array are written by
     * executeItem, so callers keep references to read them back.
     */
    public static final class Arguments implements IControllerParams
    {
        private String comment;
        /**
         * A one-element array used as an in/out slot; a null first element means the changelist is
         * not known yet, and it is filled after the first successful add.
         */
        private IChangelist[] changelist;
        /**
         * Receives the head version id of each imported file, in import order.
         */
        private List assetVersionsIds;
        private IFileContainer targetFolder;
        private IIOFileInfo fileInfo;
        private final ImportProgress progress;
        private IIOHandler ioHandler;

        public Arguments(final String comment, 
                         IIOHandler ioHandler,
                         final IChangelist[] changelist, 
                         final List assetVersionsIds,
                         final IFileContainer targetFolder, 
                         final IIOFileInfo fileInfo,
                         final ImportProgress progress)
        {
            this.comment = comment;
            this.ioHandler = ioHandler;
            this.changelist = changelist;
            this.assetVersionsIds = assetVersionsIds;
            this.targetFolder = targetFolder;
            this.fileInfo = fileInfo;
            this.progress = progress;
        }

        public List getAssetVersionsIds()
        {
            return assetVersionsIds;
        }

        public IChangelist[] getChangelist()
        {
            return changelist;
        }

        public String getComment()
        {
            return comment;
        }


        public IIOHandler getIoHandler() {
            return ioHandler;
        }

        public ImportProgress getProgress()
        {
            return progress;
        }

        public IFileContainer getTargetFolder()
        {
            return targetFolder;
        }

        public IIOFileInfo getFileToImport()
        {
            return fileInfo;
        }
    }

    /**
     * Only the comment, handler, id list, folder and file info are checked here.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Arguments.class);
        checkNotNull(((Arguments) parameter).getComment(), "comment");
        checkNotNull(((Arguments) parameter).getIoHandler(), "io handler");
        checkNotNull(((Arguments) parameter).getAssetVersionsIds(), "asset ids");
        checkNotNull(((Arguments) parameter).getTargetFolder(), "target folder");
        checkNotNull(((Arguments) parameter).getFileToImport(), "file info");
    }

    /**
     * Always returns null; results reach the caller through the id list, the changelist slot and
     * the progress object.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter)
        throws BauhausException {
        final Arguments args = (Arguments) parameter;
        final String importComment = args.getComment();
        final IIOHandler ioHandler = args.getIoHandler();
        final IChangelist[] changelist = args.getChangelist();
        final List importedAssetVersionsIds = args.getAssetVersionsIds();
        final IFileContainer targetFolder = args.getTargetFolder();
        final IIOFileInfo fileInfo = args.getFileToImport();
        final ImportProgress progress = args.getProgress();

        String targetPathText = null;
        IStatus status = null;

        // The task has 1000 units, of which 900 go to a sub-monitor for addContent, and done() in
        // the finally block closes the task.
        monitor.beginTask(localize(context, "import_progress", fileInfo.getFileName()), 1000);
        try {
            final IProject project = targetFolder.getProject();
            // Rights are checked before any data is read, so a denied import neither opens the
            // source nor logs a per-file entry.
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            InputStream stream = null;
            // Cancellation is checked once, before the target path is built or the stream is
            // opened.
            checkOperationCanceled(context, monitor);

            //target folder path
            Path path = targetFolder.getURI().getPath();
            // The file name extends the folder path, and that path then replaces the path in the
            // folder's URI to form the target URI.
            path = path.append(fileInfo.getFileName(), false);
            targetPathText = path.toString();
            URI fileURI = targetFolder.getURI().replacePath(path);

            // get the file to import
            ILog log = null;

            // The log is only fetched here in debug mode; otherwise it is fetched later, and only
            // if a ModelException has to be logged.
            if (ImportComponent.isDebugMode()) {
                log = ImportComponent.getInstance().getLog();
                log.debug(this, "Importing file: " + fileInfo.getPath());
            }

            stream = ioHandler.read(fileInfo.getPath());
            assert stream != null : "stream != null";
            IAssetVersion assetVersion;
            IAssetController controller = getAssetController();
            try {
                // The whole stream and its declared length go to the asset controller. On the
                // first file, changelist[0] may still be null.
                IVersionedAsset addedAsset = controller.addContent(context, ProgressMonitorFactory.createSubMonitor(
                    monitor, 900), targetFolder, null, importComment, fileURI, stream,
                    fileInfo.getFileLength(), null, null,
                    false, true,
                    changelist[0]);

                // The instanceof test also fails for a null result, in which case nothing is
                // recorded for this file.
                if (addedAsset instanceof IVersionedAsset) {
                    assetVersion = ((IVersionedAsset) addedAsset).getHead();
                    importedAssetVersionsIds.add(assetVersion.getVersionId());
                    // Counts the stored content size of the new head version, not the source
                    // length, together with one successful file.
                    progress.addTransferredBytesForFile(assetVersion.getContentSize());
                    progress.writeOK(targetPathText);

                    // Only the first successful file fills the slot, so every later file in the
                    // batch passes the same changelist to addContent.
                    if (changelist[0] == null) {
                        try {
                            // Reloads the changelist by the id of the one attached to the new
                            // version. On failure the slot stays null and the import still counts
                            // as successful.
                            changelist[0] = ChangelistFactory.findById(assetVersion.getChangelist().getId());
                        } catch (ModelException me) {
                            if (log == null) {
                                log = ImportComponent.getInstance().getLog();
                            }
                            log.debug(this, "Unexpected error during import.", me);
                        }
                    }
                }
            } catch (BauhausException bhe) {
                // Errors with status code 95 are rethrown and end the call; any other controller
                // error is recorded for this file and the method returns normally.
                if (bhe.getStatus().getCode() != 95) {
                    progress.addFilesTransferredError();
                    progress.writeError(targetPathText, 
                                        bhe.getStatus().getMessage());
                } else {
                    throw bhe;
                }
            }

        } catch (IOException e) {
            // A read failure becomes a localized status naming the source path, and is recorded
            // like a controller error.
            status = newStatus(context, 2, 715, "read_data_error",
                new Object[] {fileInfo.getPath().toString()}, e);
            progress.addFilesTransferredError();
            // The target path is still null if the failure happened before it was built, so an
            // empty string is logged in its place.
            if(targetPathText == null)
                targetPathText = "";

            progress.writeError(targetPathText, status.getMessage());
        }
        finally {
            monitor.done();
        }

        return null;
    }

    /**
     * Get the Asset Controller
     */
    IAssetController getAssetController()
    {
        try {
            ControllerCore core = ControllerCore.getInstance();
            return (IAssetController) core.getController(IAssetController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Localizes the message from tokenId and args, then wraps it with type, code and cause under
     * this package's plug-in id.
     */
    IStatus newStatus(IProcessContext context, int type, int code, String tokenId, Object[] args, Exception e)
    {
        String message = localize(context, tokenId, args);
        return new Status("com.adobe.versioncue.controller.imprt", type, code, message, e);
    }
}
