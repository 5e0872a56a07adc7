/*
 * Carries a project's data in SOAP form by extending the asset value object with a shared flag, an
 * info text and a default site id, each with a plain getter and setter from ISProject.
 * SProject2Converter fills these fields from a model project, SProject2Serializer writes them out
 * under their parameter names, and the targets in SProject2Deserializer write incoming values back
 * through the setters.
 */
package com.adobe.versioncue.soap.project.version2.serialize;

import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.project.isobject.ISProject;

/**
 *  The SProject class .
 *
 */
public class SProject2 extends SAsset2 implements ISProject
{
    // the value object we want to serialize
    private boolean shared;
    /**
     * Null until a setter runs, and the deserializer leaves it null when the incoming value is
     * null; shared likewise stays false.
     */
    private String  infotext;
    private String  defaultsiteid;
    
    
    /**
     * Constructor 
     *
     */
    public SProject2() {
        super();
    }

    // Implementation of ISProject.
    
    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#getShared()
     */
    public boolean getShared() {
        return(this.shared);
    }
    
    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#setShared(boolean)
     */
    public void setShared(boolean newShared) {
        this.shared = newShared;
    }
    
    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#getInfotext()
     */
    public String getInfotext() {
        return(this.infotext);
    }
    
    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#setInfotext(String)
     */
    public void setInfotext(String newInfotext) {
        this.infotext = newInfotext;
    }

    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#getDefaultsiteid()
     */
    public String getDefaultsiteid() {
        return(this.defaultsiteid);
    }
    
    /**
     * @see com.adobe.versioncue.soap.project.isobject.ISProject#setDefaultsiteid(String)
     */
    public void setDefaultsiteid(String newDefaultsiteid) {
        this.defaultsiteid = newDefaultsiteid;
    }

    public static final String[] BASIC_FILTER =  new String[] {"basic"};
}
