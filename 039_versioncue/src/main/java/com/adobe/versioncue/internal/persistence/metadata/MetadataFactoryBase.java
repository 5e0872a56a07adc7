/*
 * Implements metadata creation and asset searches for the model layer over the persistence store.
 * The creation methods take an id from SequenceManager, create a persistent object and return it
 * wrapped through WrapManager. Each search builds an argument array and, for most of them, a list
 * of filter names, then runs a named query from the shared QueryRepository and wraps the rows into
 * an IAsset array. Search text is lowercased and then passed through decorateKeywords, which
 * subclasses must supply. Any PDOException is rethrown as ModelException.
 */
package com.adobe.versioncue.internal.persistence.metadata;

import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.edgextend.BHXMPMetadataHome;
import com.adobe.versioncue.edgextend.BHXMPProperty;
import com.adobe.versioncue.edgextend.BHXMPPropertyHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.metadata.MetadataFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public abstract class MetadataFactoryBase implements MetadataFactory.IFactory
{
	/**
	 * The id is drawn from the sequence before create, so a failed create still uses up that id.
	 */
	public IXMPMetadata newMetadata() throws ModelException
	{
		try
		{
			int metadataID = SequenceManager.getInstance().createXMPMetadataId();
			BHXMPMetadata metadataPDO =
				BHXMPMetadataHome.getInstance().create(metadataID);
	
			return (IXMPMetadata) WrapManager.getInstance().wrapObject(metadataPDO);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}
	
	/**
	 * The property is created first and linked to its metadata afterwards. The category is stored
	 * by its ordinal, not by the enum object.
	 */
	public IXMPSearchProperty newSearchProperty(
		IXMPMetadata metadata,
		PropertyCategoryEnum category,
		String path) throws ModelException
	{
		assert(metadata != null) : "metadata != null";
		assert(category != null) : "category != null";
		assert(path != null) : "name != null";
		
		try
		{
			int searchPropertyID = SequenceManager.getInstance().createXMPPropertyId();
			BHXMPPropertyHome bhXMPPropertyHome = BHXMPPropertyHome.getInstance();
			BHXMPProperty searchPropertyPDO =
				bhXMPPropertyHome.create(
					searchPropertyID,
					category.getOrdinal(),
					path);

				BHXMPMetadata metadataPDO =
					(BHXMPMetadata) WrapManager.getInstance().unwrapObject(metadata);
				// This checks that the wrapper really maps to a persistent metadata object before
				// it is linked.
				assert(metadataPDO != null) : "metadataPDO != null";

				searchPropertyPDO.setMetadata(metadataPDO);
	
				return (IXMPSearchProperty) WrapManager.getInstance().wrapObject(searchPropertyPDO);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}
		
	/**
	 * No query is run here. The metadata is read straight from the version, so a null version
	 * fails at this call.
	 */
	public IXMPMetadata findMetadata(IAssetVersion assetVersion) throws ModelException
	{
		return(assetVersion.getMetadata());
	}

	/**
	 * The keyword is lowercased before decorateKeywords sees it, so subclasses always receive
	 * lowercase text. The project id is the second query argument.
	 */
	public IAsset[] findAssetsByKeyword(IProject project,
		String keywordValue) throws ModelException
	{
		assert project != null : "project != null";
		assert keywordValue != null : "keywords != null";
		
		QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
		try
		{
			Object[] args =	{
				decorateKeywords(keywordValue.toLowerCase()),
				project.getId()
			};
		
			Collection assets = queryRepository.execute(
				"MetadataFactory.findAssetsByKeyword",
				args);
			assets = WrapManager.getInstance().wrapCollection(assets);
			
			return (IAsset[]) assets.toArray(new IAsset[assets.size()]);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}
	
	public IAsset[] findAssetLocksByOwnerName(IProject[] projects, QueryOperator queryOperator, Object searchValue) throws ModelException
	{
		assert queryOperator != null : "operator != null";
		assert searchValue != null : "name != null";
		
		QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
		try
		{
			// A filter name is only set for a non-empty project array. For null or {} the entry
			// stays null, and the query runs with no project restriction.
			String projectFilter = (projects != null && projects.length > 0) ? "filterProjects" : null;

			Object[] args =	{
				queryOperator,
				searchValue, 
				projects
			};

			// The second filter slot is always null in this query.
			Collection assets = queryRepository.execute(
				"MetadataFactory.findAssetLocksByOwnerName",
				args,
				new String[]{ projectFilter, null });
				
			assets = WrapManager.getInstance().wrapCollection(assets);
			
			return (IAsset[]) assets.toArray(new IAsset[assets.size()]);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}

	public IAsset[] findAssetsByFulltextExpr(IProject[] projects,
		String queryExpr, boolean includeAllRevisions, boolean includeDeleted) throws ModelException
	{
	    // Null or empty text returns an empty array without touching the repository.
	    if (queryExpr == null)
	        return new IAsset[0];

	    if (queryExpr.length() == 0)
	        return new IAsset[0];
	
		// the search expression is matched in lower case
		String dbQueryExpr = decorateKeywords(queryExpr.toLowerCase()); 
		
		QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
		try
		{
			String projectFilter = (projects != null && projects.length > 0) ? "filterProjects" : null;
			// Exactly one of the two revision filters is always chosen. The deleted filter is only
			// added when deleted assets must be left out.
			String revisionsFilter = (includeAllRevisions) ? "filterAllRevs" : "filterHeadRevs";
			String deletedFilter = (!includeDeleted) ? "filterNotDeleted" : null;

			Object[] args =	{
				dbQueryExpr,
				projects
			};

			Collection assets = queryRepository.execute(
				"MetadataFactory.findAssetsByFulltextExpr",
				args,
				new String[]{ projectFilter, revisionsFilter, deletedFilter });
				
			assets = WrapManager.getInstance().wrapCollection(assets);
			
			return (IAsset[]) assets.toArray(new IAsset[assets.size()]);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}
	
	public IAsset[] findAssetsByXMPPath(String propertyPath,
		QueryOperator queryOperator, 
		Object searchValue,
		int searchValueModelPropertyType,
		IProject[] projects, 
		boolean includeAllRevisions,
		boolean includeDeleted) throws ModelException
	{
		assert propertyPath != null : "xmpPath != null";
		assert queryOperator != null : "operator != null";
		assert searchValue != null : "searchValue != null";
		
		QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
		try
		{
			String projectFilter = (projects != null && projects.length > 0) ? "filterProjects" : null;
			String revisionsFilter = (includeAllRevisions) ? "filterAllRevs" : "filterHeadRevs";
			String deletedFilter = (!includeDeleted) ? "filterNotDeleted" : null;
			// The type filter stays null for IS NULL and IS NOT NULL, because no value is compared
			// in those cases.
			String typeFilter = null; // initialized below
            
            // For IS NULL/IS NOT NULL the name comparison operator is EQUAL/LIKE.
            // IS NULL/IS NOT NULL is passed in as well, but the name
            // comparison operator is needed too.
            
            QueryOperator theOperator = null;
            if (queryOperator == QueryOperator.OPERATOR_IS_NULL)
            {
                theOperator = QueryOperator.OPERATOR_EQUAL;
            }
            else if (queryOperator == QueryOperator.OPERATOR_IS_NOT_NULL)
            {
                theOperator = QueryOperator.OPERATOR_LIKE;
            }
            else
            {
                // A '%' anywhere in the path turns the name match into LIKE. For example, "dc:%"
                // uses LIKE and "dc:title" uses EQUAL.
                theOperator = (propertyPath.indexOf('%') >= 0) ? QueryOperator.OPERATOR_LIKE : QueryOperator.OPERATOR_EQUAL;
                
				// Each type code picks one filter name. Codes 6 and 7, and any code with no case,
				// throw IllegalStateException, which is not a PDOException and so is not wrapped.
				switch(searchValueModelPropertyType)
				{
                case 6:
                case 7:
                    throw new IllegalStateException("Binary search not supported.");
				case 3:
				case 8:
				    typeFilter = "byString";
					break;
				case 5:
				    typeFilter = "byBoolean";
				    break;
				case 1:
				    typeFilter = "byInteger";
					break;
				case 2:
					typeFilter = "byFloat";
					break;
				case 4:
					typeFilter = "byDate";
					break;
				default:
					throw new IllegalStateException("Unknown type.");
				}
            }
			
			// Both operators are passed: the caller's operator for the value and theOperator for
			// the path. The value is forced to null for the two NULL operators.
			Object[] args =	{
				propertyPath,
				projects,
				queryOperator,
				checkForceNullValue(queryOperator, searchValue),
				theOperator
			};

			Collection assets = queryRepository.execute(
				"MetadataFactory.findAssetsByXMPPath",
				args,
				new String[]{ projectFilter, revisionsFilter, deletedFilter, typeFilter });
				
			assets = WrapManager.getInstance().wrapCollection(assets);
			
			return (IAsset[]) assets.toArray(new IAsset[assets.size()]);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}

	public IAsset[] findAssetsByXMPPathNotExist(String propertyPath,
		IProject[] projects,
		boolean includeAllRevisions,
		boolean includeDeleted) throws ModelException
	{
		assert propertyPath != null : "xmpPath != null";
		
		QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
		try
		{
			String projectFilter = (projects != null && projects.length > 0) ? "filterProjects" : null;
			String revisionsFilter = (includeAllRevisions) ? "filterAllRevs" : "filterHeadRevs";
			String deletedFilter = (!includeDeleted) ? "filterNotDeleted" : null;
			
			Object[] args =	{
				projects,
				propertyPath
			};

			// The three filters are listed twice, once before "subquery" and once between it and
			// "subqueryEnd", so both parts of the query get the same restrictions.
			Collection assets = queryRepository.execute(
				"MetadataFactory.findAssetsByXMPPathNotExist",
				args,
				new String[]{ projectFilter, revisionsFilter, deletedFilter, "subquery", projectFilter, revisionsFilter, deletedFilter, "subqueryEnd" });
				
			assets = WrapManager.getInstance().wrapCollection(assets);
			
			return (IAsset[]) assets.toArray(new IAsset[assets.size()]);
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);	
		}
	}

	/**
	 * Returns null for IS NULL and IS NOT NULL whatever value was given, and the original value
	 * otherwise. Calling equals on operator needs it to be non-null.
	 */
	private Object checkForceNullValue(QueryOperator operator,
			Object originalValue)
	{
		if(operator.equals(QueryOperator.OPERATOR_IS_NULL) ||
			operator.equals(QueryOperator.OPERATOR_IS_NOT_NULL))
		{
			return(null);
		}
		return(originalValue);
	}
	
	/**
	 * Used by both the keyword search and the fulltext search. It receives lowercased text and
	 * returns the form that is passed as the query argument.
	 */
	protected abstract String decorateKeywords(String queryExpr);
}
