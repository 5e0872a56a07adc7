/*
 * Declares a container of generic items that is itself a generic item, letting containers nest and
 * reference any asset.
 */
package com.adobe.versioncue.model.asset.generic;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface IGenericContainer extends IGenericItem, IAssetContainer
{

    /**
     * @return array of IGenericItem sub-objects of this container.
     * @throws ModelException
     */
    public IGenericItem[] genericItems()
        throws ModelException;


    /**
     * Takes a name, whereas GenericAssetFactory.createGenericContainer takes only a context and an
     * owner.
     */
    public IGenericContainer newGenericContainer( String name, IUser owner )
        throws ModelException;


    /**
     * The target may be any IAsset, not only a generic item.
     */
    public IGenericItemRef newGenericRef( String name, IUser owner, IAsset target )
        throws ModelException;

}
