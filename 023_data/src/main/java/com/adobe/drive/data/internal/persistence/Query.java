package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.persistence.api.IQuery;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Implementation of <code>IQuery</code>. Manages a concrete Hibernate object.
 *
 * @param <T>
 *            the type of the model objects returned by the query.
 */
public class Query<T extends IModelObject> extends GenericQuery implements IQuery<T> {
    /**
     * Creates a query that encapsulates a Hibernate query.
     * 
     * @param hibernateQuery
     *            the Hibernate query, not null.
     */
    public Query(org.hibernate.Query hibernateQuery) {
        // The superclass constructor also applies the current flush mode.
        super(hibernateQuery);
    }

    /**
     * Executes the query and returns the specified instance.
     * <p>
     * This method can only return a single object. To execute a query that
     * returns a number of instances, use {@link #list()}. If no ROW is found
     * null is returned.
     * 
     * @return an instance, possibly null.
     * @throws ModelException
     * @see {@link org.hibernate.Query#uniqueResult()}
     */
    @SuppressWarnings("unchecked")
    public T get() throws ModelException {
        assert getHibernateQuery() != null : "getHibernateQuery() != null";

        try {
            // The cast is unchecked: a result of another type fails where the caller uses it, not
            // here. More than one row raises a mapped HibernateException.
            return (T) getHibernateQuery().uniqueResult();
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Executes the query and returns the selected instances as list.
     * <p>
     * This method can return a number of instances. To execute a query that
     * returns a single instane, use {@link #get()}. If no instances are found
     * an empty list is returned.
     * 
     * @return the instances in a list, possibly empty.
     * @throws ModelException
     * @see {@link org.hibernate.Query#list()}
     */
    @SuppressWarnings("unchecked")
    public List<T> list() throws ModelException {
        assert getHibernateQuery() != null : "getHibernateQuery() != null";

        try {
            // Elements are not checked against T; a mismatch surfaces only when the caller reads
            // them.
            return getHibernateQuery().list();
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }
}
