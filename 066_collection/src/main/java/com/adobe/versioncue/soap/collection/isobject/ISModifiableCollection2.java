package com.adobe.versioncue.soap.collection.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Our custom SOAP interface to the Asset Model ICollection
 *
 */
public interface ISModifiableCollection2 extends ISCollection2 {

	//there are no more methods in this interface than there are in ISCollection2
	//ISModifiableCollection is just here to provide the WSDL wrapper for the Modifiable Collection object
	public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		
		// Only "2.0" maps to the modifiable collection serializer; "1.0" and every other version
		// yield null. A null schemaVersion throws NullPointerException.
		public Class wrap(Class theClass, String schemaVersion) {
			
			Class result = null;
			
			if ( schemaVersion.equals("1.0") ){				
				//there is no ModifiableCollection in schema version 1
				result = null;
			}
			else if ( schemaVersion.equals("2.0") ){				
				// Resolved on first use and cached in a static field, so later calls skip
				// Class.forName; a missing class throws NoClassDefFoundError.
				if (ModifiableCollectionClassLookup.sModifiableCollection2Class == null)	
					ModifiableCollectionClassLookup.sModifiableCollection2Class = ModifiableCollectionClassLookup.lookupClass("com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2");			
				result = ModifiableCollectionClassLookup.sModifiableCollection2Class;
			}
			else {			
				//there is no ModifiableCollection in any other schema version
				result = null;
			}
			
			return result;
		}
			
	}; 
    
}
