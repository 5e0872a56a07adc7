/*
 * Boots the thumbnail component. On startup it registers itself as the single static instance,
 * then passes its install path and the process-pool factory extension to
 * ThumbnailProcessorFactory, which needs both before it can build a native processor. startup must
 * run before any getInstance call, because getInstance creates a bare instance when none is set.
 */
package com.adobe.versioncue.rendition.thumbnail;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;
import com.adobe.versioncue.rendition.thumbnail.internal.ThumbnailProcessorFactory;

public class ThumbnailComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.rendition.thumbnail";
    
    private static ThumbnailComponent instance = null;
    
    public static ThumbnailComponent getInstance()
    {
    	if (instance == null)
    	{
    		instance = new ThumbnailComponent();
    	}
    	return instance;
    }
    
    public void startup(IComponentDesc desc) throws ComponentException
    {
        super.startup(desc);
        // The check and the assignment share the class lock, so only one startup can register; a
        // second startup, or one after getInstance already made an instance, throws.
        synchronized(ThumbnailComponent.class)
        {
        	if (instance != null)
        	{
        		throw new ComponentException("RefParserComponent already initialised.", null);
        	}
        	instance = this;
        }
        // Until both values are set, ThumbnailProcessorFactory reports itself as not initialised
        // when it tries to build a processor.
        ThumbnailProcessorFactory.setComponentPath(desc.getPath());
        IProcessPoolFactory poolFactory = (IProcessPoolFactory)ComponentManagerFactory.getInstance().getExtension(IProcessPoolFactory.class);
        ThumbnailProcessorFactory.setPoolFactory(poolFactory);
    }
}
