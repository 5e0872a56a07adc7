package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.soap.collection.isobject.ISModifiableCollection2;

/**
 * The modifiable collection asset SOAP serializable class.
 */
public class SModifiableCollection2 extends SCollection2 implements ISModifiableCollection2 {
   
}
