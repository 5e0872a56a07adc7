/*
 * Untyped query handle: callers bind named parameters, as single values or as lists, and can bound
 * the result window by offset and count before reading the result with getObject.
 */
package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.asset.ModelException;

/**
 * A query whose result is not typed.
 */
public interface IGenericQuery {
    void setParameter(String name, Object value) throws ModelException;

    void setParameterList(String name, Object[] values) throws ModelException;

    Object getObject() throws ModelException;

    void setFirstResult(int offset) throws ModelException;

    void setMaxResults(int count) throws ModelException;

    void setFlushMode() throws ModelException;
}
