/*
 * Exposes a stored label record as an ILabel. Getters read fields from the record and wrap the
 * related owner, project and version records through WrapManager. Setters first call
 * assertWriteInvariant, enforce length limits, and unwrap model objects back to records before
 * storing them. The versions in a label are kept as separate link records: getElements follows
 * each link to its version, and setElements replaces the links. Any PDOException raised while
 * doing this is turned into a ModelException by handleException.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHLabel;
import com.adobe.versioncue.edgextend.BHLabelToVersion;
import com.adobe.versioncue.edgextend.BHLabelToVersionHome;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class Label
	extends ModelObject
	implements ILabel
{

	public Label(PDO pdo)
	{
		super(pdo);
	} // end Label()

	public String getName()
		throws ModelException
	{
		try
		{
			return _getLabel().getName();
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getName()

	public String getComment()
		throws ModelException
	{
		try
		{
			return _getLabel().getComment();
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getComment()

	public IUser getOwner()
		throws ModelException
	{
		try
		{
			BHUser pdo = _getLabel().getOwner();
			return (IUser)WrapManager.getInstance().wrapObject(pdo);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getOwner()

	public IProject getProject()
		throws ModelException
	{
		try
		{
			BHProject pdo = _getLabel().getProject();
			return (IProject)WrapManager.getInstance().wrapObject(pdo);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getProject()

	public IAssetVersion[] getElements()
		throws ModelException
	{
		try
		{
			Collection temp = _getLabel().getLabelToVersions();

			// The list is sized to the number of links, since each link yields exactly one
			// version; versions come back in the order the link collection iterates.
			ArrayList result = new ArrayList(temp.size());
			for(Iterator it = temp.iterator(); it.hasNext();)
			{
				BHLabelToVersion pdo = (BHLabelToVersion)it.next();
				result.add(WrapManager.getInstance().wrapObject(pdo.getVersion()));
			}

			// A label with no links returns an empty array rather than null.
			return (IAssetVersion[])result.toArray(new IAssetVersion[result.size()]);

		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end getElements()

	public void setComment(String comment)
		throws ModelException
	{
		assertWriteInvariant();
		assert comment != null : "comment != null";

		try
		{
			// The check runs before the record is written, so a 513-character comment leaves the
			// stored comment unchanged.
			if ( comment.length() > 512 )
			{
				throw new ValidationException(0, "comment.length > 512");
			}

			_getLabel().setComment(comment);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setComment()

	public void setName(String name)
		throws ModelException
	{
		assertWriteInvariant();
		assert name != null : "name != null";

		try
		{
			// Names are capped at 64 characters: a 64-character name is stored, a 65-character one
			// is rejected before the record changes.
			if ( name.length() > 64 )
			{
				throw new ValidationException(0, "name.length > 64");
			}

			_getLabel().setName(name);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setName()

	public void setSubmissionDate(Date submissionDate)
		throws ModelException
	{
		assertWriteInvariant();
		assert submissionDate != null : "submissionDate != null";

		try
		{
			_getLabel().setSubmissionDate(submissionDate);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setSubmissionDate()

	public void setOwner(IUser owner)
		throws ModelException
	{
		assertWriteInvariant();
		// The owner may be set only once; this is checked only when assertions are enabled, and
		// otherwise an existing owner is overwritten.
		assert getOwner() == null : "getOwner() == null";

		try
		{
			BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(owner);
			_getLabel().setOwner(pdo);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setOwner()

	public void setProject(IProject project)
		throws ModelException
	{
		assertWriteInvariant();
		// As with the owner, the project is meant to be assigned once, and the assertion guards
		// that only when assertions are on.
		assert getProject() == null : "getProject() == null";

		try
		{
			BHProject pdo = (BHProject)WrapManager.getInstance().unwrapObject(project);
			_getLabel().setProject(pdo);
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setProject()

	public void setElements(IAssetVersion[] elementsToAdd)
		throws ModelException
	{
		assertWriteInvariant();

		try
		{
			// drop the existing label-to-version links
			Collection temp = _getLabel().getLabelToVersions();
			// All old links are removed through the iterator before any new ones are created, so a
			// failure in a later create leaves the label with only the links made so far.
			for(Iterator it = temp.iterator(); it.hasNext();)
			{
				it.remove();
			}

			for(int i=0; i < elementsToAdd.length; i++)
			{
				BHAssetVersion pdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(elementsToAdd[i]);
				// Each version is unwrapped to its record and joined to this label by a new link
				// record, which getElements later follows back.
				BHLabelToVersionHome.getInstance().create(_getLabel(), pdo);
			}
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end setElements()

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
			return new Integer(_getLabel().getId());
		} catch(PDOException e)
		{
			throw handleException(e);
		}
	} // end internalGetId()

	//
	//
	// Private methods
	//
	//
	private BHLabel _getLabel()
	{
		// Relies on the record passed to the constructor being a BHLabel; any other type fails
		// here with a ClassCastException.
		return (BHLabel)_getPDO();
	} // end _getLabel()

	static Class labelClass;

	// Loads a class by name, reporting a missing class as NoClassDefFoundError
	static Class classForName(String className) {
		try {
			// The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError
			// that keeps the original exception as its cause.
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}

	} // classForName()

}
