/*
 * Creates and finds changelists, each one stored as a persistence object with a sequence-generated
 * id and wrapped as a model Changelist. Creation stamps the current time, sets the owner and
 * attaches the given asset versions; lookup by primary key returns null when no row exists.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.edgextend.BHChangelist;
import com.adobe.versioncue.edgextend.BHChangelistHome;
import com.adobe.versioncue.edgextend.BHChangelistKey;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Changelist;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Date;

public class ChangelistFactoryImpl
 implements ChangelistFactory.IFactory {

	// create
	public IChangelist create(String aComment, IUser anOwner, IAssetVersion[] aAssetVersionArray )
	  throws ModelException
	{
		assert aComment != null : "aComment != null";
		assert aAssetVersionArray != null : "aAssetVersionArray != null";

		try {
			// The changelist row is created with a fresh id, the comment, and the current time as
			// its date.
			BHChangelist cl =
			  BHChangelistHome.getInstance().create(
			    SequenceManager.getInstance().createChangelistId(), aComment, new Date()
			  );
			// The cast to the Changelist class gives access to setOwner and add, which attach the
			// owner and each version in array order; an empty array leaves the changelist without
			// versions.
			Changelist changelist = (Changelist)WrapManager.getInstance().wrapObject(cl);
			changelist.setOwner(anOwner);
			for(int i=0; i< aAssetVersionArray.length; ++i){
				changelist.add(aAssetVersionArray[i]);
			}
			return changelist;
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// findById
	public IChangelist findById(Integer id) throws ModelException
	{
		try {
			BHChangelistKey key = new BHChangelistKey(id);
			// The not-found subtype is caught before the general PDOException, so a missing id
			// returns null instead of throwing.
			BHChangelist pdo = BHChangelistHome.getInstance().findByPrimaryKey(key);
			return  (IChangelist)WrapManager.getInstance().wrapObject(pdo);
		} catch(PDOObjectNotFoundException e){
			return null;
		} catch (PDOException e){
			throw ModelException.wrap(e);
		}
	}
}
