package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.ModelException;

/**
 * A color item that carries a string value, as opposed to a reference or container.
 */
public interface IColor extends IColorItem {
    /**
     * Get the value associated with this color.
     * 
     * @return the color value
     */
    String getValue() throws ModelException;
}
