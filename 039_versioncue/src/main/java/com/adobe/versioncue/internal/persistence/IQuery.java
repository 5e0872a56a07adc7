/*
 * Declares a query run with an array of parameters, optionally with a cursor, returning a
 * Collection.
 */
package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.model.ModelException;

import java.util.Collection;

public interface IQuery {

	Collection execute(Object[] parameters) throws ModelException;

	Collection execute(Object[] parameters, Object cursor) throws ModelException;
    
}
