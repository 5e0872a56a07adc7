/*
 * Builds an SCollection2 from a model ICollection. The inherited asset conversion fills the common
 * fields first. Then each member is converted by SoapConverterVersion2, and the results are stored
 * as the collection's assets.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2Converter;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

/**
 * Converter class from {@link ICollection} to {@link SCollection2}.
 */
public class SCollection2Converter extends SAsset2Converter implements ISoapConverter {

    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */
    public Object convert(Object toConv, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        // Supplies a fresh target and hands off to the typed overload, which subclasses reuse with
        // their own target type.
        return convert(toConv, new SCollection2(), status, requestContainer);
    }

    public Object convert(Object toConv, SCollection2 objectToSerialize,
            IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {

        // The cast comes first, so input that is not an ICollection fails with ClassCastException
        // before any field of the target is written.
        ICollection theModelObject = (ICollection) toConv;

        super.convert(toConv, objectToSerialize, status, requestContainer);

        // the collection's members, each converted as its own type
        Object[] o = (Object[]) SoapConverterVersion2.getInstance().convert(theModelObject.assets(), null, requestContainer);
        // The copy turns the converter's Object[] into an SAsset2 array. For three members, o has
        // length 3 and assets receives the same three objects in order. An element that is not an
        // SAsset2 makes arraycopy throw ArrayStoreException.
        SAsset2[] assets = new SAsset2[o.length];
        System.arraycopy(o, 0, assets, 0, o.length);
        objectToSerialize.setAssets(assets);

        return objectToSerialize;

    }
}
