/*
 * Bundles the arguments for deleting a project: the superclass holds the project identity and
 * custom parameter, and this class adds a force flag.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

public final class DeleteProjectParameter extends ContainsAssetParameter {
    /**
     * Final and set only in the constructor, so the flag cannot change after construction.
     */
    private final boolean force;

    public DeleteProjectParameter(final AssetIdentity project, final boolean force, final ICustomParameter customParameter) {
        super(project, customParameter);
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }
}
