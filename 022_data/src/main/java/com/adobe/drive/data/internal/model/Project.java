/*
 * Project asset with an info text, a shared flag and a root container asset. It is created with
 * the PROJECT asset type, its path is the path of the root container, and setters refuse changes
 * on read-only instances.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVNode;

public class Project extends Asset implements IProject {

    private String infotext;
    private boolean shared;
    private IAsset rootContainer;

    public Project() {
    }

    /**
     * The id and vnode are passed to the Asset constructor together with AssetTypeEnum.PROJECT.
     */
    public Project(int id, IVNode vnode) {
        super(id, AssetTypeEnum.PROJECT, vnode);
    }

    public String getInfoText() {
        return this.infotext;
    }

    public void setInfoText(String infotext) {
        super.assertModifiableInvariant();
        this.infotext = infotext;
    }

    public boolean isShared() {
        return this.shared;
    }

    public void setShared(boolean shared) {
        super.assertModifiableInvariant();
        this.shared = shared;
    }

    public IAsset getRootContainer() {
        return this.rootContainer;
    }

    public void setRootContainer(IAsset rootContainer) {
        super.assertModifiableInvariant();
        this.rootContainer = rootContainer;
    }

    /**
     * Returns the path of the root container.
     */
    @Override
    public Path getPath() {
        // Throws NullPointerException if no root container has been set.
        return this.rootContainer.getPath();
    }

}
