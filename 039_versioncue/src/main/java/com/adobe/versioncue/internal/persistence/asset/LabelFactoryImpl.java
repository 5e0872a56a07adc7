/*
 * Creates, looks up and deletes labels backed by persistence records. create builds a label record
 * tied to the supplier's project and the owner, wraps it, and then hands it to the supplier to
 * fill. Lookups go by primary key or through an asset version's label-link records. Deletion goes
 * through the unit of work stored in the process context, either for one label or as raw SQL that
 * clears all label links and labels.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHLabel;
import com.adobe.versioncue.edgextend.BHLabelHome;
import com.adobe.versioncue.edgextend.BHLabelKey;
import com.adobe.versioncue.edgextend.BHLabelToVersion;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.ILabelAssetVersionSupplier;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Label;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistence-backed implementation of the label factory.
 *
 */
public class LabelFactoryImpl implements LabelFactory.IFactory
{
	/**
	 * @see com.adobe.versioncue.model.asset.LabelFactory.IFactory#create(com.adobe.versioncue.core.IProcessContext, java.lang.String, java.lang.String, com.adobe.versioncue.model.accesscontrol.IUser, com.adobe.versioncue.model.asset.ILabelAssetVersionSupplier)
	 */
	@Override
	public ILabel create( IProcessContext processContext, String name, String comment, IUser owner, ILabelAssetVersionSupplier assetVersionSupplier )
	throws ModelException
	{
		assert name != null : "name != null";
		assert comment != null : "comment != null";
		assert assetVersionSupplier != null : "assetVersionSupplier != null";

		BHLabel pdo;

		try
		{
			final WrapManager wm = WrapManager.getInstance();
			// The project and owner are unwrapped to their records before the label record is
			// created.
			final BHProject projectPdo = (BHProject)wm.unwrapObject( assetVersionSupplier.getProject() );
	        final BHUser ownerPdo = (BHUser)wm.unwrapObject( owner );

	        // Each label gets a fresh id from SequenceManager and the current time.
	        pdo = BHLabelHome.getInstance().create
	                               ( SequenceManager.getInstance().createLabelId(),
										name, comment, new Date() );

	        pdo.setProject(projectPdo);
	        pdo.setOwner(ownerPdo);

	        Label assetImpl = (Label)wm.wrapObject( pdo );
	        // The supplier receives the wrapped label only after its project and owner are set.
	        assetVersionSupplier.fillLabel( processContext, assetImpl );

            return assetImpl;
        }
		catch( PDOException e )
		{
            throw ModelException.wrap( e );
        }
	}

	/**
	 * @see com.adobe.versioncue.model.asset.LabelFactory.IFactory#findById(com.adobe.versioncue.core.IProcessContext, java.lang.Integer)
	 */
	@Override
	public ILabel findById( IProcessContext processContext, Integer id )
	throws ModelException
	{
		assert id != null : "labelId != null";

		try
        {
            final BHLabelKey key = new BHLabelKey( id );
            final BHLabel pdo = BHLabelHome.getInstance().findByPrimaryKey( key );

			return (ILabel)WrapManager.getInstance().wrapObject( pdo );
	    }
		catch (PDOObjectNotFoundException e)
		{
            // An unknown id returns null instead of an exception; other persistence failures
            // become ModelException.
            return null;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see com.adobe.versioncue.model.asset.LabelFactory.IFactory#findForAssetVersion(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.IAssetVersion)
	 */
	@Override
	public ILabel[] findForAssetVersion( IProcessContext processContext, IAssetVersion assetVersion )
	throws ModelException
	{
		assert assetVersion != null : "version != null";

		try
		{
            final BHAssetVersion rev = (BHAssetVersion)WrapManager.getInstance().unwrapObject( assetVersion );
            // Follows the version's label-link records back to their labels. The result has one
            // entry per link, in the collection's iteration order, and is an empty array when no
            // links exist.
            final Collection set = rev.getLabelToVersions();

            // prepare wrapped collection.
            final ArrayList res = new ArrayList( set.size() );

            // run through back references and extract labels.
            for (Iterator it = set.iterator(); it.hasNext(); )
            {
                final BHLabelToVersion labelToVersion = (BHLabelToVersion)it.next();
                res.add( WrapManager.getInstance().wrapObject( labelToVersion.getLabel() ) );
            }

            // now transform into array.
            return (ILabel[])res.toArray( new ILabel[res.size()] );
	    }
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see com.adobe.versioncue.model.asset.LabelFactory.IFactory#deleteLabel(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.ILabel)
	 */
	@Override
	public void deleteLabel( IProcessContext processContext, ILabel label )
	throws ModelException
	{
		assert label != null : "label != null";
		try
		{

			// The unit of work is read from the context, and the label is deleted through it.
			IUnitOfWork unitOfWork = getContextUnitOfWork( processContext );
			unitOfWork.deleteObject( label );
		}
		catch ( PersistenceException e )
		{
			// Only the status of the PersistenceException is carried into the ModelException.
			throw new ModelException( e.getStatus() );
		}
	}

    /**
     * @see com.adobe.versioncue.model.asset.LabelFactory.IFactory#deleteAllLabels
     */
    public void deleteAllLabels( IProcessContext context )
    throws ModelException
    {
        // Here the unit of work is looked up by the Class object itself, while
        // getContextUnitOfWork uses the class name.
        final IUnitOfWork unitOfWork = (IUnitOfWork)context.getAttribute( IUnitOfWork.class );

        // clear out labels.
        unitOfWork.sendNonSelectSQL( "BHAsset", "DELETE FROM BHLabelToVersion;" );
        // The link table is cleared first, so no link row is left pointing at a deleted label.
        unitOfWork.sendNonSelectSQL( "BHAsset", "DELETE FROM BHLabel;" );
    }

    /**
     * Determine the Unit of Work associated with the indicated process context.
     * @param pContext   the process context
     *
     * @return   the associated unit of work.
     */
	private IUnitOfWork getContextUnitOfWork( IProcessContext pContext )
	{
		IUnitOfWork unitOfWork = null;
		if ( pContext != null )
		{
			// A null context gives a null unit of work.
			unitOfWork = (IUnitOfWork)pContext.getAttribute( IUnitOfWork.class.getName() );
		}
		return unitOfWork;
	}
}
