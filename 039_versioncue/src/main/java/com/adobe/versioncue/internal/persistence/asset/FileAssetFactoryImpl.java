/*
 * Creates file-related assets in the persistence store and runs the searches that find them. Each
 * create method takes a new id from SequenceManager and inserts an asset-leaf record with a fixed
 * type code. It then adds an all-zero cache record tied to that leaf, wraps the record through
 * WrapManager and marks the wrapper new and owned. The phantom conversions change the type of an
 * existing record in place, after first converting any phantom parent container, and then wrap it
 * again. The find methods turn a search field and operator into named filters plus positional
 * arguments for a named query in the QueryRepository, then wrap the records it returns.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IFileItemRef;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.internal.asset.files.File;
import com.adobe.versioncue.model.internal.asset.files.FileContainer;
import com.adobe.versioncue.model.internal.asset.files.FileItemPhantom;
import com.adobe.versioncue.model.internal.asset.files.FileItemRef;
import com.adobe.versioncue.model.internal.asset.files.FileRootContainer;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;

/**
 * Holds no state apart from the three date formatters at the end, which only getDateString reads.
 */
public class FileAssetFactoryImpl implements FileAssetFactory.IFactory
{
	/**
	* @see FileAssetFactory.IFactory#createFileRootContainer
	*/
	@Override
	public IFileRootContainer createFileRootContainer( IProcessContext processContext, String assetName, IUser owner )
	throws ModelException
	{
		assert assetName != null : "name != null";
		assert owner != null : "owner != null";
		BHAsset pdo;

		try
		{
            // The type code 4 and the trailing 508 go to the store unchanged, and the boolean
            // false is stored as a short through ConversionManager. The id is taken from
            // SequenceManager before the record exists, so each call uses up one id.
            pdo = BHAssetLeafHome.getInstance().create( SequenceManager.getInstance().createAssetId(),
            									"AssetLeaf",
                                                4,
                                                assetName,
            									ConversionManager.getInstance().booleanValueToShortValue(false),
                                                508 );

            //create the cache as well.
            BHAssetCacheItemHome.getInstance().create( pdo.getId(), 0, 0, 0, 0, 0, pdo );

            // The cache record created just above needs pdo.getId(), so it must follow the leaf
            // insert. The cast expects WrapManager to return a FileRootContainer for a record of
            // type code 4.
            FileRootContainer assetImpl = (FileRootContainer) WrapManager.getInstance().wrapObject( pdo );
            // The owner is set on the wrapper, not passed to the create call, and setIsNew flags
            // the wrapper as freshly created.
            assetImpl.setIsNew( true );
            assetImpl.setOwner( owner );

            return assetImpl;
        }
		catch( PDOException e )
		{
            // Persistence failures from any step above reach callers of the model interface as
            // ModelException.
            throw ModelException.wrap( e );
        }
    }

	/**
	* @see FileAssetFactory.IFactory#createFileContainer
	*/
	@Override
	public IFileContainer createFileContainer( IProcessContext processContext, String assetName, IUser owner )
	throws ModelException
	{
		assert assetName != null : "name != null";
		assert owner != null : "owner != null";
		BHAsset pdo;

		// The name is checked by ValidateOSURL before any id is allocated or any record is
		// written.
		ValidateOSURL.getInstance().validate(assetName);

        try
        {
            // Follows the same steps as createFileRootContainer but with type code 7, which is
            // also the code convertPhantomToFileContainer writes, so the cast below expects a
            // FileContainer.
            pdo = BHAssetLeafHome.getInstance().create
            								( 	SequenceManager.getInstance().createAssetId(),
            									"AssetLeaf",
                                                7,
                                                assetName,
            									ConversionManager.getInstance().booleanValueToShortValue(false),
                                                508 );

            //create the cache as well!
            BHAssetCacheItemHome.getInstance().create( pdo.getId(), 0, 0, 0, 0, 0, pdo );

            FileContainer assetImpl = (FileContainer) WrapManager.getInstance().wrapObject( pdo );
            assetImpl.setIsNew( true );
            assetImpl.setOwner( owner );

            return assetImpl;
        }
		catch( PDOException e )
		{
            throw ModelException.wrap( e );
        }
    }

