/*
 * Declares the version-2 asset contract, which adds four string cache properties (xmp, version,
 * thumbnail and alternate) to ISAsset. It also holds a shared wrapper constant that maps a
 * protocol version string to a serializer class. The wrapper looks each class up by name on its
 * first request, then keeps it in a static field of ISAsset2ClassLoader for later calls.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISAsset2 extends ISAsset
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SAsset

    String getXmpCache();
    /**
     * Sets the xmpCache for this ISAsset2.
     */
    void setXmpCache( String xmpCache );

    String getVersionCache();
    /**
     * Sets the versionCache for this ISAsset2.
     */
    void setVersionCache( String versionCache );

    String getThumbnailCache();
    /**
     * Sets the thumbnailCache for this ISAsset2.
     */
    void setThumbnailCache( String thumbnailCache );

    String getAlternateCache();
    /**
     * Sets the alternateCache for this ISAsset2.
     */
    void setAlternateCache( String alternateCache );

    /**
     * Interface fields are implicitly static and final, so every user of ISAsset2 shares this one
     * anonymous instance.
     */
    public IWSDLWrapper wrapper = new IWSDLWrapper() 
    {
        // The in argument is never read; only version decides the result, and a null version
        // throws NullPointerException at the first equals.
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                // The field stays null if loadClass throws, so the next "1.0" request retries the
                // lookup.
                if( ISAsset2ClassLoader.version1Class == null )
                {
                    ISAsset2ClassLoader.version1Class = ISAsset2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SAsset" );
                }

                return ISAsset2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISAsset2ClassLoader.version2Class == null )
                {
                    ISAsset2ClassLoader.version2Class = ISAsset2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SAsset2");
                }
                return ISAsset2ClassLoader.version2Class;
            }
            else
            {
                // Any version other than "1.0" or "2.0" gets null rather than an exception.
                return null;
            }
        }
    };
}
