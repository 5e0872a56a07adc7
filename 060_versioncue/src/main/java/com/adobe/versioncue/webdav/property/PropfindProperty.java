package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: PropfindProperty.java </p>
 * <p>Description: Helper class to determine the type of propfind property (allprops, propname, or prop).
 * This type is to force the returned items (i.e. class PropertyElement) to return the correct prop or propname
 * </p>  
 * 
 */
public class PropfindProperty
{
    public static final int   ALLPROP    = 0;
    public static final int   PROPNAME   = 1;
    public static final int   PROPERTY   = 2;
	
    /**
     * Defaults to ALLPROP.
     */
    private int selection = ALLPROP;
    
    private PropertyCollection propColl;
    
    public PropfindProperty() {}

    public int getSelection() {
        return selection;
    }
    /**
     * The value is not checked against ALLPROP, PROPNAME or PROPERTY.
     */
    public void setSelection(int theSelection) {
        selection = theSelection;
    }
    
    /**
     * The collection is null until set here.
     */
    public void setPropertyCollection(PropertyCollection theCollection) {
        propColl = theCollection;
    }
    
    public PropertyCollection getPropertyCollection() {
        return propColl;
    }

}
