/*
 * Marks the root of an externals container tree, with a default name constant.
 */
package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.model.asset.IRootContainer;

public interface IExternalRootContainer extends IExternalContainer, IRootContainer
{

    public final static String DEFAULT = "externals";

}
