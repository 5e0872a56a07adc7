/*
 * A status that also hands back the file's deploy state.
 */
package com.adobe.versioncue.controller.publish.plugin;

import com.adobe.versioncue.core.IStatus;

public interface IStructureProcessorStatus extends IStatus
{
    public IFileDeployState getModifiedFile();
}
