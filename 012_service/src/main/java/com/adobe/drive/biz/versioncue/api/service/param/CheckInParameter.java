package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class CheckInParameter
    extends ContainsAssetsParameter
{

    private boolean force;

    private boolean recursive;

    /**
     * The constructor assigns these fields and validate() never checks them.
     */
    private boolean replace;

    private String comment;

    /**
     * @param assetIdentities The assets to be checked in.
     * @param force <code>true</code> if the check in is forced.
     * @param recursive <code>true</code> if the check in is recursive.
     * @param replace <code>true</code> if missing file is replaced.
     * @param comment The check in comment.
     * @param customParameter The custom parameters.
     * @param appName Human readable name of the application.
     */
    public CheckInParameter(AssetIdentity[] assetIdentities, boolean force, boolean recursive, boolean replace,
                            String comment, ICustomParameter customParameter, String appName)
    {
        // appName goes to the base. The inherited validate() checks only that the identity array
        // is not null.
        super(assetIdentities, customParameter, appName);
        this.force = force;
        this.recursive = recursive;
        this.replace = replace;
        // The comment is stored as given. A null or empty comment passes validate(), so
        // getComment() may return null.
        this.comment = comment;
    }

    public boolean isForce()
    {
        return this.force;
    }

    public boolean isRecursive()
    {
        return this.recursive;
    }

    public boolean isReplace()
    {
        return this.replace;
    }

    public String getComment()
    {
        return this.comment;
    }

}