	/**
	* @see FileAssetFactory.IFactory#createFileItemPhantom
	*/
	@Override
	public IFileItem createFileItemPhantom( IProcessContext processContext, String assetName, IUser owner )
	throws ModelException
	{
		assert assetName != null : "name != null";
		assert owner != null : "owner != null";
		BHAsset pdo;

		ValidateOSURL.getInstance().validate(assetName);

		try
		{
            // Type code 10 produces the phantom wrapper. convertPhantomToFile and
            // convertPhantomToFileContainer later change such a record in place to type 6 or 7.
            pdo = BHAssetLeafHome.getInstance().create( SequenceManager.getInstance().createAssetId(),
                                                "AssetLeaf",
                                                10,
                                                assetName,
            									ConversionManager.getInstance().booleanValueToShortValue(false),
                                                508 );

            //create the cache as well!
            BHAssetCacheItemHome.getInstance().create( pdo.getId(), 0, 0, 0, 0, 0, pdo );

            FileItemPhantom assetImpl = (FileItemPhantom) WrapManager.getInstance().wrapObject( pdo );
            assetImpl.setIsNew( true );
            assetImpl.setOwner( owner );

            return assetImpl;
        }
		catch( PDOException e )
		{
            throw ModelException.wrap( e );
        }
    }


	/**
	* @see FileAssetFactory.IFactory#createFileItemRef
	*/
	@Override
	public IFileItemRef createFileItemRef( IProcessContext processContext, String assetName, IUser owner,
                                           IFileItem fileItem )
	throws ModelException
	{
		assert assetName != null : "name != null";
		assert owner != null : "owner != null";
		BHAsset pdo;

		try
		{
			// The target item is unwrapped to its record first, so the new reference record can be
			// linked to it right after the insert.
			BHAsset fileItemPdo = (BHAsset)WrapManager.getInstance().unwrapObject( fileItem );

			// Uses type code 9. The referenced asset is set on the new record before the cache
			// record is created and before wrapping.
			pdo = BHAssetLeafHome.getInstance().create( SequenceManager.getInstance().createAssetId(),
            									"AssetLeaf",
                                                9,
                                                assetName,
            									ConversionManager.getInstance().booleanValueToShortValue(false),
                                                508 );

            // point the reference at the referenced file item.
            pdo.setReferencedAsset( fileItemPdo );

            //create the cache as well.
            BHAssetCacheItemHome.getInstance().create( pdo.getId(), 0, 0, 0, 0, 0, pdo );

            FileItemRef assetImpl = (FileItemRef) WrapManager.getInstance().wrapObject( pdo );
            assetImpl.setIsNew( true );
            assetImpl.setOwner( owner );

            return assetImpl;
        }
		catch( PDOException e )
		{
            throw ModelException.wrap( e );
        }
    }


	/**
	* @see FileAssetFactory.IFactory#createFile
	*/
	@Override
	public IFile createFile( IProcessContext processContext, String assetName, IUser owner )
	throws ModelException
	{
		assert assetName != null : "name != null";
		assert owner != null : "owner != null";
		BHAsset pdo;

        ValidateOSURL.getInstance().validate(assetName);

		try
		{
            // Type code 6 is the same code that convertPhantomToFile writes, so both paths produce
            // a File wrapper.
            pdo = BHAssetLeafHome.getInstance().create( SequenceManager.getInstance().createAssetId(),
            									"AssetLeaf",
                                                6,
                                                assetName,
                                                ConversionManager.getInstance().booleanValueToShortValue(false),
                                                508 );

            //create the cache as well!
            BHAssetCacheItemHome.getInstance().create( pdo.getId(), 0, 0, 0, 0, 0, pdo );

            File assetImpl = (File) WrapManager.getInstance().wrapObject( pdo );
            assetImpl.setIsNew( true );
            assetImpl.setOwner( owner );

            return assetImpl;
        }
		catch( PDOException e )
		{
            throw ModelException.wrap( e );
        }
    }


