package com.adobe.versioncue.refparser.golive;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.refparser.nativeparser.INativeParserFactory;

/**
 * The RefParserGoLiveComponent class
 *
 * @component com.adobe.versioncue.refparser.golive
 */
public class RefParserGoLiveComponent extends AbstractComponent {
    /**
     * Store the one reference to the IComponent that we might need to give out
     */
    private static RefParserGoLiveComponent instance;

    /**
     * The component ID string
     */
    public static final String ID = "com.adobe.versioncue.refparser.golive";

    /**
     * Implement the getInstance method with static conversion to RefParserGoLiveComponent
     *
     * @return  the instance of the RefParserGoLiveComponent running within the vm
     */
    public static RefParserGoLiveComponent getInstance() {
        // Startup must run before any call here; otherwise this creates an unregistered instance,
        // and the later startup fails with "already initialised".
        if (instance == null) {
            instance = new RefParserGoLiveComponent();
        }
        return instance;
    }

    /**
     * Startup the component
     *
     * @param   desc                The component descriptor object for this runtime component
     * @throws  ComponentException  Thrown if error occurs during component startup
     */
    public void startup(IComponentDesc desc) throws ComponentException {
        super.startup(desc);

        // Only one component may register per class loader, so a second startup throws instead of
        // replacing the shared instance.
        synchronized (RefParserGoLiveComponent.class) {
            if (instance != null) {
                throw new ComponentException("RefParserGoLiveComponent already initialised.", null);
            }
            instance = this;
        }

        // The factory is configured only after this instance is registered, because the factory's
        // getInstance reads its pool size through getInstance here.
        RefParserGoLiveFactory.setComponentPath(desc.getPath());
        INativeParserFactory parserFactory = (INativeParserFactory) ComponentManagerFactory.getInstance().getExtension(
                INativeParserFactory.class);
        RefParserGoLiveFactory.setParserFactory(parserFactory);
    }

} // end class
