/*
 * Creates and looks up assets, asset versions and their properties. Each create method draws a
 * fresh id from SequenceManager, builds the persistence object through its Home singleton, links
 * it to its parent's persistence object, and returns it wrapped as a model object through
 * WrapManager. Single-object lookups either go through Home finders or resolve URIs through
 * ProjectFactory and root containers. Bulk lookups run named queries from the QueryRepository and
 * wrap the whole collection. PDOException is rethrown as ModelException, while "not found" from a
 * primary-key lookup becomes null.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetHome;
import com.adobe.versioncue.edgextend.BHAssetKey;
import com.adobe.versioncue.edgextend.BHAssetProperty;
import com.adobe.versioncue.edgextend.BHAssetPropertyHome;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetVersionHome;
import com.adobe.versioncue.edgextend.BHAssetVersionProperty;
import com.adobe.versioncue.edgextend.BHAssetVersionPropertyHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersion;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class AssetFactoryImpl implements AssetFactory.IFactory {

	public AssetFactoryImpl() {
	}

	// createAssetVersion
    public IAssetVersion createAssetVersion(
        IProcessContext ctx, IVersionedAsset versionedAsset, Integer versionNo
    ) throws ModelException{
		assert versionedAsset != null : "versionedAsset != null";
		assert versionNo != null : "versionNo != null";
		try {
			short sFalse = ConversionManager.getInstance().booleanValueToShortValue(false);
			// All four flag arguments get the short form of false from ConversionManager, so a new
			// version starts with every flag cleared.
			BHAssetVersion ve = BHAssetVersionHome.getInstance().create(
			  SequenceManager.getInstance().createAssetVersionId(),
			  versionNo, sFalse, sFalse, sFalse, sFalse);
			// The cache item is keyed by the id of the version just created, so it can only be
			// made after the version exists; its three counters start at zero.
			BHAssetVersionCacheItemHome.getInstance().create(ve.getId(), 0, 0, 0, ve);
			// The wrapper is cast to AssetVersion rather than the interface because setAsset and
			// setCreationDate are needed, and the creation date is taken at wrap time.
			AssetVersion assetVersion = (AssetVersion)WrapManager.getInstance().wrapObject(ve);
			assetVersion.setAsset(versionedAsset);
			assetVersion.setCreationDate(new Date());
			return assetVersion;
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// createAssetProperty
    public AssetProperty createAssetProperty(
        IProcessContext ctx, IAsset asset, PropertyCategoryEnum category, String name
    ) throws ModelException{
		assert asset != null : "asset != null";
		assert category != null : "category != null";
		assert name != null : "name != null";
		try {
			int id = SequenceManager.getInstance().createAssetPropertyId();
			// New properties are created sticky, stored as the short form of true.
			short sticky = ConversionManager.getInstance().booleanValueToShortValue(true);
			BHAssetProperty pdo = BHAssetPropertyHome.getInstance().create(id, category.getOrdinal(), name, sticky);
			// The property row must point at the asset's persistence object, so the model asset is
			// unwrapped first; the assert only catches a model object that has no persistence
			// counterpart.
			BHAsset assetPdo = (BHAsset)WrapManager.getInstance().unwrapObject(asset);
			assert assetPdo != null : "assetPdo != null";
			pdo.setAsset(assetPdo);
			return (AssetProperty)WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// Returns only the first matching property.
	public AssetProperty getAssetProperty(IProcessContext ctx, IAsset asset, String name) throws ModelException {
		assert asset != null : "asset != null";
		assert name != null : "name != null";
		try {
			BHAssetPropertyHome home = BHAssetPropertyHome.getInstance();
			Integer id = asset.getId();
			// Try the properties flagged 1 first, then fall back to the unflagged lookup.
			Collection propertiesCollection = home.findByAssetIdName(id, id, name, name, 1);
			Iterator iterProperties = propertiesCollection.iterator();
			if (!iterProperties.hasNext()){
				propertiesCollection = home.findByAssetIdName(id, id, name, name);
				iterProperties = propertiesCollection.iterator();
				if(!iterProperties.hasNext())
					return null;
			}
			// When the finder returns several matches, the collection's first element is taken and
			// the rest are ignored.
			Object[] properties =  propertiesCollection.toArray() ;
			return  (AssetProperty) WrapManager.getInstance().wrapObject((PDO)properties[0]);
		} catch (PDOException pdoe) {
			throw ModelException.wrap(pdoe);
		}
	}

	// createAssetVersionProperty
    public AssetVersionProperty createAssetVersionProperty(
        IProcessContext ctx, IAssetVersion version, PropertyCategoryEnum category,
        String name
    ) throws ModelException{
		assert version != null : "version != null";
		assert category != null : "category != null";
		assert name != null : "name != null";
		try {
			int id = SequenceManager.getInstance().createAssetVersionPropertyId();
			short sticky = ConversionManager.getInstance().booleanValueToShortValue(true);
			BHAssetVersionPropertyHome home = BHAssetVersionPropertyHome.getInstance();
			BHAssetVersionProperty pdo =
			  home.create(id, category.getOrdinal(), name, sticky);
			BHAssetVersion assetVersionPdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(version);
			assert assetVersionPdo != null : "assetVersionPdo != null";
			pdo.setAssetVersion(assetVersionPdo);
			return (AssetVersionProperty)WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// findById
    public IAsset findById(IProcessContext ctx, int id) throws ModelException{
		try {
			BHAssetKey key = new BHAssetKey(id);
			// A missing key raises PDOException's not-found subtype, which is caught before the
			// general case so that it yields null instead of an exception.
			BHAsset pdo = BHAssetHome.getInstance().findByPrimaryKey(key);
			return (IAsset)WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOObjectNotFoundException e) {
			return null;
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// findByIds
    public IAsset[] findByIds(IProcessContext ctx, Integer[] ids) throws ModelException{
		// Zero ids give an empty array without touching the database, and one id goes through
		// findById.
		if(ids.length == 0) {
			return new IAsset[]{ };
		} else if(ids.length == 1) {
			// For a single id that is not found, the result is an array of length one holding
			// null.
			return new IAsset[]{ findById(ctx, ids[0].intValue()) };
		} else {
			try {
				QueryRepository qr = PersistenceComponent.getQueryRepository();
				// The id array is passed whole as the query's only parameter.
				Collection col = qr.execute("AssetFactory.findByIds", new Object[] { ids });
				col = WrapManager.getInstance().wrapCollection(col);
				return (IAsset[])col.toArray(new IAsset[col.size()]);
			} catch (PDOException e) {
				throw ModelException.wrap(e);
			}
		}
	}

	// findVersionByExample
    public IAssetVersion findVersionByExample(
        IProcessContext ctx, IAssetVersion example
    ) throws ModelException{
		assert example != null : "example != null";
		URI uri = example.getURI();
		Integer id = example.getId();
		Integer versionNo = example.getVersion();
		assert versionNo != null : "versionNo != null";
		assert uri != null || id != null : "uri != null || id != null";
		// An id above zero is trusted directly; otherwise the asset is resolved through
		// findByExample, which falls back to the URI, and its id is used. For example, id 0 with a
		// URI looks the asset up by path and then fetches the requested version number from it.
		if (id != null && id.intValue() > 0) {
			return findVersionById(ctx, id, versionNo);
		} else {
			IAsset asset = findByExample(ctx, example);
			if (asset != null) {
			  return findVersionById(ctx, asset.getId(), versionNo);
			} else {
			  return null;
			}
		}
	}

	// findVersionsByIds
    public IAssetVersion[] findVersionsByIds(
        IProcessContext ctx, Integer[] assetIds
    ) throws ModelException{
		// Unlike findByIds, there is no single-id shortcut here: any non-empty array goes to the
		// named query.
		if(assetIds.length == 0) {
			return new IAssetVersion[]{ };
		} else {
		  QueryRepository qr = PersistenceComponent.getQueryRepository();
		  try {
		  	  Collection col = qr.execute(
		  	    "AssetFactory.findVersionsByIds", new Object[] { assetIds }
		  	  );
		  	  col = WrapManager.getInstance().wrapCollection(col);
		      return (IAssetVersion[])col.toArray(new IAssetVersion[col.size()]);
		  } catch (PDOException e) {
			throw ModelException.wrap(e);
		  }
		}
	}

	// findVersionById
    public IAssetVersion findVersionById(
        IProcessContext ctx, int id, int versionNo
    ) throws ModelException{
		try {
			// Versions flagged 1 are looked up first, then those flagged 0.
			Integer assetId = new Integer(id);
			Integer version = new Integer(versionNo);
			Collection iterAvs = BHAssetVersionHome.getInstance().findByAssetIdAndVersion(assetId,assetId,version,version,1);
			Iterator iterator = iterAvs.iterator();
			if(!iterator.hasNext()){
				iterAvs = BHAssetVersionHome.getInstance().findByAssetIdAndVersion(assetId,assetId,version,version,0);
				iterator = iterAvs.iterator();
				if(!iterator.hasNext())
					return null;
			}
			// Whichever flagged set was non-empty, its first element is returned.
			Object[] avs = iterAvs.toArray();

			return  (IAssetVersion) WrapManager.getInstance().wrapObject((PDO)avs[0]);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// findByIdNonDeleted
    public IAsset findByIdNonDeleted(IProcessContext ctx, int id) throws ModelException{
		IAsset asset = findById(ctx, id);
		if (asset == null) {
			// No need to continue.
			return null;
		} else if (asset.isDeleted()) {
			// The asset is deleted: return null
			return null;
		} else {
		    return asset;
		}
	}

	// findByUri
    public IAsset findByURI(IProcessContext ctx, URI uri) throws ModelException{
		assert uri != null : "uri != null";
		// The URI scheme names the root container, the first path segment names the project, and
		// the remaining segments are resolved inside that root container.
		String rootCtrName = uri.getScheme();
		String projectName = uri.getPath().firstSegment();
		//Project Name was null. Return null.
		if (projectName == null){
		  return null;
		}
		Path relPath = uri.getPath().removeFirstSegment();
		IProject project = ProjectFactory.findByName(ctx, projectName);
		if (project == null) {
			return null;
		} else {
			IRootContainer rootCtr = project.getRootContainer(rootCtrName);
			if (rootCtr == null) {
				// A scheme of "project" with no root container of that name addresses the project
				// itself.
				if (rootCtrName.equals("project")) {
					return project;
				} else {
					return null;
				}
			} else {
				return rootCtr.find(relPath);
			}
		}
	}

	public IAsset[] findByURIs(IProcessContext ctx, URI[] uris) throws ModelException{
		// The result has one entry per input URI, in the same order, with null where nothing was
		// found.
		ArrayList ans = new ArrayList(uris.length);
		// Resolved parents are cached by parent path string, so later siblings are looked up with
		// a cheap getChildByName instead of a full URI resolution.
		HashMap containers = new HashMap(); // parent path -> IAssetContainer
		for (int i=0; i<uris.length; ++i){
			// Despite its name, this variable holds the whole path; only its last segment is used,
			// as the child name.
			Path lastSegment = uris[i].getPath();
			String parentPath = uris[i].getPath().removeLastSegment().toString();
			IAssetContainer parent = (IAssetContainer)containers.get(parentPath);
			IAsset child;
			if (parent != null){
				child = parent.getChildByName(lastSegment.lastSegment());
			} else {
				child = findByURI(ctx, uris[i]);
				// The cache is filled only when a full lookup found a child that has a parent, so
				// misses are resolved again for each URI.
				parent = (child != null) ? child.getParent() : null;
				if (parent != null){
					containers.put(parentPath, parent);
				}
			}
			ans.add(child);
		}
		IAsset[] finalAns = new IAsset[ans.size()];
		return (IAsset[]) ans.toArray(finalAns);
	}

	public IAsset findByURINonDeleted(IProcessContext ctx, URI uri) throws ModelException{
		assert uri != null : "uri != null";
		IAsset asset = findByURI(ctx, uri);
		if (asset == null) {
			// No need to continue.
			return null;
		} else if (asset.isDeleted()) {
			// The asset is deleted: return null
			return null;
		} else {
		    return asset;
		}
	}

	// findByExample
    public IAsset findByExample(IProcessContext ctx, IAsset example) throws ModelException{
		assert example != null : "example != null";
		URI uri = example.getURI();
		Integer id = example.getId();
		assert uri != null || id != null : "uri != null || id != null";
		// A positive id takes precedence over the URI. When the example is a version with a
		// version number above zero, that version is returned instead of the plain asset.
		if (id != null && id.intValue() > 0) {
			if (example instanceof IAssetVersion && ((IAssetVersion)example).getVersion()!=null && ((IAssetVersion)example).getVersion().intValue() > 0){
				return findVersionById(ctx, id, (((IAssetVersion)example).getVersion()));
			}
			return findById(ctx, id);
		} else if (uri != null) {
			return findByURI(ctx, uri);
		} else {
			return null;
		}
	}

	public IAsset[] findByNameByOperator(IProcessContext ctx, IProject project, String value, QueryOperator operator) throws ModelException{
		try {
			// The parameters are positional and must keep this order for the named query: project
			// id, the two integer constants, operator, then value.
			Object[] params = new Object[] {
				project.getId(), new Integer(6), new Integer(7),
				operator, value
			};
			QueryRepository qr = PersistenceComponent.getQueryRepository();
			Collection col = qr.execute("AssetFactory.findByNameByOperator", params);
			col = WrapManager.getInstance().wrapCollection(col);
			return (IAsset[])col.toArray(new IAsset[col.size()]);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public IAsset[] findByContentSizeByOperator(IProcessContext ctx, IProject project, Integer size, QueryOperator operator) throws ModelException{
		try {
			// The parameters are positional for the named query: project id, operator, then size.
			Object[] params = new Object[] {
				project.getId(), operator, size
            };
			QueryRepository qr = PersistenceComponent.getQueryRepository();
			Collection col = qr.execute("AssetFactory.findByContentSizeByOperator", params);
			col = WrapManager.getInstance().wrapCollection(col);
			return (IAsset[])col.toArray(new IAsset[col.size()]);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	// findByMimeTypes
    public IAssetVersion[] findByMimeTypes(
        IProcessContext ctx, final IProject project, IMimeType[] mimeTypes
    ) throws ModelException{
		assert mimeTypes != null : "mimeTypes != null";
		// Only the mime type names are sent to the query, and each entry must be non-null.
		String[] names = new String[mimeTypes.length];
		for (int i=0; i<names.length; i++) {
			assert mimeTypes[i] != null : "mimeTypes[i] != null";
			names[i] = mimeTypes[i].getName();
		}
		QueryRepository qr = PersistenceComponent.getQueryRepository();
		Collection col;
		// A null project selects the query variant that searches across all projects and takes
		// only the names; otherwise the project id is passed first.
		if (project == null) {
			col = qr.execute("AssetFactory.findByMimeTypes1", new Object[] {
				names
			});
		} else {
			col = qr.execute("AssetFactory.findByMimeTypes2", new Object[] {
				project.getId(), names
			});
		}
		col = WrapManager.getInstance().wrapCollection(col);
		return (IAssetVersion[])col.toArray(new IAssetVersion[col.size()]);
	}

	// findByMimeTypes
    public IAssetVersion[] findByMimeTypes(
        IProcessContext ctx, final IProject project, IMimeType[] mimeTypes, boolean
        onlyHead
    ) throws ModelException{
		assert mimeTypes != null : "mimeTypes != null";
		// When onlyHead is false, the call delegates to the general overload; when it is true, the
		// same name collection and project branching are used with the head query variants.
		if (!onlyHead) {
			return findByMimeTypes(ctx, project, mimeTypes);
		}
		String[] names = new String[mimeTypes.length];
		for (int i=0; i<names.length; i++) {
			assert mimeTypes[i] != null : "mimeTypes[i] != null";
			names[i] = mimeTypes[i].getName();
		}
		QueryRepository qr = PersistenceComponent.getQueryRepository();
		Collection col;
		// As in the general overload, a null project picks the query that takes only the names.
		if (project == null) {
			col = qr.execute("AssetFactory.findByMimeTypeshead1", new Object[] {
				names
			});
		} else {
			col = qr.execute("AssetFactory.findByMimeTypeshead2", new Object[] {
				project.getId(), names
			});
		}
		col = WrapManager.getInstance().wrapCollection(col);
		return (IAssetVersion[])col.toArray(new IAssetVersion[col.size()]);
	}
}
