/*
 * Creates, finds, updates and removes review records through a native persistence factory and
 * returns them as PDO objects. Each public method opens a connection from ConnectionFactoryHolder,
 * delegates to the same-named method prefixed with an underscore, and closes the connection in
 * finally. The underscore methods do the work without managing a connection, so the bulk methods
 * can call them in a loop under one connection. Most underscore methods first check the static
 * metadata flag through verifyInit, then build NativeAttrNode arrays or pass query text to
 * NativePObjectFactory. Query results go through PDOConverter into PDO collections; checked
 * failures are wrapped in PDOException while runtime exceptions pass through unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewMDO;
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

public class BHReviewHomeImpl extends BHReviewHome
{
     /**
     * create BHReview object
     */
    public BHReview create (  int id, short isPrivate, String state )
        throws PDOException
    {
    	// conn starts as null so the finally block still has a value to pass when getConnection
    	// itself throws.
    	Object conn = null;
        try {
        conn = ConnectionFactoryHolder.getConnection();
        return _create( id, isPrivate, state );
        }
        catch (RuntimeException re) {
            // Runtime exceptions leave unchanged; only checked exceptions are wrapped with the
            // generic create message.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Builds one attribute node per field, in the order id, isPrivate, state, asks the factory to
     * create a native object of the review class from them, and wraps the result in a
     * BHReviewImpl.
     */
    public BHReview _create (  int id, short isPrivate, String state )
        throws PDOException
    {
        try {
        
            PDOConverter.getInstance();
            NativeAttrNode nid = new NativeAttrNode(BHReviewMDO.m_id, id);

            NativeAttrNode nisPrivate = new NativeAttrNode(BHReviewMDO.m_isPrivate, isPrivate);

            // id and isPrivate are primitives and cannot be null, so state is the only argument
            // checked; the check runs before the factory call, so a null state creates nothing.
            if (state == null)
               throw new PDOException("null values not allowed for create parameters");
            NativeAttrNode nstate = new NativeAttrNode(BHReviewMDO.m_state, state);
        	// The node order matches the state-based _create, which also adds id, isPrivate and
        	// state in that order.
        	NativeAttrNode naonodes[] = {nid, nisPrivate, nstate };

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativePObject nativepobj = factory.create(BHReviewMDO.m_bHReview,
                                                      naonodes);
            BHReviewImpl  pobj = new BHReviewImpl(nativepobj);
            return pobj;
        }
        catch (ContainerException ce) {
            // these code/category pairs signal a duplicate key in the container
        	if ((ce.getCode() == 0x00003E85 && ce.getCategory() == 0x00002710) ||
        			(ce.getCode() == 0x00000FBE && ce.getCategory() == 0x0000283C) ||
        			(ce.getCode() == 0x00002EE1 && ce.getCategory() == 0x00002850) ||
        			(ce.getCode() == 0x000036C5 && ce.getCategory() == 0x000029CC) ||
        			(ce.getCode() == 0x000032CB && ce.getCategory() == 0x00002710) ||
        			(ce.getCode() == 0x000032CB && ce.getCategory() == 0x0000285A))
                throw new PDODuplicateKeyException("Duplicate key",ce);
            else
                throw new PDOException("Unable to create object",ce);
        }
        catch (RuntimeException re) {
            // Rethrown before the generic Exception clause so runtime failures are not wrapped;
            // container errors have already been sorted by the clause above.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }
    /**
     * create BHReview object
     */
    public BHReview create(BHReviewState ostate) throws PDOException
    {
    	Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The state-based variant also fills in the optional comment and deadline; see
            // _create(BHReviewState).
            return _create(ostate);
        } catch (RuntimeException re)
        {
            throw re;
        } catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }

    /**
     * Creates one record from a state object: the three required fields become creation nodes, and
     * the optional comment and deadline are written afterwards through the new object's _setState.
     * verifyInit runs first, so missing metadata surfaces as IllegalStateException before any
     * argument check.
     */
    public BHReview _create(BHReviewState ostate) throws PDOException
    {
    	verifyInit();
        
        if (ostate == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            ArrayList<NativeAttrNode>      alnodes = new ArrayList<NativeAttrNode>();
            
			// Each required getter returns a boxed value, and a null aborts before the factory is
			// called. For example, a state with id 7 and isPrivate null throws after only the id
			// node has been added, and nothing is created.
			if (ostate.getId() == null)
				throw new PDOException(
						"null values not allowed for create parameters");
			alnodes.add(new NativeAttrNode(BHReviewMDO.m_id, ostate.getId()
					.intValue()));
			if (ostate.getIsPrivate() == null)
				throw new PDOException(
						"null values not allowed for create parameters");
			alnodes.add(new NativeAttrNode(BHReviewMDO.m_isPrivate, ostate
					.getIsPrivate().shortValue()));
			if (ostate.getState() == null)
				throw new PDOException(
						"null values not allowed for create parameters");
			alnodes.add(new NativeAttrNode(BHReviewMDO.m_state, ostate
					.getState()));

            // StateUtil turns the list into the array form that the factory's create takes.
            NativeAttrNode[] naonodes = StateUtil.toNativeAttrNodeArray(alnodes);

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativePObject        pobj    = factory.create(BHReviewMDO.m_bHReview, naonodes);
            BHReviewImpl         po      = new BHReviewImpl(pobj);
            // A separate state carries only the optional fields; it is flagged with
            // setIgnoreNulls(true), and only a non-null comment or deadline is copied into it.
            BHReviewState        tmpState = new BHReviewState();
            tmpState.setIgnoreNulls(true);
            // Stays false when both comment and deadline are null, so no second write is made for
            // a state holding only the required fields.
            boolean updateState = false;
            if (ostate.getComment() != null) {
         		tmpState.setComment(ostate.getComment());
         		updateState = true;
             }	
            if (ostate.getDeadline() != null) {
         		tmpState.setDeadline(ostate.getDeadline());
         		updateState = true;
             }	
            if (updateState) {
            	// Runs after the native object exists, so an exception here is reported through
            	// the same catch clauses as a creation failure.
            	po._setState(tmpState);
            }
            return po;
        } catch (ContainerException ce)
        {
            // these code/category pairs signal a duplicate key in the container
        	if ((ce.getCode() == 0x00003E85 && ce.getCategory() == 0x00002710) ||
        			(ce.getCode() == 0x00000FBE && ce.getCategory() == 0x0000283C) ||
        			(ce.getCode() == 0x00002EE1 && ce.getCategory() == 0x00002850) ||
        			(ce.getCode() == 0x000036C5 && ce.getCategory() == 0x000029CC) ||
        			(ce.getCode() == 0x000032CB && ce.getCategory() == 0x00002710) ||
        			(ce.getCode() == 0x000032CB && ce.getCategory() == 0x0000285A))
                throw new PDODuplicateKeyException("Duplicate key",ce);
            else
                throw new PDOException("Unable to create object",ce);
        } catch (RuntimeException re)
        {
            throw re;
        } catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }

    }

    /**
     * Creates every state in the collection under one connection; see _create(Collection) for the
     * per-element rules.
     */
    public Collection create(Collection objstates) throws PDOException
    {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(objstates);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Creates one record per element, in iteration order, by calling the single-state _create. A
	 * non-state element stops the loop with PDOException, and records already created for earlier
	 * elements are not undone here; a null element fails instanceof and then throws
	 * NullPointerException on getClass.
	 */
	public Collection _create(Collection objstates) throws PDOException
    {
    	verifyInit();
        
    	if (objstates == null)
			throw new PDOException(
					"null values not allowed for create parameters");
		try {

			// Sized to the input, so an empty collection returns an empty list and each created
			// object sits at its element's position.
			ArrayList results = new ArrayList(objstates.size());
			Object obj = null;
			Iterator iter = objstates.iterator();
			while (iter.hasNext()) {
				obj = iter.next();
				if (obj instanceof BHReviewState) {
					results.add(_create((BHReviewState) obj));
				} else {
					throw new PDOException("Invalid state object: "
							+ obj.getClass().getName());
				}
			}
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

    /**
     * remove BHReview object  
     */
    public void remove (Object key)
        throws PDOException
    {
    	// The lookup goes through findByPrimaryKeyObject, so the key must be a BHReviewKey, and a
    	// missing record is reported by the lookup's own PDOObjectNotFoundException.
    	PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException(
					"Unable to find object for removal");
		}
    }
    
    /**
     * find BHReview object by primary key  
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // A key of any other type fails the cast with ClassCastException; a null key passes the
        // cast and is rejected by the null check in _findByPrimaryKeyWithSource.
        return findByPrimaryKey( (BHReviewKey) key);
    }
    /**
     * find BHReview object by primary key  
     */
    public BHReview findByPrimaryKey(BHReviewKey key) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // findSource 0 is the same value that findAllInstances(false) and the one-argument
            // findBySQLWhere pass.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe) {
            // Caught before the generic Exception clause so PDOException and its not-found subtype
            // reach the caller unwrapped.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            // Runs on every outcome, including a rethrown PDOException.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * find BHReview object by primary key with source 
     */
    public BHReview findByPrimaryKeyWithSource(BHReviewKey key, int findSource) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Looks up one record by its id: the key becomes a single id node, the factory queries by key
     * with the given source, and the converter maps the native object to a PDO. A null result
     * becomes PDOObjectNotFoundException rather than a null return.
     */
    public BHReview _findByPrimaryKeyWithSource(BHReviewKey key, int findSource) throws PDOException
    {
    	verifyInit();
        
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();
            // Only the id goes into the key nodes, matching the single field of BHReviewKey.
            NativeAttrNode nid = new NativeAttrNode(BHReviewMDO.m_id, key.getId() );
            NativeAttrNode[] nakeys = { 
                nid
            };
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativePObject nativepobj = factory.queryKey(BHReviewMDO.m_bHReview,
                                                        nakeys,findSource);
            if (nativepobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            else {
            // The converter's result is cast to BHReviewImpl; any other type throws
            // ClassCastException, which the RuntimeException clause passes through.
            BHReview pobj = (BHReviewImpl)PDOConverter.getInstance().convertToPDO(nativepobj);
            return pobj;
            }
        }
        catch (PDOException pe) {
            // Rethrows PDOException, including the not-found case above, as is instead of wrapping
            // it as a generic find failure.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }
     
    /**
     * find BHReview object by join  
     */
    public Collection findByJoin(String pClassAliases,String pArcNames,String from,String where) throws PDOException
    {
    	 Object conn = null;
         try {
             conn = ConnectionFactoryHolder.getConnection();
             return _findByJoin(pClassAliases,pArcNames,from,where);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException("Unable to find by join", exc);
         }
         finally {
             ConnectionFactoryHolder.closeConnection(conn);
         }
    }
    
    /**
     * Runs a join query rooted at the review class; from and where are required, while the class
     * aliases and arc names go to queryJoin without a null check.
     */
    public Collection _findByJoin(String pClassAliases,String pArcNames,String from,String where) throws PDOException
    {
    	verifyInit();
        
        if (where  == null) {
           throw new PDOException("Null where clause parameter");
        }
        if (from  == null) {
           throw new PDOException("Null from clause parameter");
        }
        
        try {
           
            NativePObjectFactory factory = NativePObjectFactory.getInstance();

            NativeEnumeration nativeenum =
            factory.queryJoin(BHReviewMDO.m_bHReview,pClassAliases, pArcNames,from,where);
            // The converter turns the native enumeration into a collection of PDO objects.
            return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }
    /**
     * find BHReview objects by join stored procedure 
     */
    public Collection findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement) throws PDOException
    {
    	Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
 
    }
    
    /**
     * Only the stored procedure statement is required; aliases and arc names are passed through as
     * given.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement) throws PDOException
    {
    	verifyInit();
        
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
        	 NativePObjectFactory factory = NativePObjectFactory.getInstance();

             NativeEnumeration nativeenum =
             factory.queryJoinSP(BHReviewMDO.m_bHReview,pClassAliases, pArcNames,spStatement);
             return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
    /**
     * find BHReview by stored procedure 
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
    	Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            // The statement text is added to the wrapped message, so a failure names the procedure
            // call that caused it.
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Runs the stored procedure for the review class and converts the native enumeration it
     * yields; a null statement is rejected first.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
    	verifyInit();
        
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
           
            NativePObjectFactory factory = NativePObjectFactory.getInstance();

            NativeEnumeration nativeenum =
            factory.querySP(BHReviewMDO.m_bHReview,spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        }
    }
    /**
     * find all BHReview objects  
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true maps to source 1 and false to source 0, so findAllInstances(true)
            // behaves like findAllInstances(1).
            int findSource = cacheOnly ? 1 : 0;
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
    }

    /**
     * find all BHReview objects with source  
     */
    public Collection findAllInstances(int findSource) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
    }
 
    /**
     * Takes only an int, so there is no argument check; the factory's enumeration for the chosen
     * source is converted as a whole into the returned collection.
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
    	verifyInit();
        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();

            NativeEnumeration nativeenum =
            factory.queryAllInstances(BHReviewMDO.m_bHReview,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }
    
    /**
     * find BHReview by SQL where
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
       // Delegates with findSource 0.
       return findBySQLWhere(whereClause, 0);
    }
    /**
     * find BHReview by SQL where
     */
    public Collection findBySQLWhere(String whereClause,int findSource) throws PDOException
    {
    	Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause,findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * whereClause is required and appears in each wrapped error message; findSource goes to the
     * factory unchanged.
     */
    public Collection _findBySQLWhere(String whereClause,int findSource) throws PDOException
    {
    	verifyInit();
        
       if (whereClause == null) {
           throw new PDOException("Null where clause parameter");
       }
       try {
          
           NativePObjectFactory factory = NativePObjectFactory.getInstance();

           NativeEnumeration nativeenum =
           factory.querySQLWhere(BHReviewMDO.m_bHReview,whereClause,findSource);
           return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
       }
       catch (RuntimeException re) {
           throw re;
       }
       catch (Exception exc) {
           throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
       }
    }
    /**
     * find BHReview by SQL where with hints
     */
    public Collection findBySQLWhereWithHints(String whereClause,String hints) throws PDOException
    {
       // Same as the three-argument form with findSource 0.
       return findBySQLWhereWithHints(whereClause,hints, 0);
    }
    /**
     * find BHReview by SQL where with hints
     */
    public Collection findBySQLWhereWithHints(String whereClause,String hints,int findSource) throws PDOException
    {
	Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause,hints,findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Only whereClause is checked; hints, even when null, go to querySQLWhereWithHints as given.
     */
    public Collection _findBySQLWhereWithHints(String whereClause,String hints,int findSource) throws PDOException
    {
    	verifyInit();
        
       if (whereClause == null) {
           throw new PDOException("Null where clause parameter");
       }
       try {
          
           NativePObjectFactory factory = NativePObjectFactory.getInstance();

           NativeEnumeration nativeenum =
           factory.querySQLWhereWithHints (BHReviewMDO.m_bHReview,whereClause,hints,findSource);
           return PDOConverter.getInstance().convertToPDOCollection(nativeenum);
       }
       catch (RuntimeException re) {
           throw re;
       }
       catch (Exception exc) {
           throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
       }
    }
    
    /**
     * Updates existing records from a collection of states under one connection; checked failures
     * are wrapped in a PDOException built from the cause alone.
     */
    public void setState(Collection objstates) throws PDOException
    {
    	Object conn = null;
    	try {
    	    conn = ConnectionFactoryHolder.getConnection();
    	    _setState(objstates);
    	}
    	catch (RuntimeException re) {
            throw re;
    	}
    	catch (Exception exc) {
            throw new PDOException(exc);
    	}
    	finally {
    	    ConnectionFactoryHolder.closeConnection(conn);
    	}
    }

    /**
     * For each element, which must be a BHReviewState, looks up the existing record by the state's
     * primary key with source 0 and applies the state to it. A missing record raises
     * PDOObjectNotFoundException, which passes through unchanged; records updated for earlier
     * elements stay updated. A null collection is rejected before the loop.
     */
    public void _setState(Collection objstates) throws PDOException
    {
    	verifyInit();

    	if (objstates == null) {
    	   throw new PDOException("Null states parameter");
    	}
    	
    	try {
            if (objstates != null) {
                Iterator iterator = objstates.iterator();
                while (iterator.hasNext())
                {
                    Object stateobj = iterator.next();
                    if ((stateobj instanceof BHReviewState) == false) {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                    else {
                      BHReviewState state = (BHReviewState)stateobj;
                      // The state's primary key must be a BHReviewKey, or the cast throws
                      // ClassCastException; a null key is rejected by the lookup's null-key
                      // PDOException.
                      BHReviewKey pkey = (BHReviewKey)state.getPrimaryKey();
                      PDO po = _findByPrimaryKeyWithSource(pkey,0);
                      po.setState(state);
                    }
                }
            }	
    	}
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
    	}
    	catch (Exception exc) {
            throw new PDOException(exc);
    	}
    }

    /**
     * Only reads the static initialized flag. When the flag is set, the method returns at once;
     * when it is not, the method throws IllegalStateException and picks the message from the
     * service manager's state.
     */
    private void verifyInit() throws IllegalStateException {
    	if (BHReviewMDO.m_initialized == false) {
    		try {
                DDCServiceMgr svcMgr = DDCServiceMgr.getInstance();
            
                // a service manager in state 1 means the metadata was initialized by another class loader
                if (svcMgr != null && svcMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } 
	    		throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
    		}
    		catch (IllegalStateException ise) {
    			// Lets the two messages above through instead of replacing them with the generic
    			// one below.
    			throw ise;
    		}
    		catch(Exception e) {
    			// Any other failure while reading the service manager, such as from getInstance or
    			// getState, is reported with its message only; the original exception is not
    			// chained as the cause.
    			throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
    		}
    	}
    }

}
