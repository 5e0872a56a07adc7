package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.link.internal.LinkAdapterFactory;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.refparser.IParserLink;
import com.adobe.versioncue.refparser.IRefParserController;

/**
 * Plugin class for the LinkController Component
 */
public final class LinkComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.controller.link";

    private static LinkComponent instance;

    private static LinkController linkController;

    private LinkAdapterFactory linkAdapterFactory;

    public LinkComponent()
    {
        // Set on construction, so getInstance returns null before any LinkComponent exists, and
        // the last one constructed wins.
        instance = this;
    }

    public static LinkComponent getInstance()
    {
        return instance;
    }

    public static IAccessControl getAccessControl() throws BauhausRuntimeException
    {
        try
        {
            // A ComponentException is rethrown unchecked, so callers need not declare it.
            return (IAccessControl) ComponentManagerFactory.getInstance().getExtension(IAccessControl.class);
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    public static IRefParserController getRefParserController() throws LinkException
    {
        try
        {
            IComponentManager componentMgr = ComponentManagerFactory.getInstance();
            return (IRefParserController) componentMgr.getExtension(IRefParserController.class);
        }
        catch (ComponentException e)
        {
            // Unlike getAccessControl, a lookup failure surfaces as the checked LinkException.
            throw new LinkException(e);
        }
    }

    public static LinkController getLinkController()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            // The lookup key is the internal ILinkController, not the public interface of this
            // package; the cast fails unless that registration is a LinkController.
            Class controllerClass = com.adobe.versioncue.controller.link.internal.ILinkController.class;
            // Resolved on every call rather than cached.
            return (LinkController) instance.getController(controllerClass);
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    public void startup(IComponentDesc componentDesc) throws ComponentException
    {
        // Base startup runs before any adapter registration.
        super.startup(componentDesc);

        // Shutdown must unregister with this same factory instance, so it is kept in a field.
        linkAdapterFactory = new LinkAdapterFactory();

        // Asset related
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, IAsset.class);
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, IAssetVersion.class);
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, IAssetRef.class);

        // RefParserLink
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, IParserLink.class);
    }

    /**
     * Undoes startup in reverse order, unregistering every type registered there; the base
     * shutdown runs last.
     */
    public void shutdown() throws ComponentException
    {
        // RefParserLink
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, IParserLink.class);

        // Asset related
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, IAssetRef.class);
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, IAssetVersion.class);
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, IAsset.class);

        super.shutdown();
    }

}
