/*
 * Creates and looks up links stored as BHLink PDOs and converts between model interfaces and PDOs
 * through WrapManager. Creation unwraps the source and destination assets, takes a new id from
 * SequenceManager and fills in the new PDO before wrapping it. Lookups either follow an unwrapped
 * asset PDO's incoming or outgoing link collections, or run named queries from the query
 * repository and wrap each result row. Every PDOException is rethrown wrapped in a ModelException,
 * while a missing primary key in findById yields null instead.
 */
package com.adobe.versioncue.internal.persistence.link;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHLink;
import com.adobe.versioncue.edgextend.BHLinkHome;
import com.adobe.versioncue.edgextend.BHLinkKey;
import com.adobe.versioncue.edgextend.BHResult;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * PDO specific implementation of LinkFactory.IFactory.
 */
public class LinkFactoryImpl implements LinkFactory.IFactory 
{

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#findById(IProcessContext, int)
 */
public ILink findById(IProcessContext context, int id) throws ModelException
{
	// Checked only when assertions are enabled; the context is not otherwise used here.
	assert(context!=null) : "context != null";
	
	try {
		
		BHLinkKey key = new BHLinkKey(id);
		BHLink pdo = BHLinkHome.getInstance().findByPrimaryKey(key);
		return((ILink)WrapManager.getInstance().wrapObject(pdo));
	
	} catch (PDOObjectNotFoundException exc) {
		// A missing row is reported as null rather than an error; any other persistence failure is
		// wrapped below.
		return(null);
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#createLink(int, IAsset, IAsset, String, byte[])
 */
public ILink createLink(
	int type, 
	IAsset source, 
	IAsset destination, 
	String effectiveUri, 
	byte[] uriInFile)
		throws ModelException 
{
	assert(source!=null) : "source != null";
	// Only types 1 and 2 are accepted, matching the constants named in the message, and this check
	// runs only with assertions enabled.
	assert(type==1 || type==2) : "type == ITypes.TYPE_URI_LINK || type == ITypes.TYPE_LOGICAL_LINK";
	
	//the assets that are passed in may be shells, do the unwrapping manually
	BHAsset srcPdo = (BHAsset)WrapManager.getInstance().unwrapObject(getRealAsset(source));
	BHAsset dstPdo = (BHAsset)WrapManager.getInstance().unwrapObject(getRealAsset(destination));
	
	try {
		// New links start out relative and not dirty, with both flags stored as shorts converted
		// through ConversionManager.
		short isRelative = ConversionManager.getInstance().booleanValueToShortValue(true);
		short isDirty = ConversionManager.getInstance().booleanValueToShortValue(false);
		
		// The id is reserved from the sequence before the PDO is created, so a failed create still
		// uses up that id.
		int id = SequenceManager.getInstance().createLinkId();
		
		BHLink pdo = BHLinkHome.getInstance().create(
			id,
			type,
			isDirty,
			isRelative,
			srcPdo);
			
		pdo.setDestinationAsset(dstPdo);
		// The effective URI goes into the uriInFile field, while the raw bytes below go into
		// currentUriInFile.
		pdo.setUriInFile(effectiveUri);

		// When no bytes are given, currentUriInFile is left unset.
		if (uriInFile != null) {
			// Each byte is cast straight to a char, so 0x41 becomes 'A', but a negative byte such
			// as -23 is sign-extended to char 0xFFE9 rather than 0xE9.
			char[] currentUriInFile = new char[uriInFile.length];
			for (int i = 0; i < uriInFile.length; ++i) {
				currentUriInFile[i] = (char)uriInFile[i];
			}
			pdo.setCurrentUriInFile(new String(currentUriInFile));
		}
		
		return((ILink)WrapManager.getInstance().wrapObject(pdo));
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#getOutgoingLinks(IProcessContext, IAsset)
 */
public ILink[] getOutgoingLinks(IProcessContext context, IAsset asset) throws ModelException
{
	assert(asset!=null) : "asset != null";

	try {
		//this needs to be unwrapped manually - the assets of a link will be shells
		BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject(asset);
		Collection outgoingLinks = pdo.getOutgoingLinks();
		// wrapCollection turns each link PDO into its model wrapper, and toArray with an exactly
		// sized array gives an ILink[] of the same length.
		outgoingLinks = WrapManager.getInstance().wrapCollection(outgoingLinks);
		return((ILink[])outgoingLinks.toArray(new ILink[outgoingLinks.size()]));
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#getIncomingLinks(IProcessContext, IAsset)
 */
public ILink[] getIncomingLinks(IProcessContext context, IAsset asset) throws ModelException
{
	assert(asset!=null) : "asset != null";

	try {
		//this needs to be unwrapped manually - the assets of a link will be shells
		BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject(asset);
		Collection incomingLinks = pdo.getIncomingLinks();
		incomingLinks = WrapManager.getInstance().wrapCollection(incomingLinks);
		return((ILink[])incomingLinks.toArray(new ILink[incomingLinks.size()]));
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#getDirtyLinks(IProcessContext, IAsset)
 */
public ILink[] getDirtyLinks(IProcessContext context, IAsset asset) throws ModelException
{
	assert(asset!=null) : "asset != null";

	QueryRepository repository = PersistenceComponent.getQueryRepository();
	
	try {
		// The named query takes the asset id as its only positional argument.
		Object[] args = new Object[] { asset.getId() };
		Collection pdoResults = repository.execute("LinkFactory.getDirtyLinks", args);
		Collection result = WrapManager.getInstance().wrapCollection(pdoResults);
		return((ILink[])result.toArray(new ILink[result.size()]));
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#getBrokenLinks(IProcessContext, IAsset)
 */
public ILink[] getBrokenLinks(IProcessContext context, IAsset asset) throws ModelException
{
	assert(asset!=null) : "asset != null";

	QueryRepository repository = PersistenceComponent.getQueryRepository();
	
	try {
		// These three arguments are bound positionally to the named query, which defines what each
		// of them means.
		Object[] args = new Object[] { asset.getId(), new Integer(10), Boolean.TRUE};
		
		Collection pdoResults = repository.execute("LinkFactory.getBrokenLinks", args);
		
		//URI links are wrapped as broken links, all others the usual way
		List result = new ArrayList(pdoResults.size());
		for (Iterator it = pdoResults.iterator(); it.hasNext(); )
		{
			BHLink pdo = (BHLink)it.next();
			if (pdo.getType() == 1)
			{
				// A BrokenLink is built directly instead of going through WrapManager, so isBroken
				// reports true and equality follows the in-file URI.
				result.add(new BrokenLink(pdo));
			}
			else
			{
				result.add(WrapManager.getInstance().wrapObject(pdo));
			}
		}
		
		return((ILink[])result.toArray(new ILink[result.size()]));
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

/**
 * @see com.adobe.versioncue.model.link.LinkFactory.IFactory#getIncomingLinkCount(IProcessContext, IAsset)
 */
public int getIncomingLinkCount(IProcessContext context, IAsset asset) throws ModelException
{
	assert(asset!=null) : "asset != null";

	QueryRepository repository = PersistenceComponent.getQueryRepository();
	
	try {
		Object[] args = new Object[] { asset.getId() };
		Collection result = repository.execute("LinkFactory.getIncomingLinkCount", args);

		// Only the first result row is read, since the loop returns on its first pass; an empty
		// result gives a count of 0.
		for (Iterator it = result.iterator(); it.hasNext(); )
		{
			BHResult pdo = (BHResult)it.next();
			return(pdo.getResult().intValue());
		}
		
		return(0);
	} catch (PDOException exc) {
		throw(ModelException.wrap(exc));
	}
}

// ================================================================
// Private methods.
// ================================================================

/**
 * If the given asset is adaptable, then retrieve and return the
 * real asset.
 */
private IAsset getRealAsset(IAsset asset)
{
	// A non-adaptable asset, a null asset, or an adapter that returns null all leave the original
	// value unchanged.
	if (asset instanceof IAdaptable)
	{
		IAsset otherSource = (IAsset)
				((IAdaptable)asset).getAdapter(IAsset.class);
		
		if (otherSource != null)
		{
			asset = otherSource;
		}
	}
	return asset;
}

}
