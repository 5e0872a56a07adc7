/*
 * Wraps an asset property PDO. It returns the owning asset as a wrapped model object, keeps the
 * sticky flag as a persisted short converted by ConversionManager in both directions, and formats
 * name and value for display.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Models an asset property.
 */
public class AssetProperty
    extends ModelObjectProperty
    implements IAssetProperty
{

    public AssetProperty(PDO pdo)
    {
        super(pdo);
    }

    public IAsset getAsset()
        throws ModelException
    {
        try
        {
            BHAsset pdo =  ((BHAssetProperty)_getPDO()).getAsset();
            // The owning asset PDO is returned through WrapManager, so callers see the model
            // wrapper rather than the PDO.
            return (IAsset) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public boolean isSticky()
        throws ModelException
    {
        try
        {
           // The flag is stored as a short, and ConversionManager maps it to a boolean here and
           // back in setSticky.
           short isSticky = ((BHAssetProperty)_getPDO()).getIsSticky();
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
        // The write check runs before conversion, so a disallowed write fails before the PDO is
        // touched.
        assertWriteInvariant();
        try        
        {
            short shortValue =  ConversionManager.getInstance().booleanValueToShortValue( isSticky );         
            ((BHAssetProperty)_getPDO()).setIsSticky (shortValue );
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
                .append("AssetProperty { ") //$NON-NLS-1$
                .append(getName())
                .append(" = ") //$NON-NLS-1$
                .append(getValue())
                .append(" }") //$NON-NLS-1$
                .toString();
        }
        catch (ModelException e)
        {
            // toString never throws: if the name or value cannot be read, the exception's own text
            // is returned instead.
            return e.toString();
        }
    }

}
