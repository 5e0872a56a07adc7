/*
 * Creates and looks up publish state items by moving between model interfaces and their persistent
 * objects. create unwraps the project-to-publish-server link and the asset version through
 * WrapManager, then makes a persistent item from a fresh sequence id, the version generation and
 * the asset's URI path. It links that item to both unwrapped objects and wraps it back into a
 * model object. findById loads by primary key and returns null when no row exists; findByExample
 * delegates to findById with the example's id. Persistence failures surface as ModelException.
 */
package com.adobe.versioncue.internal.persistence.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishStateItem;
import com.adobe.versioncue.edgextend.BHPublishStateItemHome;
import com.adobe.versioncue.edgextend.BHPublishStateItemKey;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.adobe.versioncue.model.publish.PublishStateItemFactory;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

public class PublishStateItemFactoryImpl implements PublishStateItemFactory.IFactory
{
	///////////////////////////////////////////////////////////////////////
	//
	// IFactory implementation
	//
	///////////////////////////////////////////////////////////////////////

	/**
	 * @see PublishStateItemFactory.IFactory#create(IProcessContext, IProjectToPublishServer, IAssetVersion)
	 */
	public IPublishStateItem create(IProcessContext processContext, IProjectToPublishServer prjToPublishServer,
		IAssetVersion assetVersion) throws ModelException
	{
		// These checks run only when assertions are enabled in the JVM.
		assert prjToPublishServer != null: "prjToPublishServer != null";
		assert assetVersion != null: "assetVersion != null";

		try {
			WrapManager wrapManaer = WrapManager.getInstance();
			BHProjectToPublishServer projectToPublishServerPdo = (BHProjectToPublishServer) wrapManaer.unwrapObject(prjToPublishServer);
			BHAssetVersion assetVersionPdo = (BHAssetVersion) wrapManaer.unwrapObject(assetVersion);
			// The id is drawn from SequenceManager on each call, so every created item gets its
			// own key even when the same version is published twice.
			BHPublishStateItem pdo = BHPublishStateItemHome.getInstance().create(
				SequenceManager.getInstance().createPublishStateItemId(),
				assetVersion.getVersionGeneration(),
				assetVersion.getURI().getPath().toString());
			// The links are set on the persistent item with the unwrapped objects, not with the
			// model wrappers that were passed in.
			pdo.setProjectToPublishServer(projectToPublishServerPdo);
			pdo.setAssetVersion(assetVersionPdo);
			return (IPublishStateItem) wrapManaer.wrapObject(pdo);
		} catch (PDOException e) {
			// Only PDOException is converted; unchecked exceptions such as a failed cast pass
			// through unchanged.
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see PublishStateItemFactory.IFactory#findById(IProcessContext, Integer)
	 */
	public IPublishStateItem findById(IProcessContext processContext, Integer id) throws ModelException
	{
		try {
			BHPublishStateItemKey key = new BHPublishStateItemKey(id);
			BHPublishStateItem pdo = BHPublishStateItemHome.getInstance().findByPrimaryKey(key);
			return (IPublishStateItem) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOObjectNotFoundException e) {
			// A missing row is not an error here: callers get null and must check for it before
			// use.
			return null;
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see PublishStateItemFactory.IFactory#findByExample(IProcessContext, IPublishStateItem)
	 */
	public IPublishStateItem findByExample(IProcessContext processContext, IPublishStateItem publishStateItem)
		throws ModelException
    {
		// Only the example's id is read; all its other fields are ignored.
		return findById(processContext, publishStateItem.getId());
    }

}
