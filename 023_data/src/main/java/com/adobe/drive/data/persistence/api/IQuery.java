package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

import java.util.List;

/**
 * A query that returns model objects.
 *
 * @param <T> the type of the model objects returned
 */
public interface IQuery<T extends IModelObject> extends IGenericQuery {
    T get() throws ModelException;

    List<T> list() throws ModelException;
}
