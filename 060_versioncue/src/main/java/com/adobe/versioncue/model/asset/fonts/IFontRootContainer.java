/*
 * Marks the root of a fonts container tree, with a default name constant.
 */
package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.asset.IRootContainer;

public interface IFontRootContainer extends IFontContainer, IRootContainer
{

    public final static String DEFAULT = "fonts";

}
