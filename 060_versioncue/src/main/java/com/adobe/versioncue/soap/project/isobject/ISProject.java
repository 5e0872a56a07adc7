package com.adobe.versioncue.soap.project.isobject;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Project view exchanged over SOAP; wrapper picks the serialization class per protocol version.
 */
public interface ISProject extends ISAsset
{
    /**
     * Filter array containing only the "basic" filter.
     */
    public static final String[] BASIC_FILTER = new String[] { "basic" };

    /**
     * Wrapper for setting the implementation class for the SOAP layer's plain
     * old Java objects (POJO's). A different POJO class is returned based on
     * the version number passed in.
     *
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        // The choice depends on version alone; the clazz argument does not affect the result.
        public Class wrap(Class clazz, String version)
        {
            // A null version throws NullPointerException; any version other than "1.0" or "2.0"
            // yields null.
            if (version.equals("1.0")) {
                // Loaded on first request and cached in ISProjectClasses. There is no locking, so
                // concurrent first calls may each load it; Class.forName returns the same class
                // for the same loader.
                return ISProjectClasses.projectV1Class ==
                    null ? (ISProjectClasses.projectV1Class =
                            ISProjectClasses.loadClass("com.adobe.versioncue.soap.project.version1.serialize.SProject")) :
                        ISProjectClasses.projectV1Class;
            }
            else if (version.equals("2.0")) {
                // Same lazy caching as the 1.0 branch, kept in its own field.
                return ISProjectClasses.projectV2Class ==
                    null ? (ISProjectClasses.projectV2Class =
                            ISProjectClasses.loadClass("com.adobe.versioncue.soap.project.version2.serialize.SProject2")) :
                        ISProjectClasses.projectV2Class;
            }
            else
              return null;
         }
    };

    /**
     * Sets the flag that determines if this project is shared.
     * @param shared <CODE>true</CODE> if shared.
     */
    public void setShared(boolean shared);

    /**
     * Return the shared flag.
     * @return <CODE>true</CODE> if shared.
     */
    public boolean getShared();

    /**
     * Get the project description.
     * @return The {@link String} containing the description.
     */
    public String getInfotext();

    /**
     * Set the project's description.
     * @param infotext The description.
     */
    public void setInfotext(String infotext);

    /**
     * Get the project's default site id.
     * @return The default site.
     */
    public String getDefaultsiteid();

    /**
     * Set the project's default site.
     * @param defaultsiteid The default site.
     */
    public void setDefaultsiteid(String defaultsiteid);
}
