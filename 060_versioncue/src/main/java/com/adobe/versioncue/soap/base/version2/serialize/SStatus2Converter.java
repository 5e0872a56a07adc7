/*
 * Converts an IStatus model object into an SStatus2. Inherited fields come from
 * SoapObject2Converter first. Module, codes, message and exception text are then copied, and the
 * severity is mapped to a category string. Finally, the sub-payload is converted through
 * SoapConverterVersion2 into an array of SoapObject2.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

import java.util.Arrays;

public class SStatus2Converter extends SoapObject2Converter implements ISoapConverter {
  public Object convert( Object _toConv, IStatus _status, IConverterRequestContainer _conRequ ) throws BauhausException {
    // Creates a new target here; the four-argument overload fills whichever SStatus2 it is given.
    return convert( _toConv, new SStatus2(), _status, _conRequ );
  }

  public Object convert( Object _toConv, SStatus2 _theSoap, IStatus _status, IConverterRequestContainer _conRequ) throws BauhausException {
    IStatus theModelObject = (IStatus) _toConv;
    // convert the inherited fields
    super.convert(_toConv, _theSoap, _status, _conRequ);

    _theSoap.setModulname( theModelObject.getModule() );
    _theSoap.setErrorcode( theModelObject.getCode() );
    _theSoap.setErrormessage( theModelObject.getMessage() );
    // Only the exception's toString() text is kept; null stays null.
    _theSoap.setException( theModelObject.getException() == null ? null : theModelObject.getException().toString() );

    // set the category from the severity
    String theCategory = SStatus2.CATEGORY_UNKNOWN;
    // Severities 0, 1, 2 and 4 map to ok, info, warning and error; any other value, such as 3,
    // keeps CATEGORY_UNKNOWN.
    switch( theModelObject.getSeverity() ) {
      case 0:
        theCategory = SStatus2.CATEGORY_OK;
        break;
      case 1:
        theCategory = SStatus2.CATEGORY_INFO;
        break;
      case 2:
        theCategory = SStatus2.CATEGORY_WARNING;
        break;
      case 4:
         theCategory = SStatus2.CATEGORY_ERROR;
         break;
    }
    _theSoap.setCategory( theCategory );

    // A missing sub code is sent as 0.
    int subErrorCode = 0;
    if (theModelObject.getSubCode() != null) {
      subErrorCode = theModelObject.getSubCode().intValue();
    }
    _theSoap.setSuberrorcode(subErrorCode);

    Object subObjects = SoapConverterVersion2.getInstance().convert(theModelObject.getSubPayload(), null, _conRequ);
    if( subObjects != null ) {
      // A single converted object is wrapped in a one-element array and must be a SoapObject2, or
      // the cast throws ClassCastException.
      if( !subObjects.getClass().isArray() ) {
        subObjects = new SoapObject2[] { (SoapObject2) subObjects };
      }
      // Copies the elements into a new SoapObject2 array, so every element must be a SoapObject2;
      // a null conversion result leaves subobjects unset.
      _theSoap.setSubobjects( (SoapObject2 []) Arrays.asList((Object[])subObjects).toArray(new SoapObject2[0]) );
    }

    return _theSoap;
  }
}
