/*
 * Wraps a PDO in a ProcessLog and exposes it as IBackupLog, adding no behavior.
 */
package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.model.internal.processing.ProcessLog;
import com.persistence.ddc.pdo.PDO;

public class BackupLog extends ProcessLog implements IBackupLog
{
	public BackupLog(PDO pdo)
	{
		super(pdo);
	}
}
