package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.persistence.api.IGenericQuery;

import org.hibernate.HibernateException;

/**
 * Implementation of <code>IGenericQuery</code>. Manages a concrete Hibernate object.
 */
public class GenericQuery implements IGenericQuery {
    /* 0..1 */private org.hibernate.Query hibernateQuery;

    /**
     * Creates a query that encapsulates a Hibernate query.
     * 
     * @param hibernateQuery
     *            the Hibernate query, not null.
     */
    public GenericQuery(org.hibernate.Query hibernateQuery) {
        assert hibernateQuery != null : "hibernateQuery != null";
        this.hibernateQuery = hibernateQuery;
        // The flush mode is read once, here; later changes to the global mode do not reach this
        // query unless setFlushMode is called again.
        setFlushMode();
    }

    /**
     * Sets a named parameter in the query string.
     * 
     * @param name
     *            the name of the parameter as it appears in the query.
     * @param value
     *            the value of the parameter, possibly null.
     * @see {@link org.hibernate.Query#setParameter(String, Object)}
     */
    public void setParameter(String name, Object value) throws ModelException {
        // Assertions run only with assertions enabled; without them a null name goes straight to
        // Hibernate.
        assert getHibernateQuery() != null : "hibernateQuery != null";
        assert name != null : "name != null";

        try {
            getHibernateQuery().setParameter(name, value);
        } catch (HibernateException e) {
            // Every Hibernate failure is rethrown as ModelException so callers never handle
            // Hibernate types.
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Sets a named parameter list in the query string.
     * 
     * @param name
     *            the name of the parameter as it appears in the query.
     * @param values
     *            the values of the parameter, not null and non-empty.
     * @see {@link org.hibernate.Query#setParameterList(String, Object[])}
     */
    public void setParameterList(String name, Object[] values) throws ModelException {
        assert getHibernateQuery() != null : "hibernateQuery != null";
        assert name != null : "name != null";
        assert values != null : "values != null";
        // An empty array is rejected only by this assertion; with assertions off it is passed to
        // Hibernate as is.
        assert values.length > 0 : "values.length > 0";

        try {
            getHibernateQuery().setParameterList(name, values);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Executes the query and returns the specified instance.
     * <p>
     * This method can only return a single object. To execute a query that
     * returns a number of instances, use {@link com.adobe.drive.data.persistence.api.IQuery#list()}. If no ROW is found null is returned.
     * 
     * @return an instance, possibly null.
     * @throws ModelException
     * @see {@link org.hibernate.Query#uniqueResult()}
     */
    public Object getObject() throws ModelException {
        assert getHibernateQuery() != null : "hibernateQuery != null";

        try {
            // Hibernate returns null for no row and throws a HibernateException for more than one
            // row, which is mapped below.
            return getHibernateQuery().uniqueResult();
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Sets the first row to retrieve.
     * 
     * @param offset
     *            the first row to select, > -1.
     * @see {@link org.hibernate.Query#setFirstResult(int)}
     */
    public void setFirstResult(int offset) throws ModelException {
        // Offsets are zero-based: 0 starts at the first row.
        assert offset > -1 : "offset > -1";

        try {
            getHibernateQuery().setFirstResult(offset);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Sets the maximum number of rows to retrieve.
     * 
     * @param count
     *            the maximum number of rows to retrieve, > 0.
     * @see {@link org.hibernate.Query#setMaxResults(int)}
     */
    public void setMaxResults(int count) throws ModelException {
        assert count > 0 : "count > 0";

        try {
            getHibernateQuery().setMaxResults(count);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Maps the process-wide persistence flush mode onto Hibernate's; any mode not listed falls
     * back to AUTO.
     */
    public void setFlushMode() throws ModelException {
        try {
            org.hibernate.FlushMode hibernateMode;
            // A null mode throws NullPointerException here rather than reaching the default
            // branch.
            switch (com.adobe.drive.data.persistence.api.FlushMode.getMode()) {
            case COMMIT:
                hibernateMode = org.hibernate.FlushMode.COMMIT;
                break;

            case ALWAYS:
                hibernateMode = org.hibernate.FlushMode.ALWAYS;
                break;

            case MANUAL:
                hibernateMode = org.hibernate.FlushMode.MANUAL;
                break;

            default:
                hibernateMode = org.hibernate.FlushMode.AUTO;
                break;
            }

            getHibernateQuery().setFlushMode(hibernateMode);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /* 1..1 */
    org.hibernate.Query getHibernateQuery() {
        return hibernateQuery;
    }
}
