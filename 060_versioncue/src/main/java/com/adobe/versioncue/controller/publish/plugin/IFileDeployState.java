/*
 * Read-only view of one file's deploy outcome: state item to change, content path, URL and publish
 * flag.
 */
package com.adobe.versioncue.controller.publish.plugin;

import com.adobe.versioncue.model.publish.IPublishStateItem;

public interface IFileDeployState
{
    public IPublishStateItem toChange();

    public String getDeployFileContentPath();

    public String getDeployFileURL();

    public boolean getWillPublish();
}