	/**
	 * @see FileAssetFactory.IFactory#convertPhantomToFile
	 */
	@Override
	public IFile convertPhantomToFile( IProcessContext processContext, IFileItem phantom )
	throws ModelException
	{
		// The item must be a phantom, and only the assertions check this.
		assert phantom != null : "phantom != null";
		assert phantom.isPhantom() : "phantom.isPhantom()";

		File file;

		// A phantom parent must become a real container first. convertPhantomToFileContainer
		// climbs the tree the same way, so every phantom ancestor is converted, the topmost first.
		// Example: a phantom file under phantom folder B, under phantom folder A, under a real
		// root: A is converted first, then B, then the file.
		AssetContainer phantomContainer = (AssetContainer)phantom.getParent();

		if ( phantomContainer.isPhantom() )
		{
			/*
			 * convert parent container to an empty container before converting the item itself!
			 */
			convertPhantomToFileContainer( processContext, (IFileContainer)phantomContainer );
		}

		BHAsset assetPdo = (BHAsset)WrapManager.getInstance().unwrapObject( phantom );
		// Changes the type of the existing record in place; this method does not touch its id,
		// name or cache record.
		assetPdo.setType( 6 );
		// invalidateWrapper runs before wrapping again so that wrapObject returns a wrapper for
		// the new type, which the cast to File below relies on.
		WrapManager.getInstance().invalidateWrapper( assetPdo );

		file = (File)WrapManager.getInstance().wrapObject( assetPdo );
		// The wrapper is marked new again, but unlike the create methods no owner is set, and
		// unlike the container conversion setWasPhantom is not called.
		file.setIsNew( true );

		return file;
	}


	/**
	 * @see FileAssetFactory.IFactory#convertPhantomToFileContainer
	 */
	@Override
	public IFileContainer convertPhantomToFileContainer( IProcessContext processContext, IFileItem phantom )
	throws ModelException
	{
		assert phantom != null : "phantom != null";
		assert phantom.isPhantom() : "phantom.isPhantom()";

		FileContainer fileContainer;

		AssetContainer phantomContainer = (AssetContainer)phantom.getParent();

		if ( phantomContainer.isPhantom() )
		{
			/*
			 * convert parent container to an empty container before converting the item itself!
			 */
			convertPhantomToFileContainer( processContext, (IFileContainer)phantomContainer );
		}

		BHAsset assetPdo = (BHAsset)WrapManager.getInstance().unwrapObject( phantom );
		// Type code 7 matches the code createFileContainer stores.
		assetPdo.setType( 7 );
		WrapManager.getInstance().invalidateWrapper( assetPdo );

		fileContainer = (FileContainer)WrapManager.getInstance().wrapObject( assetPdo );
		fileContainer.setIsNew( true );
		// Records that this container started as a phantom; of these two conversions, only this
		// one sets the flag.
		fileContainer.setWasPhantom( true );

		return fileContainer;
	}


