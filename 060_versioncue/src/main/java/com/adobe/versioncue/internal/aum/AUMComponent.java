/*
 * Boot component that keeps its own instance and the IUpdateManager extension found at startup in
 * static fields. The constructor records the instance, startup looks the extension up through the
 * component manager, and shutdown stops it if it is an UpdateManager.
 */
package com.adobe.versioncue.internal.aum;

import com.adobe.versioncue.aum.IUpdateManager;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

public class AUMComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.AUMComponent";
    // config keys
    public static final String CONFIG_KEY_UPDATE_APP_ID = "appId";
    public static final String CONFIG_KEY_UPDATE_CHECK_DELAY = "updateCheckDelay";

    private static IUpdateManager updateManager;
    private static AUMComponent instance;


    public static AUMComponent getInstance() {
        return instance;
    }

     public AUMComponent() {
        // getInstance returns null until this constructor runs, and UpdateManager reads config and
        // the descriptor path through it.
        instance = this;
    }

    /**
    * Startup code sequence.
    *
    */
    public void startup(IComponentDesc componentDesc) throws ComponentException
    {
        super.startup(componentDesc);
        updateManager = (IUpdateManager)ComponentManagerFactory.getInstance().getExtension(IUpdateManager.class);
    }

    /**
  * shutdown sequence.
  *
  */
    public void shutdown() throws ComponentException
    {
        super.shutdown();
        // Only UpdateManager has a shutdown that cancels its timer and kills a running check, so
        // any other extension stays set.
        if (updateManager instanceof UpdateManager) {
	        ((UpdateManager)updateManager).shutdown();
	        updateManager = null;
        }
    }
}
