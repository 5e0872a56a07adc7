/*
 * Declares a container of font items that is itself a font item, so containers nest and can hold
 * references to fonts.
 */
package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface IFontContainer extends IFontItem, IAssetContainer
{

    /**
     * @return array of IFontItem subobject of this container.
     * @throws ModelException
     */
    public IFontItem[] fontItems()
        throws ModelException;


    public IFontContainer newFontContainer( String name, IUser owner )
        throws ModelException;


    /**
     * Takes an IFont target, narrower than the IFontItem source that FontFactory.createFontItemRef
     * accepts.
     */
    public IFontItemRef newFontRef( String name, IUser owner, IFont target )
        throws ModelException;

}
