/*
 * Exposes one persisted XMP metadata record through the model interface: each public method
 * fetches the wrapped persistence object, reads or writes one field, and turns a PDOException into
 * the thrown model exception via handleException. Links to asset versions and search properties
 * are converted through WrapManager, wrapped into model objects on read and unwrapped into
 * persistence objects on write. Every setter, and each add or remove of a property, calls
 * assertWriteInvariant before the stored object is touched.
 */
package com.adobe.versioncue.model.internal.metadata;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.edgextend.BHXMPProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class XMPMetadata extends ModelObject implements IXMPMetadata
{
    /*=================================================*
     |                                                 |
     |   M E T H O D   S P E C I F I C A T I O N S     |
     |                                                 |
     *=================================================*/

    public IAssetVersion
    getAssetVersion ()
        throws ModelException
    {
        try {
            // Reads the persistent asset version and wraps it, so callers only ever see the model
            // type.
            final BHAssetVersion pdo = _getMetadata().getAssetVersion();
            return (IAssetVersion)WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void
    setAssetVersion (IAssetVersion asset)
        throws ModelException
    {
        // The write check runs before unwrapping, so a rejected write never reaches the
        // persistence layer.
        assertWriteInvariant();
        try {
            // The model object is unwrapped back to its persistence object, and the cast expects a
            // BHAssetVersion underneath.
            final BHAssetVersion pdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(asset);
            
            _getMetadata().setAssetVersion(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public String
    getMetadata ()
        throws ModelException
    {
        try {
            return _getMetadata().getMetadata();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void
    setMetadata (String metadata)
        throws ModelException
    {
        assertWriteInvariant();
        try {
            _getMetadata().setMetadata(metadata);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public String
    getKeywords()
    	throws ModelException
    {
    	try {
    		return _getMetadata().getKeywords();
    	} catch (PDOException e) {
    		throw handleException(e);
    	}
    }

	public void
	setKeywords(String keywords)
		throws ModelException
	{
		assertWriteInvariant();
		try {
			_getMetadata().setKeywords(keywords);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public int
	getGeneration ()
		throws ModelException
	{
		try {
			return _getMetadata().getGeneration();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
    
    public IXMPSearchProperty[]
    properties ()
        throws ModelException
    {
        try {
            // The raw collection holds persistence objects, and it is swapped for its wrapped form
            // before being copied out.
            Collection tempResult = _getMetadata().getProperties();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            // The array is sized exactly, so toArray fills and returns this same array and the
            // cast to IXMPSearchProperty[] holds; an empty collection yields a zero-length array,
            // and an element that is not an IXMPSearchProperty raises ArrayStoreException.
            IXMPSearchProperty[] result = new IXMPSearchProperty[tempResult.size()];
            return (IXMPSearchProperty[])tempResult.toArray(result);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
	
	public void
	addProperty (IXMPSearchProperty property)
		throws ModelException
	{
		assertWriteInvariant();
		// The assert only runs when assertions are enabled; otherwise a null property goes
		// straight to unwrapObject.
		assert property != null : "property != null";
		try {
			// The property is unwrapped before it is attached, because the stored metadata keeps
			// persistence objects, not model wrappers.
			final BHXMPProperty pdo = (BHXMPProperty)WrapManager.getInstance().unwrapObject(property);
			_getMetadata().addToProperties(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void
	removeProperty (IXMPSearchProperty property)
		throws ModelException
	{
		assertWriteInvariant();
		assert property != null : "property != null";
		try {
			// Removal hands over the unwrapped persistence object, which is compared against the
			// stored properties rather than the wrapper.
			final BHXMPProperty pdo = (BHXMPProperty)WrapManager.getInstance().unwrapObject(property);
			_getMetadata().removeFromProperties(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

    /*======================================*
     |                                      |
     |   I N T E R N A L   M E T H O D S    |
     |                                      |
     *======================================*/

    /**
     *  Constructs an instance of this class wrapping a {@link BHXMPMetadata} object.
     **/
    public XMPMetadata (final PDO pdo)
    {
        super(pdo);
    }

    /**
     *  {@inheritDoc ModelObject#internalGetId}
     **/
    protected Integer
    internalGetId ()
        throws ModelException
    {
        try {
            // The primitive id from the persistence object is boxed to match the Integer return
            // type.
            return new Integer( _getMetadata().getId() );
        } catch( PDOException e ) {
            throw handleException(e);
        }
    }

    /*====================================*
     |                                    |
     |   P R I V A T E   M E T H O D S    |
     |                                    |
     *====================================*/

    /**
     *  Returns the {@link BHXMPMetadata} object from which the receiver was constructed.
     **/
    private BHXMPMetadata
    _getMetadata ()
    {
        // The constructor takes any PDO, so a wrapped object that is not a BHXMPMetadata only
        // fails here, with a ClassCastException on first use.
        return (BHXMPMetadata)_getPDO();
    }

}
