/*
 * Creates, finds, updates and removes persistent message records by turning parameters or state
 * objects into attribute and arc nodes for a native object factory, then wrapping the native
 * objects it gets back. Each public method takes a connection from ConnectionFactoryHolder, calls
 * the matching underscore-prefixed method to do the work, and releases that connection in a
 * finally block. The underscore methods never open or close a connection themselves, and several
 * of them call each other. Most of them first call verifyInit, which throws unless the message
 * metadata has been initialized. Query results are turned into wrapper objects by the shared
 * PDOConverter instance.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHMessageMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Home implementation for message objects; it keeps no fields of its own, so all state lives in
 * the metadata class, the factory singletons and the connection holder.
 */
public class BHMessageHomeImpl extends BHMessageHome
{
    /**
     * Creates one message from explicit values inside a held connection. RuntimeExceptions pass
     * through unchanged, and any other failure is wrapped in a PDOException whose cause is the
     * original exception.
     */
    public BHMessage create(int id, int priority, String subject, Date sendDate, short isRead, BHUser receiver)
        throws PDOException
    {
        // Starts as null so that the finally block still has a value to pass if getConnection
        // itself throws.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, priority, subject, sendDate, isRead, receiver);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Runs on success and on every exception path, so the connection is handed back even
            // when _create fails.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds one attribute node for each of id, priority, subject, sendDate and isRead, plus one
     * arc node pointing at the receiver's native object, and asks the factory to create the
     * object. The three object arguments (subject, sendDate, receiver) must be non-null. The int
     * and short arguments cannot be null, so they need no check.
     */
    public BHMessage _create(int id, int priority, String subject, Date sendDate, short isRead, BHUser receiver)
        throws PDOException
    {
        try
        {
	        // make sure the converter singleton exists
	        PDOConverter.getInstance();

            // initialize attribute nodes
            NativeAttrNode m_id_node = new NativeAttrNode(BHMessageMDO.m_id, id);
            NativeAttrNode m_priority_node = new NativeAttrNode(BHMessageMDO.m_priority, priority);
            
            // The primitive-valued nodes above are built before this check, so a null subject
            // fails only after those two nodes already exist; nothing has been sent to the factory
            // at that point.
            if (subject == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            
            NativeAttrNode m_subject_node = new NativeAttrNode(BHMessageMDO.m_subject, subject);
            
            if (sendDate == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            
            NativeAttrNode m_sendDate_node = new NativeAttrNode(BHMessageMDO.m_sendDate, sendDate);
            // isRead is stored as a short value, not a boolean, so callers pass a number such as 0
            // or 1.
            NativeAttrNode m_isRead_node = new NativeAttrNode(BHMessageMDO.m_isRead, isRead);
            
            // The array holds the five attribute nodes in the same order in which they were built.
            NativeAttrNode [] attrNodes = { 
                m_id_node,
                m_priority_node,
                m_subject_node,
                m_sendDate_node,
                m_isRead_node
            };
            
            // initialize arc nodes
            if (receiver == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            
            // The receiver must be a PDOImpl so that its underlying native object can be taken;
            // any other BHUser type causes a ClassCastException, which the RuntimeException
            // handler below rethrows unchanged.
            NativeArcNode m_receiver_node = 
                new NativeArcNode
                (
                    BHMessageMDO.m_receiver,
                    ((PDOImpl)receiver).getPObject()
                );
            
            // The receiver is the only arc set at creation.
            NativeArcNode [] arcNodes = { 
                m_receiver_node
            };
            
            // create NativePObject
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHMessageMDO.m_bHMessage, attrNodes, arcNodes);
        
            // wrap result in implementation class
            return new BHMessageImpl(pobj);        
        }
        catch (ContainerException e) {
            // check for DDC specific error codes which indicate
            // a duplicate key; transform to standard exception
            if (
				  (e.getCode() == 16005 && e.getCategory() == 10000) ||
				  (e.getCode() == 4030 && e.getCategory() == 10300) ||
				  (e.getCode() == 12001 && e.getCategory() == 10320) ||
				  (e.getCode() == 14021 && e.getCategory() == 10700) ||
				  (e.getCode() == 13003 && e.getCategory() == 10000) ||
				  (e.getCode() == 13003 && e.getCategory() == 10330)
			   )
            {
                // Callers can catch PDODuplicateKeyException on its own when one of the six listed
                // code and category pairs matches; the original ContainerException is kept as the
                // cause.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }

            // Every other container failure becomes a general PDOException that keeps the original
            // as its cause.
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Creates one message from a state object inside a held connection, with the same wrapping
     * rules as the parameter-based create.
     */
    public BHMessage create(BHMessageState state) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Like the parameter-based _create, but it reads the values from a state object, checks
     * initialization first, and also writes the optional content field after the object has been
     * created.
     */
    public BHMessage _create(BHMessageState state) 
        throws PDOException
    {
        // Runs before the null checks, so an uninitialized setup raises IllegalStateException even
        // for a null state.
        verifyInit();

        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
	        // collect attribute nodes
            ArrayList nodelist = new ArrayList();

            // Each required getter is checked for null just before its node is added; the first
            // null field stops creation, and nothing has reached the factory yet.
            if (state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            nodelist.add(new NativeAttrNode(BHMessageMDO.m_id, state.getId().intValue()));

            if (state.getPriority() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            nodelist.add(new NativeAttrNode(BHMessageMDO.m_priority, state.getPriority().intValue()));

            if (state.getSubject() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            nodelist.add(new NativeAttrNode(BHMessageMDO.m_subject, state.getSubject()));

            if (state.getSendDate() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            nodelist.add(new NativeAttrNode(BHMessageMDO.m_sendDate, state.getSendDate()));

            if (state.getIsRead() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            nodelist.add(new NativeAttrNode(BHMessageMDO.m_isRead, state.getIsRead().shortValue()));

            // The five required attribute nodes are copied from the list into the array form that
            // the factory's create call expects.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            if (state.getReceiver() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            // As in the parameter-based create, the receiver must be a PDOImpl so that its native
            // object can be taken; any other type causes a ClassCastException.
            NativeArcNode receiverNode =  new NativeArcNode
                (
                    BHMessageMDO.m_receiver,
                    ((PDOImpl) state.getReceiver()).getPObject()
                );
            NativeArcNode[] arcNodes = new NativeArcNode[] { receiverNode };

            // create pobj
            NativePObject newpobj = NativePObjectFactory.getInstance().create
            (
                BHMessageMDO.m_bHMessage,
                attrNodes,
                arcNodes
            );

            // construct result object
            BHMessageImpl result = new BHMessageImpl(newpobj);

            // initialize all non-null values which we didn't pass in to the create
            // call directly
            BHMessageState tmpState = new BHMessageState();
            // With nulls ignored, only the fields set on tmpState below are written, so the values
            // already stored by create are left as they are.
            tmpState.setIgnoreNulls(true);

            // Stays false when content is null, so a state without content costs one factory call
            // and no extra state update.
            boolean updateState = false;

            if (state.getContent() != null)
            {
                tmpState.setContent(state.getContent());
                updateState = true;
            }

            // For example, a state whose content is null returns the new object directly, while a
            // non-null content triggers one extra _setState on the freshly created object.
            if (updateState)
            {
                // Content is written in a second step, after the object exists; if this step
                // throws, the object created above is not removed by this method.
                result._setState(tmpState);
            }

            return result;
        }
        catch (ContainerException e) {
            // check for DDC specific error codes which indicate
            // a duplicate key; transform to standard exception
            if (
				  (e.getCode() == 16005 && e.getCategory() == 10000) ||
				  (e.getCode() == 4030 && e.getCategory() == 10300) ||
				  (e.getCode() == 12001 && e.getCategory() == 10320) ||
				  (e.getCode() == 14021 && e.getCategory() == 10700) ||
				  (e.getCode() == 13003 && e.getCategory() == 10000) ||
				  (e.getCode() == 13003 && e.getCategory() == 10330)
			   )
            {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }

            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Creates several messages from a collection of states, all inside one connection that is held
     * for the whole loop.
     */
    public Collection create(Collection states) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Walks the collection in iterator order and creates one message per BHMessageState through
     * the single-state _create, returning the new objects in that same order.
     */
    public Collection _create(Collection states) 
        throws PDOException
    {
        verifyInit();

        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // Sized to the input, since each element adds exactly one result or stops the loop.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            for (Iterator iter = states.iterator(); iter.hasNext();)
            {
                obj = iter.next();
                // A null element fails this test, and the getClass call in the else branch then
                // raises a NullPointerException, which passes through the RuntimeException
                // handler.
                if (obj instanceof BHMessageState)
                {
                    results.add(_create((BHMessageState)obj));
                }
                else
                {
                    // Stops at the first element of the wrong type; messages already created for
                    // earlier elements are not removed here.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Looks the object up by its key and then lets the found object remove itself.
     */
    public void remove(Object key)
        throws PDOException
    {
        // The key must be a BHMessageKey, or the cast in findByPrimaryKeyObject throws
        // ClassCastException; a missing object is reported by the lookup before this check runs.
        PDO pdo = findByPrimaryKeyObject(key);

        if (pdo != null)
        {
            pdo.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Generic key lookup used by remove; it narrows the key by casting, so a key of any other type
     * throws ClassCastException.
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHMessageKey)key);
    }

    /**
     * Primary-key lookup inside a held connection, using the default find source 0.
     */
    public BHMessage findByPrimaryKey(BHMessageKey key)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Passing 0 here makes this the same as findByPrimaryKeyWithSource with a source of 0.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same as findByPrimaryKey, but the caller picks the find source, which is passed on unchanged
     * to the factory's queryKey.
     */
    public BHMessage findByPrimaryKeyWithSource(BHMessageKey key, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a key from the id attribute alone and asks the factory for the matching native
     * object, which the shared converter then wraps.
     */
    public BHMessage _findByPrimaryKeyWithSource(BHMessageKey key, int findSource)
        throws PDOException
    {
        verifyInit();

        // Checked before the try, so a null key produces this exact message and is never wrapped.
        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        
        try
        {
	        // make sure the converter singleton exists
	        PDOConverter.getInstance();

            // initialize key attribute nodes
            NativeAttrNode m_id_key_node = new NativeAttrNode(BHMessageMDO.m_id, key.getId());
            
            // The key holds only the id node, so id alone identifies a message.
            NativeAttrNode[] keyAttrs = { 
                m_id_key_node
            };

            // retreive pobject for pdo
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHMessageMDO.m_bHMessage, keyAttrs, findSource);
            
            // A null result means no object matched, and it is turned into a not-found exception
            // rather than returned.
            if (pobj != null)
            {
                // convert pobject to pdo and return result
                return (BHMessageImpl) PDOConverter.getInstance().convertToPDO(pobj);
            }
            else
            {
                // The PDOException handler below rethrows this as it is, so callers receive
                // PDOObjectNotFoundException and not a generic wrapper.
                throw new PDOObjectNotFoundException("Object not found");
            }        
        }
        catch (PDOException pe)
        {
            // Placed before the generic Exception handler so that not-found and null-key errors
            // keep their own type and message.
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }
    
    /**
     * Join query inside a held connection; failures other than RuntimeExceptions are wrapped with
     * a join-specific message.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sends the alias list, arc names, from clause and where clause unchanged to the factory's
     * join query and converts every native object returned into a wrapper.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) 
        throws PDOException
    {
        verifyInit();

        // where is checked before from, so when both are null the error names the where clause;
        // the alias and arc-name arguments are not checked here.
        if (where == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        if (from == null)
        {
            throw new PDOException("Null from clause parameter");
        }

        try
        {
            // The result is typed to the message class through BHMessageMDO.m_bHMessage, while the
            // other clauses are passed through untouched.
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryJoin(BHMessageMDO.m_bHMessage, pClassAliases, pArcNames, from, where);
            
            // The converter turns the whole enumeration into a collection of wrapper objects in
            // one call.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
    }
    
    /**
     * Stored-procedure join inside a held connection.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a join through a stored-procedure statement and converts the native objects it returns;
     * only the statement is required.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
        throws PDOException
    {
        verifyInit();

        // pClassAliases and pArcNames may be null as far as this method is concerned; they are
        // passed on unchecked.
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryJoinSP(BHMessageMDO.m_bHMessage, pClassAliases, pArcNames, spStatement);
            
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
    
    /**
     * Stored-procedure query inside a held connection; the statement text is added to the failure
     * message.
     */
    public Collection findByStoredProcedure(String spStatement) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The message is the text joined directly to the statement with no space, so a null
            // statement appears as the word null.
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a stored-procedure statement for the message class and converts each native object in
     * the result.
     */
    public Collection _findByStoredProcedure(String spStatement) 
        throws PDOException
    {
        verifyInit();

        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try
        {
            // Unlike the join variants, no alias or arc-name arguments are involved; only the
            // class and the statement are passed.
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySP(BHMessageMDO.m_bHMessage, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        }
    }
    
    /**
     * Boolean form of findAllInstances that picks the find source from the flag.
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps the flag to a source code: true becomes 1 and false becomes 0, which is the
            // same default source that the key and where-clause overloads use.
            return _findAllInstances((cacheOnly) ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * findAllInstances with an explicit find source, passed unchanged to the factory.
     */
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Fetches every message instance from the given source and converts the whole enumeration; it
     * takes no filter, so the result size depends only on what the source holds.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();

        try
        {
            // No null check is needed here because findSource is a primitive.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHMessageMDO.m_bHMessage, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }
    
    /**
     * Convenience overload that uses the default find source 0.
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // Delegates to the two-argument overload, which is the one that opens the connection, so
        // no connection is taken twice.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Where-clause query inside a held connection; the clause text is added to any wrapped failure
     * message.
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a raw where clause against the message class and converts the results; only the clause
     * is required.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHMessageMDO.m_bHMessage, whereClause, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Convenience overload that uses the default find source 0.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Hinted where-clause query inside a held connection.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same as _findBySQLWhere, but it also passes a hints string to the factory; hints is not
     * checked and may be null as far as this method is concerned.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            // The where clause, hints and find source are forwarded together in one factory call.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHMessageMDO.m_bHMessage, whereClause, hints, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Applies a batch of state objects inside one held connection.
     */
    public void setState(Collection states)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // Wrapped here without a message of its own, unlike the other public methods.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For each state, finds the stored object by the state's primary key and copies the state onto
     * it, in iterator order.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();

        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }
        try
        {
            if (states != null)
            {
                for (Iterator iter = states.iterator(); iter.hasNext();)
                {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHMessageState)
                    {
                        BHMessageState state = (BHMessageState)stateobj;
				        // Each state must return a BHMessageKey from getPrimaryKey; a key with no
				        // stored object throws PDOObjectNotFoundException and stops the batch,
				        // leaving any earlier states already applied.
				        PDO pdo = _findByPrimaryKeyWithSource((BHMessageKey) state.getPrimaryKey(), 0);
                        // The update itself is done by the found object's setState, so the rules
                        // for which fields are written come from that method and the state's
                        // settings.
                        pdo.setState(state);
                    }
                    else
                    {
                        // As in the batch create, a null element reaches getClass and raises a
                        // NullPointerException rather than this message.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
        catch (PDOException pe)
        {
            // Rethrown unchanged so that not-found and invalid-state errors keep their type
            // instead of being wrapped by the generic handler below.
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }
    
    /**
     * Returns at once when the message metadata is initialized; otherwise it always throws
     * IllegalStateException, and only the message changes with the service manager's state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // The flag is read from the metadata class, so any code that can see that class in its
        // initialized form passes this check.
        if (!BHMessageMDO.m_initialized)
        {
            try
            {
                // Only consulted on the failure path, to choose a more specific error message.
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // state 1: the service manager is initialized but this class's metadata is not visible
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1)
                {
                    // For example, a missing manager or any state other than 1 gives this message,
                    // while state 1 falls through to the class-loader message below.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
                
                // Reached only when the manager reports state 1, since any other state threw just
                // above.
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            catch (IllegalStateException ise)
            {
                // Lets the two messages above escape as they are instead of being rewrapped by the
                // generic handler below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while reading the manager, such as an exception from
                // getInstance, is reported with that exception's message text; the original
                // exception is not kept as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
