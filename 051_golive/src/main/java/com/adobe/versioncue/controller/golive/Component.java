package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.golive.encoding.IGLEncodingController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IAdapterFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.IEncodingProvider;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Locale;

/**
 * The last constructed instance is kept as a static singleton. createStatus and the nested
 * encoding classes reach the component through it. startup registers the adapter factory for
 * IProject, and shutdown unregisters it.
 */
public class Component
    extends AbstractComponent
{
    /**
     * The component's id.
     */
    public static final String ID = "com.adobe.versioncue.controller.golive";


    // the singleton instance - set on construction
    private static Component instance;

    /**
     * This is created in startup, and the same instance must be passed to unregisterAdapters in
     * shutdown. It stays null until startup runs.
     */
    private GoLiveAdapterFactory adapterFactory;


    /**
     * Constructor.
     * 
     * Registers this instance as the singleton instance.
     */
    public Component()
    {
      // Each construction overwrites the static field, so getInstance returns the most recently
      // constructed component. It returns null if none has been constructed.
      instance = this;
    }


    /**
     * Retrieve the singleton instance of this component.
     * 
     * @return returns the singleton instance of this component if it has been
     * constructed.
     */
    public final static Component getInstance()
    {
        // return the singleton
        return instance;
    }


    /**
     * Localize an id.
     *
     * @param processContext
     *            the current process context
     * @param id_p
     *            the id to localize
     * @param args
     *            optional arguments to be replaced in the localized string
     * @return the localized message
     */
    public String localize(IProcessContext processContext,
        String id_p,
        Object[] args)
    {
        String message = getLocMessage(processContext.getClientLocale(),
            id_p, args);
        return message;
    }


    /**
     * Localize an id.
     *
     * @param locale_p
     *            the locale to localize for
     * @param id_p
     *            the id to localize
     * @param args
     *            optional arguments to be replaced in the localized string
     * @return the localized message
     */
    public String localize(Locale locale_p,
        String id_p,
        Object[] args)
    {
        String message = getLocMessage(locale_p,
            id_p, args);
        return message;
    }


    /**
     * Startup the component.
     *
     * @param descriptor_p
     *            the component descriptor
     * @exception ComponentException
     *                If a component error occurs.
     */
    public void startup(IComponentDesc descriptor_p)
        throws ComponentException
    {
        // start the component
        super.startup(descriptor_p);

        // register the adapters
        adapterFactory = new GoLiveAdapterFactory();
        // Adapters are registered only for IProject. This matches getAdapter, which hands out the
        // encoding provider only for projects.
        Core.getAdapterManager().
            registerAdapters(adapterFactory, IProject.class);
    }


    /**
     * Shutdown the component.
     *
     * @exception ComponentException
     *                If a component error occurs.
     */
    public void shutdown()
        throws ComponentException
    {
        // unregister the adapters
        Core.getAdapterManager().
            unregisterAdapters(adapterFactory, IProject.class);

        // shutdown the component
        super.shutdown();
    }


    /**
     * Create a new status.
     * 
     * @param processContext_p
     *            the process context
     * @param status_p
     *            severity of the status
     * @param code_p
     *            error code of the status
     * @param message_p
     *            message id of the status
     * @param args_p
     *            arguments for the localized message
     * @return a new status object
     */
    public static IStatus createStatus(IProcessContext processContext_p,
            int status_p,
            int code_p,
            String message_p,
            Object[] args_p)
    {
        // A component must already have been constructed. If getInstance returns null, the
        // getLocMessage call below throws a NullPointerException.
        Component comp = getInstance();

        Status status = new Status(
            ID, status_p, code_p,
            comp.getLocMessage(processContext_p.getClientLocale(),
            message_p, args_p));
        return status;
    }


    // === EncodingProvider ===========================================

    /**
     * The EncodingProvider contains the implementation of the
     * EncodingProvider for adapters.
     */
    private static class EncodingProvider
        implements IEncodingProvider
    {
        /**
         * The getEncoding function gets the URI encoding of a project.
         * 
         * @param context_p
         *            the process context
         * @param asset_p
         *            the relevant asset
         * @param type_p
         *            the encoding type
         * @return returns the encoding
         */
        public URIEncoding getEncoding(
            final IProcessContext context_p,
            final IAsset asset_p,
            final int type_p)
        {
            // assertion test
            assert asset_p != null : "asset != null";
            // Only the URI encoding type is supported. With assertions disabled, any other type
            // reaches the default branch and the method returns null.
            assert type_p == IEncodingProvider.URI : "type == IEncodingProvider.URI";

            URIEncoding encoding = null;

            try
            {
                switch (type_p)
                {
                case IEncodingProvider.URI:
                {
                    // assertion test
                    assert asset_p instanceof IProject : "asset instanceof IProject";
                    // The instanceof check repeats the assertion. With assertions disabled, a
                    // non-project asset yields null instead of a ClassCastException.
                    if (asset_p instanceof IProject)
                    {
                        encoding = getEncodingController().getUriEncoding(
                            context_p,
                            ProgressMonitorFactory.getNullProgressMonitor(),
                            (IProject)asset_p);
                    }
                    return encoding;
                }
                default:
                {
                    // assertion test
                    assert false : "unknown type in EncodingProvider";
                }
                }
            }
            catch (BauhausException bhe)
            {
                // Controller failures are logged and swallowed, so the caller sees null, just as
                // for an unsupported asset. A BauhausRuntimeException from the controller lookup
                // is not caught here and propagates.
                getInstance().getLog().error(getInstance(), bhe.getMessage(), bhe);
            }

            // This is reached for an unknown type or after a logged exception.
            return null;
        }


        /**
         * The setEncoding method sets the URI encoding of a project.
         * 
         * @param context_p
         *            The process context
         * @param asset_p
         *            The relevant asset
         * @param type_p
         *            the encoding type
         * @param encoding_p
         *            the encoding to be set
         */
        public void setEncoding(
            final IProcessContext context_p,
            final IAsset asset_p,
            final int type_p,
            final URIEncoding encoding_p)
        {
            // assertion test
            assert asset_p != null : "asset != null";
            assert type_p == IEncodingProvider.URI : "type == IEncodingProvider.URI";
            assert encoding_p != null : "encoding != null";

            try
            {
                switch (type_p)
                {
                case IEncodingProvider.URI:
                {
                    // assertion test
                    assert asset_p instanceof IProject : "asset instanceof IProject";
                    // With assertions disabled, a non-project asset is silently ignored and
                    // nothing is stored.
                    if (asset_p instanceof IProject)
                    {
                        getEncodingController().setUriEncoding(
                            context_p,
                            ProgressMonitorFactory.getNullProgressMonitor(),
                            (IProject)asset_p,
                            encoding_p);
                    }
                    break;
                }
                default:
                {
                    // assertion test
                    assert false : "unknown type in EncodingProvider";
                }
                }
            }
            catch (BauhausException be)
            {
                // The failure is logged, not rethrown, so the caller cannot tell whether the
                // encoding was stored.
                getInstance().getLog().error(this, be.getMessage(), be);
            }
        }


        // Access Methods ..................................................

        /**
         * Retrieve the encoding controller.
         * 
         * @return the encoding controller
         */
        private IGLEncodingController getEncodingController()
        {
            // The controller is looked up on every call rather than cached.
            try
            {
                ControllerCore controllerCore = ControllerCore.getInstance();
                final IGLEncodingController encodingController =
                    (IGLEncodingController)controllerCore.getController(
                        IGLEncodingController.class);
                return encodingController;
            }
            catch (ComponentException ce)
            {
                // getEncoding and setEncoding declare no checked exceptions, so a lookup failure
                // is wrapped in an unchecked exception.
                throw new BauhausRuntimeException(ce);
            }
        }

    }


    // === GoLiveAdapterFactory =======================================

    /**
     * GoLive adapter factory
     */
    private static class GoLiveAdapterFactory
        implements IAdapterFactory
    {
        /**
         * The encodingProvider
         */
        private EncodingProvider encodingProvider = new EncodingProvider();


        /**
         * Constructor
         */
        public GoLiveAdapterFactory()
        {
            super();
        }


        /**
         * Retrieve an adapter.
         *
         * @param adaptable
         *            the adaptable to get an adapter from
         * @param adapterType
         *            the requested adapter type
         * @return returns an instance of the requested adapter
         */
        public Object getAdapter(Object adaptable,
            Class adapterType)
        {
            // This returns null for any other adapter type or a non-project adaptable. A single
            // provider instance, which holds no state, is shared by all projects.
            Object adapter = null;
            // try to adapt to the requested type
            if (adapterType == IEncodingProvider.class
                && adaptable instanceof IProject)
            {
                adapter = encodingProvider;
            }
            return adapter;
        }


        /**
         * Retrieve the adapter list.
         *
         * @return returns the sub-set of adapters this factory supports
         */
        public Class[] getAdapterList()
        {
            // define the adapter list
            Class[] list =
                {
                    IEncodingProvider.class,
                };
            // A new array is built on each call, so a caller that changes it does not affect the
            // factory.
            return list;
        }

    }
}
