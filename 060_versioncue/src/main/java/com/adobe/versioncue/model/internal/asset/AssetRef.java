/*
 * Models an asset that points at another asset. The target is read and set through the PDO's
 * referenced-asset link, wrapped and unwrapped by WrapManager. It reports itself as a reference
 * and takes isContainer from its target, so AssetContainer.find never descends through it.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Base class of classes implementing IAssetRef.
 *
 */
public abstract class AssetRef
    extends Asset
    implements IAssetRef
{
    public AssetRef(PDO pdo)
    {
        super(pdo);
    }
    
    public IAsset getReferencedAsset()
        throws ModelException
    {
        try
        {
            BHAsset pdo = _getAsset().getReferencedAsset();
            // The target PDO is returned through WrapManager as a model object.
            return (IAsset) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }        
    }

    public boolean isContainer()
        throws ModelException
    {
        IAsset referencedAsset = getReferencedAsset();        
        // A reference with no target counts as not a container. Otherwise the answer comes from
        // the target.
        if( referencedAsset == null )
            return false;
        return referencedAsset.isContainer();
    }
      
    public boolean isReference()
        throws ModelException
    {
        // This makes AssetContainer.find return the reference itself only when it is the last path
        // segment.
        return true;
    }

    public void setReferencedAsset(IAsset newReferencedAsset)
        throws ModelException
    {
        // The write check runs first. The null check is an assert, so it is active only when
        // assertions are enabled.
        assertWriteInvariant();
        assert newReferencedAsset != null :
            "newReferencedAsset != null"; //$NON-NLS-1$
        try
        {
            // The model object is unwrapped to its PDO before it is stored, because the link holds
            // PDOs.
            BHAsset pdo =
                (BHAsset) WrapManager.getInstance().unwrapObject(newReferencedAsset);
            _getAsset().setReferencedAsset(pdo);

        }
        catch (PDOException e)
        {
            throw handleException(e);
        }        
    }
    
    
    private BHAsset _getAsset()
    {
        return (BHAsset) _getPDO();
    }
    
}
