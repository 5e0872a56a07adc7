/*
 * Transaction handle: objects are stored or deleted through it, then it is committed or rolled
 * back, and listeners registered on it are told of those outcomes.
 */
package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

/**
 * A transaction of the current thread.
 */
public interface IUnitOfWork {
    void commit() throws ModelException;

    void rollback();

    void store(IModelObject modelObject) throws ModelException;

    void deleteObject(IModelObject modelObject) throws ModelException;

    void addListener(IUnitOfWorkListener listener);

    void removeListener(IUnitOfWorkListener listener);
}
