/*
 * Narrows IProcessLog to backup logs; it declares no members of its own.
 */
package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.model.processing.IProcessLog;

public interface IBackupLog extends IProcessLog
{

}
