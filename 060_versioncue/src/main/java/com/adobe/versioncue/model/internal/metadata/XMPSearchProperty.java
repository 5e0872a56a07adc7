package com.adobe.versioncue.model.internal.metadata;

import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.edgextend.BHXMPProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Model-side wrapper around a BHXMPProperty, linking one search property to the XMP metadata that
 * owns it. XMPMetadata.addProperty and removeProperty act on the same persistent objects from the
 * other side.
 */
public class XMPSearchProperty extends ModelObjectProperty implements IXMPSearchProperty
{
    /*=================================================*
     |                                                 |
     |   M E T H O D   S P E C I F I C A T I O N S     |
     |                                                 |
     *=================================================*/

    public IXMPMetadata
    getMetadata ()
        throws ModelException
    {
        try {
            final BHXMPMetadata pdo = _getProperty().getMetadata();
            // The persistent metadata is returned through WrapManager, so callers only ever see
            // the IXMPMetadata wrapper.
            return (IXMPMetadata)WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void
    setMetadata (IXMPMetadata metadata)
        throws ModelException
    {
        assertWriteInvariant();
        try {
            // The argument must wrap a BHXMPMetadata; a failed cast is not converted to
            // ModelException.
            final BHXMPMetadata pdo = (BHXMPMetadata)WrapManager.getInstance().unwrapObject(metadata);

            _getProperty().setMetadata(pdo);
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
     *  Constructs an instance of this class wrapping a {@link BHXMPProperty} object.
     **/
    public XMPSearchProperty (final PDO pdo)
    {
        super(pdo);
    }

	/*====================================*
     |                                    |
     |   P R I V A T E   M E T H O D S    |
     |                                    |
     *====================================*/

    /**
     *  Returns the {@link BHXMPProperty} object from which the receiver was constructed.
     **/
    private BHXMPProperty
    _getProperty ()
    {
        // Valid only if the constructor was given a BHXMPProperty.
        return (BHXMPProperty)_getPDO();
    }

}
