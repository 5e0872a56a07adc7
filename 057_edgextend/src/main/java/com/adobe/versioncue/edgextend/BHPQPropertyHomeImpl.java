/*
 * Creates, finds and updates BHPQProperty persistent objects. Objects can be created from explicit
 * attribute values or from state objects, found by primary key, SQL where clause, join or stored
 * procedure, and updated in batches from state objects. Public entry points such as create,
 * findByPrimaryKey and setState take a connection from ConnectionFactoryHolder, call the matching
 * underscore method and release the connection in a finally block, so the underscore methods do
 * the work and expect the caller to already hold a connection. The underscore methods build
 * NativeAttrNode arrays keyed by BHPQPropertyMDO attribute descriptors and pass them to the
 * NativePObjectFactory singleton. They turn the native results into BHPQProperty objects through
 * BHPQPropertyImpl or PDOConverter. Most of them call verifyInit first, and failures are rethrown
 * unchanged when they are runtime exceptions and wrapped in PDOException otherwise.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQPropertyMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Declares no fields of its own, so every call depends only on the factory and converter
 * singletons and the static descriptors and initialized flag held in BHPQPropertyMDO.
 */
public class
BHPQPropertyHomeImpl
extends BHPQPropertyHome
{
    //
    // BHPQProperty creation methods
    //

    public BHPQProperty
    create( int id, int category, String name )
    throws PDOException
    {
        // conn starts as null, so the finally block also calls closeConnection with null when
        // getConnection itself throws; otherwise the handle stays open for the whole _create call
        // and is released even when creation fails.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _create( id, category, name ));
        }
        catch ( RuntimeException re )
        {
            // Runtime exceptions pass through as they are; any other Exception escaping _create is
            // wrapped in a new PDOException with the create message and the original as cause.
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to create object", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Builds a new object from its three required attributes only and sets none of the optional
     * ones. Unlike the state-based overload, it does not call verifyInit first. Example:
     * _create(7, 2, "title") sends nodes id=7, category=2, name="title" to the factory and returns
     * a BHPQPropertyImpl wrapping the new native object.
     */
    public BHPQProperty
    _create( int id, int category, String name )
    throws PDOException
    {
        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativePObject pobj = null;

            NativeAttrNode idNode = new NativeAttrNode( BHPQPropertyMDO.m_id,
                                                     id );

            NativeAttrNode categoryNode = new NativeAttrNode( BHPQPropertyMDO.m_category,
                                                     category );

            NativeAttrNode nameNode;
            // name is the only parameter that can be null, and a null name stops the call before
            // anything reaches the factory.
            if( null != name )
            {
                nameNode = new NativeAttrNode( BHPQPropertyMDO.m_name,
                                                     name );

            }
            else
            {
                throw( new PDOException( "null values not allowed for create parameters"));
            }


            // Node order id, category, name matches the order in which the state-based overload
            // adds its required attributes.
            NativeAttrNode attrNodes[] = new NativeAttrNode[]
                                           { idNode, categoryNode, nameNode
             };

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The native handle from factory.create is wrapped directly in a BHPQPropertyImpl,
            // while the finders below go through PDOConverter instead.
            pobj = factory.create( BHPQPropertyMDO.m_bHPQProperty, attrNodes );
            return( new BHPQPropertyImpl( pobj ));
        }
        catch ( ContainerException e )
        {
            // Check for duplicate keys
            if (
                ( e.getCode() == 16005 &&
                  e.getCategory() == 10000 )
                ||
                ( e.getCode() == 4030 &&
                  e.getCategory() == 10300 )
                ||
                ( e.getCode() == 12001 &&
                  e.getCategory() == 10320 )
                ||
                ( e.getCode() == 14021 &&
                  e.getCategory() == 10700 )
                ||
                ( e.getCode() == 13003 &&
                  e.getCategory() == 10000 )
                ||
                ( e.getCode() == 13003 &&
                  e.getCategory() == 10330 )
                )
            {
                // Only these six code/category pairs count as a duplicate key, and each pair must
                // match exactly. For example, code 13003 with any category other than the two
                // listed falls through to the generic PDOException below.
                throw( new PDODuplicateKeyException( "Duplicate key", e ));
            }
            else
            {
                // Every other container failure keeps the original ContainerException as the
                // cause.
                throw( new PDOException( "Unable to create object", e ));
            }
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to create object", exc ));
        }
    }

    public BHPQProperty
    create( BHPQPropertyState state )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same connection pattern as the positional create; the state-based work happens
            // entirely in _create(state).
            return( _create( state ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to create object", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BHPQProperty
    _create( BHPQPropertyState state )
    throws PDOException
    {
        // verifyInit runs before the null test, so when the metadata is uninitialized a null state
        // still produces IllegalStateException rather than PDOException.
        verifyInit();
        if ( state == null )
            throw( new PDOException( "null values not allowed for create parameters" ));

        try
        {
            // Phase one collects the three required attributes, and each must be non-null or
            // creation stops before the factory is called. Id and category are read through
            // intValue because the state holds them as objects rather than primitives.
            ArrayList nodelist = new ArrayList();
            if ( state.getId() != null )
            {
                nodelist.add( new NativeAttrNode( BHPQPropertyMDO.m_id, state.getId().intValue() ));
            }
            else
            {
                throw( new PDOException( "null values not allowed for create parameters"));
            }

            if ( state.getCategory() != null )
            {
                nodelist.add( new NativeAttrNode( BHPQPropertyMDO.m_category, state.getCategory().intValue() ));
            }
            else
            {
                throw( new PDOException( "null values not allowed for create parameters"));
            }

            if ( state.getName() != null )
            {
                nodelist.add( new NativeAttrNode( BHPQPropertyMDO.m_name, state.getName() ));
            }
            else
            {
                throw( new PDOException( "null values not allowed for create parameters"));
            }

            // StateUtil turns the collected list into the array form that factory.create takes.
            NativeAttrNode attrNodes[] =
                StateUtil.toNativeAttrNodeArray( nodelist );

            NativePObject pobj = null;
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            pobj = factory.create( BHPQPropertyMDO.m_bHPQProperty, attrNodes );

            // Phase two gathers the optional values into a separate state and applies them only
            // after the object exists. tmpState is set to ignore nulls, and only the input fields
            // that are non-null are copied into it.
            BHPQPropertyImpl result = new BHPQPropertyImpl( pobj );
            BHPQPropertyState tmpState = new BHPQPropertyState();
            tmpState.setIgnoreNulls( true );
            // updateState becomes true as soon as any optional field is copied. Example: input
            // with id 5, category 2, name "x" and only intValue 7 gives a tmpState holding just
            // intValue 7, applied once. Input with only the three required fields skips the
            // _setState call entirely.
            boolean updateState = false;

            if ( state.getType() != null )
            {
                tmpState.setType( state.getType() );
                updateState = true;
            }

            if ( state.getIntValue() != null )
            {
                tmpState.setIntValue( state.getIntValue() );
                updateState = true;
            }

            if ( state.getStringValue() != null )
            {
                tmpState.setStringValue( state.getStringValue() );
                updateState = true;
            }

            if ( state.getSmallStringValue() != null )
            {
                tmpState.setSmallStringValue( state.getSmallStringValue() );
                updateState = true;
            }

            if ( state.getMd5sum() != null )
            {
                tmpState.setMd5sum( state.getMd5sum() );
                updateState = true;
            }

            if ( state.getDateValue() != null )
            {
                tmpState.setDateValue( state.getDateValue() );
                updateState = true;
            }

            if ( state.getBooleanValue() != null )
            {
                tmpState.setBooleanValue( state.getBooleanValue() );
                updateState = true;
            }

            if ( state.getFloatValue() != null )
            {
                tmpState.setFloatValue( state.getFloatValue() );
                updateState = true;
            }

            if ( state.getBinValue() != null )
            {
                tmpState.setBinValue( state.getBinValue() );
                updateState = true;
            }

            if ( state.getSmallBinValue() != null )
            {
                tmpState.setSmallBinValue( state.getSmallBinValue() );
                updateState = true;
            }


            // This second step runs after factory.create has already made the object, so an
            // exception from _setState reaches the caller after creation has taken place.
            if ( updateState )
                result._setState( tmpState );
            return( result );
        }
        catch ( ContainerException e )
        {
            // Check for duplicate keys
            if (
                ( e.getCode() == 16005 &&
                  e.getCategory() == 10000 )
                ||
                ( e.getCode() == 4030 &&
                  e.getCategory() == 10300 )
                ||
                ( e.getCode() == 12001 &&
                  e.getCategory() == 10320 )
                ||
                ( e.getCode() == 14021 &&
                  e.getCategory() == 10700 )
                ||
                ( e.getCode() == 13003 &&
                  e.getCategory() == 10000 )
                ||
                ( e.getCode() == 13003 &&
                  e.getCategory() == 10330 )
                )
            {
                // The code/category list mirrors the one in the positional overload, so both
                // creation paths classify container failures the same way.
                throw( new PDODuplicateKeyException( "Duplicate key", e ));
            }
            else
            {
                throw( new PDOException( "Unable to create object", e ));
            }
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to create object", exc ));
        }
    }

    public Collection
    create( Collection states )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // One connection covers the whole batch, because _create(Collection) calls
            // _create(state) for each element without opening a connection of its own.
            return( _create( states ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to create object", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    _create( Collection states )
    throws PDOException
    {
        verifyInit();
        // A null collection is rejected, while an empty one yields an empty result list.
        if (states == null ) {
            throw( new PDOException("null values not allowed for create parameters") );
        }

        try
        {
            // Results hold one created object per element, in the iteration order of states. The
            // list is presized to states.size().
            ArrayList results = new ArrayList( states.size() );
            Object obj = null;
            Iterator iter = states.iterator();
            while ( iter.hasNext() )
            {
                obj = iter.next();
                // A non-state element ends the batch with a PDOException naming its class, and
                // objects created from earlier elements are not removed here. A null element makes
                // obj.getClass() throw NullPointerException, which the runtime handler rethrows
                // unchanged.
                if ( !( obj instanceof BHPQPropertyState ) )
                    throw( new PDOException( "Invalid state object: " + obj.getClass().getName() ) );
                else
                    results.add( _create( ( BHPQPropertyState ) obj ));
            }
            return( results );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
             throw( new PDOException( "Unable to create objects", exc ));
        }
    }

    //
    // Finder methods
    //

    public void
    remove( Object key )
    throws PDOException
    {
        // The lookup opens and closes its own connection through findByPrimaryKey, and remove
        // holds none itself. A missing key already throws PDOObjectNotFoundException during the
        // lookup, so the else branch applies only if the lookup returns null.
        PDO pdo = findByPrimaryKeyObject( key );
        if ( pdo != null )
            pdo.remove();
        else
            throw( new PDOObjectNotFoundException( "Unable to find object for removal" ));
    }

    public PDO
    findByPrimaryKeyObject( Object key )
    throws PDOException
    {
        // A key object that is not a BHPQPropertyKey fails here with ClassCastException rather
        // than PDOException. A null key passes the cast and is rejected later with the null-key
        // message.
        return( findByPrimaryKey( ( BHPQPropertyKey ) key ));
    }

    public BHPQProperty
    findByPrimaryKey( BHPQPropertyKey key )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Plain primary-key lookup always uses find source 0, the same as calling
            // findByPrimaryKeyWithSource(key, 0).
            return( _findByPrimaryKeyWithSource( key, 0 ));
        }
        catch ( PDOException pe )
        {
            // PDOException is caught before the generic handler, so not-found and null-key errors
            // reach the caller as thrown instead of being rewrapped as "Unable to find object".
            throw( pe );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find object", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BHPQProperty
    findByPrimaryKeyWithSource( BHPQPropertyKey key, int findSource )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // findSource is passed through unchanged to factory.queryKey; this wrapper adds only
            // connection handling.
            return( _findByPrimaryKeyWithSource( key, findSource ));
        }
        catch ( PDOException pe )
        {
            throw( pe );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find object", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BHPQProperty
    _findByPrimaryKeyWithSource( BHPQPropertyKey key, int findSource )
    throws PDOException
    {
        verifyInit();
        if ( key == null )
            throw( new PDOException( "Null key parameter" ));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            PDOConverter converter = PDOConverter.getInstance();
            NativePObject pobj = null;

            // Only the id attribute forms the lookup key, and category and name take no part in
            // primary-key lookups. Example: a key whose getId returns 42 queries on id=42 alone.
            NativeAttrNode idNode = new NativeAttrNode( BHPQPropertyMDO.m_id,
                                                     key.getId() );


            NativeAttrNode keyAttrs[] = new NativeAttrNode[]
               { idNode
             };

            pobj = factory.queryKey( BHPQPropertyMDO.m_bHPQProperty,
                                         keyAttrs,
                                         findSource );
            // A null result from queryKey is reported as PDOObjectNotFoundException rather than
            // returned, which is what lets remove and _setState treat a missing object as an
            // error.
            if ( pobj == null )
                throw( new PDOObjectNotFoundException( "Object not found" ));
            else
                return( (BHPQPropertyImpl)
                        PDOConverter.getInstance().convertToPDO( pobj ));
        }
        catch ( PDOException pe )
        {
            throw( pe );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find object", exc ));
        }
    }

    //
    // Query methods
    //

    public Collection
    findByJoin( String pClassAliases,
                String pArcNames,
                String from,
                String where )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // One connection spans the join query and the conversion of its results.
            return( _findByJoin( pClassAliases, pArcNames, from, where ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by join", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }


    public Collection
    _findByJoin( String pClassAliases,
                 String pArcNames,
                 String from,
                 String where )
    throws PDOException
    {
        verifyInit();
        // The where and from clauses are required. pClassAliases and pArcNames are not checked and
        // reach the factory as given, null included.
        if (where == null)
            throw( new PDOException("Null where clause parameter"));

        if (from == null)
            throw( new PDOException("Null from clause parameter"));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            // All four strings go to queryJoin unchanged, together with the BHPQProperty class
            // descriptor.
            enumeration = factory.queryJoin( BHPQPropertyMDO.m_bHPQProperty,
                                                 pClassAliases,
                                                 pArcNames,
                                                 from,
                                                 where );

            // PDOConverter turns the native result enumeration into the Collection returned to the
            // caller.
            return( PDOConverter.getInstance().convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by join", exc ));
        }
    }


    public Collection
    findByStoredProcedureJoin( String pClassAliases,
                String pArcNames,
                String spStatement )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by stored procedure join", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    _findByStoredProcedureJoin( String pClassAliases,
                 String pArcNames,
                 String spStatement )
    throws PDOException
    {
        verifyInit();
        // Only the statement text is required; the alias and arc strings are passed on without a
        // check.
        if (spStatement == null)
            throw( new PDOException("Null stored procedure parameter"));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            // Same shape as _findByJoin, except that the join comes from the stored procedure
            // statement instead of from and where clauses.
            enumeration = factory.queryJoinSP( BHPQPropertyMDO.m_bHPQProperty,
                                                 pClassAliases,
                                                 pArcNames,
                                                 spStatement );

            return( PDOConverter.getInstance().convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by stored procedure join", exc ));
        }
    }

    public Collection
    findByStoredProcedure( String spStatement )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _findByStoredProcedure( spStatement ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            // The statement text is appended straight after the colon, so the message shows
            // exactly what was sent.
            throw( new PDOException( "Unable to find by stored procedure:" +
                                     spStatement, exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }


    public Collection
    _findByStoredProcedure( String spStatement )
    throws PDOException
    {
        verifyInit();
        if (spStatement == null)
            throw( new PDOException("Null stored procedure parameter"));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            // querySP takes just the class descriptor and the statement, and results are converted
            // the same way as every other multi-object finder.
            enumeration = factory.querySP( BHPQPropertyMDO.m_bHPQProperty, spStatement );

            return( PDOConverter.getInstance().convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by stored procedure:" +
                                     spStatement, exc ));
        }
    }

    public Collection
    findAllInstances( boolean cacheOnly )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true maps to find source 1 and false to 0, the same default the other
            // finders use when no source is given.
            return( _findAllInstances( cacheOnly ? 1 :
                                                   0 ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find all instances: ", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    findAllInstances( int findSource )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _findAllInstances( findSource ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find all instances: ", exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    _findAllInstances( int findSource )
    throws PDOException
    {
        // There are no arguments to validate, so verifyInit is the only check before the query.
        verifyInit();
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            enumeration = factory.queryAllInstances( BHPQPropertyMDO.m_bHPQProperty, findSource );
            return( PDOConverter.getInstance()
                                .convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find all instances: ", exc ));
        }
    }

    public Collection
    findBySQLWhere( String whereClause )
    throws PDOException
    {
        // Uses default find source 0 and goes through the public two-argument overload, so a
        // connection is still taken for it.
        return( findBySQLWhere( whereClause, 0 ));
    }

    public Collection
    findBySQLWhere( String whereClause, int findSource )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _findBySQLWhere( whereClause, findSource ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by SQL where: " +
                                     whereClause, exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    _findBySQLWhere( String whereClause, int findSource )
    throws PDOException
    {
        verifyInit();
        // Only the where clause is required, and findSource is forwarded without a range check.
        if ( whereClause == null )
            throw( new PDOException( "Null where clause parameter" ));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            enumeration = factory.querySQLWhere( BHPQPropertyMDO.m_bHPQProperty,
                                                     whereClause,
                                                     findSource );
            return( PDOConverter.getInstance()
                                .convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by SQL where: " +
                                     whereClause, exc ));
        }
    }

    public Collection
    findBySQLWhereWithHints( String whereClause, String hints )
    throws PDOException
    {
        // Same defaulting as findBySQLWhere: find source 0, routed through the public overload
        // that handles the connection.
        return( findBySQLWhereWithHints( whereClause,
                                         hints,
                                         0 ));
    }

    public Collection
    findBySQLWhereWithHints( String whereClause, String hints, int findSource )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return( _findBySQLWhereWithHints( whereClause, hints, findSource ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by SQL where: " +
                                     whereClause, exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection
    _findBySQLWhereWithHints( String whereClause,
                              String hints,
                              int findSource )
    throws PDOException
    {
        verifyInit();
        // hints is not checked and may be null; only the where clause is required.
        if ( whereClause == null )
            throw( new PDOException( "Null where clause parameter" ));

        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = null;

            // whereClause, hints and findSource reach the factory unchanged.
            enumeration = factory.querySQLWhereWithHints( BHPQPropertyMDO.m_bHPQProperty,
                                                              whereClause,
                                                              hints,
                                                              findSource );
            return( PDOConverter.getInstance()
                                .convertToPDOCollection( enumeration ));
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( "Unable to find by SQL where: " +
                                     whereClause, exc ));
        }
    }

    public void
    setState( Collection states )
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // One connection covers the whole batch of lookups and updates done by _setState.
            _setState( states );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( exc ));
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void
    _setState( Collection states )
    throws PDOException
    {
        verifyInit();
        // A null collection is rejected, while an empty one returns without doing anything.
        if ( states == null )
            throw( new PDOException( "Null states parameter" ));

        try
        {
            if ( states != null )
            {
                Iterator iter = states.iterator();
                while ( iter.hasNext() )
                {
                    Object stateobj = iter.next();
                    // A non-state element stops the loop with a PDOException, and states earlier
                    // in iteration order have already been applied. A null element makes
                    // stateobj.getClass() throw NullPointerException instead.
                    if ( !( stateobj instanceof BHPQPropertyState ))
                    {
                        throw( new PDOException( "Invalid state object: " + stateobj.getClass().getName() ));
                    }
                    else
                    {
                        BHPQPropertyState state = ( BHPQPropertyState ) stateobj;
                        // Each state's getPrimaryKey must return a BHPQPropertyKey, and the
                        // existing object is looked up with find source 0. A state whose object
                        // does not exist ends the batch with PDOObjectNotFoundException, which the
                        // PDOException handler below rethrows unchanged.
                        PDO pdo = _findByPrimaryKeyWithSource( ( BHPQPropertyKey )
                                                                  state.getPrimaryKey(),
                                                                  0 );
                        pdo.setState( state );
                    }
                }
            }
        }
        catch ( PDOException pe )
        {
            throw( pe );
        }
        catch ( RuntimeException re )
        {
            throw( re );
        }
        catch ( Exception exc )
        {
            throw( new PDOException( exc ));
        }
    }

    //
    // Internal methods
    //

    private void
    verifyInit()
    throws IllegalStateException
    {
        // When m_initialized is false this method always throws IllegalStateException, and only
        // the message varies; when the flag is true it does nothing.
        if ( !BHPQPropertyMDO.m_initialized )
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A present manager reporting state 1 gets the class-loader message. A missing
                // manager or any other state gets the not-initialized message.
                if ( ddcServiceMgr != null &&
                     ddcServiceMgr.getState() == 1 )
                {
                    throw( new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration" ));
                }
                else
                {
                    throw( new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed" ));
                }
            }
            catch ( IllegalStateException ise )
            {
                // This handler has to come before the generic one, because IllegalStateException
                // is itself an Exception and would otherwise be replaced by the "unable to
                // determine" message.
                throw( ise );
            }
            catch ( Exception e )
            {
                // Reached only when getInstance or getState throws something other than
                // IllegalStateException. The original exception's message is kept, but it is not
                // attached as the cause.
                throw( new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " + e.getMessage()));
            }
        }
    }
}
