/*
 * Creates, looks up, queries and updates stored publish-server records through a native
 * persistence layer, returning each record as a BHPublishServerImpl or a collection of converted
 * objects. Nearly every operation is a pair: a public method that gets a connection from
 * ConnectionFactoryHolder, calls the underscore-prefixed variant and closes the connection in a
 * finally block, and the underscore variant that does the work. Most underscore variants first
 * call verifyInit, which throws unless the shared BHPublishServerMDO metadata is initialized. They
 * then pass the type descriptor and attribute nodes or query text to the NativePObjectFactory
 * singleton. Container errors raised during creation are sorted into duplicate-key failures and
 * general failures.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishServerMDO;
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
import java.util.Iterator;

/**
 * Concrete home for BHPublishServer objects; it holds no fields of its own, so all state lives in
 * the static BHPublishServerMDO metadata and the factory and converter singletons.
 */
public class BHPublishServerHomeImpl extends BHPublishServerHome
{
    
    /**
* Create a new BHPublishServer pdo
* @param  id        the ID value for the new record
* @param  name        the name value for the new record
* @param  creationDate        the creationDate value for the new record
* @param  connectionUrl        the connectionUrl value for the new record
* @param  connectionRelPath        the connectionRelPath value for the new record
* @param  connectionOptions        the connectionOptions value for the new record
* @exception PDOException thrown during all error conditions.
*/

public BHPublishServer create(int id, String name, java.util.Date creationDate, String connectionUrl, String connectionRelPath, String connectionOptions) throws PDOException {
// The connection handle is kept only so it can be closed in the finally block; _create never
// receives it, and closeConnection still runs (with null) if getConnection itself throws.
Object conn = null;
try {
conn = ConnectionFactoryHolder.getConnection();
return _create(id, name, creationDate, connectionUrl, connectionRelPath, connectionOptions);
}
catch (RuntimeException re)
{
// Runtime exceptions are rethrown before the generic Exception catch so they reach the caller with
// their own type instead of being wrapped as "Unable to create object".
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
 * Builds one attribute node per field, id first, and rejects a null name, date, URL, relative path
 * or options string before anything reaches the factory; id is a primitive int and cannot be null.
 */
public BHPublishServer _create(int id, String name, java.util.Date creationDate, String connectionUrl, String connectionRelPath, String connectionOptions) throws PDOException {

try
{
PDOConverter.getInstance();
NativeAttrNode idNode = new NativeAttrNode(BHPublishServerMDO.m_id, id);
NativeAttrNode nameNode = null;
if (name != null)
{
nameNode = new NativeAttrNode(BHPublishServerMDO.m_name, name);

}
else {
// Each null check throws before the factory call, so a record with a missing field is never handed
// to the factory.
throw new PDOException("null values not allowed for create parameters");
}
NativeAttrNode creationDateNode = null;
if (creationDate != null)
{
creationDateNode = new NativeAttrNode(BHPublishServerMDO.m_creationDate, creationDate);

}
else {
throw new PDOException("null values not allowed for create parameters");
}
NativeAttrNode connectionUrlNode = null;
if (connectionUrl != null)
{
connectionUrlNode = new NativeAttrNode(BHPublishServerMDO.m_connectionUrl, connectionUrl);

}
else {
throw new PDOException("null values not allowed for create parameters");
}
NativeAttrNode connectionRelPathNode = null;
if (connectionRelPath != null)
{
connectionRelPathNode = new NativeAttrNode(BHPublishServerMDO.m_connectionRelPath, connectionRelPath);

}
else {
throw new PDOException("null values not allowed for create parameters");
}
NativeAttrNode connectionOptionsNode = null;
if (connectionOptions != null)
{
connectionOptionsNode = new NativeAttrNode(BHPublishServerMDO.m_connectionOptions, connectionOptions);

}
else {
throw new PDOException("null values not allowed for create parameters");
}

// The array follows the parameter order, and all six attributes go to the factory in a single
// create call.
NativeAttrNode attrNodes[] = { idNode, nameNode, creationDateNode, connectionUrlNode, connectionRelPathNode, connectionOptionsNode};

// The factory builds the native object from the type descriptor m_bHPublishServer and the
// attribute array, and the result is wrapped in a new BHPublishServerImpl.
NativePObject pobj = (NativePObjectFactory.getInstance()).create(BHPublishServerMDO.m_bHPublishServer, attrNodes);
return new BHPublishServerImpl(pobj);
}
catch (ContainerException e)
{
int code = e.getCode();
int category = e.getCategory();
// Code and category must both match one listed pair for the error to count as a duplicate key. For
// example, code 4030 with category 10300 becomes PDODuplicateKeyException, while code 4030 with
// category 10000 matches no pair and becomes a plain PDOException.
if ((code == 16005 && category == 10000) ||
(code == 4030 && category == 10300) ||
(code == 12001 && category == 10320) ||
(code == 14021 && category == 10700) ||
(code == 13003 && category == 10000) ||
(code == 13003 && category == 10330)) {
throw new PDODuplicateKeyException("Duplicate key", e);
}
else {
throw new PDOException("Unable to create object", e);
}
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

public BHPublishServer create(BHPublishServerState state) throws PDOException {
Object conn = null;
try {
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
 * Does the same work as the field-based overload, but reads the six required values from a state
 * object. It then applies the optional glId in a second step after the object exists.
 */
public BHPublishServer _create(BHPublishServerState state) throws PDOException {
// verifyInit runs outside the try block, so an IllegalStateException from it reaches the caller
// directly.
verifyInit();

if (state == null) {
throw new PDOException("null values not allowed for create parameters");
}

try
{
ArrayList nodelist = new ArrayList();
// getId is unboxed with intValue, so the null check must come first; without it an unset id would
// throw NullPointerException instead of the PDOException callers expect.
if (state.getId() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_id, state.getId().intValue()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}
if (state.getName() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_name, state.getName()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}
if (state.getCreationDate() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_creationDate, state.getCreationDate()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}
if (state.getConnectionUrl() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUrl, state.getConnectionUrl()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}
if (state.getConnectionRelPath() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionRelPath, state.getConnectionRelPath()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}
if (state.getConnectionOptions() != null) {
nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionOptions, state.getConnectionOptions()));
}
else {
throw new PDOException("null values not allowed for create parameters");
}

// The list is turned into the NativeAttrNode array the factory requires; the order of the list, id
// first, is kept.
NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
NativePObject pobj = (NativePObjectFactory.getInstance()).create(BHPublishServerMDO.m_bHPublishServer, attrNodes);
BHPublishServerImpl result = new BHPublishServerImpl(pobj);
// glId is not one of the creation attributes. It is copied into a separate state object that has
// ignoreNulls turned on and holds only glId, and that object is applied to the new record.
BHPublishServerState tmpState = new BHPublishServerState();
tmpState.setIgnoreNulls(true);
// Example: a state with glId present creates the record with six attributes and then calls
// _setState once; with glId null, updateState stays false and the second call is skipped.
boolean updateState = false;
if (state.getGlId() != null) {
tmpState.setGlId(state.getGlId());
updateState = true;
}
if (updateState)
{
result._setState(tmpState);
}
return result;
}
catch (ContainerException e)
{
int code = e.getCode();
int category = e.getCategory();
// Uses the same code and category pairs as the field-based overload, so both creation paths report
// duplicate keys the same way.
if ((code == 16005 && category == 10000) ||
(code == 4030 && category == 10300) ||
(code == 12001 && category == 10320) ||
(code == 14021 && category == 10700) ||
(code == 13003 && category == 10000) ||
(code == 13003 && category == 10330)) {
throw new PDODuplicateKeyException("Duplicate key", e);
}
else {
throw new PDOException("Unable to create object", e);
}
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

public java.util.Collection create(java.util.Collection states) throws PDOException {
Object conn = null;
try {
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
 * Creates one record per element in iterator order, using the state-based _create. Every element
 * must be a BHPublishServerState. A failure stops the loop, and records created for earlier
 * elements are not removed here.
 */
public java.util.Collection _create(java.util.Collection states) throws PDOException {
verifyInit();

if (states == null) {
throw new PDOException("null values not allowed for create parameters");
}

try
{
// The list is sized to the input, so an empty collection returns an empty list without calling the
// factory.
ArrayList results = new ArrayList(states.size());
for (Iterator iter = states.iterator(); iter.hasNext(); ) {
Object obj = iter.next();
if (obj instanceof BHPublishServerState) {
results.add(_create((BHPublishServerState) obj));
}
else {
// A null element fails instanceof and then throws NullPointerException at getClass; the
// RuntimeException catch rethrows it unwrapped.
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
 * Looks up the record by key and removes it through the returned object. A missing record surfaces
 * as PDOObjectNotFoundException from the lookup.
 */
public void remove(Object key) throws PDOException
{
PDO pdo = findByPrimaryKeyObject(key);
if (pdo != null) {
pdo.remove();
return;
}
else {
throw new PDOObjectNotFoundException("Unable to find object for removal");
}
}

public PDO findByPrimaryKeyObject(Object key) throws PDOException {
// The cast makes a key of any other type fail with ClassCastException before any connection is
// taken.
return findByPrimaryKey((BHPublishServerKey) key);
}

public BHPublishServer findByPrimaryKey(BHPublishServerKey key) throws PDOException {
Object conn = null;
try {
conn = ConnectionFactoryHolder.getConnection();
// Plain primary-key lookups always pass findSource 0; use findByPrimaryKeyWithSource to choose
// another source.
return _findByPrimaryKeyWithSource(key, 0);
}
catch (PDOException pe)
{
// PDOException is caught first and rethrown as is, so a null-key or not-found error keeps its own
// type rather than becoming "Unable to find object".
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

public BHPublishServer findByPrimaryKeyWithSource(BHPublishServerKey key, int findSource) throws PDOException {
Object conn = null;
try {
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
 * The key is reduced to a single id attribute node and queried with queryKey. A hit is converted
 * to a PDO, and a miss throws PDOObjectNotFoundException rather than returning null.
 */
public BHPublishServer _findByPrimaryKeyWithSource(BHPublishServerKey key, int findSource) throws PDOException {
verifyInit();

if (key == null) {
throw new PDOException("Null key parameter");
}

try
{
PDOConverter.getInstance();
NativeAttrNode idNode = new NativeAttrNode(BHPublishServerMDO.m_id, key.getId());

NativeAttrNode keyAttrs[] = { idNode};
NativePObject pobj = (NativePObjectFactory.getInstance()).queryKey(BHPublishServerMDO.m_bHPublishServer, keyAttrs, findSource);
if (pobj != null)
{
// The converter result is cast to BHPublishServerImpl, which relies on the converter returning
// that type for this descriptor.
return (BHPublishServerImpl) PDOConverter.getInstance().convertToPDO(pobj);
}
else {
throw new PDOObjectNotFoundException("Object not found");
}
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
}
    
    
/**
 * Runs a join query for this type. The from and where clauses are required, while class aliases
 * and arc names are passed to the factory without checks.
 */
public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
{
Object conn = null;
		
try {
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

public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
{
verifyInit();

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
// The factory returns an enumeration of native objects, and the converter turns the whole
// enumeration into a collection of PDOs.
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).queryJoin(BHPublishServerMDO.m_bHPublishServer, pClassAliases, pArcNames, from, where);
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
 * Same as the join lookup, but the rows come from a stored-procedure statement; only that
 * statement is checked for null.
 */
public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
{
Object conn = null;

try {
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

public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
{
verifyInit();

if (spStatement == null)
{
throw new PDOException("Null stored procedure parameter");
}
		
try
{
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).queryJoinSP(BHPublishServerMDO.m_bHPublishServer, pClassAliases, pArcNames, spStatement);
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
 * The statement text is added to the error message, so a failure shows which statement was run.
 */
public java.util.Collection findByStoredProcedure(String spStatement) throws PDOException
{
Object conn = null;

try {
conn = ConnectionFactoryHolder.getConnection();
return _findByStoredProcedure(spStatement);
}
catch (RuntimeException re)
{
throw re;
}
catch (Exception exc)
{
throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
}
finally
{
ConnectionFactoryHolder.closeConnection(conn);
}
}

public java.util.Collection _findByStoredProcedure(String spStatement) throws PDOException
{
verifyInit();

if (spStatement == null)
{
throw new PDOException("Null stored procedure parameter");
}
		
try
{
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).querySP(BHPublishServerMDO.m_bHPublishServer, spStatement);
return PDOConverter.getInstance().convertToPDOCollection(enumeration);
}
catch (RuntimeException re)
{
throw re;
}
catch (Exception exc)
{
throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
}
}
    
/**
 * The boolean is mapped to a find source: cacheOnly true passes 1 and false passes 0.
 */
public java.util.Collection findAllInstances(boolean cacheOnly) throws PDOException
{
Object conn = null;
try {
conn = ConnectionFactoryHolder.getConnection();
// Example: findAllInstances(true) calls _findAllInstances(1), the same as calling the int overload
// with 1.
return _findAllInstances(cacheOnly ? 1 : 0);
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

public java.util.Collection findAllInstances(int findSource) throws PDOException
{
Object conn = null;
try {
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
 * The find source is passed to queryAllInstances unchanged, and the resulting enumeration is
 * converted in one call.
 */
public java.util.Collection _findAllInstances(int findSource) throws PDOException
{
verifyInit();

try
{
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).queryAllInstances(BHPublishServerMDO.m_bHPublishServer, findSource);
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
 * The single-argument form uses find source 0, the same default as findByPrimaryKey.
 */
public java.util.Collection findBySQLWhere(String whereClause) throws PDOException
{
return findBySQLWhere(whereClause, 0);
}
    
public java.util.Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
{
Object conn = null;
try {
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
 * Only the where clause is checked for null; it is passed to querySQLWhere as given, together with
 * the find source.
 */
public java.util.Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
{
verifyInit();

if (whereClause == null)
{
throw new PDOException("Null where clause parameter");
}

try
{
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).querySQLWhere(BHPublishServerMDO.m_bHPublishServer, whereClause, findSource);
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
 * The hints string is not checked, so null hints go to the factory as they are.
 */
public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
{
return findBySQLWhereWithHints(whereClause, hints, 0);
}
    
public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
{
Object conn = null;
try {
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
    
public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
{
verifyInit();

if (whereClause == null)
{
throw new PDOException("Null where clause parameter");
}
	
try
{
NativeEnumeration enumeration = (NativePObjectFactory.getInstance()).querySQLWhereWithHints(BHPublishServerMDO.m_bHPublishServer, whereClause, hints, findSource);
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
 * Applies a batch of state objects to existing records under one connection, using the underscore
 * variant for the work.
 */
public void setState(java.util.Collection states) throws PDOException
{
Object conn = null;
try {
conn = ConnectionFactoryHolder.getConnection();
_setState(states);
}		
catch (RuntimeException re)
{
throw re;
}
catch (Exception exc)
{
throw new PDOException(exc);
}
finally
{
ConnectionFactoryHolder.closeConnection(conn);
}
}

/**
 * Each element must be a BHPublishServerState whose primary key finds an existing record. The
 * states are applied in iterator order, one lookup per element.
 */
public void _setState(java.util.Collection states) throws PDOException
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
for (Iterator iter = states.iterator(); iter.hasNext(); )
{
Object stateobj = iter.next();
if (stateobj instanceof BHPublishServerState)
{
BHPublishServerState state = (BHPublishServerState)stateobj;
// Lookup uses find source 0. A missing record throws PDOObjectNotFoundException and stops the
// loop, and states already applied to earlier records stay applied.
PDO pdo = _findByPrimaryKeyWithSource((BHPublishServerKey)state.getPrimaryKey(), 0);
// The state is applied through the found object, so the update goes through that object's own
// setState.
pdo.setState(state);
}
else {
throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
}
}
}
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
throw new PDOException(exc);
}
}
    
    
    
/**
 * Does nothing once BHPublishServerMDO.m_initialized is true. When it is false, every path ends in
 * an IllegalStateException; the only difference is which message it carries.
 */
private void verifyInit() throws IllegalStateException {
if (BHPublishServerMDO.m_initialized == false)
{
try
{
DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
if (ddcServiceMgr != null)
{
int state = ddcServiceMgr.getState();
// The manager's state value picks the message: any value other than 1 reports failed or missing
// initialization, while 1 reports that the metadata cannot be reached.
if (state != 1)
{
throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
}
else {
throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
}
}
else {
throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
}
}
catch (IllegalStateException ise)
{
// The exceptions thrown above are IllegalStateExceptions, so this catch passes them on before the
// generic catch could replace their message.
throw ise;
}
catch (Exception e)
{
// Any other exception from reaching the service manager becomes an IllegalStateException that
// includes the original message text.
throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
}
}
}

} // eof
