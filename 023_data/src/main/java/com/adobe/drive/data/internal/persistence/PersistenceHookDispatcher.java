package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.IPersistenceHook;

import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.event.DeleteEvent;
import org.hibernate.event.DeleteEventListener;

/**
 * Hibernate listener for deletion events. This listener informs a call back
 * implemented by the underlying persistent object; it is registered ahead of
 * the Hibernate default listener <code>DefaultDeleteEventListener</code>.
 */
public class PersistenceHookDispatcher implements DeleteEventListener {
    private static final long serialVersionUID = -7931327600252009717L;

    /**
     * This listener is registered ahead of Hibernate's default delete listener, so the hook runs
     * before the object is removed. Other objects pass through untouched.
     */
    public void onDelete(DeleteEvent event) throws HibernateException {
        Object object = event.getObject();
        if (object instanceof IPersistenceHook) {
            ((IPersistenceHook) object).onDelete();
        }
    }

    /**
     * The cascade variant behaves the same; transientEntities is ignored.
     */
    public void onDelete(DeleteEvent event, Set transientEntities) throws HibernateException {
        onDelete(event);
    }
}
