/*
 * Exposes backup operations over SOAP as version "2.0": creating, running, listing, logging,
 * restoring and deleting backups, for single projects and for the whole server. Each public
 * operation follows the same path. It gets a base manager from getBaseManager and passes the
 * caller's context through extendsProcessContext. It hands the remaining arguments over unchanged
 * and casts the base manager's generic result to SResult2. The constructor is private, so the only
 * instance comes from the nested factory.
 */
package com.adobe.versioncue.soap.backup.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.backup.manager.BackupManagerBase;
import com.adobe.versioncue.soap.backup.version2.serialize.SBackupSetting2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds no fields of its own, so every operation depends only on its arguments and on the base
 * manager it creates for that call.
 */
public class BackupManager2 extends AbstractSoapManager2
{
	/**
	 * Returns the name of the SOAP description file
	 */
	public String getDescription ()
	{
		return "BackupManager2SOAPDescription.xml";
	}

	/**
	 * Returns the base manager object
	 */
	protected BackupManagerBase getBaseManager ()
	{
		// A new BackupManagerBase is built on every call and never stored, so nothing is cached or
		// shared between two SOAP operations through this object.
		BackupManagerBase manager = new BackupManagerBase();
		return (manager);
	}

	/**
	 * Get the version for this instance
	 */
	protected String getVersion ()
	{
		// Pairs this manager with the version2 types it accepts and returns, such as
		// SBackupSetting2 and SResult2.
		return ("2.0");
	}

    /**
     * Default constructor prohibits instantiation.
     */
	private BackupManager2 ()
	{}

	/**
	 * Inner Class for Instance Generation
	 */
	public static final class BackupManager2Factory
	{
		/**
		 * Stays null until the first getInstance call; from then on it holds the one
		 * BackupManager2 that every later caller receives.
		 */
		private static BackupManager2	instance	=	null; 

		private BackupManager2Factory () 
		{
		}
		
		/**
		 * Lazy creation: the first call builds the instance, and a second call finds it non-null
		 * and returns that same object.
		 */
		public static BackupManager2 getInstance()
		{
			if (instance == null)
			{
				// Only this nested class can do this, because it may use BackupManager2's private
				// constructor.
				instance = new BackupManager2();
			}
			return (instance);
		}
	}

	public SResult2 createProjectBackup (IProcessContext context, IProgressMonitor progressMonitor, int projectId, SBackupSetting2[] backupOptions)
	{
		BackupManagerBase baseManager = getBaseManager();
		// The assertion is checked only when the JVM runs with assertions enabled; as written,
		// getBaseManager cannot return null anyway.
		assert (baseManager != null) : "baseManager != null";
		// The cast assumes the base manager yields an SResult2 for this version; any other result
		// type raises ClassCastException here instead of reaching the SOAP caller.
		return ((SResult2) baseManager.createProjectBackup (extendsProcessContext(context), progressMonitor, projectId, backupOptions));
	}
	
	public SResult2 createServerBackup (IProcessContext context, IProgressMonitor progressMonitor, SBackupSetting2[] backupOptions)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.createServerBackup (extendsProcessContext(context), progressMonitor, backupOptions));
	}
	
	public SResult2 deleteAllServerBackups (IProcessContext context, IProgressMonitor progressMonitor)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.deleteAllServerBackups (extendsProcessContext(context), progressMonitor));
	}
	
	public SResult2 executeProjectBackup (IProcessContext context, IProgressMonitor progressMonitor, int backupId, String backupInfo)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.executeProjectBackup (extendsProcessContext(context), progressMonitor, backupId, backupInfo));
	}
	
	public SResult2 executeServerBackup (IProcessContext context, IProgressMonitor progressMonitor, int backupId, String info)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.executeServerBackup (extendsProcessContext(context), progressMonitor, backupId, info));
	}
	
	/**
	 * The start time from is forwarded as given, and the selection of log entries is left to the
	 * base manager.
	 */
	public SResult2 getProjectBackupLogs (IProcessContext context, IProgressMonitor progressMonitor, int backupId, Calendar from)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.getProjectBackupLogs (extendsProcessContext(context), progressMonitor, backupId, from));
	}
	
	public SResult2 getProjectBackups (IProcessContext context, IProgressMonitor progressMonitor, int projectId)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.getProjectBackups (extendsProcessContext(context), progressMonitor, projectId));
	}
	
	public SResult2 getServerBackupLogs (IProcessContext context, IProgressMonitor progressMonitor, int backupId, Calendar from)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.getServerBackupLogs (extendsProcessContext(context), progressMonitor, backupId, from));
	}
	
	public SResult2 getServerBackups (IProcessContext context, IProgressMonitor progressMonitor)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.getServerBackups (extendsProcessContext(context), progressMonitor));
	}
	
	/**
	 * The backup id and the name of the target project are forwarded with startTime, unchanged.
	 */
	public SResult2 restoreProjectBackup (IProcessContext context, IProgressMonitor progressMonitor, int id, String targetProjectName, Calendar startTime)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.restoreProjectBackup (extendsProcessContext(context), progressMonitor, id, targetProjectName, startTime));
	}
	
	/**
	 * Overload that lets the caller decide whether credentials and group memberships are also
	 * restored from the backup at nameWithUri.
	 */
	public SResult2 restoreProjectBackupFromLocation (IProcessContext context, IProgressMonitor progressMonitor, String nameWithUri, String targetProjectName, boolean restoreCredentials, boolean resoreGroupMemberShips)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.restoreProjectBackupFromLocation (extendsProcessContext(context), progressMonitor, nameWithUri, targetProjectName, restoreCredentials, resoreGroupMemberShips));
	}
	
	/**
	 * Shorter overload without the two restore flags; which of them apply is decided by the base
	 * manager's matching method.
	 */
	public SResult2 restoreProjectBackupFromLocation (IProcessContext context, IProgressMonitor progressMonitor, String nameWithUri, String targetProjectName)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.restoreProjectBackupFromLocation (extendsProcessContext(context), progressMonitor, nameWithUri, targetProjectName));
	}
	
	public SResult2 restoreServerBackup (IProcessContext context, IProgressMonitor progressMonitor, int backupId, Calendar startDate)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.restoreServerBackup (extendsProcessContext(context), progressMonitor, backupId, startDate));
	}
	
	/**
	 * The server is restored from the file named by backupFileName rather than from a backup id.
	 */
	public SResult2 restoreServerBackupFromLocation (IProcessContext context, IProgressMonitor progressMonitor, String backupFileName)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.restoreServerBackupFromLocation (extendsProcessContext(context), progressMonitor, backupFileName));
	}
	
	/**
	 * Removes one server backup, chosen by id; deleteAllServerBackups above takes no id and covers
	 * every server backup.
	 */
	public SResult2 deleteServerBackup (IProcessContext context, IProgressMonitor progressMonitor, int backupId)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.deleteServerBackup (extendsProcessContext(context), progressMonitor, backupId));
	}
	
	public SResult2 deleteProjectBackup (IProcessContext context, IProgressMonitor progressMonitor, int backupId)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.deleteProjectBackup (extendsProcessContext(context), progressMonitor, backupId));
	}
	
	/**
	 * Unlike deleteProjectBackup, this takes no project or backup id, so the scope is fixed
	 * entirely by the base manager and the context.
	 */
	public SResult2 deleteAllProjectBackups (IProcessContext context, IProgressMonitor progressMonitor)
	{
		BackupManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";
		return ((SResult2) baseManager.deleteAllProjectBackups (extendsProcessContext(context), progressMonitor));
	}

}
