/*
 * Publish-specific process log whose only additions are accessors for the typed writer and reader
 * nested in PublishLog.
 */
package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IProcessLog;

public interface IPublishLog extends IProcessLog
{
    PublishLog.IPublishLogWriter getPublishLogWriter() throws ModelException;
    
    PublishLog.IPublishLogReader getPublishLogReader() throws ModelException;
    
}
