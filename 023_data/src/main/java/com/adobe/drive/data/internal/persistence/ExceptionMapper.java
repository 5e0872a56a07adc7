/*
 * Turns a Hibernate exception into the model layer's ModelException by passing it to
 * PersistenceExceptionFactory.newPersistenceException.
 */
package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;

import org.hibernate.HibernateException;

/**
 * Maps Hibernate exceptions to Model exceptions.
 */
public class ExceptionMapper {
    public ModelException mapHibernateException(HibernateException e) {
        return PersistenceExceptionFactory.newPersistenceException(e);
    }
}
