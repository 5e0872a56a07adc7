/*
 * Extends the version-2 basic category contract with a revision number, a head-revision flag and a
 * check-in comment. It supplies a wrapper that resolves a serializer only for protocol "2.0". Both
 * "1.0" and any other version produce null, so no version-1 class is ever loaded for this type.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISCategoryBasicVersionedAsset2 extends ISCategoryBasic2
{
    int getRevnum();
    /**
     * Sets the revnum for this ISCategoryBasicVersionedAsset2.
     */
    void setRevnum( int revnum );

    boolean getIsheadrev();
    /**
     * Sets the isheadrev value for this ISCategoryBasicVersionedAsset2.
     */
    void setIsheadrev( boolean isHeadRev );

    String getCheckincomment();
    /**
     * Sets the checkincomment for this ISCategoryBasicVersionedAsset2.
     */
    void setCheckincomment( String checkincomment );
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                // The "1.0" branch returns null without any class lookup, which gives the same
                // result as an unknown version.
                return null;
            }
            else if( version.equals("2.0") )
            {
                if( ISCategoryBasicVersionedAsset2ClassLoader.version2Class == null )
                {
                    // SCategoryBasicVersionedAsset2 is loaded on the first "2.0" request, then
                    // reused from the companion class's static field.
                    ISCategoryBasicVersionedAsset2ClassLoader.version2Class = ISCategoryBasicVersionedAsset2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicVersionedAsset2");
                }
                return ISCategoryBasicVersionedAsset2ClassLoader.version2Class;
            }
            else
            {
                return null;
            }
        }
    };
}
