/*
 * Builds a map from query names to query objects by parsing XML definitions with Commons Digester,
 * then runs those queries by name. newInstance loads the QueryRepository.xml found beside this
 * class, switches on override mode, and then loads the QueryRepository.xml found beside the given
 * database's class, so a later definition replaces an earlier one with the same name. Each Query
 * element becomes a QueryContainer that receives its query object from a child element and is then
 * handed to addQuery, which stores the query under the container's name. The execute methods look
 * up a stored query and turn any PDOException into a ModelException.
 */
package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.internal.persistence.queries.UnsupportedQuery;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.persistence.IDatabase;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A repository for persistence queries.
 */
public final class QueryRepository {

    /**
     * The entity resolver compares a document's public id with this value and, on a match, serves
     * the DTD from the classpath.
     */
    private static final String PUBLIC_ID = "-//Adobe Systems Eng. GmbH//DTD Version Cue QueryRepository V1.0//EN";
    private static final String DTD_FILENAME = "QueryRepository.dtd";
    /**
     * The same resource name is loaded twice, each time relative to a different class's package.
     */
    private static final String QUERYREPOSITORY_XML = "QueryRepository.xml";
    /**
     * Maps each query name to its IQuery; putting a name that is already present replaces the
     * earlier entry.
     */
    private Map queryMap = new HashMap();
    /**
     * False during the first load and true during the second; it only changes which warnings
     * addQuery logs.
     */
    private boolean overrideMode;

    /**
     * These cached Class objects start as null and are filled by class$ the first time each
     * conditional expression below needs them.
     */
    static Class class$com$adobe$versioncue$internal$persistence$QueryRepository;
    static Class class$com$adobe$versioncue$internal$persistence$QueryContainer;
    static Class class$com$adobe$versioncue$internal$persistence$queries$FindByJoinQuery;
    static Class class$com$adobe$versioncue$internal$persistence$queries$FindByJoinXQuery;
    static Class class$com$adobe$versioncue$internal$persistence$queries$WhereFragment;
    static Class class$com$adobe$versioncue$internal$persistence$queries$FindBySQLWhereQuery;
    static Class class$com$adobe$versioncue$internal$persistence$queries$FindByStoredProcedureQuery;
    static Class class$com$adobe$versioncue$internal$persistence$queries$UnsupportedQuery;
    
    /**
     * Initializes a new instance of <tt>QueryRepository</tt>.
     */
    private QueryRepository() {
        super();
    }
    
    public static QueryRepository newInstance(IDatabase database) throws IOException, SAXException {
        
        QueryRepository result = new QueryRepository();
        
        InputStream is = (class$com$adobe$versioncue$internal$persistence$QueryRepository == null ? (class$com$adobe$versioncue$internal$persistence$QueryRepository = class$("com.adobe.versioncue.internal.persistence.QueryRepository")) : class$com$adobe$versioncue$internal$persistence$QueryRepository)
                .getResourceAsStream(QUERYREPOSITORY_XML);
        result.load(is);

        // Set before the second load so that addQuery warns about names the base file did not
        // define; the next stream is resolved relative to the concrete database class, so each
        // database implementation can ship its own overrides.
        result.overrideMode = true;
        is = database.getClass().getResourceAsStream(QUERYREPOSITORY_XML);
        result.load(is);
        
        return result;
    }
    
