/*
 * Turns a model font into its SOAP form by filling the link-reference fields and then the font's
 * value.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SFontConverter extends SLinkRefConverter implements ISoapConverter
{
    /**
     * Starts from a new SFont so callers need not supply one.
     */
    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SFont(), status, requestContainer);
    }

    /**
     * The cast comes before super.convert, so a non-IFont input throws ClassCastException before
     * any field is filled. After the link-ref fields are copied, the value is taken from the model
     * and isused is always set to false.
     */
    public Object convert(Object toConv, SFont objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        IFont theModelObject = (IFont)toConv;
        super.convert(toConv,objectToSerialize,status, requestContainer);
        objectToSerialize.setValue(theModelObject.getValue());
        objectToSerialize.setIsused(false);
        return(objectToSerialize);
    }
}
