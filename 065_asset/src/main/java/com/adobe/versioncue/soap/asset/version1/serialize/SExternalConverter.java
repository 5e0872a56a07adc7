/*
 * Converts an IExternal model object into an SExternal for SOAP. The two-argument convert makes a
 * fresh SExternal and delegates to the longer overload. That overload lets SLinkRefConverter fill
 * the inherited fields, then copies the value and sets isused to false.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SExternalConverter extends SLinkRefConverter implements ISoapConverter
{
    public Object convert(Object toConv,
                             IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
        return convert(toConv,
                       new SExternal(),
                       status,
                       requestContainer
                       );
    }

    public Object convert(Object toConv,
                          SExternal objectToSerialize,
                          IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
        // The cast comes before the superclass call, so an input that is not an IExternal throws
        // ClassCastException before anything is filled.
        IExternal theModelObject = (IExternal) toConv;
          super.convert(toConv, objectToSerialize, status, requestContainer);
          objectToSerialize.setValue(theModelObject.getValue());
          // Set to false unconditionally; nothing from the model object is read for it.
          objectToSerialize.setIsused(false);
        return objectToSerialize;
    }
}
