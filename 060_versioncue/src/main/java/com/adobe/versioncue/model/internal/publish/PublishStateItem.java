package com.adobe.versioncue.model.internal.publish;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishStateItem;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Model wrapper over a BHPublishStateItem record that links one asset version to a
 * project-to-publish-server mapping. It also keeps the URL and generation recorded for that
 * version and an optional deploy URL. Every PDOException is turned into a ModelException through
 * handleException.
 */
public class PublishStateItem extends ModelObject implements IPublishStateItem {

	public PublishStateItem (PDO pdo) {
		super(pdo);
	}
	
	/**
	* Get the associated asset version.
	* @return the asset version.
	* @throws ModelException
	*/
	
	public IAssetVersion getAssetVersion () throws ModelException { 
		try {
			BHAssetVersion pdo = _getPublishStateItem().getAssetVersion();
			return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}
	
	/**
	* Get the associated projectToPublishServer.
	* @return the projectToPublishServer.
	* @throws ModelException
	*/
	
	public IProjectToPublishServer getProjectToPublishServer () throws ModelException { 
		try {
			BHProjectToPublishServer pdo = _getPublishStateItem().getProjectToPublishServer();
			return (IProjectToPublishServer) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}
	
	/**
	 * Points this item at a new version, then records that version's generation and URL, so the
	 * stored snapshot describes the same version as the reference. Each setter repeats the write
	 * check and the null assertion on its own.
	 */
	public void reassignAssetVersion(IAssetVersion assetVersion) throws ModelException {
		assertWriteInvariant();
		setAssetVersion(assetVersion);
		setAssetVersionLastGeneration(assetVersion);
		setAssetVersionLastURL(assetVersion);
	}
	
	/**
	* Get asset version URL when the project was last published.
	* @return the asset version URL, or null if none is stored.
	* @throws ModelException
	*/
	
	public Path getAssetVersionLastURL () throws ModelException {
		try {
			String tempResult = _getPublishStateItem().getAssetVersionUrl();
			// The stored text is the path string written by setAssetVersionLastURL. It is parsed
			// back into a Path here, and a missing value stays null.
			return tempResult != null ? Path.newInstance(tempResult) : null;
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}	
		
	/**
	* 
	* @return the deploy file URI when the file is deployed, null otherwise
	* @throws ModelException
	*/
	
	public Path getDeployFileURL () throws ModelException {
		try {
			String tempResult = _getPublishStateItem().getDeployUrl();
			return tempResult != null ? Path.newInstance(tempResult) : null;
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}	
	
	/**
	* Set the reference to a projectToPublishServer mapping.
	* @param prjToPublishServer the projectToPublishServer mapping. Must not be null.
	* @throws ModelException
	*/
	
	public void setProjectToPublishServer (IProjectToPublishServer prjToPublishServer) 
		throws ModelException {
		assertWriteInvariant();
		assert prjToPublishServer != null : "projectToPublishServer != null";
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			BHProjectToPublishServer pdo = (BHProjectToPublishServer) wrapManager.unwrapObject(prjToPublishServer);
			_getPublishStateItem().setProjectToPublishServer(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	
	/**
	* Set the reference to an asset version.
	* @param assetVersion the asset version. Must not be null.
	* @throws ModelException
	*/
	
	public void setAssetVersion (IAssetVersion assetVersion) throws ModelException {
		assertWriteInvariant();
		assert assetVersion != null : "assetVersion != null";
		try {
			BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(assetVersion);
			_getPublishStateItem().setAssetVersion(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	
	public void setAssetVersionLastURL (IAssetVersion assetVersion) throws ModelException {
		assertWriteInvariant();
		assert assetVersion != null : "assetVersion != null";
		try {
			// Only the path part of the version's URI is kept, as a string.
			String url =  assetVersion.getURI().getPath().toString();
			_getPublishStateItem().setAssetVersionUrl(url);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
		
	/**
	* 
	* @param deployFileURL the deploy file URI when the file is deployed, null otherwise
	* @throws ModelException
	*/
	
	public void setDeployFileURL (String deployFileURL) throws ModelException {
		assertWriteInvariant();
		try {
			// Null is passed through unchanged and clears the deploy URL.
			_getPublishStateItem().setDeployUrl(deployFileURL);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	
	/**
	 * Returns the generation captured by setAssetVersionLastGeneration, not the current generation
	 * of the referenced version.
	 */
	public int getAssetVersionLastGeneration () throws ModelException {
		try {
			return _getPublishStateItem().getAssetVersionGeneration();
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}	
	
	public void setAssetVersionLastGeneration (IAssetVersion assetVersion) throws ModelException { 
		assertWriteInvariant();
		assert assetVersion != null : "assetVersion != null";
		try {
			_getPublishStateItem().setAssetVersionGeneration(assetVersion.getVersionGeneration());
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}	
	
	/**
	 * A ModelException raised while reading fields becomes the returned string instead of being
	 * thrown.
	 */
	public String toString () {
		try {
			StringBuffer out = new StringBuffer();
			out.append("id= ");
			out.append(getId().toString());
			out.append(", deployFileURL= ");
			out.append(getDeployFileURL());
			out.append(", assetVersionURI= ");
			out.append(getAssetVersion().getURI());
			return out.toString();
		} catch (ModelException exc) {
			return exc.toString();
		}
	}
		
	/**
	* {@inheritDoc com.adobe.versioncue.model.internal.ModelObject#internalGetId()}
	*/
	
	protected Integer internalGetId () throws ModelException {
        try {
			// Boxes the record's primitive id for ModelObject.
			return new Integer(_getPublishStateItem().getId());
		} catch (PDOException exc) {
			throw handleException(exc);
		}
	}	
	    
    private BHPublishStateItem _getPublishStateItem() {
    		return (BHPublishStateItem) _getPDO(); 
    }   
    
}
