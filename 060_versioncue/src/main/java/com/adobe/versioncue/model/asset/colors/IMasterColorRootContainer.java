/*
 * Root color container that can also create colors from a value string and find an existing color
 * by that value.
 */
package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IRootContainer;

public interface IMasterColorRootContainer extends IColorContainer, IRootContainer {
    String DEFAULT = "masterColors";
    IColor newColor(String value, IUser owner) throws ModelException;
    IColor findByValue(String value) throws ModelException;
}
