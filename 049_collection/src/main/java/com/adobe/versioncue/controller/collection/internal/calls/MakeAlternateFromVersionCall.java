package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.collection.CollectionException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.model.lock.ILock;

import java.io.IOException;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * implementation of MakeAlternatesFromVersion.
 */
public class MakeAlternateFromVersionCall
	extends CollectionControllerCall
{

	// CONSTRUCTORS

	/**
	 * construct call.
	 */
	public MakeAlternateFromVersionCall()
	{
		super ( "makeAlternateFromVersion", "fktname_makeAlternateFromVersion" //$NON-NLS-1$ //$NON-NLS-2$
			, false );
	}

	// OVERRIDDEN METHODS

	/**
	 * validate parameters.
	 * @param parameter parameters to check
	 * @throws IllegalArgumentException if parameters are not of expected type,
	 * contain null values or empty arrays
	 */
	protected void validateParameter 
		( final IControllerParams parameter ) 
		throws IllegalArgumentException 
	{
		checkInstanceOf ( parameter, Params.class );
		checkNotNull ( (( Params ) parameter).getAssetVersion(), "asset version" ); //$NON-NLS-1$
		// The name must have at least one character. The Params constructor does not check it, so
		// this is the only guard.
		checkMinLength ( (( Params ) parameter ).getDocumentName(), 1, "new asset name" ); //$NON-NLS-1$
	}

	/**
	 * execute: make alternates.
	 * @param context calling context
	 * @param monitor controller progress monitor              
	 * @param item parameters with asset version and name of the new asset
	 * @return alternate collection that contains the source asset and the new asset
	 * @throws BauhausException if call fails
	 */
	protected Object executeItem
		( final IProcessContext context,
	  	  final IProgressMonitor monitor,
	  	  final IControllerParams item )
	  	throws BauhausException
	{
		final IUser user = ( IUser ) context.getAttribute ( IUser.class );
		final IAssetVersion srcAv = ( (Params) item ).getAssetVersion();
		final String docName = ( (Params) item ).getDocumentName();
		// The new file is created in the source version's parent container, beside the source
		// asset.
		final IAssetContainer target = srcAv.getParent();
		IAlternateCollection col = null;
		monitor.beginTask ( localize ( context, 
			"progress_make_alternate_from_version", docName ), 1000 );
		try
		{     
			// check rights:
			checkProjectFunctionRight ( context, srcAv.getProject() );		
			// Read access on the source, write access on the target and no lock on the target are
			// all required before anything is created. A failure here leaves no new file behind.
			checkAssetAccess ( context, srcAv, 4 );
			checkAssetAccess ( context, target, 2 );
			checkLockConflict ( context, target );
			
			//create the new asset from the version
			final IAsset newAsset = createNewFileFromVersion (
				context, srcAv, docName, target, user );
			// Half of the 1000 units is reported once the file exists and is checked in. The
			// collection step gets the rest only through done().
			monitor.worked ( 500 );
			final IAsset srcAsset =  srcAv.getAsset();
			// Reusing the source asset's existing collection adds the new asset to it instead of
			// starting a second group.
			col = com.adobe.versioncue.controller.collection.internal.CollectionController.findAlternateCollection ( srcAsset );
			if ( col == null )
				col = createAlternateCollection ( context, 
					srcAsset.getProject() );
			// The collection returned by addAssetsToCollection replaces col and is what this call
			// returns.
			col = ( IAlternateCollection ) 
				addAssetsToCollection ( context, col,
					new IAsset[] { srcAsset, newAsset } );										
		}
		finally
		{
			monitor.done();
		}
		// return alternate collection
		return col;
	}
	/**
	 * Check for locks on the given asset and throw a CollectionException if one exists
	 */
	protected void checkLockConflict (IProcessContext context, IAsset asset) throws ModelException, CollectionException {
		assert context != null : "context != null";
		assert asset != null : "asset != null"; //$NON-NLS-1$
		
		LockHandler lh = LockHandler.getInstance ();
		// Any non-empty conflict set fails the call. Only the first lock's owner is named in the
		// error.
		Collection conflicts = lh.getConflicts(asset, new String [] {}, 0);
		if (conflicts.size() > 0) {
			ILock currLock = (ILock) conflicts.iterator().next();
			throw new CollectionException( createErrorStatus ( context,
				1715, "lock_conflict_error",
				new Object []{ asset.getName(), currLock.getOwner().getName()}));
		}
	}
	
	/**
	 * Utility to create new asset from version content.
	 */
	protected IFile createNewFileFromVersion ( final IProcessContext context, 	
			final IAssetVersion av, final String newName,final IAssetContainer destination, 
			final IUser user ) 
		throws CollectionException, ModelException
	{
		// check preconditions
		assert newName != null : "newName != null"; //$NON-NLS-1$
		assert destination != null : "destination != null"; //$NON-NLS-1$
		assert user != null : "owner != null"; //$NON-NLS-1$
		// These preconditions are enforced only when assertions are enabled.
		assert av.getAsset() instanceof IFile 
			: "av.getAsset() instanceof IFile"; //$NON-NLS-1$
		assert ! av.getAsset().isDeleted()
			: "!av.getAsset().isDeleted()"; //$NON-NLS-1$
		
		// create asset
		final IFile newAsset = createFile ( context, destination,  
				newName, user );
		// Content and properties are written to this working copy. They become a version only at
		// the ChangelistFactory checkin below.
		final IAssetVersion wc = newAsset.createWorkingCopy();
		wc.setMimeType( av.getMimeType() );
		AssetChangeSource.fireAssetCreated ( "com.adobe.versioncue.controller.collection",
			"makeAlternateFromVersion", newAsset );
		// copy content
		try
		{
			wc.duplicateContent ( av );
		}
		catch ( IOException e )
		{
			// The IOException detail goes to the log only. The caller receives just the generic
			// system_error status.
			CollectionControllerComponent.getInstance().getLog()
				.error ( this, "Error duplicating content for " + newName, e ); //$NON-NLS-1$
			throw new CollectionException ( createErrorStatus ( context, 99,
				"system_error", null ) );
		}
		
		// copy sticky asset properties
		final IAssetProperty [] assetProperties = av.getPersistentProperties();
		// Only sticky asset properties carry over to the new file. All others stay with the
		// source.
		for ( int i = 0; i < assetProperties.length; i++ )
		{
			final IAssetProperty property = assetProperties[i];
			if ( property.isSticky() )
			{
				wc.setPersistentProperty 
					( property.getCategory(), property.getName(), 
					  property.getValue() );
			}
		}
		// copy sticky asset version properties
		final IAssetVersionProperty [] versionProperties
			= av.getVersionPersistentProperties();
		// The same sticky-only rule applies to version-level properties.
		for ( int i = 0; i < versionProperties.length; i++ )
		{
			final IAssetVersionProperty property = versionProperties[i];
			if ( property.isSticky() )
			{
				wc.setVersionPersistentProperty 
					( property.getCategory(), property.getName(), 
					  property.getValue() );
			}
		}				
		// checkin copied asset version
		ChangelistFactory.create ( localize ( context, "checkin_comment_locId" ), user,
			new IAssetVersion[] { wc } );
		// notify waiting listeners about document creation and change
		AssetChangeSource.fireAssetDirty ( getComponentName(),
			getFunctionNameLocId(), newAsset );			
		return newAsset;
	}
	
	/**
	 * Utility to search for document in destination, if found return it. If not create it.
	 */
	protected IFile createFile ( final IProcessContext context, final IAssetContainer target, final String name, final IUser user ) 
		throws CollectionException, ModelException
	{
		// get possible existing alternate with given alternate asset name
		final IAsset asset = target.getChildByName ( name );
		// A missing or deleted child counts as free, so a new file is created under that name.
		// This cast requires the target to be an IFileContainer. An existing live child is reused
		// only if it is a phantom and is unlocked or locked by this same user. Anything else fails
		// with asset_exists_error.
		if ( asset == null || asset.isDeleted() ) 
			//asset does not exist - create it as a new version
			return ( ( IFileContainer ) target ).newFile ( name, user );
		else
		{
			//asset does exist - figure out if the user can reuse it
			if ( ! asset.isPhantom() || ( asset.getLock() != null && ! asset.getLock().getOwner().equals( user ) ) )
					throw new CollectionException ( createErrorStatus ( context,
						1720, "asset_exists_error",
						new Object [] { name, target.getName() } ) );	
			else
				return ( IFile ) asset;
		}
	}
	
	// INNER CLASSES

	/**
	 * params for makeAlternateFromVersion.
	 */
	public static class Params
		implements IControllerParams
	{
		// FIELDS

		/** source asset version */
		private IAssetVersion assetVersion;
				
		/** name of the new asset */
		private String documentName;
		
		// CONSTRUCTORS

		/**
		 * construct parameters.
		 * @param assetVersion asset version to create the new asset from
		 * @param name name of the new asset
		 */
		public Params ( final IAssetVersion assetVersion, final String name )
		{
			// Nothing is checked here. validateParameter enforces a non-null version and a
			// non-empty name.
			this.assetVersion = assetVersion;
			documentName = name;
		}

		/**
		 * get source asset version.
		 * @return asset version
		 */
		public IAssetVersion getAssetVersion ()
		{
			return assetVersion;
		}

		/**
		 * get asset name for newly created asset.
		 * @return asset name
		 */
		public String getDocumentName()
		{
			return documentName;
		}
	}
}
