package com.adobe.versioncue.controller.accesscontrol;

import com.adobe.versioncue.accesscontrol.internal.AccessControlFactory;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.accesscontrol.internal.AccessControl;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;

import java.util.Locale;

/**
 * AccessControllerComponent class.
 * 
 */
public class AccessControllerComponent extends AbstractComponent
{
    /**
     * Component ID
     */
    public static final String ID = "com.adobe.versioncue.controller.accesscontrol";

    // ============================================================
    // static variablen
    // ============================================================

    /** singleton instance **/
    private static AccessControllerComponent instance;

    // ============================================================
    // static methods
    // ============================================================

    /**
     * Get the AccessControllerComponent instance
     * 
     * @return AccessControllerComponent The instance
     */
    public static final AccessControllerComponent getInstance()
    {
        // Returns the instance stored by the most recent constructor call; it stays null until a
        // component has been constructed.
        return instance;
    }

    /**
     * Localize a message.
     * 
     * @param context
     *            Process context
     * @param key
     *            Key name
     * @param parameter
     *            Parameter
     * @return String
     */
    public static final String localize(IProcessContext context, String key, Object[] parameter)
    {
        // A null context is allowed and passes a null locale on to getLocMessage.
        Locale loc = (context != null) ? context.getClientLocale() : null;

        // This relies on a component having been constructed, since getInstance would otherwise
        // return null here.
        return AccessControllerComponent.getInstance().getLocMessage(loc, key, parameter);
    }

    // ============================================================
    // constructors
    // ============================================================

    /**
     * Constructs a Controller component
     */
    public AccessControllerComponent()
    {
        // Every construction replaces the shared instance, so the last component constructed is
        // the one getInstance and localize use.
        instance = this;
    }

    // ============================================================
    // component implementation
    // ============================================================

    /**
     * Get the name of this Controller component.
     * 
     * @return String The name
     */
    public String getName()
    {
        return ID;
    }

    /**
     * Starts this component and registers the access control implementation.
     * 
     * @param cDesc
     *            Component description
     * @exception ComponentException
     *                Start of component failed
     */
    public void startup(IComponentDesc cDesc) throws ComponentException
    {
        // The base startup runs first, and only then is this package's AccessControl registered
        // with the factory.
        super.startup(cDesc);

        // register the access control implementation
        AccessControlFactory.setInstance(new AccessControl());
    }
}
