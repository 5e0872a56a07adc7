package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.Thumbnail;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import java.io.IOException;
import java.io.InputStream;

import org.hibernate.HibernateException;

/**
 * Implementation of {@link com.adobe.drive.data.model.asset.ThumbnailFactory.IFactory}
 * 
 */
public class ThumbnailFactory implements com.adobe.drive.data.model.asset.ThumbnailFactory.IFactory {

	/**
	 * Create an thumbnail instance
	 * 
	 * @return An IThumbnail
	 */
	public IThumbnail createThumbnail(int width, int height, String mimetype, byte[] data) throws ModelException {
		try {

			// Get the sequence id
			int thumbnailId = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createThumbnailId();

			// Create the object
			IThumbnail result = new Thumbnail(thumbnailId);
			// The mimetype argument is stored in the format field.
			result.setFormat(mimetype);
			result.setWidth(width);
			result.setHeight(height);
			result.setData(data);

			UnitOfWork.currentUnitOfWork().store((IModelObject) result);

			return result;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

	/**
	 * Create an thumbnail instance from the given stream
	 * 
	 * @throws ModelException, IOException
	 */
	public IThumbnail createThumbnail(int width, int height, String mimetype, InputStream data)
			throws ModelException, IOException {
		// In this stream variant only HibernateException is caught. An IOException raised while
		// reading the stream reaches the caller unchanged.
		try {

			// Get the sequence id
			int thumbnailId = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createThumbnailId();

			// Create the object
			IThumbnail result = new Thumbnail(thumbnailId);
			result.setFormat(mimetype);
			result.setWidth(width);
			result.setHeight(height);
			result.setData(data);

			UnitOfWork.currentUnitOfWork().store((IModelObject) result);

			return result;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

	/**
	 * Find a IThumbnail by local id
	 * 
	 * @return An IThumbnail
	 * @throws ModelObjectNotFoundException if no object has been found
	 */
	public IThumbnail findThumbnailById(int thumbnailId) throws ModelException {
		try {
			Session session = Session.currentSession();
			// This is a primary-key lookup with the id boxed as an Integer. A null result means no
			// thumbnail has this id.
			IThumbnail result = session.get(Thumbnail.class, new Integer(thumbnailId));
			if (result == null) {
				// This is thrown inside the try but is not caught, because only HibernateException
				// is translated.
				throw new ModelObjectNotFoundException(Thumbnail.class, thumbnailId);
			}
			return result;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}
}
