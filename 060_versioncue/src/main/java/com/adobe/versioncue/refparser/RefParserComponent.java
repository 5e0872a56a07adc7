package com.adobe.versioncue.refparser;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * The Component Class for this BauhausComponent.
 */
public class RefParserComponent extends AbstractComponent {
	
	/**
	 * The Component ID
	 */
	public static final String ID = "com.adobe.versioncue.refparser";

    /**
     * Set by the first startup and never cleared, so it is null until then.
     */
    private static RefParserComponent instance;

	/**
	 * Returns null before startup has run. The controller's logging calls go through this.
	 */
	public static RefParserComponent getInstance() {
		return instance;
	}

	/**
	 * Start up this Bauhaus Component.
	 * <p>
	 * 
	 * @param ctx
	 *            The Component Context.
	 * 
	 * @exception ComponentException
	 *                If there are errors starting up this Component.
	 */
	public void startup(IComponentDesc ctx) throws ComponentException {
		// The base startup runs before the duplicate check, so a second startup still runs it
		// before throwing.
		super.startup(ctx);
		// The class lock keeps two concurrent startups from both passing the null check.
		synchronized (RefParserComponent.class) {
			//--------------------------------------------------------------------------------------
			// Start-Up idempotency.
			//--------------------------------------------------------------------------------------
			if (instance != null)
				throw new ComponentException("RefParserComponent already initialised.", null);

			instance = this;
		}
	}
}
