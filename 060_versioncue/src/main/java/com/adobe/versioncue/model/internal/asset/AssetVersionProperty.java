/*
 * Wraps an asset version property PDO. It returns the owning version as a wrapped model object,
 * keeps the sticky flag as a persisted short converted by ConversionManager in both directions,
 * and formats name and value for display.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Models an asset version property.
 */
public class AssetVersionProperty
    extends ModelObjectProperty
    implements IAssetVersionProperty
{

    public AssetVersionProperty(PDO pdo)
    {
        super(pdo);
    }

    public IAssetVersion getVersion()
        throws ModelException
    {
        // The owning version PDO is returned through WrapManager, so callers get the model
        // wrapper.
        BHAssetVersion pdo =  ((BHAssetVersionProperty)_getPDO()).getAssetVersion();
        return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
    }

    public boolean isSticky()
        throws ModelException
    {
        try
        {
            // The short stored in the PDO is mapped to a boolean by ConversionManager, the reverse
            // of the mapping in setSticky.
            short isSticky = ((BHAssetVersionProperty)_getPDO()).getIsSticky();
            return ConversionManager.getInstance().shortValueToBooleanValue( isSticky );
        }
        catch (PDOException e)
        {
            throw handleException(e);
        } 
    }

    public void setSticky(boolean isSticky)
        throws ModelException
    {
        // The write check runs before conversion, so a disallowed write fails before the PDO
        // changes.
        assertWriteInvariant();
        try        
        {
            short shortValue =  ConversionManager.getInstance().booleanValueToShortValue( isSticky );
            ((BHAssetVersionProperty)_getPDO()).setIsSticky( shortValue );
        }
        catch (PDOException e)
        {
            throw handleException(e);
        } 
    }

    public String toString()
    {
        try
        {
            return new StringBuffer()
                .append("AssetVersionProperty { ") //$NON-NLS-1$
                .append(getName())
                .append(" = ") //$NON-NLS-1$
                .append(getValue())
                .append(" }") //$NON-NLS-1$
                .toString();
        }
        catch (ModelException e)
        {
            // toString never throws: a failure reading the name or value yields the exception's
            // text instead.
            return e.toString();
        }
    }
}
