/*
 * Converts a reset-lock result by taking its asset and handing it to the wrapped converter, so the
 * output is whatever that converter produces for the asset.
 */
package com.adobe.versioncue.soap.asset.converter.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.IResetLockInfo;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class ResetLockInfoConverter implements ISoapConverter
{

    public ResetLockInfoConverter(ISoapConverter aConverter)
    {
        converter = aConverter;
    }

    public Object convert(Object toConv, IStatus aStatus, IConverterRequestContainer aContainer)
        throws BauhausException
    {
        // A toConv that is not an IResetLockInfo causes a ClassCastException; aStatus and
        // aContainer pass through unchanged.
        IResetLockInfo theModelObject = (IResetLockInfo)toConv;

        IAsset asset = theModelObject.getAsset();

        return converter.convert(asset, aStatus, aContainer);
    }

    private ISoapConverter converter;
}
