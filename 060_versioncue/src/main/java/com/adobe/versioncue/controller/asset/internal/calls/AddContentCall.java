/*
 * Stores supplied content as a file asset at a URI below a target folder, creating the file or
 * reusing whatever asset already sits at that URI. executeItem checks rights and cancellation,
 * looks up an existing asset with checkExistentAsset and checks its lock. It then gets the
 * destination file from createOrRetrieveDestinationAsset, which builds or finds parent folders
 * through generatePathToFile, createHierarchy and findParent. The content goes into a new working
 * copy of that file, and the working copy is handed to the parameter's change list handler. Class
 * objects used for type checks and change events are loaded lazily into static fields through
 * classForName.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.asset.internal.AssetController;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.files.FileContainer;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class AddContentCall extends AssetControllerCall {
	
	/**
	 * Total work units for the task; each of the two sub-monitors in executeItem gets 10000/3 =
	 * 3333 of them.
	 */
	private static final int DEFAULT_PROGRESS_VALUE = 10000;
	
    public AddContentCall() {
        super(AssetControllerComponent.getComponent(), false, "addContent",
        "fktname_add_content");
    }

    /**
     * Cached Class of the parameter interface, filled on the first validation and shared by every
     * instance because it is static.
     */
    static Class addContentParamsInternalClass;
    
    /**
     * Rejects parameters that do not implement IAddContentParamsInternal, then requires a non-null
     * new file URI, content and change list handler.
     */
    protected void validateParameter(IControllerParams parameter)
      throws IllegalArgumentException {
		checkInstanceOf(	parameter,
							addContentParamsInternalClass == null
								? (addContentParamsInternalClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IAddContentParamsInternal"))
								: addContentParamsInternalClass);
		
        IAddContentParamsInternal param = (IAddContentParamsInternal) parameter;
        // A BauhausException from reading or checking the target folder is caught here, so
        // validation goes on to the remaining fields.
        try 
        {
        	checkNotNull(param.getTargetFolder(), "targetfolder");
        } 
        catch (BauhausException e) 
        { 
        }       
        checkNotNull(param.getNewFileUri(), "new file uri");
        checkNotNull(param.getContent(), "content");
        checkNotNull(param.getChangeListHandler(), "ChangeListHandler");
        
    }

    /**
     * Checks run before anything is written, so a failed rights, cancellation, overwrite or lock
     * check leaves the model untouched; monitor.done in the finally block ends the task on every
     * exit, including exceptions.
     */
    protected Object executeItem( 	final IProcessContext context, final IProgressMonitor monitor, IControllerParams param ) 
      	throws BauhausException {
		IAddContentParamsInternal params = (IAddContentParamsInternal) param;
		// The task label uses the last path segment of the new URI, e.g. "report.pdf" for a URI
		// ending in /docs/report.pdf.
		monitor.beginTask(localize(context, "addcontent", params.getNewFileUri().getPath().lastSegment()), DEFAULT_PROGRESS_VALUE);
		try {
			checkProjectFunctionRight(context, params.getTargetFolder().getProject());
			checkOperationCanceled(context, monitor);
			// The target folder is normalized through WrapManager before it serves as the root for
			// folder lookup or creation.
			IFileContainer target = (IFileContainer) WrapManager.getInstance().normalizeObject(params.getTargetFolder());
			IUser user = getContextUser(context);
		   		
			IProgressMonitor sub = ProgressMonitorFactory.createSubMonitor(monitor, DEFAULT_PROGRESS_VALUE/3);
			// Yields null when nothing exists at the URI, otherwise the first match; throws
			// instead when overwrite is off and that match is neither phantom nor deleted.
			IAsset foundAsset = checkExistentAsset(context, sub, params.getNewFileUri(), params.isOverwrite());
		
			if (	foundAsset != null ) {
				// An existing asset is reused only if the new file's lock ident does not conflict
				// with the lock on it.
				checkLockConflict(context, foundAsset,new String[] {params.getNewFileLockident()}, 32767);
			}
			sub = ProgressMonitorFactory.createSubMonitor(monitor, DEFAULT_PROGRESS_VALUE/3);
		   	IFile file = (IFile) createOrRetrieveDestinationAsset(context, sub, target, params.getNewFileUri().getPath(), user,
               													foundAsset, params.isCreateIntermediateFolder());
		    
		    assert ( file != null ) : "file != null";
		    
		    // The content is written into a working copy, not the file itself, and that working
		    // copy is what gets registered with the change list handler below.
		    IAssetVersion wc = file.createWorkingCopy();
		    // The mime type is assigned from the file name and the requested mime type before any
		    // content is saved.
		    getAssetController().assignMimeType(wc, file.getName(),params.getMimeType());
		    try {
			    IWriteInfo resultSave = wc.saveContent(params.getContent(), params.getContentSize());
		    	assert ( resultSave != null) : "Failed to write content";
		    } catch ( FileNotFoundException e ) {
		        // FileNotFoundException is a subclass of IOException, so it has to be caught first
		        // to get its own status code 410 and message key; the two catch blocks cannot swap
		        // places.
		        IStatus status = createStatus(context,
		                                      4,
		                                      410,
		                                      "savelocal_error",
		                                      new Object[] { params.getNewFileUri(), e.getMessage()},
		                                      params.getNewFileUri());
		        throw new AssetControllerException(status);
		    } catch ( IOException e ) {
		        IStatus status = createStatus (context,
		                                      4,
		                                      400,
		                                      "save_error",
		                                      new Object[] { e.getMessage() },
		                                      params.getNewFileUri());
		        throw new AssetControllerException(status);
		    }
		    // Reached only after a successful save, since each save failure above throws.
		    params.getChangeListHandler().addAsset( wc );
		    return file;
		} finally {
			monitor.done();
		}
    }
   
    /**
     * Only the first asset returned for the URI is considered; phantom or deleted matches are
     * returned for reuse even when overwrite is false.
     */
    private IAsset checkExistentAsset(final IProcessContext context,
                                                        IProgressMonitor subMonitor, 
                                                  		final URI assetUri, 
                                                  		boolean overwrite)
      	throws BauhausException {
        assert (assetUri != null ) : "assetUri != null";
		
        IAssetController controller = getAssetController();
        IAsset[] assets = controller.getAssetsByURI(context, subMonitor, assetUri, 0, true, AssetController.DEFAULT_PREDICATE);
        if (assets.length > 0) {
            IAsset foundAsset = assets[0];
            assert (  foundAsset != null ) : "asset != null";
           
            if (overwrite == false &&
                foundAsset.isPhantom() == false &&
                foundAsset.isDeleted() == false) {
                IStatus status = createErrorStatus(context,
                                                   460,
                                                   "cant_overwrite",
                                                   new Object[] { assetUri, getFunctionNameLoc(context)  },
                                                   null);
                 ((Status)status).setPayload(foundAsset);
                throw new AssetControllerException(status);
            }
            return foundAsset;
        }
        return null;
    }
    
    /**
     * Three cases: an absent or deleted asset gets a new file in a parent resolved from the path;
     * a phantom is looked up again by its URI; a live asset has its lock cancelled if present and
     * a new file made under its parent. Each branch ends with an asset-created event for the
     * resulting file.
     */
    private IAsset createOrRetrieveDestinationAsset(final IProcessContext context,
    										        IProgressMonitor monitor,
                                                   	final IFileContainer target, 
                                                   	Path path, 
                                                   	IUser owner, 
                                                   	final IAsset foundAsset,
                                                   	boolean createIntermediateFolder)
        throws BauhausException {
        IFileContainer fileParent = null;
        IFile file = null;
        monitor.beginTask(null, 1000);
        try {
			if (foundAsset == null || foundAsset.isDeleted()) {
				fileParent = generatePathToFile(context, target, path, owner, createIntermediateFolder);
				// A null parent is reported as asset_not_found, with the path string as payload.
				if (fileParent == null) {
					IStatus status = createErrorStatus(	context, 	
														436, 
														"asset_not_found",  
														new Object[] { path.toString() },
														null);
					((Status)status).setPayload(path.toString());
					throw new AssetControllerException(status);
				}
				// The about-to-write event on the parent is fired before the access check and the
				// file creation.
				AssetChangeSource.fireAboutToWrite (	"com.adobe.versioncue.controller.asset",
														"addContent", 
														fileParent, 
														fileContainerClass == null
															? (fileContainerClass = classForName("com.adobe.versioncue.model.asset.IFileContainer"))
															: fileContainerClass);
				// Access to the parent is checked with the value 2, as in the other two branches,
				// before the file is created in it.
				checkAssetAccess( context, fileParent, 2);
				file = fileParent.newFile(path.lastSegment(), owner);
			}  
			else if (foundAsset.isPhantom()) {
				checkAssetAccess( context, foundAsset.getParent(), 2);
				AssetChangeSource.fireAboutToWrite (	"com.adobe.versioncue.controller.asset", 
														"addContent", 
														foundAsset, 
														fileClass == null
															? (fileClass = classForName("com.adobe.versioncue.model.asset.IFile"))
															: fileClass);												
				IProgressMonitor sub = ProgressMonitorFactory.createSubMonitor(monitor, 1000);
				// The phantom's URI is resolved again; the assertions expect a non-phantom file
				// back.
				file = (IFile) getAssetController().findAsset(context, sub, null, foundAsset.getURI(), false);
				assert ( file!=null ) : "file != null";
				assert ( file.isPhantom() == false ) : "isPhantom == false";
			} else {
				checkAssetAccess( context, foundAsset.getParent(), 2);
                checkAssetAccess( context, foundAsset, 1);
                if (foundAsset.getLock() != null) { //cancel lock, cause item could be locked by caller of this call
                    // This variant skips lock protection; the lock conflict was already checked
                    // against the caller's lock ident in executeItem.
                    CancelLockAssetCallWithoutLockUserCheck cancelLock = new CancelLockAssetCallWithoutLockUserCheck();
                    IProgressMonitor sub1 = ProgressMonitorFactory.createSubMonitor(monitor, 1000);
                    // The anonymous parameter object supplies only the found asset to the
                    // cancel-lock call.
                    cancelLock.execute(context, sub1,
                                       new ICancelLockParams() {
                                           public IAsset getAsset() throws BauhausException {
                                               return foundAsset;
                                           }
                                       });
                }
				// A new file with the same last segment is created under the existing asset's
				// parent, which is cast to the concrete FileContainer.
				file = ((FileContainer) foundAsset.getParent()).newFile(path.lastSegment(), owner);
			}
			AssetChangeSource.fireAssetCreated("com.adobe.versioncue.controller.asset", 
											   "addContent",
												file);
        } finally {
        	monitor.done();
        }
        return file;
    }
    
    /**
     * Drops the file name from the destination path, then takes the parent's segments selected by
     * the match count against the root path and hands them to createHierarchy or findParent,
     * depending on createIntermediateFolder.
     */
    private IFileContainer generatePathToFile(	final IProcessContext context, 
												final IFileContainer root,
												Path pDest,
												final IUser user,
												boolean createIntermediateFolder) throws BauhausException {
		Path pStart = root.getURI().getPath();
		int i;
		pDest = pDest.removeLastSegment();
		i = pDest.matchingFirstSegments(pStart);
		// The destination is expected to share at least one leading segment with the root folder's
		// path.
		assert( i > 0): "i > 0";
		String[] pathNames = pDest.segments(i);
		
		if (createIntermediateFolder) {
		    return createHierarchy(context, root, pathNames, user);
		} else {
		    return findParent(root, pathNames);
		}
    }

    /**
     * Creates nothing: the names are joined into one relative path, one segment each, and resolved
     * through root.find. Null or empty names leave the empty path.
     */
    private IFileContainer findParent(final IFileContainer root, final String[] pathNames) throws ModelException {
        Path p = Path.newInstance("");
        if (pathNames != null) {
            for (int i = 0; i<pathNames.length; i++) {
                p = p.append(Path.newInstance(pathNames[i], false));
            }
        }
        
        return (IFileContainer)root.find(p);
    }
    
    /**
     * Walks the names down from root. A phantom child fires an about-to-write event and is
     * entered. A missing or deleted child is created after an access check on the current folder
     * and fires a created event. Any other child is entered as it is. For example, with names {b,
     * c}, an existing b is reused and a missing c is created under it. Empty names return root.
     */
    public IFileContainer createHierarchy(final IProcessContext context,
                                          final IFileContainer root, 
                                          final String[] segs, 
                                          final IUser owner)
        throws BauhausException {
        assert root != null : "root != null";
        assert segs != null : "names != null";
        assert owner != null : "owner != null";
		IFileContainer existing;
        
        IFileContainer current = root;
        for (int i = 0; i < segs.length; i++) {
            existing = (IFileContainer) current.getChildByName(segs[i]);
            if ((existing != null) && existing.isPhantom()) {
                AssetChangeSource.fireAboutToWrite (	"com.adobe.versioncue.controller.asset", 
        												"addContent", 
        												existing, 
        												fileContainerClass == null
        													? (fileContainerClass = classForName("com.adobe.versioncue.model.asset.IFileContainer"))
        													: fileContainerClass);
                current = (IFileContainer) current.getChildByName(segs[i]);
            } else if (existing == null || existing.isDeleted()) {
                checkAssetAccess( context, current, 2);
                current = current.newFileContainer(segs[i], owner);
				AssetChangeSource.fireAssetCreated("com.adobe.versioncue.controller.asset", 
												   "addContent",
													current);
            } else {
                current = existing;
            }
        }
        return current;
    }
    /**
     * Cached Class objects passed as type keys to the change events.
     */
    static Class fileContainerClass;
    static Class fileClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying it as cause,
     * so the lazy initializers can call this inside expressions without a throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
