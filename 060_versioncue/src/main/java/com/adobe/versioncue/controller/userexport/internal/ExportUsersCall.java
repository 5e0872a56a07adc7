/*
 * Writes the named users to an XML file on the server. executeItem optionally checks the function
 * right, looks up each name, builds a DOM through UserExportUtil and serializes it to a string in
 * memory. Only then does it work out the target file, check disk space and create the file, so the
 * size given to the space check is the whole document. I/O failures are logged and rethrown as an
 * io_error UserExportException.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;

/**
 * 
 * Export users on server file system.
 * 
 */
class ExportUsersCall extends UserExportControllerCall {

	/* package */ExportUsersCall() {
		super ("exportUsers", "fktname_exportUsers", true); //$NON-NLS-1$ //$NON-NLS-2$
	}

	static public class Params implements IControllerParams {

		private File exportFile;		
		private String[] userNames;
		private String info;
		/**
		 * May be null, in which case no disk space check is made.
		 */
		private IDiskSpaceChecker diskSpaceChecker;
		private boolean checkRights;


		/**
		 * Constructor
		 * 
		 * @param exportFile 			the file to export to
		 * @param userNames 			names of the users to export
		 * @param info 					info text stored with the export
		 * @param diskSpaceChecker 		optional checker for available disk space
		 * @param checkFunctionRights 	whether the system function right is checked
		 */
		Params(File exportFile, String[] userNames, String info, IDiskSpaceChecker diskSpaceChecker, boolean checkFunctionRights) {
			this.exportFile = exportFile;
			this.userNames= userNames;
			this.info = info;
			this.diskSpaceChecker = diskSpaceChecker;
			this.checkRights = checkFunctionRights;
		}

		public IDiskSpaceChecker getDiskSpaceChecker() {
			return diskSpaceChecker;
		}

		public File getExportFile() {
			return exportFile;
		}

		public String getInfo() {
			return info;
		}

		public String[] getUserNames() {
			return userNames;
		}

		public boolean isCheckRights() {
			return checkRights;
		}

	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params params = (Params) parameter;
		checkNotNull(params.getUserNames(), "user names"); //$NON-NLS-1$
		checkNotNull(params.getExportFile(), "export file"); //$NON-NLS-1$
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
		Params params = (Params) parameter;
		File exportFile = params.getExportFile();
		String[] userNames = params.getUserNames();
		String info = params.getInfo();
		IDiskSpaceChecker diskSpaceChecker = params.getDiskSpaceChecker();
		
		String task = localize(context, "progress_export_users");
		// Progress is split as 300 units after the user lookup and 300 after the file is created;
		// done() closes out the remaining 400.
		monitor.beginTask(task, 1000);
	
		try {
			if (params.isCheckRights()) {
				checkSystemFunctionRight(context);
			}
			
			List userList = new ArrayList();

			for (int i=0;i<userNames.length;i++){
				// Names with no matching user are skipped without an error, so the export can hold
				// fewer users than names were given.
				IUser user = UserFactory.findByName(context, userNames[i]);
				if(user != null){
					userList.add(user);
				}
			}
			
			monitor.worked(300);

			IUser[] users = (IUser[]) userList.toArray(new IUser[userList.size()]);
			
			StringWriter writer = new StringWriter();	
			// create XML document / save users to file
			Document doc = new DocumentImpl();

			IServerGlobals serverGlobals = ServerGlobalsFactory.get(context);
			
			doc.appendChild(UserExportUtil.createElementUserExport(context, users, doc, info, serverGlobals));
			
			OutputFormat format    = new OutputFormat(doc, IUserExportController.UTF8, true);
			
			// A line width of 0 turns off line wrapping in the serializer, while the indenting
			// flag above still puts elements on separate lines.
			format.setLineWidth(0);
			
			XMLSerializer serial   = new XMLSerializer(writer, format);
			serial.asDOMSerializer();
			serial.serialize(doc.getDocumentElement());
			
			String xmlString = writer.toString();
			
			// an absolute export file is used as given, a relative one is placed in the export folder
			Path path = null;			
			File file = null;
			// An absolute file keeps its own location. For a relative one only its last name is
			// kept and placed in the export folder, so reports/a.xml becomes the export folder
			// path plus a.xml. Both branches resolve the folder Path used for the disk space
			// check.
			if(exportFile.isAbsolute()){
				file = exportFile;
				path = Path.newInstance(file.getParentFile().getCanonicalPath()).forcePathToFolder();
			}
			else{
				path = Path.newInstance(UserExportUtil.getExportFolder().getCanonicalPath()).forcePathToFolder();
				// The folder path is joined to the name by plain string concatenation, which
				// relies on forcePathToFolder giving the folder form of the path.
				file = new File(path.toString() + exportFile.getName());
			}
			
			// check if enough space is available
			if (diskSpaceChecker != null){
				// Passes the character length of the serialized XML as the size to check against
				// the target folder.
				diskSpaceChecker.checkDiskSpace(path, xmlString.length());
			}			
			
			// createNewFile fails when the file already exists, so an earlier export is never
			// overwritten; the caller gets error 1005 with the file name.
			if(!file.createNewFile()){
				throw new UserExportException(createErrorStatus(context, 1005,
					"file_already_exist", new Object[] { file.getName()}, null)); //$NON-NLS-1$
			}
			
			monitor.worked(300);
			
			FileOutputStream out = new FileOutputStream(file);
			try {
				// The bytes are encoded as UTF-8, the same encoding declared by the OutputFormat
				// above.
				out.write(xmlString.getBytes(IUserExportController.UTF8));
			}
			finally {
				out.close();
			}
			
		}
		catch (IOException e) {
			// An IOException from canonical path lookup, file creation or writing ends here and
			// becomes error 1000.
			UserExportComponent.getInstance().getLog().error(this, e.getMessage());
			throw new UserExportException(createErrorStatus(context, 1000,
				"io_error", null, e)); //$NON-NLS-1$
		}
		finally {
			monitor.done();		
		}
		
		return new Object();
	}
}
