/*
 * Factory and finder for label-to-version link objects stored in the native persistence container.
 * Each public method gets a connection from ConnectionFactoryHolder and passes the work to an
 * underscore-prefixed worker. It releases the connection in finally, rethrows runtime exceptions
 * unchanged and wraps other exceptions in PDOException. Each worker first calls verifyInit, then
 * builds native attribute or arc nodes, calls NativePObjectFactory, and turns results into PDO
 * objects through PDOConverter. Workers call each other directly, so a batch create or a setState
 * over many states uses the single connection its public method opened.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelToVersionMDO;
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
import java.util.Iterator;

/**
 * Home implementation for the link class; it keeps no fields, so every call depends only on its
 * arguments and on the shared metadata and factory singletons.
 */
public class BHLabelToVersionHomeImpl
   extends BHLabelToVersionHome
{
   
   
   /**
    * No setup here; metadata readiness is checked on every call by verifyInit instead.
    */
   public BHLabelToVersionHomeImpl() {
      // do nothing here 
   }

   /**
    * conn starts as null so the finally clause still has a value to pass to closeConnection if
    * getConnection itself throws.
    */
   public BHLabelToVersion create(BHLabel label, BHAssetVersion version) throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(label, version);
      } catch (RuntimeException re) {
         // Runtime exceptions are caught before Exception so they reach the caller unwrapped.
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Builds a link with no attribute values and two arcs, one to the label and one to the version,
    * taken from each argument's underlying native object. Both arguments must be PDOImpl
    * instances, or the cast throws ClassCastException, which passes through unchanged as a runtime
    * exception.
    */
   public BHLabelToVersion _create(BHLabel label, BHAssetVersion version) throws PDOException
   {
      verifyInit();

      try {

         PDOConverter converter = PDOConverter.getInstance();
         NativePObjectFactory npof = NativePObjectFactory.getInstance();

         // No attribute values are supplied; only the two arcs below are set.
         NativeAttrNode[] attrNodes = new NativeAttrNode[0];

         // Each null check runs before its cast, so a null argument gives a PDOException instead
         // of a NullPointerException from getPObject.
         if (label == null) throw new PDOException("null values not allowed for create parameters");
         NativeArcNode arcNode_label = new NativeArcNode(BHLabelToVersionMDO.m_label, ((PDOImpl)label).getPObject());
         if (version == null) throw new PDOException("null values not allowed for create parameters");
         NativeArcNode arcNode_version = new NativeArcNode(BHLabelToVersionMDO.m_version, ((PDOImpl)version).getPObject());
         // Arcs are passed label first, then version.
         NativeArcNode[] arcNodes = new NativeArcNode[] {arcNode_label, arcNode_version };


         // Container errors thrown while creating the native object are sorted by the catch below.
         NativePObject pobj = npof.create(BHLabelToVersionMDO.m_bHLabelToVersion, attrNodes, arcNodes);
         return new BHLabelToVersionImpl(pobj);
      }
      catch (com.persistence.container.ContainerException e) { 
         // Six specific code and category pairs are reported as PDODuplicateKeyException, so
         // callers can handle a duplicate key apart from other failures. Any other container error
         // becomes a plain PDOException. For example, code 13003 counts as a duplicate under
         // category 10000 or 10330, but not under any other category.
         if ((e.getCode()==16005 && e.getCategory()==10000) || (e.getCode()==4030 && e.getCategory()==10300)
         || (e.getCode()==12001 && e.getCategory()==10320) || (e.getCode()==14021 && e.getCategory()==10700)
         || (e.getCode()==13003 && e.getCategory()==10000) || (e.getCode()==13003 && e.getCategory()==10330))
         throw new PDODuplicateKeyException("Duplicate key", e);
         else throw new PDOException("Unable to create object", e);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      }
   }

   /**
    * Same connection bracket as the two-argument create, around the state-based worker.
    */
   public BHLabelToVersion create(BHLabelToVersionState state) throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(state);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Same construction as the two-argument form, but the label and version are read from the state
    * object, which must itself be non-null before its getters are called.
    */
   public BHLabelToVersion _create(BHLabelToVersionState state) throws PDOException
   {
      verifyInit();

      if (state == null) throw new PDOException("null values not allowed for create parameters");

      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();

         ArrayList nodelist = new ArrayList();


         // The list stays empty, so the converted array has no entries and, as in the other
         // create, only arcs are set.
         NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

         // A state whose label or version is null is rejected before the cast to PDOImpl.
         if (state.getLabel() == null) throw new PDOException("null values not allowed for create parameters");
         NativeArcNode arcNode_label = new NativeArcNode(BHLabelToVersionMDO.m_label, ((PDOImpl)state.getLabel()).getPObject());
         if (state.getVersion() == null) throw new PDOException("null values not allowed for create parameters");
         NativeArcNode arcNode_version = new NativeArcNode(BHLabelToVersionMDO.m_version, ((PDOImpl)state.getVersion()).getPObject());
         NativeArcNode[] arcNodes = new NativeArcNode[] {arcNode_label, arcNode_version };


         NativePObject pobj = npof.create(BHLabelToVersionMDO.m_bHLabelToVersion, attrNodes, arcNodes);

         return new BHLabelToVersionImpl(pobj);
      }
      catch (com.persistence.container.ContainerException e) {
         // Same duplicate-key sorting as the two-argument create; the list of pairs appears in
         // both methods and has to be kept the same in each.
         if ((e.getCode()==16005 && e.getCategory()==10000) || (e.getCode()==4030 && e.getCategory()==10300)
         || (e.getCode()==12001 && e.getCategory()==10320) || (e.getCode()==14021 && e.getCategory()==10700)
         || (e.getCode()==13003 && e.getCategory()==10000) || (e.getCode()==13003 && e.getCategory()==10330))
         throw new PDODuplicateKeyException("Duplicate key", e);
         else throw new PDOException("Unable to create object", e);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      }
   }

   /**
    * One connection covers the whole batch, because the worker creates each item through
    * _create(state), which never opens a connection of its own.
    */
   public Collection create(Collection states) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(states);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Creates the objects in iteration order and stops at the first failure. Objects already
    * created are not removed by this method. An empty collection returns an empty list.
    */
   public Collection _create(Collection states) throws PDOException {
      verifyInit();

      if (states == null) throw new PDOException("null values not allowed for create parameters");

      try {
         // Pre-sized to the input count, since a successful run adds exactly one result per state.
         ArrayList results = new ArrayList(states.size());
         Object obj = null;
         for(Iterator iter=states.iterator(); iter.hasNext(); ) {
            obj = iter.next();
            if (obj instanceof BHLabelToVersionState) {
               results.add(_create((BHLabelToVersionState)obj));
            } else {
               // The message names the class of the element it rejected. A null element fails at
               // getClass with a NullPointerException, which is rethrown as a runtime exception.
               throw new PDOException("Invalid state object: "+obj.getClass().getName());
            }
         }

         return results;
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to create objects", exc);
      }
   }

   /**
    * The key must be a BHLabelToVersionKey, or the cast in findByPrimaryKeyObject throws
    * ClassCastException. A missing object usually surfaces as PDOObjectNotFoundException from the
    * lookup; the else branch handles a null result.
    */
   public void remove(Object key) throws PDOException {
      PDO pdo = findByPrimaryKeyObject(key);
      if (pdo != null) {
         pdo.remove();
      } else {
         throw new PDOObjectNotFoundException("Unable to find object for removal");
      }
   }

   /**
    * Untyped adapter that lets generic PDO code look up by key; it casts the key in and the result
    * out.
    */
   public PDO findByPrimaryKeyObject(Object key) throws PDOException {
      return (PDO)
      findByPrimaryKey((BHLabelToVersionKey)
      key);
   }

   /**
    * Uses find source 0, the same as findByPrimaryKeyWithSource(key, 0). PDOException is rethrown
    * before the general Exception clause, so callers still see PDOObjectNotFoundException itself
    * and not a wrapped copy.
    */
   public BHLabelToVersion findByPrimaryKey(BHLabelToVersionKey key) throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByPrimaryKeyWithSource(key, 0);
      } catch (PDOException pe) {
         throw pe;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find object", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * The find source is passed unchanged to the key query.
    */
   public BHLabelToVersion findByPrimaryKeyWithSource(BHLabelToVersionKey key, int findSource) throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByPrimaryKeyWithSource(key, findSource);
      } catch (PDOException pe) {
         throw pe;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find object", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   /**
    * Builds the two key attribute nodes and queries the factory by key. A null result becomes
    * PDOObjectNotFoundException, which the first catch rethrows unchanged. The converted object is
    * cast to BHLabelToVersionImpl, so the converter has to return that type for this class.
    */
   public BHLabelToVersion _findByPrimaryKeyWithSource(BHLabelToVersionKey key, int findSource) throws PDOException{
      verifyInit();

      if (key == null) throw new PDOException("Null key parameter");

      try {
         PDOConverter converter = PDOConverter.getInstance();
         NativePObjectFactory npof = NativePObjectFactory.getInstance();

         NativeAttrNode labelIdNode = new NativeAttrNode(BHLabelToVersionMDO.m_labelId, key.getLabelId());
         NativeAttrNode versionIdNode = new NativeAttrNode(BHLabelToVersionMDO.m_versionId, key.getVersionId());

         // Key parts are passed in the order labelId, then versionId.
         NativeAttrNode[] pks = new NativeAttrNode[] { labelIdNode, versionIdNode };

         NativePObject pobj = npof.queryKey(BHLabelToVersionMDO.m_bHLabelToVersion, pks, findSource);
         if (pobj == null) throw new PDOObjectNotFoundException("Object not found");
         return (BHLabelToVersionImpl)PDOConverter.getInstance().convertToPDO(pobj);
      }
      catch (PDOException pe) {
         throw pe;
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find object", exc);
      }
   }

   /**
    * Connection bracket for the join query; both checked and runtime failures reach the caller as
    * described in the worker.
    */
   public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByJoin(pClassAliases, pArcNames, from, where);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by join", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException{
      verifyInit();

      // Only the where and from clauses are required; pClassAliases and pArcNames reach queryJoin
      // as given.
      if (where == null) throw new PDOException("Null where clause parameter");
      if (from == null) throw new PDOException("Null from clause parameter");
      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.queryJoin(BHLabelToVersionMDO.m_bHLabelToVersion, pClassAliases, pArcNames, from, where);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by join", exc);
      }
   }

   /**
    * Connection bracket for a join whose rows come from a stored procedure statement.
    */
   public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure join", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException{
      verifyInit();

      // Only the statement is required; aliases and arc names are passed through unchecked.
      if (spStatement == null) throw new PDOException("Null stored procedure parameter");
      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.queryJoinSP(BHLabelToVersionMDO.m_bHLabelToVersion, pClassAliases, pArcNames, spStatement);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure join", exc);
      }
   }

   /**
    * The statement text is added to the error message, which helps when tracing which call failed.
    */
   public Collection findByStoredProcedure(String spStatement) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedure(spStatement);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Runs the statement against the link class and converts every row into a PDO.
    */
   public Collection _findByStoredProcedure(String spStatement) throws PDOException{
      verifyInit();

      if (spStatement == null) throw new PDOException("Null stored procedure parameter");
      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.querySP(BHLabelToVersionMDO.m_bHLabelToVersion, spStatement);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      }
   }

   /**
    * A true cacheOnly becomes find source 1 and false becomes 0, the default the other finders
    * use.
    */
   public Collection findAllInstances(boolean cacheOnly) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findAllInstances((cacheOnly) ? 1 :
         0);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Same as the boolean form, but the caller picks the find source value directly.
    */
   public Collection findAllInstances(int findSource) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findAllInstances(findSource);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ", exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Returns every instance of the link class that the factory reports for the given source.
    */
   public Collection _findAllInstances(int findSource) throws PDOException{
      verifyInit();

      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.queryAllInstances(BHLabelToVersionMDO.m_bHLabelToVersion, findSource);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ", exc);
      }
   }

   /**
    * Defaults the find source to 0, the same as findByPrimaryKey.
    */
   public Collection findBySQLWhere(String whereClause) throws PDOException {
      return findBySQLWhere(whereClause, 0);
   }

   /**
    * Connection bracket; the where clause text is added to any wrapped error message.
    */
   public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhere(whereClause, findSource);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * A null where clause is rejected before the factory is called; the clause is otherwise passed
    * through as written.
    */
   public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
      verifyInit();

      if (whereClause == null) throw new PDOException("Null where clause parameter");

      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.querySQLWhere(BHLabelToVersionMDO.m_bHLabelToVersion, whereClause, findSource);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      }
   }

   /**
    * Defaults the find source to 0, the same as the hint-free form.
    */
   public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
      return findBySQLWhereWithHints(whereClause, hints, 0);
   }

   public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhereWithHints(whereClause, hints, findSource);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Only the where clause is checked; hints may be null and are passed through to the factory.
    */
   public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
      verifyInit();

      if (whereClause == null) throw new PDOException("Null where clause parameter");

      try {
         NativePObjectFactory npof = NativePObjectFactory.getInstance();
         NativeEnumeration enumeration = npof.querySQLWhereWithHints(BHLabelToVersionMDO.m_bHLabelToVersion, whereClause, hints, findSource);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      }
   }

   /**
    * Checked failures are wrapped with the single-argument PDOException constructor, so no message
    * text is added here.
    */
   public void setState(Collection states) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setState(states);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException(exc);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * For each state, this looks up the existing object by the state's primary key, always with
    * find source 0, then applies the state to it. A missing object stops the loop with
    * PDOObjectNotFoundException, and states already applied are not undone by this method.
    */
   public void _setState(Collection states) throws PDOException {
      verifyInit();

      if (states == null) throw new PDOException("Null states parameter");

      try {
         if (states != null) {
            for (Iterator iter = states.iterator(); iter.hasNext(); ) {
               Object stateobj = iter.next();
               if (stateobj instanceof BHLabelToVersionState) {
                  BHLabelToVersionState state = (BHLabelToVersionState)stateobj;
                  // The primary key must be a BHLabelToVersionKey, or the cast throws
                  // ClassCastException.
                  PDO pdo = _findByPrimaryKeyWithSource(
                  (BHLabelToVersionKey)state.getPrimaryKey(), 0);
                  pdo.setState(state);
               } else {
                  throw new PDOException("Invalid state object: "+stateobj.getClass().getName());
               }
            }
         }

      }
      catch (PDOException pe) {
         throw pe;
      }
      catch (RuntimeException re) {
         throw re;
      } catch (Exception exc) {
         throw new PDOException(exc);
      }
   }


   /**
    * Returns at once when the metadata flag is set; otherwise it always throws
    * IllegalStateException. It reads the flag on every call, so initialization done later is
    * picked up without any change here.
    */
   private void verifyInit() throws IllegalStateException
   {
      if (!BHLabelToVersionMDO.m_initialized)
         {
         try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // When the service manager exists and reports state 1, the message points at class
            // loader configuration; a null manager or any other state gives the not-initialized
            // message.
            if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } else {
               throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
         }
         catch (IllegalStateException ise) {
            // The deliberate IllegalStateException is caught first so it passes through unchanged;
            // any other failure while reading the manager is turned into one carrying that
            // failure's message.
            throw ise;
         } catch (Exception e) {
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
         }
         }
   }

}
