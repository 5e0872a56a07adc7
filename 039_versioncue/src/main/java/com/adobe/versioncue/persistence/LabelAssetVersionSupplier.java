/*
 * Supplies a label with a fixed set of asset versions belonging to one project.
 */
package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.ILabelAssetVersionSupplier;
import com.adobe.versioncue.model.asset.IProject;

public class LabelAssetVersionSupplier implements ILabelAssetVersionSupplier {

    private IAssetVersion[] assetVersions;

    private IProject project;

    /**
     * Both arguments are required, but the check runs only when assertions are enabled.
     */
    public LabelAssetVersionSupplier(IProject project, IAssetVersion[] assetVersions) {
        assert (project != null) : "project != null";
        assert (assetVersions != null) : "assetVersions != null";

        this.project = project;
        this.assetVersions = assetVersions;
    }

    public IProject getProject() {
        return project;
    }

    /**
     * Fills the label by setting the stored versions as its elements; the context argument is not
     * used.
     */
    public void fillLabel(IProcessContext context, ILabel label) throws ModelException {
        label.setElements(assetVersions);
    }
}
