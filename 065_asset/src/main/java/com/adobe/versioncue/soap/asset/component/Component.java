/*
 * Manages the asset component's lifecycle. Each constructor call stores the new object as the
 * shared instance that getInstance returns. startup runs the base startup first, then registers a
 * PreviewThumbnailContainer adapter factory with the core adapter manager. The target class for
 * that factory is loaded by name once and cached in a static field.
 */
package com.adobe.versioncue.soap.asset.component;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.soap.asset.helper.PreviewThumbnailContainer;

public class Component extends AbstractComponent
{
	/**
	 *  
	 *  Component ID
	 */ 
	public static final  String ID = "com.adobe.versioncue.soap.asset"; //$NON-NLS-1$
	/**
	 * Null until the constructor or setInstance runs; each later call overwrites it.
	 */
	private static Component instance ;

	 /**
	 * Gets the Component instance.
	 * 
	 * @return Component singleton object
	 */
	public static Component getInstance()
	{
		return instance;
	}

    public static void setInstance(Component newInstance){
        Component.instance = newInstance;
    }
	/**
	 * Construct the Asset component.
	 */
	public Component()
    {
        super();
		instance = this;
    }

    /**
     * Starts the component and registers the preview thumbnail adapter factory.
     */
	public void startup(IComponentDesc aDescription) throws ComponentException
    {
        super.startup(aDescription);
        // The ternary loads the class only while the cached field is null, so a repeated startup
        // reuses the stored Class object.
        Core.getAdapterManager().registerAdapters(new PreviewThumbnailContainer.PreviewThumbnailContainerAdapterFactory(), previewThumbnailContainerClass == null ? ( previewThumbnailContainerClass = loadClass("com.adobe.versioncue.soap.asset.helper.PreviewThumbnailContainer")) : previewThumbnailContainerClass); //$NON-NLS-1$
    }
    static Class previewThumbnailContainerClass; //synthetic

    static Class loadClass(String class1) {
        try
        {
            try {
                return Class.forName(class1);
            }
            catch(ClassNotFoundException ex) {
                // A missing class becomes a NoClassDefFoundError whose cause is the original
                // exception.
                throw (new NoClassDefFoundError()).initCause(ex);
            }
        } catch (Throwable culty) {
            throw Component.sneakyThrow(culty);
        }

    }

    /**
     * The cast to the erased type parameter lets a checked Throwable escape without a throws
     * clause; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
