/*
 * Carries the result of mapping one publish state item to its place on the server. The constructor
 * fixes the item and the deploy URL, while the content path starts out null and is filled in later
 * through setDeployFileContentPath. GLStructureProcessor creates one per item.
 */
package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.controller.publish.plugin.IFileDeployState;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.publish.IPublishStateItem;

/**
 * As return object of the GLStructureProcessor.performStructureChange method.
 */
public class GLFileDeployState implements IFileDeployState {

    private IPublishStateItem item;
    private String deployFileURL;
    /**
     * Stays null until setDeployFileContentPath is called, because the constructor never sets it.
     */
    private String deployFileContentPath;
    
    public GLFileDeployState(String deployFileURL, IPublishStateItem item) {
        this.item = item;
        this.deployFileURL = deployFileURL;
    }
    
	/* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#toChange()
     */
    public IPublishStateItem toChange() {
        return item;
    }
    
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#getDeployFileContentPath()
	 */
	public String getDeployFileContentPath() {
		return deployFileContentPath;
	}

	/* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#getDeployFileURL()
     */
    public String getDeployFileURL() {
        return deployFileURL;
    }

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#getWillPublish()
	 */
	public boolean getWillPublish() {
		// Each instance reports that it will be published, whatever the item or options say.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#getAssetVersion()
	 */
	public IAssetVersion getAssetVersion() throws ModelException {
		// A null item yields a null asset version rather than a NullPointerException. A
		// ModelException from the item passes through to the caller.
		return item != null ? item.getAssetVersion() : null;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.publish.plugin.IFileDeployState#setDeployFileContentPath(java.lang.String)
	 */
	public void setDeployFileContentPath(String path) {
		deployFileContentPath = path;
	}
}
