package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Static facade over the font IFactory held by the model's factory manager. It is final with a
 * private constructor, so only its static methods are used. Each call resolves the factory anew.
 */
public final class FontFactory
{

    // --- Interface: IFactory ----------------------------------------------

    /**
     * Factory for creating font-reference-related assets.
     */
    public interface IFactory
    {

        /**
         * Creates a new <code>IMasterFontRootContainer</code> for the specified owner.
         */
        public abstract IMasterFontRootContainer createMasterFontRootContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a new <code>IFontRootContainer</code> for the specified owner.
         */
        public abstract IFontRootContainer createFontRootContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a new <code>IFontContainer</code>.
         */
        public abstract IFontContainer createFontContainer( IProcessContext context, String name, IUser owner )
            throws ModelException;

        /**
         * Creates a <code>IFont</code> with the specified value.
         */
        public abstract IFont createFont( IProcessContext context, String value, IUser owner )
            throws ModelException;

        /**
         * Creates an <code>IFontItemRef</code> to the specified font.
         */
        public abstract IFontItemRef createFontItemRef( IProcessContext context, String name, IUser owner, IFontItem source )
            throws ModelException;

        /**
         * Finds the specified <code>IFont</code>.
         * 
         * @return The matching <code>IFont</code> or <code>null</code> if no match is
         *         found.
         */
        public abstract IFont findByValue( IProcessContext context, IProject project, String value )
            throws ModelException;

        /**
         * Returns all referenced <code>IFont</code> items.
         */
        public abstract IFont[] findReferenced( IProcessContext context, IProject project )
            throws ModelException;

    }

    // --- Static Access ----------------------------------------------------

    /**
     * Creates a new <code>IMasterFontRootContainer</code> for the specified owner.
     */
    public static IMasterFontRootContainer createMasterFontRootContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        // Arguments pass through unchanged; checks on them are left to the registered factory.
        return getInstance().createMasterFontRootContainer( context, name, owner );
    }


    /**
     * Creates a new <code>IFontRootContainer</code> for the specified owner.
     */
    public static IFontRootContainer createFontRootContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        return getInstance().createFontRootContainer( context, name, owner );
    }


    /**
     * Creates a new <code>IFontContainer</code>.
     */
    public static IFontContainer createFontContainer( IProcessContext context, String name, IUser owner )
        throws ModelException
    {
        return getInstance().createFontContainer( context, name, owner );
    }


    /**
     * Creates an <code>IFont</code>.
     */
    public static IFont createFont( IProcessContext context, String value, IUser owner )
        throws ModelException
    {
        // Takes a value rather than a name; findByValue looks fonts up by this string.
        return getInstance().createFont( context, value, owner );
    }


    /**
     * Creates an <code>IFontItemRef</code>
     */
    public static IFontItemRef createFontItemRef( IProcessContext context, String name, IUser owner, IFontItem source )
        throws ModelException
    {
        // The source is any IFontItem, including containers and other refs.
        // IFontContainer.newFontRef accepts only an IFont target.
        return getInstance().createFontItemRef( context, name, owner, source );
    }


    /**
     * Finds the specified <code>IFont</code>.
     * 
     * @return The matching <code>IFont</code> or <code>null</code> if no match is
     *         found.
     */
    public static IFont findByValue( IProcessContext context, IProject project, String value )
        throws ModelException
    {
        // Returns null when no font matches, so callers must check the result.
        return getInstance().findByValue( context, project, value );
    }


    /**
     * Finds all referenced <code>IFont</code>.
     */
    public static IFont[] findReferenced( IProcessContext context, IProject project )
        throws ModelException
    {
        // The factory's array is returned as is, with no copy made here.
        return getInstance().findReferenced( context, project );
    }


    // --- Private ----------------------------------------------------------

    /**
     * Returns the <code>IFactory</code> obtained from the factory manager.
     */
    private static IFactory getInstance()
    {
        // Not cached, so a font factory replaced in the manager takes effect on the next call.
        return Model.getFactoryManager().getFontFactory();
    }


    /**
     * Hide the constructor
     */
    private FontFactory()
    {
        // do nothing
    }

}
