package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;
import com.adobe.versioncue.refparser.nativeparser.internal.NativeParserFactory;

/**
 * This component delegates the creation of process pools to components that
 * can run native code. In this component the
 * interface resolution and delegation is done.
 * <p>
 * After internal lookup, this component calls
 * {@link NativeParserFactory#setPoolFactory(IProcessPoolFactory)}
 * to set the process pool factory. Calling this method for
 * {@link NativeParserFactory} directly is not recommended.
 * </p>
 *
 * @see com.adobe.versioncue.boot.component.IComponentManager#getExtension(Class) IComponentManager.getExtension(Class)
 * @see NativeParserFactory#setPoolFactory(com.adobe.versioncue.nativecomm.IProcessPoolFactory) NativeParserFactory.setPoolFactory(IProcessPoolFactory)
 */
public class NativeParserComponent extends AbstractComponent {

// =============== Constants ==================================

    /** Status code for an unsupported encoding. */
    public static final int UNSUPPORTED_ENCODING = 1;

    /** The component id. */
    public final static String ID = "com.adobe.versioncue.refparser.nativeparser";

// =============== Methods ===================================

    /**
     * Starts up this component and passes the process pool factory
     * to {@link NativeParserFactory}.
     * @see AbstractComponent#startup(IComponentDesc)
     */
    public void startup(IComponentDesc descriptor) throws ComponentException {
        // The base startup runs first, then the pool factory is looked up as an extension. This
        // component runs no native code itself and relies on whatever component registers an
        // IProcessPoolFactory.
        super.startup(descriptor);
        IProcessPoolFactory ppf = (IProcessPoolFactory)ComponentManagerFactory.getInstance().
        getExtension(IProcessPoolFactory.class);
        // The shared factory starts with no pool factory and every create method uses it, so no
        // parser may be created before this call. Parsers created earlier keep their own pools.
        NativeParserFactory.setPoolFactory(ppf);
    }

// =============== End of Class ===============================
}
