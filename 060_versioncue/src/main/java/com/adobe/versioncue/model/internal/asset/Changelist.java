package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHChangelist;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Date;

/**
 * Model wrapper around a BHChangelist. Reads and writes go straight to the underlying PDO, and
 * handleException turns PDOExceptions into ModelExceptions. Every setter calls
 * assertWriteInvariant first.
 */
public class Changelist 
	extends ModelObject
	implements IChangelist, IValidatable, IPersistenceHook
{
	public Changelist(PDO pdo)
	{
	    super(pdo);
	} // end Changelist()

	public String getComment()
		throws ModelException
	{
		try
		{
			return _getChangelist().getComment();
		}catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end getComment()

	public IUser getOwner()
		throws ModelException
	{

		try
		{
			BHUser pdo = _getChangelist().getOwner();
			return (IUser)WrapManager.getInstance().wrapObject(pdo);

		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getOwner()

	public Date getSubmissionDate()
		throws ModelException
	{
		try
		{
			return _getChangelist().getSubmissionDate();
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * Builds a fresh array on each call. A changelist with no versions yields a zero-length array.
	 */
	public IAssetVersion[] versions()
		throws ModelException
	{
		try
		{
			Collection tempResult = _getChangelist().getAssetVersions();
			tempResult = WrapManager.getInstance().wrapCollection(tempResult);

			return (IAssetVersion[])tempResult.toArray(
				new IAssetVersion[tempResult.size()]);

		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end versions()

	/**
	 * Adding a version also makes it the head of its asset, so the version's asset must be a
	 * VersionedAsset or the cast fails.
	 */
	public void add(IAssetVersion version)
		throws ModelException
	{
		assertWriteInvariant();
		assert (version != null) : "version != null";

		try
		{
			BHAssetVersion pdo = 
				(BHAssetVersion)WrapManager.getInstance().unwrapObject(version);
			
			// The version is linked before the head moves. If linking throws, the asset's head is
			// left unchanged.
			_getChangelist().addToAssetVersions(pdo); 
	
			//set the current version
			VersionedAsset va = (VersionedAsset)version.getAsset();
			va.setHead(version);

		}catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end add()

	public void setComment(String newComment)
		throws ModelException
	{
		assertWriteInvariant();
		assert (newComment != null) : "newComment != null";

		try
		{
			// Checked before any write: 512 characters are accepted and 513 are rejected. The
			// ValidationException is not a PDOException, so it passes the catch below unchanged.
			if ( newComment.length() > 512 )
			{
				throw new ValidationException(0, "comment.length > 512");
			}

			_getChangelist().setComment(newComment);
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end setComment()

	public void setOwner(IUser newOwner)
		throws ModelException
	{
		assertWriteInvariant();
		// The owner may be set only once. With assertions disabled this check does not run and an
		// existing owner is replaced.
		assert(getOwner() == null) : "getOwner() == null";
		
		try
		{
			BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(newOwner);
			_getChangelist().setOwner(pdo);
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	}

	/**
	 * Replaces all versions. Each one goes through add(), so each becomes head of its asset, and
	 * when two share an asset the later one in the array wins. An empty array leaves the
	 * changelist with no versions.
	 */
	public void setVersions(IAssetVersion[] newVersions)
		throws ModelException
	{
		assertWriteInvariant();
		assert (newVersions != null) : "newVersions != null";

		try
		{
			Collection pdoCollection = _getChangelist().getAssetVersions();
			// The old versions are cleared before any are added, so a failure partway through
			// leaves only the versions added so far.
			pdoCollection.clear();
			
			for(int i=0; i < newVersions.length; i++)
			{
				add(newVersions[i]);
			}
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end setVersions()

	public void setSubmissionDate(Date submissionDate)
		throws ModelException
	{
		assertWriteInvariant();
		try
		{
			_getChangelist().setSubmissionDate(submissionDate);
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	}


	//
	//
	// Implement IPersistenceHook
	//
	//

	/**
	 * This method gets called after a transaction is rolled back.
	 *
	 * @param index an integer indicating which type of rollback occurred
	 */
	public void onRollback(int index)
	{

	} // end onRollback()

	/**
	 * This method gets called after a transaction is committed.
	 *
	 * @param index an integer indicating which type of commit occurred
	 */
	public void onPostCommit(int index)
	{
	} // end onPostCommit()

	/**
	 * This method gets called when this object is invalidated.
	 *
	 * @param index an integer indicating which type of invalidation occurred
	 */
	public void onInvalidate(int index)
	{
	} // end onInvalidate()

	/**
	 * Called before a commit. On insert the submission date is set;
	 * on update a missing owner is replaced by the system user.
	 *
	 * @param index an integer indicating which type of commit occurred
	 */
	public void onPreCommit(int index)
		throws ModelException
	{
		switch(index)
		{
			// The date is stamped at commit time and overwrites any value set earlier through
			// setSubmissionDate.
			case 0:
			{
				//set submission date
				setSubmissionDate(new Date());
				break;
			}
			case 2:
			{
				// fall back to the system user as owner
				if (getOwner() == null)
				{
					// Only reached when no owner is set, so the assertion in setOwner holds.
					IUser system = UserFactory.findByName(null, "system");
					setOwner(system);
				}
	
				break;
			}
			default:
				break;
		} // end switch()

	} // end onPreCommit()

	/**
	 * Check this object for total integrity. That is, this method determines
	 *  whether or not the object can be committed.
	 */
	public void validate() 
		throws ModelException, ValidationException
	{
		String message;
		String changelistComment = getComment();

		// Only a null comment fails here. An empty comment passes.
		if  (changelistComment == null)
		{
			message = "Changelist does not have a comment.";
			throw new ValidationException(0, message);
		}

		// The owner is checked by its id, without wrapping the user.
		if (getOwnerId() == null)
		{
			message = "Changelist does not have an owner.";
			throw new ValidationException(0, message);
		}
	} // end validate()


	//
	//
	// Protected methods
	//
	//

	protected Integer internalGetId()
		throws ModelException
	{
		try
		{
			return new Integer( _getChangelist().getId() );
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end internalGetId()

  //
  //
  // Private methods
  //
  //

	private BHChangelist _getChangelist()
	{
		return (BHChangelist)_getPDO();
	} // end _getChangelist()

	private Integer getOwnerId()
		throws ModelException
	{
		try
		{
			return _getChangelist().getOwnerId();
		} catch(PDOException pdo)
		{
			throw handleException(pdo);
		}
	} // end getOwnerId()

	static Class changelistClass;

	// Loads a class by name, reporting a missing class as NoClassDefFoundError
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}

	} // classForName()

} // end Changelist
