/*
 * Root of a color container tree, with a DEFAULT name constant.
 */
package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.asset.IRootContainer;

public interface IColorRootContainer extends IColorContainer, IRootContainer {
    String DEFAULT = "colors";
}
