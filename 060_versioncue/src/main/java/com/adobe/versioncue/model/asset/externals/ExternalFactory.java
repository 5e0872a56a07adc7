package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Static facade over the IFactory registered with the model's factory manager. It is final with a
 * private constructor, so it is used only through its static methods. Each call resolves the
 * factory anew.
 */
public final class ExternalFactory
{

    // --- Interface: IFactory ----------------------------------------------

    /**
     * Factory for creating external-reference-related assets.
     */
    public interface IFactory
    {

        /**
         * Creates a new <code>IMasterExternalRootContainer</code> for the specified owner.
         */
        public abstract IMasterExternalRootContainer createMasterExternalRootContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a new <code>IExternalRootContainer</code> for the specified owner.
         */
        public abstract IExternalRootContainer createExternalRootContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a new <code>IExternalContainer</code>.
         */
        public abstract IExternalContainer createExternalContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a <code>IExternal</code> with the specified value.
         */
        public abstract IExternal createExternal( IProcessContext context, String value, IUser owner )
            throws ModelException;

        /**
         * Creates an <code>IExternalItemRef</code> to the specified external.
         */
        public abstract IExternalItemRef createExternalItemRef( IProcessContext context, String name, IUser owner, IExternalItem source )
            throws ModelException;

        /**
         * Finds the specified <code>IExternal</code>.
         * 
         * @return The matching <code>IExternal</code> or <code>null</code> if no match is found.
         */
        public abstract IExternal findByValue( IProcessContext context, IProject project, String value )
            throws ModelException;

        /**
         * Returns all referenced <code>IExternal</code> items.
         */
        public abstract IExternal[] findReferenced( IProcessContext context, IProject project )
            throws ModelException;

    }

    // --- Static Access ----------------------------------------------------

    /**
     * Creates a new <code>IMasterExternalRootContainer</code> for the specified owner.
     */
    public static IMasterExternalRootContainer createMasterExternalRootContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        // All arguments pass through unchanged; validation and null handling belong to the
        // registered factory.
        return getInstance().createMasterExternalRootContainer( context, name, owner );
    }


    /**
     * Creates a new <code>IExternalRootContainer</code> for the specified owner.
     */
    public static IExternalRootContainer createExternalRootContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        return getInstance().createExternalRootContainer( context, name, owner );
    }


    /**
     * Creates a new <code>IExternalContainer</code>.
     */
    public static IExternalContainer createExternalContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        return getInstance().createExternalContainer( context, name, owner );
    }


    /**
     * Creates an <code>IExternal</code>.
     */
    public static IExternal createExternal( IProcessContext context, String value, IUser owner )
        throws ModelException
    {
        // Takes a value rather than a name; findByValue searches by this same kind of string.
        return getInstance().createExternal( context, value, owner );
    }


    /**
     * Creates an <code>IExternalItemRef</code>
     */
    public static IExternalItemRef createExternalItemRef( IProcessContext context, String name, IUser owner, IExternalItem source )
        throws ModelException
    {
        // The source is any IExternalItem, so it may be a container or another ref.
        // IExternalContainer.newExternalRef accepts only an IExternal target.
        return getInstance().createExternalItemRef( context, name, owner, source );
    }


    /**
     * Finds the specified <code>IExternal</code>.
     * 
     * @return The matching <code>IExternal</code> or <code>null</code> if no match is
     *         found.
     */
    public static IExternal findByValue( IProcessContext context, IProject project, String value )
        throws ModelException
    {
        // Returns null when no external matches, so callers must check the result.
        return getInstance().findByValue( context, project, value );
    }


    /**
     * Finds all referenced <code>IExternal</code>.
     */
    public static IExternal[] findReferenced( IProcessContext context, IProject project )
        throws ModelException
    {
        // The array is returned as the factory gives it; this method neither copies nor filters
        // it.
        return getInstance().findReferenced( context, project );
    }


    // --- Private ----------------------------------------------------------

    /**
     * Returns the <code>IFactory</code> obtained from the factory manager.
     */
    private static IFactory getInstance()
    {
        // Looked up on every call rather than cached in a field, so a factory later replaced in
        // the manager is used from the next call on.
        return Model.getFactoryManager().getExternalFactory();
    }


    /**
     * Hide the constructor
     */
    private ExternalFactory()
    {
        // do nothing
    }

}
