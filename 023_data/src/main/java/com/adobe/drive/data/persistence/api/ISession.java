/*
 * Per-thread session contract: it hands out units of work, named, generic and one-shot string
 * queries, loads objects by class and id, and runs bulk updates, while flush, clear and
 * invalidateObject act on what the session holds. Every query and update method reports failure as
 * ModelException.
 */
package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A persistence session of one thread.
 */
public interface ISession {
    void release();

    IUnitOfWork acquireUnitOfWork();

    <T extends IModelObject> IQuery<T> getNamedQuery(String queryName) throws ModelException;

    <T extends IModelObject> IQuery<T> getNamedQuery(String queryName, String cacheRegion) throws ModelException;

    <T extends IModelObject> T load(Class<T> clazz, Serializable id) throws ModelException;

    <T extends IModelObject> T get(Class<T> clazz, Serializable id) throws ModelException;

    IGenericQuery createGenericQuery(String queryString) throws ModelException;

    IGenericQuery createGenericQuery(String queryString, String cacheRegion) throws ModelException;

    /**
     * Runs the query string at once, binding the map's entries as named parameters, and returns an
     * untyped list rather than a query handle.
     */
    List executeQuery(String queryString, Map<String, Object> parameters) throws ModelException;

    int executeUpdate(String updateString, Map<String, Object> parameters) throws ModelException;

    void invalidateObject(IModelObject object) throws ModelException;

    void flush() throws ModelException;

    void clear() throws ModelException;
}
