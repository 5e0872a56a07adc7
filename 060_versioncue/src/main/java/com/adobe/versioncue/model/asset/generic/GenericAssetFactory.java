package com.adobe.versioncue.model.asset.generic;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Static facade over the generic IFactory from the model's factory manager. Unlike the external
 * and font factories, it has no value-based create or lookup.
 */
public final class GenericAssetFactory
{

    // --- Interface: IFactory ----------------------------------------------

    /**
     * Factory for creating generic assets.
     */
    public interface IFactory
    {

        /**
         * Creates a new <code>IGenericRootContainer</code> for the specified owner.
         */
        public abstract IGenericRootContainer createGenericRootContainer( IProcessContext context, String defaultName, IUser owner )
            throws ModelException;

        /**
         * Creates a new <code>IGenericContainer</code>.
         */
        public abstract IGenericContainer createGenericContainer( IProcessContext context, IUser owner )
            throws ModelException;

        /**
         * Creates an <code>IGenericItemRef</code> to the specified asset.
         */
        public abstract IGenericItemRef createGenericItemRef( IProcessContext context, String name, IUser owner, IAsset source )
            throws ModelException;

    }

    // --- Static Access ----------------------------------------------------

    /**
     * Creates a new <code>IGenericRootContainer</code> for the specified owner.
     */
    public static IGenericRootContainer createGenericRootContainer( IProcessContext context, String defaultName, IUser owner )
        throws ModelException
    {
        // The name argument is a default name; IGenericRootContainer.DEFAULT_NAME is the constant
        // defined for it.
        return getInstance().createGenericRootContainer( context, defaultName, owner );
    }


    /**
     * Creates a new <code>IGenericContainer</code>.
     */
    public static IGenericContainer createGenericContainer( IProcessContext context, IUser owner )
        throws ModelException
    {
        // Takes no name, unlike every other create method in these factories.
        return getInstance().createGenericContainer( context, owner );
    }


    /**
     * Creates an <code>IGenericItemRef</code>.
     */
    public static IGenericItemRef createGenericItemRef( IProcessContext context, String name, IUser owner, IAsset item )
        throws ModelException
    {
        // Accepts any IAsset as the item, not only generic ones.
        return getInstance().createGenericItemRef( context, name, owner, item );
    }


    // --- Private ----------------------------------------------------------

    /**
     * Returns the <code>IFactory</code> obtained from the factory manager.
     */
    private static IFactory getInstance()
    {
        // Resolved on every call, so a replaced generic factory applies to the next call.
        return Model.getFactoryManager().getGenericAssetFactory();
    }


    /**
     * Hide the constructor
     */
    private GenericAssetFactory()
    {
        // do nothing
    }

}
