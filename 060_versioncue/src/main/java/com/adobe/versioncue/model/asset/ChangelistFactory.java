/*
 * Static entry point for creating and finding changelists; each call fetches the changelist
 * factory from Model.getFactoryManager() and forwards to it without any IProcessContext.
 */
package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * @exclude Internal API
 */
public final class ChangelistFactory {

    private ChangelistFactory() {
        // do nothing
    }

    /**
     * @exclude
     */
    public static IChangelist create(final String comment, final IUser owner,
            final IAssetVersion[] assetversions) throws ModelException {
        // The comment, owner and asset-version array are forwarded untouched; the comment is not
        // normalized the way names are in FileAssetFactory.
        return getInstance().create(comment, owner, assetversions);
    }

    /**
     * @exclude
     */
    public static IChangelist findById(final Integer changelistId) throws ModelException {
        // The id is a boxed Integer, so null passes through to the factory.
        return getInstance().findById(changelistId);
    }

    private static IFactory getInstance() {
        return Model.getFactoryManager().getChangelistFactory();
    }

    /**
     * @exclude
     */
    public interface IFactory {

        IChangelist create(final String comment, final IUser owner,
                final IAssetVersion[] assetversions) throws ModelException;

        IChangelist findById(final Integer changelistId) throws ModelException;
    }

}
