package com.adobe.versioncue.model.server;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

/**
 * factory class from which to create access to properties of the server.
 *
 * @see IServerGlobals
 */
public final class ServerGlobalsFactory {
    private ServerGlobalsFactory() {
    }

    /**
     * Forwards directly; any ModelException from the implementation propagates to the caller.
     */
    public static IServerGlobals get( IProcessContext cx ) throws ModelException {
        return getInstance().get( cx );
    }

    public static IServerGlobals create( IProcessContext cx, String name, String uuid )
            throws ModelException {
        // Only the name is passed through Unicode.normalized; the uuid reaches the implementation
        // unchanged.
        return getInstance().create( cx, Unicode.normalized( name ), uuid );
    }

    /**
     * Looked up on every call, so the server globals factory the factory manager currently holds
     * is always used.
     */
    private static IFactory getInstance() {
        return Model.getFactoryManager().getServerGlobalsFactory();
    }

    /**
      * Factory for the control API for creating <tt>IServerGlobals</tt> objects.
      * 
      * @see IServerGlobals
      * @exclude
      */
    public static interface IFactory {
        /**
         * @see ServerGlobalsFactory#get(IProcessContext)
         * @exclude
         */
        public IServerGlobals get( IProcessContext cx ) throws ModelException;

        /**
         * @see ServerGlobalsFactory#create(IProcessContext,String,String)
         * @exclude
         */
        public IServerGlobals create( IProcessContext cx, String name, String uuid )
                throws ModelException;
    }
}
