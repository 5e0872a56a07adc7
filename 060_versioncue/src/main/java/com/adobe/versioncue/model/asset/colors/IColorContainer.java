/*
 * A color item that holds other color items, lists them, and creates nested containers or
 * references to existing colors under a name and owner.
 */
package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface IColorContainer extends IColorItem, IAssetContainer {    
    IColorItem[] colorItems() throws ModelException;
    IColorContainer newColorContainer(String name, IUser owner) throws ModelException;
    IColorItemRef newColorRef(String name, IUser owner, IColor referrent) throws ModelException;
}