	/**
	 * Searches asset versions. In filters, slot 0 picks all revisions or head revisions, slot 1
	 * limits the search to the given projects, slot 2 hides deleted assets and slot 3 names the
	 * field condition. A slot left null adds no filter.
	 */
	@Override
	public IAsset[] findFileInAssetVersion( IProcessContext context, IProject[] projects,
			QueryOperator operator, Object searchValue, String searchField, boolean revisions, boolean deleted )
			throws ModelException
	{
		assert operator!= null : "operator != null";

		QueryOperator op2 = null;
		Object value2 = null;
		QueryRepository q = PersistenceComponent.getQueryRepository();

		try
		{
			Object[] args;

			String[] filters = new String[4];
			filters[0] = revisions == true ? "filterAllRevs" : "filterHeadRevs";
			filters[1] = ((projects == null) || (projects.length <= 0)) ? null : "filterProjects";
			filters[2] = deleted == false ? "filterNotDeleted" : null;

			if (searchField.equals("datemodified"))
			{
				// A date-only Calendar used with EQUAL or NOT_EQUAL is widened to cover the whole
				// day. For a day D, EQUAL becomes >= D paired with < D+1, and NOT_EQUAL becomes <
				// D paired with >= D+1, under the dateModifiedNotEquals filter.
				if ( isDateOnly( searchValue ) &&
					 (operator.equals(QueryOperator.OPERATOR_EQUAL) ||
					  operator.equals(QueryOperator.OPERATOR_NOT_EQUAL) ) )
				{
					if (operator.equals(QueryOperator.OPERATOR_EQUAL))
					{
						operator = QueryOperator.OPERATOR_GREATERTHAN_EQUAL;
						op2 = QueryOperator.OPERATOR_LESSTHAN;
						filters[3] = "dateModifiedEquals";
					}
					else
					{
						operator = QueryOperator.OPERATOR_LESSTHAN;
						op2 = QueryOperator.OPERATOR_GREATERTHAN_EQUAL;
						filters[3] = "dateModifiedNotEquals";
					}
					// value2 is a copy of searchValue moved one day ahead. searchValue itself
					// stays at D and remains the first operand.
					value2 = generateDateRange( searchValue );
				}
				else
					filters[3] = "dateModified";
			}
			else if (searchField.equals("filesize"))
				filters[3] = "contentSize";
			else if (searchField.equals("filename"))
				filters[3] = operator.equals(QueryOperator.OPERATOR_IS_NOT_NULL) || operator.equals(QueryOperator.OPERATOR_IS_NULL)
									? "filenameExist"
									: "filename";
			else if (searchField.equals("datecreated"))
			{
				// Applies the same whole-day widening as for datemodified, using the dateCreated
				// filter names.
				if ( isDateOnly( searchValue ) &&
					 (operator.equals(QueryOperator.OPERATOR_EQUAL) ||
					  operator.equals(QueryOperator.OPERATOR_NOT_EQUAL) ) )
				{
					if (operator.equals(QueryOperator.OPERATOR_EQUAL))
					{
						operator = QueryOperator.OPERATOR_GREATERTHAN_EQUAL;
						op2 = QueryOperator.OPERATOR_LESSTHAN;
						filters[3] = "dateCreatedEquals";
					}
					else
					{
						operator = QueryOperator.OPERATOR_LESSTHAN;
						op2 = QueryOperator.OPERATOR_GREATERTHAN_EQUAL;
						filters[3] = "dateCreatedNotEquals";
					}
					value2 = generateDateRange( searchValue );
				}
				else
					filters[3] = "dateCreated";
			}

			// Arguments are the primary operator, the operand (null for IS_NULL or IS_NOT_NULL),
			// the projects, then the second operator and bound. The last two stay null unless a
			// date was widened. Any field not matched above leaves filters[3] null.
			args = new Object[] { operator, checkForceNullValue(operator, searchValue), projects, op2, value2 };

			Collection<?> pdoList = q.execute("FileAssetFactory.findInAssetVersion", args, filters);
			Collection<?> wrapList = WrapManager.getInstance().wrapCollection(pdoList);

			// An empty query result gives an empty array.
			return (IAsset[])wrapList.toArray(new IAsset[wrapList.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see com.adobe.versioncue.model.asset.FileAssetFactory.IFactory#findFileInAssetLeaf(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.IProject[], com.adobe.versioncue.model.QueryOperator, java.lang.Object, java.lang.String, boolean)
	 */
	@Override
	public IAsset[] findFileInAssetLeaf( IProcessContext context, IProject[] projects,
			QueryOperator operator, Object searchValue, String searchField, boolean deleted )
			throws ModelException
	{
		assert operator!= null : "operator != null";
		assert searchField!= null : "searchField != null";

		QueryRepository q = PersistenceComponent.getQueryRepository();

		try
		{
			Object[] args;
			// subrange stays 0 unless a date-only created date is searched.
			int subrange = 0;
			String[] filters = new String[3];
			// Only three filter slots are used, since this query has no revision choice.
			filters[0] = ((projects == null) || (projects.length <= 0)) ? null : "filterProjects";
			filters[1] = deleted == false ? "filterNotDeleted" : null;

			if (searchField.equals("filename"))
			{
				filters[2] = operator.equals(QueryOperator.OPERATOR_IS_NOT_NULL) || operator.equals(QueryOperator.OPERATOR_IS_NULL)
									? "filenameExist"
									: "filename";
			}
			else if (searchField.equals("datecreated"))
			{
				// For a Calendar without an hour, getDateString formats the finest date field that
				// is set. Year, month and day give a yyyy-MM-dd string, so subrange is 10; year
				// and month give 7; year alone gives 4. That string then replaces the Calendar as
				// the operand.
				String str = getDateString( searchValue );
				if ( str != null )
				{
					filters[2] = "dateCreatedDateOnly";
					subrange = str.length();
					searchValue = str;
				}
				else
					filters[2] = "dateCreated";
			}

			// The integers 6 and 7 are the type codes stored by createFile and
			// createFileContainer. Any search field other than filename or datecreated leaves
			// filters[2] null.
			args = new Object[] {new Integer(6), new Integer(7), projects, operator, checkForceNullValue(operator, searchValue), new Integer(subrange)};

			Collection<?> pdoList = q.execute("FileAssetFactory.findInAssetLeaf", args, filters);
			Collection<?> wrapList = WrapManager.getInstance().wrapCollection(pdoList);

			return (IAsset[])wrapList.toArray(new IAsset[wrapList.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}


	/**
	 * @see com.adobe.versioncue.model.asset.FileAssetFactory.IFactory#findFileInChangeList(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.IProject[], com.adobe.versioncue.model.QueryOperator, java.lang.Object, java.lang.String, boolean, boolean)
	 */
	@Override
	public IAsset[] findFileInChangeList( IProcessContext context, IProject[] projects,
			QueryOperator operator, Object searchValue, String searchField, boolean revisions, boolean deleted )
			throws ModelException
	{
		assert operator!= null : "operator != null";
		assert searchField!= null : "searchField != null";

		QueryRepository q = PersistenceComponent.getQueryRepository();

		try
		{
			// The arguments never change; only filters[3] does, and it stays null for any field
			// other than checkincomment.
			Object[] args = new Object[] {operator, checkForceNullValue(operator, searchValue), projects};

			String[] filters = new String[4];
			filters[0] = revisions == true ? "filterAllRevs" : "filterHeadRevs";
			filters[1] = ((projects == null) || (projects.length <= 0)) ? null : "filterProjects";
			filters[2] = deleted == false ? "filterNotDeleted" : null;
			if (searchField.equals("checkincomment"))
				filters[3] = operator.equals(QueryOperator.OPERATOR_IS_NOT_NULL) || operator.equals(QueryOperator.OPERATOR_IS_NULL)
								? "commentExist"
								: "comment";

			Collection<?> pdoList = q.execute("FileAssetFactory.findInChangelist", args, filters);
			Collection<?> wrapList = WrapManager.getInstance().wrapCollection(pdoList);

			return (IAsset[])wrapList.toArray(new IAsset[wrapList.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * Finds assets whose version carries a property with the given name and, unless a null test is
	 * requested, a value compared as the given type.
	 */
	@Override
	public IAsset[] findFileInAssetVersionProperty(String assetVersionPropertyName,
			IProject[] projects, QueryOperator operator, Object searchValue, int searchValueAsType,
			boolean includeRevisions, boolean includeDeleted)
	throws ModelException
	{
		assert assetVersionPropertyName != null : "assetVersionPropertyName != null";
		assert operator != null : "operator != null";
		assert searchValue != null : "searchValue != null";

		final QueryRepository q = PersistenceComponent.getQueryRepository();
		try
		{
			final String[] filters = new String[4];
			filters[0] = ((projects == null) || (projects.length <= 0)) ? null : "filterProjects";
			filters[1] = includeRevisions ? "filterAllRevs" : "filterHeadRevs";
			filters[2] = !includeDeleted ? "filterNotDeleted" : null;

			// determine the name-matching operator based on the name and query requested operator.
			QueryOperator nameMatchingOperator;
			// Operators are compared here by identity, not with equals. Null tests match on the
			// name only: IS_NULL uses EQUAL and IS_NOT_NULL uses LIKE, and neither sets
			// filters[3]. For any other operator, a '%' anywhere in the name switches to LIKE, so
			// "author%" matches as a pattern while "author" must match exactly.
			if (operator == QueryOperator.OPERATOR_IS_NULL)
				nameMatchingOperator = QueryOperator.OPERATOR_EQUAL;
			else if (operator == QueryOperator.OPERATOR_IS_NOT_NULL)
				nameMatchingOperator = QueryOperator.OPERATOR_LIKE;
			else
			{
				// determine the SQL "like" operator usage based on the incomming name.
				nameMatchingOperator = (assetVersionPropertyName.indexOf('%') >= 0) ? QueryOperator.OPERATOR_LIKE : QueryOperator.OPERATOR_EQUAL;

				// determine the value comparison query based on the incoming requested value type.
				switch (searchValueAsType)
				{
				// searchValueAsType picks the typed value filter, and codes 3 and 8 both compare
				// as strings.
				case 1:
					filters[3] = "byInteger";
					break;
				case 3:
				case 8:
					filters[3] = "byString";
					break;
				case 2:
					filters[3] = "byFloat";
					break;
				case 5:
					filters[3] = "byBoolean";
					break;
				case 4:
					filters[3] = "byDate";
					break;
				case 6:
				case 7:
					// Codes 6 and 7, and any code not listed, throw IllegalStateException. The
					// PDOException handler below does not catch it, so it reaches the caller as
					// is.
					throw new IllegalStateException("Binary search not supported.");
				default:
					throw new IllegalStateException("Unknown type.");
				}
			}

			// The trailing comma is legal Java and adds no element, so the query gets five
			// arguments.
			final Object[] args =
				new Object[] {
					assetVersionPropertyName,
					projects,
					operator,
					checkForceNullValue(operator, searchValue),
					nameMatchingOperator,
				};

			Collection<?> pdoList = q.execute("FileAssetFactory.findInAssetVersionProperty", args, filters);
			Collection<?> wrapList = WrapManager.getInstance().wrapCollection(pdoList);

			return (IAsset[]) wrapList.toArray(new IAsset[wrapList.size()]);
		}
		catch (final PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * IS_NULL and IS_NOT_NULL take no operand, so the search value becomes null whatever the
	 * caller passed; every other operator keeps it.
	 */
	private Object checkForceNullValue(QueryOperator op, Object value)
	{
		if ( (op.equals(QueryOperator.OPERATOR_IS_NULL)) || (op.equals(QueryOperator.OPERATOR_IS_NOT_NULL)))
			return null;
		return value;
	}

	/**
	 * Returns null for anything that is not a Calendar, when the hour of day is set, or when none
	 * of day, month or year is set.
	 */
	private String getDateString( Object obj )
	{
		String ret = null;

		if (obj instanceof Calendar)
		{
			Calendar cal = (Calendar) obj;

			if ( !cal.isSet( Calendar.HOUR_OF_DAY ) )
			{
				if ( cal.isSet( Calendar.DAY_OF_MONTH ) )
					ret = formatterDateOnly.format( cal.getTime() );
				else if ( cal.isSet( Calendar.MONTH ) )
					ret = formatterYearMonth.format( cal.getTime() );
				else if ( cal.isSet( Calendar.YEAR ) )
					ret = formatterYear.format( cal.getTime() );
			}
		}

		return ret;
	}

	/**
	 * A Calendar counts as date-only when its hour-of-day field is unset. Anything else, including
	 * null, gives false.
	 */
	private boolean isDateOnly( Object obj )
	{
		if (obj instanceof Calendar)
		{
			Calendar cal = (Calendar) obj;
			return !cal.isSet( Calendar.HOUR_OF_DAY );
		}

		return false;
	}

	private Object generateDateRange( Object data )
	{
		if ( data instanceof Calendar )
		{
			Calendar c = (Calendar) data;
			// The Calendar is cloned so the caller's copy, still used as the first operand, is not
			// shifted. Calendar.add rolls over month and year ends, so the last day of a month
			// becomes the first day of the next.
			c = (Calendar) c.clone();
			c.add( Calendar.DATE, 1 );
			return c;
		}
		else return null;
	}

	/**
	 * The pattern constants below are compile-time constants, so these instance initializers can
	 * use them even though they are declared later.
	 */
	private final SimpleDateFormat formatterYear = new SimpleDateFormat( DB_YEAR_FRMT );
	private final SimpleDateFormat formatterYearMonth = new SimpleDateFormat( DB_YEAR_MONTH_FRMT );
	private final SimpleDateFormat formatterDateOnly = new SimpleDateFormat( DB_YEAR_MONTH_DAY_FRMT );

	private static final String DB_YEAR_FRMT = "yyyy";
	private static final String DB_YEAR_MONTH_FRMT = "yyyy-MM";
	private static final String DB_YEAR_MONTH_DAY_FRMT = "yyyy-MM-dd";
}
