package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.imprt.ImportControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.utils.component.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class implements the export of a project to a connection.
 * 
 * @see ImportControllerCall
 */
public class ExportProjectCall extends ImportControllerCall {

    /**
     * Counts failed file transfers across the whole recursive export. It is reset to 0 in
     * executeItem's finally, so one instance must not run two exports at once.
     */
    private int errorCount;
    /**
     * Defaults to 5. The export aborts with code 740 when this many files have failed.
     */
    private final static int MAX_EXPORT_ERRORS_TOLERATED =
        ImportComponent.getInstance().getConfigPropertyAsInt("maxErrorsTolerated", 5);
	
    /**
     * creates a new export call
     */
    public ExportProjectCall() {
        super("exportContent", "fktname_export", true);
    }

    /*
     * @see ImportControllerCall#validateParameter(IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {	
    	// The cast in executeItem relies on this check.
    	checkInstanceOf( parameter, ExportProjectCall.Arguments.class );
    	Arguments arguments = (Arguments) parameter;
		checkNotNull( arguments.getProject(), "project" );
        checkNotNull(arguments.getServerConnection(), "connection");
    }

    /*
     * @see ImportControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     */
    protected Object executeItem( IProcessContext context, 
                                  IProgressMonitor monitor, 
                                  IControllerParams parameter) 
                                                throws BauhausException 
	{
        IFileTransferExecution execution = null;
        IIOHandler ioHandler = null;
        // The 10000 units are split into 1000 after the checks, 8500 for the hierarchy and 500 for
        // saving the execution entry.
        monitor.beginTask(null, 10000);
		try {
			// init params
			Arguments params = (Arguments) parameter;
            IProject exProject = params.getProject();
            IConnectionInfo conn = params.getServerConnection();

			final ImportProgress exportReport = new ImportProgress();

			IStatus status = null;
			monitor.setTaskName( localize(context,
                "export_project_progress",
                exProject.getName()) );

            // This sets the connection to writable and to create its root path before the handler
            // is opened.
            ioHandler = getIOHandler( context, conn );
			assert (ioHandler != null) : "ioHandler != null";

			// check the project function
			checkProjectFunctionRight( context, exProject );
			
			// export is only possible with readable assets
			checkAssetAccess( context, exProject, 4 );

            IFileRootContainer root = 
                    (IFileRootContainer)exProject.getRootContainer("files");
            // Runs before initTransfer, so a lack of disk space fails before anything is written.
            checkDiskSpace( context, monitor, exProject, conn );
            monitor.worked( 1000 );
            
			// The inner finally saves the execution entry even after an IO error or a cancel, so
			// the report keeps any partial progress.
			try {
                ioHandler.initTransfer();

				// exports current asset and its children to a directory
				// specified by directory
                IProgressMonitor scaledMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 8500);
				exportProjectHierarchy( context, scaledMonitor, root, exportReport, ioHandler );
			}
			catch (IOException e) {
				status = createStatus( context, 4, 705, "io_error", 
                        new Object[] { conn.getDisplayUrl(), e.getMessage() }, null);
				throw new ImportControllerException(status);
			}
			finally {
                // write execution entry
                ImportControllerCall call = SaveExecutionCall.getExportInstance();
                // If saving the entry throws, that exception replaces any exception already in
                // flight.
                execution = (IFileTransferExecution)call.execute( context, ProgressMonitorFactory.createSubMonitor(monitor, 500),
                            new SaveExecutionCall.Arguments( exProject, conn, exportReport ) );
            }
            return execution;
		} finally {
            // The transfer is ended only after the entry is saved. Errors while ending it are
            // ignored so they cannot replace the real result.
            try {
                if ( ioHandler != null ) {
                    ioHandler.endTransfer();
                }
            } catch ( IOException ode ) {
                // ignore!
            }
            monitor.done();
            // reset error count
			errorCount = 0;
        }
    }

    /**
     * Only destinations with the "file" scheme get a disk space check. Other schemes skip it.
     */
    void checkDiskSpace( IProcessContext context, IProgressMonitor monitor, IProject project, 
        IConnectionInfo conn ) throws ModelException {
        // check if destination has enough disk space
        if ( conn.getScheme().equals("file")) {
            monitor.setTaskName( localize( context, 
                    "calculating_needed_size_progress" ) );
            IDiskSpaceChecker dsChecker = (IDiskSpaceChecker)Utils.getComponent( 
                IDiskSpaceChecker.class );
            
            assert dsChecker != null : "dsChecker != null";

            // get disk usage per file container
            long needed = project.getDiskUsage( false );
            // The whole project's disk usage is compared against free space at the destination
            // path.
            dsChecker.checkDiskSpace( conn.getPath(), needed );
        }
    }

    /**
     * gets an active IO Handler
     * @param context 
     * @param conn connection info to connect to
     * @return an new IO handler opened on the given connection
     * @throws ImportControllerException
     */
    IIOHandler getIOHandler( IProcessContext context, IConnectionInfo conn )
                                                throws ImportControllerException {
        // This changes the caller's connection object in place.
        conn.setIsCreateRootPath(true);
        conn.setIsReadOnly(false);
        return ConnectionUtils.getIOHandler(context, conn);
    }

	/**
	 * transfers the given asset recursively to the io handler
	 * @param context process context we are running in
	 * @param monitor progress monitor for feedback
	 * @param asset asset to export
	 * @param report to add logging information to
     * @param ioHandler IOHandler to write the assets to
	 */
	private void exportProjectHierarchy( IProcessContext context, IProgressMonitor monitor,
										 IAsset asset, ImportProgress report, IIOHandler ioHandler ) 
                                                            throws IOException,
												  					OperationCanceledException,
                                                                    BauhausException
    {

        // don't export phantom assets.
        if ( asset.isPhantom() ) {
            // A phantom asset is skipped together with all of its children.
            return;
        }
        if ( asset.isContainer() ) {
	        // Each child gets 100 units. For example, 3 children give 300 units. Deleted children
	        // consume no units; done() closes out the rest.
	        IAsset[] children = ((IAssetContainer) asset).assets();
	        int childCount = children.length;
	        int fileProgersses = 100;
	        String progressMsg = localize( context, "export_progress", asset.getName() );

	        monitor.beginTask(progressMsg, fileProgersses * childCount);
			try {
	            // create the folder before exporting the children
	            Path folderURL = asset.getURI().getPath();
                folderURL = folderURL.forceRelative();
                try {
                    // The folder is first created with false. Only if that fails is it retried
                    // with true.
                    ioHandler.createFolder(folderURL,false);
                } catch( IOException ioe ) {
                    try {
                        ioHandler.createFolder(folderURL,true);
                    } catch ( IOException ioe2 ) {
                        // for some reason we couldn't write the data.
                        String msg = localize( context, "write_data_error", new Object[] { folderURL.toString() } );
                        report.addFilesTransferredError();
    					report.writeError(folderURL.toString(), msg + " [" + ioe2.getMessage() + "]" );
                        // A folder that cannot be created aborts the whole export at once. It
                        // rethrows the first exception and is not counted in errorCount.
                        throw ioe;
                    }
                }
	
	            for ( int i=0; i<childCount; i++ ) {
	                if (!children[i].isDeleted()) {
						exportProjectHierarchy( context,
                            ProgressMonitorFactory.createSubMonitor( monitor, 100 ), 
                            children[i], 
                            report,
                            ioHandler);
                    }
	            }
			}
			finally {
	            monitor.done();
			}
        } else {
			try {
				String progressMsg = localize( context, "export_progress", asset.getName() );
			    monitor.beginTask(progressMsg, 1000);
			    
	            // Any non-container asset is assumed to be an IVersionedAsset.
	            boolean success = transferFile( ioHandler, (IVersionedAsset) asset, report,
                                                context, monitor);
                if ( ! success ) {
                    // Only file failures are counted. The export continues until the limit is
                    // reached.
                    errorCount++;
                    // With the default limit of 5, the fifth failed file throws code 740.
                    if ( errorCount >= MAX_EXPORT_ERRORS_TOLERATED ) {
                        throw new ImportControllerException( createErrorStatus( 
                            context, 740, "export_tomanyerrors", 
                            new Object[] { new Integer( errorCount ) } ) );
                    }
                }
			}
			finally {
			    monitor.done();
            }
        }
    }
    
    /**
	 * Transfers a specified file to the io handler
	 */
	public boolean transferFile(IIOHandler ioHandler, IVersionedAsset asset,
                               ImportProgress report, IProcessContext context,
                               IProgressMonitor progressMonitor )
        throws BauhausException
    {
		// we need to transfer the head revision of this asset
	    progressMonitor.setTaskName(
	    	localize(context, "export_progress", asset.getName()));
		// Only the head revision is exported.
		IAssetVersion rev = asset.getHead();
		Path fileURL = asset.getURI().getPath();
		// make the path of the asset to be exported relative
		fileURL = fileURL.forceRelative();
		
		// check if user has canceled meanwhile
		checkExportCanceled(context, progressMonitor, report);
					
		// The cancel check above sits outside this try, so OperationCanceledException still
		// propagates. Every other failure is recorded and returns false.
		try {
			// Null content counts as success: nothing is written and no OK entry is logged.
			InputStream is = rev.getContent();
            
            // nothing is written if there is no content
			if ( is != null ) {
				ioHandler.writeNoLen( is, fileURL );
                // increment the counts.
    			report.addTransferredBytesForFile( rev.getContentSize() );
    			report.writeOK(fileURL.toString());            
            }
			// Also reached when the content was null.
			return true;
		}
        catch( IOException ioe ) {
    		// for some reason we couldn't write the data.
            String msg = localize( context, "write_data_error", new Object[] { fileURL.toString() } );
            report.addFilesTransferredError();
			report.writeError(fileURL.toString(), msg + " [" + ioe.getMessage() + "]" );
            return false;
        }
		catch (Exception e) {
			report.addFilesTransferredError();
			report.writeError(
                fileURL.toString(),
    			localize(context, "export_error",e.getMessage()));
            return false;
		}

	}

	/**
	 * Check if the user has cancelled the operation.
	 * If cancelled the report status is set accordingly
	 * @param context
	 * @param monitor
	 * @param report
	 * @throws OperationCanceledException
	 * @throws ModelException reading current user from context failed
	 * @pre context != null
	 * @pre monitor != null
	 */
	private void checkExportCanceled(IProcessContext context,
									 IProgressMonitor monitor,
									 ImportProgress report ) 
										throws OperationCanceledException,
                                        		ModelException
	{
		assert report != null : "execution != null";
		try {
			checkOperationCanceled(context, monitor);
		} 
		catch (OperationCanceledException e) {
			// set the status to 'cancelled'
			report.setCanceled( true );
			// The report is marked canceled before rethrowing, so the execution saved in
			// executeItem's finally shows the cancel.
			report.writeCanceled(localize(context, "process_stopped"),
								 localize(context, "cancledByUser",
                                        	getContextUser(context).getName()));
			throw e;
		}
	}

    /**
     * The constructor accepts nulls. Null project or connection is rejected only by
     * validateParameter.
     */
    public static final class Arguments implements IControllerParams {
        private final IProject project;
        private final IConnectionInfo serverConnection;

        /**
         * Creates new export arguments.
         * @param exProject the project to be exported.
         * @param target the destination of the export operation
         */
        public Arguments( IProject exProject, 
                          IConnectionInfo target )  {
            this.project = exProject;
            this.serverConnection = target;
        }

        /**
         * @return the project version cue project to be exported.
         * @post $result != null
         */
        public IProject getProject() {
            return project;
        }

        /**
         * @return the <code>IConnectionInfo</code> describing the export destination.
         * @post $result != null
         */    
        public IConnectionInfo getServerConnection() {
            return serverConnection;
        }
    }
}
