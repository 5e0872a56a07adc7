/*
 * Shared base for the backup manager calls. Each subclass's executeItem unpacks its request item,
 * turns ids into model objects through findProjectById or findBackupById, and hands them to the
 * backup controller that getController fetches from the controller core. A lookup that finds
 * nothing becomes a BauhausException with a message localized to the client locale, so subclasses
 * never go on with a null. createMap turns wire-level settings into the property map that the
 * controller's create methods take.
 */
package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.backup.component.Component;
import com.adobe.versioncue.soap.backup.isobject.ISBackupSetting;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

import java.util.HashMap;
import java.util.Map;

public abstract class BackupManagerCall extends AbstractManagerCall
{
	/**
	 * Fetches the controller again from the ControllerCore singleton on each call. A
	 * ComponentException is rethrown unchecked as BauhausRuntimeException, so callers need no
	 * throws clause for it.
	 */
	protected IBackupController getController()
	{
		try
		{
			ControllerCore core = ControllerCore.getInstance();
			// The class key comes from the static cache field, which is set to
			// IBackupController.class on the first call and reused after that.
			return (IBackupController) core.getController(iBackupControllerClass != null ? iBackupControllerClass : (iBackupControllerClass = IBackupController.class));
		}
		catch (ComponentException e)
		{
			throw new BauhausRuntimeException(e);
		}
	}

	protected IProject findProjectById(IProcessContext context, Integer projectId) throws BauhausException
	{
		IProject project = ProjectFactory.findById(context, projectId);
		// A null from the factory becomes a checked error whose message includes the requested id;
		// for example, projectId 7 gives the find_project_by_id_error text with 7 filled in.
		if (project == null)
		{
			throw new BauhausException(new Status(
					"com.adobe.versioncue.soap.backup",
					4,
					800,
					Component.getInstance().getLocMessage(context.getClientLocale(), "find_project_by_id_error",
							new Object[] {projectId})));
		}
		return project;
	}
	
	protected IBackup findBackupById(IProcessContext context, Integer backupId) throws BauhausException
	{
		IBackup backup = BackupFactory.findById(context, backupId);
		if (backup == null)
		{
			throw new BauhausException(new Status(
					"com.adobe.versioncue.soap.backup",
					4,
					600,
					Component.getInstance().getLocMessage(context.getClientLocale(), "find_backup_by_id_error", new Object[] {backupId})));
		}
		return backup;
	}
	
	/**
	 * Copies each setting's key and value into a new HashMap in array order, so a repeated key
	 * keeps the last value: (a,1),(a,2) gives {a=2}. An empty array gives an empty map, and a null
	 * array fails on settings.length.
	 */
	public Map createMap(ISBackupSetting[] settings)
	{
		Map props = new HashMap();
		for (int i = 0; i < settings.length; i++)
		{
			props.put(settings[i].getKey(), settings[i].getValue());
		}
		return props;
	}
	
	static Class iBackupControllerClass;
}