    /**
     * Executes a query given the query name and the arguments.
     * 
     * @param queryName the query name.
     * @param arguments The arguments.
     * @return the result.
     * @throws ModelException If any error occurs.
     */
    public Collection execute(String queryName, Object[] arguments) throws ModelException {
        try {
            IQuery query = getQuery(queryName);
            // Only PDOException is converted; any other exception from the query passes through
            // unchanged.
            return query.execute(arguments);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Same lookup and exception wrapping as the two-argument form, with options passed on to the
     * query.
     */
    public Collection execute(String queryName, Object[] arguments, Object options) throws ModelException {
        try {
            IQuery query = getQuery(queryName);
            return query.execute(arguments, options);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    
    /**
     * When assertions are disabled, an unknown name returns null, and the caller's execute call on
     * it then throws a NullPointerException.
     */
    private IQuery getQuery(String queryName) {
        assert queryName != null : "queryName != null";
        IQuery result = (IQuery) queryMap.get(queryName);
        assert result != null;
        return result;
    }
    
    /**
     * May be called more than once, and entries from each call accumulate in the same map. The
     * rules only create objects and copy attributes; the actual work happens when parse fires
     * them.
     */
    public void load(InputStream input) throws IOException, SAXException {
        Digester digester = new Digester();
        // Validation needs the DTD, which the resolver set below supplies from the classpath.
        digester.setValidating(true);
        digester.setEntityResolver(new QueryRepositoryEntityResolver());
        digester.setClassLoader(getClass().getClassLoader());
        
        String pattern;
        
        // With the repository at the bottom of the object stack, the addSetNext rule on each Query
        // element calls addQuery on this instance.
        digester.push(this);
        
        pattern = "QueryRepository/Query";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$QueryContainer == null ? (class$com$adobe$versioncue$internal$persistence$QueryContainer = class$("com.adobe.versioncue.internal.persistence.QueryContainer")) : class$com$adobe$versioncue$internal$persistence$QueryContainer));
        // XML attributes of the Query element are copied onto the QueryContainer's matching bean
        // properties.
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "addQuery");

        pattern = "QueryRepository/Query/FindByJoin";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$FindByJoinQuery == null ? (class$com$adobe$versioncue$internal$persistence$queries$FindByJoinQuery = class$("com.adobe.versioncue.internal.persistence.queries.FindByJoinQuery")) : class$com$adobe$versioncue$internal$persistence$queries$FindByJoinQuery));
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "setQuery");

        pattern = "QueryRepository/Query/FindByJoinX";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$FindByJoinXQuery == null ? (class$com$adobe$versioncue$internal$persistence$queries$FindByJoinXQuery = class$("com.adobe.versioncue.internal.persistence.queries.FindByJoinXQuery")) : class$com$adobe$versioncue$internal$persistence$queries$FindByJoinXQuery));
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "setQuery");

        // Only a WhereFragment nested inside FindByJoinX matches, and each one is passed to the
        // enclosing FindByJoinXQuery through addWhere.
        pattern = "QueryRepository/Query/FindByJoinX/WhereFragment";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$WhereFragment == null ? (class$com$adobe$versioncue$internal$persistence$queries$WhereFragment = class$("com.adobe.versioncue.internal.persistence.queries.WhereFragment")) : class$com$adobe$versioncue$internal$persistence$queries$WhereFragment));
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "addWhere");
        
        pattern = "QueryRepository/Query/FindBySQLWhere";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$FindBySQLWhereQuery == null ? (class$com$adobe$versioncue$internal$persistence$queries$FindBySQLWhereQuery = class$("com.adobe.versioncue.internal.persistence.queries.FindBySQLWhereQuery")) : class$com$adobe$versioncue$internal$persistence$queries$FindBySQLWhereQuery));
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "setQuery");
        
        pattern = "QueryRepository/Query/FindByStoredProcedure";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$FindByStoredProcedureQuery == null ? (class$com$adobe$versioncue$internal$persistence$queries$FindByStoredProcedureQuery = class$("com.adobe.versioncue.internal.persistence.queries.FindByStoredProcedureQuery")) : class$com$adobe$versioncue$internal$persistence$queries$FindByStoredProcedureQuery));
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, "setQuery");
        
        // No addSetProperties rule is registered here, so any attributes on Unsupported are
        // ignored; addQuery treats this type as a placeholder that may be replaced without a
        // warning.
        pattern = "QueryRepository/Query/Unsupported";
        digester.addObjectCreate(pattern, (class$com$adobe$versioncue$internal$persistence$queries$UnsupportedQuery == null ? (class$com$adobe$versioncue$internal$persistence$queries$UnsupportedQuery = class$("com.adobe.versioncue.internal.persistence.queries.UnsupportedQuery")) : class$com$adobe$versioncue$internal$persistence$queries$UnsupportedQuery));
        digester.addSetNext(pattern, "setQuery");

        // Set-next rules fire at element end, and a child element ends before its parent, so
        // setQuery runs before addQuery and the container already holds its query when it is
        // stored.
        digester.parse(input);
    }

    /**
     * For example, if the base file defines a FindByJoin query and the database file defines the
     * same name again, "Overriding query" is logged; if the base entry was Unsupported, nothing is
     * logged. A name that only the database file defines logs "Adding query in override mode". A
     * duplicate name within the first file also logs the overriding warning.
     */
    public void addQuery(QueryContainer queryContainer) {
        assert queryContainer != null : "queryContainer != null";
        IQuery oldQuery = (IQuery) queryMap.get(queryContainer.getName());
        if (overrideMode && oldQuery == null) {
            /*
             * In override mode queries that don't exist should be  added 
             * only in database specific QueryReposity.xml
             * 
             */
            
            ILog log = PersistenceComponent.getInstance().getLog();
            log.warning(this, "Adding query in override mode " + queryContainer.getName());
        }
        
        if (oldQuery != null && !(oldQuery instanceof UnsupportedQuery)) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.warning(this, "Overriding query " + queryContainer.getName());
        }
        
        // The query is stored whether or not a warning was logged, so the last definition read for
        // a name is the one kept.
        queryMap.put(queryContainer.getName(), queryContainer.getQuery());
    }

    

    
    /**
     * Lets the validating parser load the query DTD from the classpath instead of fetching it by
     * system id.
     */
    private static class QueryRepositoryEntityResolver implements EntityResolver {
        QueryRepositoryEntityResolver() {
        }

        
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
            if (publicId.equals(PUBLIC_ID)) {
                // The DTD is resolved relative to this nested class's package, which is the same
                // package as QueryRepository.
                return new InputSource(getClass().getResourceAsStream(DTD_FILENAME));
            }
            // Returning null makes the SAX parser fall back to its default resolution using the
            // system id.
            return null;
        }
    }

    /**
     * Used for the lazy Class lookups above; a missing class becomes a NoClassDefFoundError whose
     * cause is the ClassNotFoundException.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
