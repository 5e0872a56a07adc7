/*
 * Creates resources and finds them by local id. Creation draws an id from the resource sequence,
 * sets the type, mimetype and the data read from the given stream, and stores the resource in the
 * current unit of work. Lookup reads that id through the current session and throws
 * ModelObjectNotFoundException when nothing is found.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.Resource;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IResource;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import java.io.IOException;
import java.io.InputStream;

import org.hibernate.HibernateException;

/**
 * Implementation of {@link com.adobe.drive.data.model.ResourceFactory.IFactory}
 * 
 */
public class ResourceFactory implements com.adobe.drive.data.model.ResourceFactory.IFactory {

	/**
	 * Create a resource and store it
	 */
	@Override
	public IResource createResource(String name, String type, String mimetype, InputStream data) throws ModelException {
		try {

			// Get the sequence id
			int resourceId = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createResourceId();

			// Create the resource
			IResource resource = new Resource(resourceId);

			resource.setFormat(name);
			resource.setType(type);
			resource.setMimetype(mimetype);
			resource.setData(data);

			UnitOfWork.currentUnitOfWork().store((IModelObject) resource);

			return resource;
		} catch (IOException e) {
			// An IOException from reading the stream becomes a ModelException, so callers see one
			// checked type; only the message is passed on, not the exception itself.
			throw new ModelException(e.getMessage());
		} catch (HibernateException e) {
			// Hibernate failures take the same path through PersistenceExceptionFactory as in the
			// lookup below.
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

	/**
	 * Find a IResource by local id
	 * 
	 * @return An IResource
	 * @throws ModelObjectNotFoundException if no object has been found
	 */
	public IResource findResourceById(int resourceId) throws ModelObjectNotFoundException, ModelException {
		try {
			Session session = Session.currentSession();
			IResource result = session.get(Resource.class, new Integer(resourceId));
			if (result == null) {
				throw new ModelObjectNotFoundException(Resource.class, resourceId);
			}
			return result;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

}
