package com.adobe.versioncue.soap.collection.isobject;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Our custom SOAP interface to the Asset Model ICollection
 *
 */
public interface ISCollection2 extends ISAsset {

    public ISAsset[] getAssets();
    
    public void setAssets(ISAsset[] value);
	
    /**
     * Maps a schema version to its serializer class: only "2.0" has a collection class, while
     * "1.0" and any other version yield null. A null schemaVersion throws NullPointerException.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		
		public Class wrap(Class theClass, String schemaVersion) {
			
			Class result = null;
			
			if ( schemaVersion.equals("1.0") ){				
				//there is no Collection in schema version 1
				result = null;
			}
			else if ( schemaVersion.equals("2.0") ){				
				// The class is looked up once and cached in a static field; a missing class
				// surfaces as NoClassDefFoundError.
				if (CollectionClassLookup.sCollection2Class == null)	
					CollectionClassLookup.sCollection2Class = CollectionClassLookup.lookupClass("com.adobe.versioncue.soap.collection.version2.serialize.SCollection2");			
				result = CollectionClassLookup.sCollection2Class;
			}
			else {			
				//there is no Collection in any other schema version
				result = null;
			}
			
			return result;
		}
			
	}; 
    
}
