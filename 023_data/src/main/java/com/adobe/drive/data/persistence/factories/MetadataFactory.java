/*
 * Creates and looks up XMP metadata objects. Both create methods draw the next id from the
 * metadata sequence, set the type and data, and register the object with the current unit of work.
 * They differ only in whether the data comes as a byte array or is read from a stream. The lookup
 * reads by that same integer id through the current session and turns a missing object into
 * ModelObjectNotFoundException. In each method a HibernateException is rethrown as the exception
 * PersistenceExceptionFactory builds.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.XMPMetadata;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import java.io.IOException;
import java.io.InputStream;

import org.hibernate.HibernateException;

public class MetadataFactory implements com.adobe.drive.data.model.metadata.MetadataFactory.IFactory {
    /**
     * Create a metadata object
     */
    public IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, byte[] bytes) throws ModelException {
        try {

            // Get the sequence id
            int metadataId = com.adobe.drive.data.internal.model.SequenceManager.getInstance()
                    .createXMPMetadataId();

            // Create the object
            IXMPMetadata result = new XMPMetadata(metadataId);
            result.setType(type);
            result.setData(bytes);

            // store is given the object as an IModelObject, so the IXMPMetadata reference is cast
            // for the call.
            UnitOfWork.currentUnitOfWork().store((IModelObject) result);

            return result;

        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Create a metadata object
     */
    public IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, InputStream inputStream) throws IOException,
            ModelException {
        try {

            // Get the sequence id
            int metadataId = com.adobe.drive.data.internal.model.SequenceManager.getInstance()
                    .createXMPMetadataId();

            // Create the object
            IXMPMetadata result = new XMPMetadata(metadataId);
            result.setType(type);
            // An IOException is not caught here and reaches the caller as the throws clause
            // declares; only HibernateException is converted.
            result.setData(inputStream);

            UnitOfWork.currentUnitOfWork().store((IModelObject) result);

            return result;

        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Find an metadata given its local ID
     *
     * @return The metadata
     * @throws ModelObjectNotFoundException if no object has been found
     */
    public IXMPMetadata findXMPMetadataById(int metadataId) throws ModelObjectNotFoundException, ModelException {
        try {
            Session session = Session.currentSession();
            IXMPMetadata result = session.get(XMPMetadata.class, new Integer(metadataId));
            // A null from get means no object has this id, and it is reported as not found instead
            // of being returned.
            if (result == null) {
                throw new ModelObjectNotFoundException(XMPMetadata.class, metadataId);
            }
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }
}
