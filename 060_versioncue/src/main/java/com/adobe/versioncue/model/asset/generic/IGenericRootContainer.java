/*
 * Marks the root of a generic container tree, with a default name constant.
 */
package com.adobe.versioncue.model.asset.generic;

import com.adobe.versioncue.model.asset.IRootContainer;

public interface IGenericRootContainer extends IGenericContainer, IRootContainer
{

    public final static String DEFAULT_NAME = "generic";

}
