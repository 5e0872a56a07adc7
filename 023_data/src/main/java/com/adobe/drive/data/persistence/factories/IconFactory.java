/*
 * Builds a new icon for an asset. A fresh id is drawn from the icon sequence, and the asset,
 * bytes, size, remote id and format are set on it. The icon is then handed to the current unit of
 * work to be stored. A HibernateException raised along the way is rethrown as the exception
 * PersistenceExceptionFactory builds.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.Icon;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import org.hibernate.HibernateException;

public class IconFactory implements com.adobe.drive.data.model.IconFactory.IFactory {
	/**
	 * Create an Icon
	 */
	public IIcon createIcon(IAsset asset, String remoteId, int height, int width, String format, byte[] data)
			throws ModelException {

		// These checks run only when assertions are enabled; otherwise null arguments go on to the
		// setters unchecked.
		assert asset != null : "asset != null";
		assert remoteId != null : "remoteId != null";
		assert format != null : "format != null";
		assert data != null : "data != null";

		try {
			// Get the sequence id
			int id = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createIconId();

			// Create the object
			Icon icon = new Icon(id);
			icon.setAsset(asset);
			icon.setDataBytes(data);
			icon.setHeight(height);
			icon.setWidth(width);
			icon.setRemoteIconId(remoteId);
			icon.setFormat(format);

			// Store it
			UnitOfWork.currentUnitOfWork().store(icon);

			return icon;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

}
