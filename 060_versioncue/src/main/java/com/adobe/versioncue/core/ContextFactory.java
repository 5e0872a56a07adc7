package com.adobe.versioncue.core;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;

import java.util.Locale;

/**
 * A static <code>ContextFactory</code> creating <code>IProcessContext</code>
 * based on the provided parameters.
 *
 * @see  IProcessContext
 */
public final class ContextFactory
{
    /**
     * Inner interface to abstract the context creation.
     */
    public interface IFactory
    {
        /**
         * Creates a new <code>IProcessContext</code>. This method should always
         * be used on user logins.
         *
         * @param user  user associated with procedure
         * @param clientLocale  the locale of the user's client the requesting
         * 		  process is running in
         * @return  <code>IProcessContext</code>
         */
        IProcessContext create(Object user, Locale clientLocale);

        /**
         * Creates a new <code>IProcessContext</code> This method should always
         * be used inside methods.
         *
         * @param creatingContext  context of the procedure which needs to create
         *		  a new one with the same settings (user, client locale, ...)
         * @return  <code>IProcessContext</code>
         */
        IProcessContext create(IProcessContext creatingContext);

        /**
         * Creates a new anonymous <code>IProcessContext</code>. This method
         * can be used if there was no user login (backend jobs, ...).
         * Use it sparsely!
         *
         * @return  <code>IProcessContext</code>
         */
        IProcessContext createAnonymous();
    }

    /**
     * The static factory instance. If <code>null</code>, the first access
     * will use the ComponentManagerFactory to get an instance.
     */
    private static IFactory instance = null;

    /**
     * The hidden constructor: this is really a static class.
     */
    private ContextFactory()
    {
        // static class
    }

    /**
     * Use this method to set the IFactory implementation in any client's
     * component manager.
     *
     * @param factory  the implementation of the <code>IFactory</code>
     */
    public static void setFactory(IFactory factory)
    {
        // Passing null makes the next call look the factory up from the component manager again. A
        // replaced factory applies only to contexts created afterwards.
        instance = factory;
    }

    /**
     * Calls <code>IFactory#create(user, clientLocale)</code> on the
     * right side.
     *
     * @param user  new user associated with procedure
     * @param clientLocale  the locale of the user's client the requesting
     * 		  process is running in
     * @return  <code>IProcessContext</code>
     */
    public static IProcessContext create(Object user, Locale clientLocale)
    {
        // The first call may trigger the lazy lookup in getInstance and so throw
        // BauhausRuntimeException.
        return getInstance().create(user, clientLocale);
    }
    
    /**
     * Calls <code>IFactory#create(creatingContext)</code> on the
     * right side.
     *
     * @param  creatingContext  context of the procedure which needs to create
     *		   a new one with the same settings (user, client locale, ...)
     * @return  <code>IProcessContext</code>
     */
    public static IProcessContext create(IProcessContext creatingContext)
    {
        return getInstance().create(creatingContext);
    }

    /**
     * Calls <code>IFactory#createAnonymous()</code> on the
     * right side.
     *
     * @return  <code>IProcessContext</code>
     */
    public static IProcessContext createAnonymous()
    {
        return getInstance().createAnonymous();
    }

    /**
     * Returns the <code>IFactory</code> instance. But be aware, that this
     * method has to be sync with the <code>ContextFactory</code> class
     * instance. If the factory can not be initialized, a
     * <code>BauhausRuntimeException</code> is thrown.
     *
     * @return  <code>IFactory</code>
     */
    private static synchronized IFactory getInstance()
    {
        // The lookup runs only while no factory is set, and the result is kept until setFactory
        // replaces it. Synchronization means concurrent first callers do not each perform the
        // lookup.
        if (instance == null)
        {
            try {
                instance = (IFactory) ComponentManagerFactory.getInstance()
                        .getExtension(IFactory.class);
            }
            catch (ComponentException e) {
                // The exception is wrapped as unchecked so that the public create methods need not
                // declare ComponentException.
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }
}
