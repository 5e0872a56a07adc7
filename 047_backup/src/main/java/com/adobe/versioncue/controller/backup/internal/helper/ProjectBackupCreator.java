/*
 * Builds one archive file holding a backup of a single project. The archive holds a properties
 * entry with counts, the exported user list when the backup includes users, an XML description of
 * the project written by BackupCreationVisitor, and each listed asset version's content under
 * content/. beforeBackup drives the run in order. statProject first counts versions and
 * containers, and those counts feed both the properties and the visitor's progress total.
 * serializeMetadata then returns the version ids that backupContent fetches in batches of 50. The
 * success flag, set only after the archive closes, tells afterBackup whether to delete a partial
 * archive.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.internal.BackupCreationVisitor;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ProjectBackupCreator extends AbstractBackupCreator
{
	// 
    //Attributes
    // 
	
	private static final int IO_BUFFER_SIZE = 65536;
	
	/**
	 * Entry name, inside the archive, of the exported user XML written by backupUsers.
	 */
	private static final String USER_BACKUP_FILENAME = "users.xml";
	
	/**
	 * One buffer is reused by every copyStream call on this instance, so copies made through one
	 * creator must not overlap.
	 */
	private final byte[] copyBuffer = new byte[IO_BUFFER_SIZE];
	
	/**
	 * Shared by all instances; it is read and incremented only inside the synchronized
	 * createBackupFileName.
	 */
	private static long counter = 0;
	
	
	/** Archive handler. */
	private ArchiveHandler archHandler;
	
	/**
	 * The count of all AssetVersions, that will be included in the backup.
	 */
	private int assetVersionCount;
	
	/**
	 * The count of all asset containers, that will be included in the backup.
	 */
	private int assetContainerCount;

	/**
	 * Archive being written; afterBackup deletes it unless success was set.
	 */
	private File archFile;

	/** Set once the archive has been written completely. */
	private boolean success;


    // 
    // Constructor
    // 

	/**
     * Creates a ProjectBackupCreator.
     * 
     * @param context
     * @param backup
     * @param backupCreationUser
     * @param pathToBackupDirectory
     * @throws ModelException
     */
    public ProjectBackupCreator(final IProcessContext context, 
    							final IBackup backup, 
    							final IUser backupCreationUser, 
    							final Path pathToBackupDirectory)
    	throws ModelException
    {
        super(context, backup, backupCreationUser);
        
        // The backup name comes from the project the backup belongs to.
        setProjectNameForBackup(backup.getProject().getName());

        setPathToBackupDirectory(pathToBackupDirectory);
        
        setQuota1(8000);
        setQuota2(2000);
        success = false;
    }


    // 
    // Other methods
    // 
    

    protected Properties addEntriesToBackupInfo(Properties backupMetaData) {
    	// The counts hold real values only after statProject has run, which beforeBackup does
    	// before createBackupInfo.
    	backupMetaData.put("Backup-Of-Project", getProjectNameForBackup());
    	backupMetaData.put("StoredAssets", String.valueOf(assetVersionCount));
    	backupMetaData.put("StoredContainer", String.valueOf(assetContainerCount));
	  	return backupMetaData;
	  }
    
    

    /**
     * Do all steps that are needed before a backup can be created.
     */
    protected void beforeBackup(IProcessContext context, IProgressMonitor monitor)
    	throws Exception 
    {
        // The 10000 ticks are split as 500 after the properties entry, 500 after users, 4500 for
        // metadata and 4500 for content.
        monitor.beginTask(null, 10000);
        try 
        {
        	
    		// Collect statistics of the project
    		statProject(getBackup().getProject());

        	// Write the properties file
    		Properties backupMetaData = createBackupInfo();
    		
        	
        	// A timestamp plus counter keeps names apart even when two backups start in the same
        	// millisecond.
        	String backupFilename = createBackupFileName() + ".vcbf";
        	
        	setBackupFileName(backupFilename);
        	archFile = new File(getPathToBackupLocation().toString(), backupFilename);
        	archHandler = new PaxArchiveHandler(archFile);
        	archHandler.createArchive();
        	
	    	File tmp = new File(System.getProperty("java.io.tmpdir"));
	    	
	    	// Prefixing the unique backup file name keeps temp files of concurrent backups from
	    	// colliding.
	    	File tmpFile = new File(tmp, "props-"+getBackupFileName());
	    	// Registered as a fallback so the temp file still goes away if an exception skips the
	    	// delete below.
	    	tmpFile.deleteOnExit();
	    	
	    	OutputStream out = new FileOutputStream(tmpFile);
	    	try {
	    		backupMetaData.store(out, "Backupinfo");
	    	} finally {
	    		out.close();
	    	}
	    	
	    	// beginEntry needs the byte length before any data, which is why the properties were
	    	// first stored to a temp file whose length is now known.
	    	out = archHandler.beginEntry("backupMetaData.properties", tmpFile.length(), 0);
	    	InputStream in = new FileInputStream(tmpFile);
	    	try {
	    		copyStream(in,out);
	    	} finally {
	    		in.close();
	    	}
	    	
	    	tmpFile.delete();
    		
    		monitor.worked(500);

        	// Checked between steps so a cancel stops the run before the user export and the
        	// metadata pass.
        	BackupController.checkOperationCanceled(context, monitor);

    		// Backup the users that have access to this project.
    		if (getBackup().getIncludeUser()) {
    			backupUsers(context);
    		}
    		
    		monitor.worked(500);
        	
        	// The returned ids are the versions the visitor serialized; they decide which content
        	// files go into the archive.
        	Collection assetVersionIds = serializeMetadata(context, ProgressMonitorFactory.createSubMonitor(monitor, 4500));

        	BackupController.checkOperationCanceled(context, monitor);
        	
            // Write the content files to the archive.
        	String task = BackupControllerComponent.getInstance().getLocMessage(context.getClientLocale(), "progress_compress");
            monitor.setTaskName(task);
            
	    	backupContent(context, monitor, assetVersionIds);
	    	
	    	
	    	// Clearing the handler after a successful close stops the finally block from closing
	    	// it a second time.
	    	archHandler.closeArchive();
	    	archHandler = null;
	    	
	    	// The recorded size is that of the finished archive on disk.
	    	setBackupSizeInBytes(archFile.length());
	    	
            // Set only after every entry is written and the archive is closed, so any earlier
            // exception leaves it false.
            success = true;
        } 
        finally
        {
        	monitor.done();
        	
        	// The handler is non-null here only when an exception came before the close above;
        	// errors from this close are swallowed so the original exception propagates.
        	if(archHandler != null)
        		try { archHandler.closeArchive(); } catch(Exception ex) { }
        }
    }
    
    private void backupContent(IProcessContext context, IProgressMonitor monitor, Collection assetVersionIds) 
    		throws ModelException, IOException, ArchiveFormatException {
    	
		// Returning on an empty collection also avoids the division by zero in the ticks
		// calculation.
		if(assetVersionIds == null || assetVersionIds.size() == 0)
			return;
		
    	// Versions are loaded 50 ids at a time rather than all at once.
    	final int assetsPerInterval = 50;
    	
		// For example, 90 ids give 4500 / 90 = 50 ticks each: one full batch reports 2500 and the
		// 40 left over report 2000.
		int backupContentQuota1 = 4500;
		// divide the quota by the number of assets to get the ticks
		// to be used for each individual asset
		int ticksPerAsset = backupContentQuota1 / assetVersionIds.size();
	
		List tmpAssetVersionIds = new ArrayList(assetsPerInterval);
		// Sized to the batch, so toArray fills and returns this same array for every full batch.
		Integer[] tmpIds = new Integer[assetsPerInterval];
		
		for(Iterator i = assetVersionIds.iterator(); i.hasNext(); )
		{
			tmpAssetVersionIds.add(i.next());
			
			if(tmpAssetVersionIds.size() == assetsPerInterval)
			{
				backupContentSubset(context, (Integer[])tmpAssetVersionIds.toArray(tmpIds));
		    	tmpAssetVersionIds.clear();
		    			
		    	monitor.worked(ticksPerAsset * assetsPerInterval);			
			}
		}
		
		if(tmpAssetVersionIds.size() > 0)
		{
			// The last partial batch needs a fresh array of its exact size; the reused one would
			// carry stale ids from the previous batch.
			backupContentSubset(context, (Integer[])tmpAssetVersionIds.toArray(new Integer[tmpAssetVersionIds.size()]));
			monitor.worked(ticksPerAsset*tmpAssetVersionIds.size());
		}
    }

    
    
    private void backupContentSubset(IProcessContext context, Integer[] assetVersionIds) 
    	throws ModelException, IOException, ArchiveFormatException {

    	// Versions are looked up by id in the given context; a null result skips the whole batch.
    	IAssetVersion[] versions = AssetFactory.findVersionsByIds(context, assetVersionIds);
    	
    	if(versions == null)
    		return;
    	
    	// add a /content entry for all content files
    	Path contentFolder = Path.newInstance("content");
    	    	
    	for(int i = 0; i < versions.length; i++)
    	{
    		assert !versions[i].isDeleted() : "!versions[i].isDeleted()";
    		
			// get the physical location
			Path physicalPathToAsset = Path.newInstance(versions[i].getPhysicalLocation());
			    			
			InputStream in = versions[i].getContent();
			try {
				// Each content file is stored under content/ followed by its physical location,
				// with the version's content size declared up front.
				OutputStream out = archHandler.beginEntry(contentFolder.append(physicalPathToAsset).toString(), versions[i].getContentSize(), 0);
				copyStream(in,out);
			} finally {
				in.close();
			}
    	}
    }


    /**
     * Removes the archive file if the backup was not completed.
     * 
     * @throws Exception
     */
    protected void afterBackup(IProcessContext context) throws Exception {
        // A completed backup keeps its archive; only a failed or cancelled run removes it.
        if(success)
        {
            return;
        }
        // If deletion fails now, the file is scheduled for removal when the JVM exits.
        if (archFile != null && archFile.exists() && !archFile.delete())
        {
            archFile.deleteOnExit();
        }
    }


 
    /**
     * Creates a unique backup filename.
     * 
     * @return String.
     */
    public static synchronized String createBackupFileName() 
    {
    	// The current milliseconds and the counter are concatenated as text, e.g. 1000 and 7 give
    	// "10007".
    	return ""+System.currentTimeMillis()+(counter++);
        
    }
    
    /**
     * Backup all users associated with the current project.
     */
    private void backupUsers(IProcessContext context) throws ModelException, BauhausException, IOException, ArchiveFormatException
    {
    	File tmp = new File(System.getProperty("java.io.tmpdir"));
    	
    	File tmpFile = new File(tmp, "users-"+getBackupFileName());
    	tmpFile.deleteOnExit();
    	
        IUser[] users = getBackup().getProject().getAssignedUsers();
        
        List userList = new ArrayList(users.length);
        for (int i = 0; i < users.length; i++)
        {
        	String name = users[i].getName();
        	// The accounts named "system" and "exploreProjects" and disabled users are left out of
        	// the export.
        	if(!name.equals("system") && !name.equals("exploreProjects"))
	            if(users[i].isEnabled())
	            	userList.add(name);
        }
        // The export writes straight to the temp file, with no progress reporting; the file is
        // then copied into the archive as users.xml.
        getUserExportCtl().exportUsers(
        				   context, 
						   ProgressMonitorFactory.getNullProgressMonitor(), 
        				   (String[])userList.toArray(new String[userList.size()]), 
        				   tmpFile,
        				   null,
        				   false
        				   );
        
        
    	InputStream in = new FileInputStream(tmpFile);
    	try {
    		OutputStream out = archHandler.beginEntry(USER_BACKUP_FILENAME, tmpFile.length(), 0);
    		copyStream(in,out);
    	} finally {
    		in.close();
    	}
    	tmpFile.delete();
    }

    /**
     * Writes the backupMetaData file into the archive.
     *
     * @param monitor
     * @return Collection with AssetVersionId's of each asset.
     * @throws Exception 
     */
    private Collection serializeMetadata(IProcessContext context, IProgressMonitor monitor) throws Exception {

        // Of these ticks, 8000 go to the visitor's sub-monitor.
        monitor.beginTask(null, 10000);
        try
        {
        	// Write metadata.xml to archive
        	SAXTransformerFactory factory = (SAXTransformerFactory)SAXTransformerFactory.newInstance();
        	TransformerHandler handler = factory.newTransformerHandler();
        	Transformer transformer = handler.getTransformer();
        	// The document is written as UTF-8 XML through the identity transformer behind the SAX
        	// handler.
        	transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        	transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        	
	    	File tmp = new File(System.getProperty("java.io.tmpdir"));
	    	
	    	File tmpFile = new File(tmp, "metadata-"+getBackupFileName());
	    	tmpFile.deleteOnExit();
        	
	    	// write to a decorated temp file first, then copy it into the archive
	    	DecorationResult deco = archHandler.decorateOutputStream(new FileOutputStream(tmpFile), "text/xml");
        	// Data passes through this buffer, then the handler's decoration, then the temp file.
        	OutputStream out = new BufferedOutputStream(deco.getOutputStream(), IO_BUFFER_SIZE);
        	BackupCreationVisitor backupCreationVisitor;
        	try {
	        	StreamResult result = new StreamResult(out);
	        	Attributes attr = new AttributesImpl();
	        	
	        	handler.setResult(result);
	        	
	        	handler.startDocument();
	        	handler.startElement("", "", "ProjectExport", attr);
	    
	            // -----------------------------------------
	            // Now we write the head information of the export file:
	        	appendNode(handler, "ServerVersion", ServerGlobalsFactory.get(context).getVersion(), attr);
	        	// The header always carries document version "2.0" after the server version and
	        	// before the server UUID.
	        	appendNode(handler, "DocumentVersion", "2.0", attr);
	        	appendNode(handler, "UUID", ServerGlobalsFactory.get(context).getUuid(), attr);
	        	
	        	BackupDTO backupDTO = new BackupDTO(context, getBackup(), handler);
	        	
	        	// Now recursively write everything to the handler:
	        	IProject project = getBackup().getProject();
	    
	            // Use visitor to serialize the project recursively
	    		IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 8000);
	    		// The visitor's total work is the version and container counts from statProject,
	    		// so statProject must run first.
	    		backupCreationVisitor = new BackupCreationVisitor(subMonitor, backupDTO, assetVersionCount + assetContainerCount);
	        	project.accept(backupCreationVisitor);
	        	// finish is called after the traversal and before the closing element is written.
	        	backupCreationVisitor.finish();
	    
	        	handler.endElement("", "", "ProjectExport");
	        	handler.endDocument();
        	} finally {
        		// Closing the buffered stream flushes it and closes the stream it wraps, so the
        		// temp file is complete before its length is read.
        		out.close();
        	}
        	
        	InputStream in = new FileInputStream(tmpFile);
        	try {
        		// The decoration state from the temp-file stream is passed to the entry so the
        		// archive knows how the stored bytes were transformed.
        		out = archHandler.beginEntry("backupMetaData.xml", tmpFile.length(), deco.getState());
        		copyStream(in,out);
        	} finally {
        		in.close();
        	}
        	
        	tmpFile.delete();
        	
	        // now the number of serialized AssetVersions is known
	        setAssetsInBackup(assetVersionCount);
	        // The counts set here are those from statProject, not numbers tallied by the visitor.
	        setContainerInBackup(assetContainerCount);
	
	        return backupCreationVisitor.getAssetVersionIds();
        }
        finally
        {
        	monitor.done();
        }
    	
    }

    private void appendNode(TransformerHandler handler, String nodeName, String nodeValue, Attributes attr) throws SAXException {
    	
    	// Writes one element with no namespace, holding nodeValue as its only text.
    	handler.startElement(null, null, nodeName, attr);
		handler.characters(nodeValue.toCharArray(), 0, nodeValue.length());        		
		handler.endElement(null, null, nodeName);        	
    }
    

    /**
     * Helper method to access the user export controller.
     * @return IUserExportController this controller is used to export 
     * user information into an XML based format.
     */
    private IUserExportController getUserExportCtl()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            return (IUserExportController) instance.getController(IUserExportController.class);
        } catch(ComponentException t) {
            // A lookup failure is wrapped in an unchecked exception, so backupUsers fails without
            // a declared checked type.
            throw new BauhausRuntimeException(t);
        }
    }



    /**
     * Scans the whole project and collects some statistics.
     *
     * @param project
     *            Project object.
     */
    private void statProject(IProject project)
    {
        try 
        {
			project.accept(new AssetVisitorAdapter()
			{
			    public void visitAsset(IAsset asset)
			    {
			    	if(asset instanceof IVersionedAsset)
			    	{
				        try
				        {
				            // Each versioned asset adds all of its versions, e.g. an asset with 3
				            // versions adds 3.
				            ProjectBackupCreator.this.assetVersionCount += ((IVersionedAsset)asset).getVersionCount();
				        }
				        catch (ModelException e)
				        {
				            // A failing asset is logged and skipped, so the count can fall short
				            // while the traversal goes on.
				            ProjectBackupCreator.this.getLog().error(this, "statProject(): visitAsset()", e);
				        }
			    	}
			    }
			
			    public boolean visitAssetContainer(IAssetContainer container)
			    {
			        // The root container and the project itself are not counted; only containers
			        // below them are.
			        if(!(container instanceof IRootContainer) && !(container instanceof IProject))
				        ProjectBackupCreator.this.assetContainerCount++;
			        
			        // Returning true lets the traversal descend into every container.
			        return true;
			    }
			});
		} catch (InvocationTargetException e) {
            // A visitor failure is logged rather than thrown, leaving whatever counts were
            // reached.
            getLog().error(this, "statProject()", e);
		}
    }
    
    
    protected void createBackupContainerFile(IProgressMonitor monitor) {
    	// we don't need a backup container here, because the file is already a container !!!
    }
    
    
    
    private void copyStream(InputStream in, OutputStream out) throws IOException
    {
        int len;
        // Copies until end of stream without closing either side; callers close the input, and the
        // archive handler owns the entry stream.
        while((len = in.read(copyBuffer)) != -1) {
        	out.write(copyBuffer, 0, len);
        }
    }


    // 
    // Private classes
    //

    
    /**
     * Simple DTO object that holds the context, the backup and the
     * transformer handler used while writing the backup metadata.
     */
	public static class BackupDTO
	{
		/**
		 * Handed to BackupCreationVisitor, which reaches the context, backup and SAX handler
		 * through these getters.
		 */
		private final IProcessContext context; 
		private final IBackup backup; 
		private final TransformerHandler handler;
				
		public BackupDTO(IProcessContext context, IBackup backup, TransformerHandler handler)
		{
			this.context = context;
			this.backup = backup;
			this.handler = handler;
		}
		public IBackup getBackup() {
			return backup;
		}
		public IProcessContext getContext() {
			return context;
		}
		public TransformerHandler getHandler() {
			return handler;
		}
	}
    
	
	private ILog getLog()
	{
		// Logs through the backup component's shared log.
		return BackupControllerComponent.getInstance().getLog();
	}
}
