/*
 * Declares a container of external items that is itself an external item, so containers nest and
 * can hold references to externals.
 */
package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface IExternalContainer extends IExternalItem, IAssetContainer
{

    /**
     * @return array of IExternalItem subobject of this container.
     * @throws ModelException
     */
    public IExternalItem[] externalItems()
        throws ModelException;


    public IExternalContainer newExternalContainer( String name, IUser owner )
        throws ModelException;


    /**
     * Takes an IExternal target, narrower than the IExternalItem source that
     * ExternalFactory.createExternalItemRef accepts.
     */
    public IExternalItemRef newExternalRef( String name, IUser owner, IExternal target )
        throws ModelException;

}
