/*
 * Converts a model IModifiableCollection to an SModifiableCollection2 by running the collection
 * conversion on a modifiable target. No fields beyond those of a collection are added.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Converter class from {@link IModifiableCollection} to
 * {@link SModifiableCollection2}.
 */
public class SModifiableCollection2Converter extends SCollection2Converter implements ISoapConverter {

    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */
    public Object convert(Object toConv, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        // Passing an SModifiableCollection2 selects the typed overload below, because it is more
        // specific than the inherited SCollection2 overload.
        return convert(toConv, new SModifiableCollection2(), status, requestContainer);
    }

    public Object convert(Object toConv, SModifiableCollection2 objectToSerialize,
            IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {

//      TODO : Yet TBD
        IModifiableCollection theModelObject = (IModifiableCollection) toConv;

        // Input that is not an IModifiableCollection has already failed the cast above with
        // ClassCastException. This call fills the asset fields and the member array through
        // SCollection2Converter.
        super.convert(toConv, objectToSerialize, status, requestContainer);

        return objectToSerialize;
    }
}
