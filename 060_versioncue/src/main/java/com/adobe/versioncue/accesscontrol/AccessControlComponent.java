/*
 * Registers the access-control component and serves its localized messages through a static
 * singleton. The constructor stores itself in a static field, and the static localize helper reads
 * the message bundle of the most recently constructed instance.
 */
package com.adobe.versioncue.accesscontrol;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.l10n.Message;

public class AccessControlComponent
	extends AbstractComponent
{
	public static final String ID = "com.adobe.versioncue.accesscontrol"; //$NON-NLS-1$

	private static AccessControlComponent instance = null;
    private Message message = new Message(ID);

    public static final AccessControlComponent getInstance() {
        return instance;
    }
    
    /**
     * Requires that the component has been constructed, since getInstance returns null until the
     * constructor runs.
     */
    public static final String localize( String key, Object[] args ) {
        return getInstance().message.getMessage( key, args );
    }

    public AccessControlComponent()
	{
        instance = this;
    }

    public void startup(IComponentDesc componentDesc) throws ComponentException 
    {
        super.startup(componentDesc);
    }	
}
