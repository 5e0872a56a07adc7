package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * Builds a hierarchy of color items, either colors directly or references to
 * other color items.
 */
public interface IColorItem extends IAsset {
}
