/*
 * Creates a metadata view entry for an asset. It takes an id from the metadata view sequence and
 * fills in the asset, position, value, path and the localized id and display value. It then stores
 * the view in the current unit of work and returns it. A HibernateException is rethrown as the
 * exception PersistenceExceptionFactory builds.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.internal.model.MetadataView;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import org.hibernate.HibernateException;

/**
 * Default implementation Factory for IMetadataView.
 */
public class MetadataViewFactory implements com.adobe.drive.data.model.MetadataViewFactory.IFactory {

    private final static Logger LOG = Logger.getLogger(IconFactory.class);

    /**
     * Create a metadata view
     */
    public IMetadataView createMetadataView(
            IAsset asset,
            int pos,
            String value,
            String path,
            String locId,
            String locDisplayValue
    ) throws ModelException {
        
        // These checks are active only with assertions enabled. pos is a primitive and is not
        // checked, so any int, including a negative one, is passed to setPosition as given.
        assert asset != null : "asset != null";
        assert value != null : "value != null";
        assert path != null : "path != null";
        assert locId != null : "locId != null";
        assert locDisplayValue != null : "locDisplayValue != null";

        try {
            // Get the sequence id
            int id = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createMetadataViewId();
            // Create the object
            MetadataView mv = new MetadataView(id);

            mv.setAsset(asset);
            mv.setLocalizeDisplayValue(locDisplayValue);
            mv.setLocalizeId(locId);
            mv.setPath(path);
            mv.setPosition(pos);
            mv.setValue(value);

            UnitOfWork.currentUnitOfWork().store(mv);

            return mv;
        }
        catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

}
