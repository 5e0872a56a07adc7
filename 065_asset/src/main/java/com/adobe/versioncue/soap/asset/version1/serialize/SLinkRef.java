/*
 * Abstract serializable asset that adds a string value and a used flag to SAsset.
 * SLinkRefSerialization writes both fields as the "value" and "isused" elements and reads them
 * back.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLinkRef;

public abstract class SLinkRef extends SAsset implements ISLinkRef
{
    private String value;
    private boolean isused;
    
    public String getValue()
    {
        return this.value;
    }
    
    public void setValue( String newValue )
    {
        this.value = newValue;
    }
    
    public boolean getIsused()
    {
        return this.isused;
    }
    
    public void setIsused( boolean newIsused )
    {
        this.isused = newIsused;
    }    
    
}
