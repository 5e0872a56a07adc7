/*
 * Supplies the model layer with the MySql implementations of the backup, metadata and project
 * factories. Each getter creates its factory on its first call and returns that same instance on
 * later calls, so one manager yields at most one factory of each kind.
 */
package com.adobe.versioncue.persistence.mysql;

import com.adobe.versioncue.internal.persistence.AbstractFactoryManager;
import com.adobe.versioncue.internal.persistence.asset.ProjectFactoryMySql;
import com.adobe.versioncue.internal.persistence.backup.BackupFactoryMySql;
import com.adobe.versioncue.internal.persistence.metadata.MetadataFactoryMySql;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.metadata.MetadataFactory;

public class FactoryManager extends AbstractFactoryManager
{
	/**
	 * Each field stays null until its getter first runs, and is never reassigned after that.
	 */
	private BackupFactoryMySql backupFactory;
	private MetadataFactoryMySql metadataFactory;
	private ProjectFactoryMySql projectFactory;

	@Override
	public BackupFactory.IFactory getBackupFactory()
	{
		if (this.backupFactory == null)
		{
			this.backupFactory = new BackupFactoryMySql();
		}

		return this.backupFactory;
	}

	@Override
	public MetadataFactory.IFactory getMetadataFactory()
	{
		if (this.metadataFactory == null)
		{
			this.metadataFactory = new MetadataFactoryMySql();
		}

		return this.metadataFactory;
	}

	@Override
	public ProjectFactory.IFactory getProjectFactory()
	{
		if (this.projectFactory == null)
		{
			this.projectFactory = new ProjectFactoryMySql();
		}

		return this.projectFactory;
	}
}
