package com.adobe.versioncue.controller.imprt;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.processing.IFileTransferExecution;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Version Cue import allows to import content from different sources easily.
 *
 * @see com.adobe.versioncue.controller.core.IController
 */
public interface IImportController extends IController {

    // constants indicating different types of projects
    public static final int TYPE_UNDEFINED   = 0;
    /**
     * Values for the type argument of createProjectAndImport. TYPE_UNDEFINED (0) asks for the type
     * to be guessed from the source; the other three name a project type directly.
     */
    public static final int TYPE_WEB_CONTENT = 1;
    /**
     * Each constant must keep a distinct int value, because callers pass the bare number rather
     * than a named type.
     */
    public static final int TYPE_WEB_DATA    = 2;
    /**
     * These four values, 0 to 3, are the only project types this interface defines.
     */
    public static final int TYPE_PRINT       = 3;

    /**
     * imports a file root container contents from a specified URI
     * adds the content to the given target container.
     * 
     *  @param context the process context
     *  @param monitor progress monitor
     *  @param sourceUri the source URI from where the data should be imported, a local or a remote file system
     *  @param definition  specifies options for the import
     *  @param target the target file root container, the import takes place into
     *  @throws OperationCanceledException if user canceled operation 
     *  @throws ImportControllerException if source content can not be read
     * 
     */
    IFileTransferExecution importFromUri( IProcessContext context,
										  IProgressMonitor monitor,
										  String sourceUri,
										  String definition,
										  IFileContainer target )
    																throws OperationCanceledException,
                                   									ImportControllerException;

	/**
     * creates a project and immediately imports it contents
	 * 
	 *  @param context the process context
	 *  @param monitor the progress monitor
     *  @param type specifies the type of the project, if set to TYPE_UNDEFINED it should be guessed based on the source
     *  @param name the name of the project
	 *  @param source the connection describing the source
	 *  @param target the URI encoding to use
	 *  @throws OperationCanceledException if user canceled operation 
	 *  @throws ImportControllerException if source content can not be read
	 */
	IFileTransferExecution createProjectAndImport( IProcessContext context,
                                                   IProgressMonitor monitor,
                                                   int type, 
                                                   String name, 
                                                   IConnectionInfo source, 
                                                   URIEncoding target )
    																throws OperationCanceledException, 
                                                                        ImportControllerException;
    
    /**
     * Exports the content of project to a specified directory
     * 
     * @param context
     * @param monitor
     * @param exProject the project to be exported
     * @param target the target destination
     * @return the <code>IFileTransferExecution</code> created
     * @throws OperationCanceledException if user canceled operation
     * @throws ImportControllerException if project can not be read
     * 		or content can not be stored.
     */
	IFileTransferExecution exportProject( IProcessContext context,
                                          IProgressMonitor monitor,
                                          IProject exProject, 
                                          IConnectionInfo target )
    																throws OperationCanceledException,
                                                                            ImportControllerException;
    
    /**
     * checks if this <code>IConnectionInfo</code> points to a readable
     * or writable remote file system. If not it throws the appropriate
     * exception. 
     * 
     * @param context the current context
     * @param monitor the progressMonitor, to report progress to the UI
     * @param conn the <code>IConnectionInfo</code> to be checked
     * @throws ImportControllerException if either an error occurred or
     * 		the resource named by this <code>IConnectionInfo</code> cannot
     * 		be connected as a directory read/write to.
     */
	void checkConnectable( IProcessContext context,
                           IProgressMonitor monitor,
                           IConnectionInfo conn )   throws ImportControllerException;
}
