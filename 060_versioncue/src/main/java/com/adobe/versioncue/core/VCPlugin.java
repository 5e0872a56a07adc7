/*
 * Extends the Eclipse Plugin with helpers keyed by the bundle's symbolic name: a cached log,
 * localized messages from a lazily built message handler, and typed configuration lookups. Each
 * configuration getter builds the two-part key {symbolic name, property name} and passes it with a
 * default to ConfigProperties. As a result, property names only need to be unique within one
 * bundle.
 */
package com.adobe.versioncue.core;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;

import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Plugin;

public class VCPlugin extends Plugin {
	private static final char DOT = '.';

	/**
	 * Built on the first getVCLog call and reused afterwards.
	 */
	private ILog log;

	/**
	 * Joined to the symbolic name with a dot to form the message base path.
	 */
	private String bundleFileName = "messages";

	private Message locMessageHandler; // initialization is done by
										// getLocMessageHandler()

	/**
	 * Get an ILog which can be used for logging. This requires a valid config file (log4j.xml).
	 * 
	 * @see com.adobe.versioncue.core.logging.ILog
	 * 
	 * @return A handle to a Log (basically a wrapped Log4j logger)
	 */
	public final ILog getVCLog() {
		if (this.log == null) {
			this.log = Log.getInstance(this.getBundle().getSymbolicName());
		}

		return this.log;
	}

	/**
	 * When debugging, returns a logger named symbolic name, slash, section, e.g. a.b/net, which is
	 * not cached. Otherwise it falls back to the shared bundle log.
	 */
	public final ILog getVCLog(final String debugSection) {
		if ( this.isDebugging() ) {
			return Log.getInstance(this.getBundle().getSymbolicName() + '/' + debugSection);
		}
		return this.getVCLog();
	}

	/**
	 * Load a localized Message.
	 * 
	 * @param locale
	 *            The locale that the message shall be translated to.
	 * @param messageId
	 *            The{@link Message} ID that should be returned.
	 * @see Message
	 */
	public final String getLocMessage(final Locale locale, final String messageId) {
		return getLocMessageHandler().getMessage(locale, messageId);
	}

	public final String getLocMessage(
			final Locale locale,
			final String messageId,
			final Object[] messageArgs) {
		return getLocMessageHandler().getMessage(locale, messageId, messageArgs);
	}

	/**
	 * Passes null as the default value.
	 */
	public final String getConfigPropertyAsString(final String propertyName) {
		return getConfigPropertyAsString(propertyName, null);
	}

	public final String getConfigPropertyAsString(final String propertyName, final String defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsString(nestedName, defaultValue);
	}

	public final Number getConfigPropertyAsNumber(final String propertyName) {
		// The one-argument form passes Integer.MAX_VALUE as the default value.
		return getConfigPropertyAsNumber(propertyName, new Integer(Integer.MAX_VALUE));
	}

	public final Number getConfigPropertyAsNumber(final String propertyName, final Number defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsNumber(nestedName, defaultValue);
	}

	public final int getConfigPropertyAsInt(final String propertyName) {
		// As with the Number variant, Integer.MAX_VALUE is the default when none is given.
		return getConfigPropertyAsInt(propertyName, Integer.MAX_VALUE);
	}

	public final int getConfigPropertyAsInt(final String propertyName, final int defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsInt(nestedName, defaultValue);
	}

	public final Boolean getConfigPropertyAsBoolean(final String propertyName) {
		// Passes Boolean.FALSE as the default; the primitive getConfigPropertyAsBool passes false.
		return getConfigPropertyAsBoolean(propertyName, Boolean.FALSE);
	}

	public final Boolean getConfigPropertyAsBoolean(final String propertyName, final Boolean defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsBoolean(nestedName, defaultValue);
	}

	public final boolean getConfigPropertyAsBool(final String propertyName) {
		return getConfigPropertyAsBool(propertyName, false);
	}

	public final boolean getConfigPropertyAsBool(final String propertyName, final boolean defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsBool(nestedName, defaultValue);
	}

	public final List getConfigPropertyAsList(final String propertyName) {
		// Passes null as the default list.
		return getConfigPropertyAsList(propertyName, null);
	}

	public final List getConfigPropertyAsList(final String propertyName, final List defaultValue) {
		assert propertyName != null : "propertyName != null";
		final String[] nestedName = new String[2];

		nestedName[0] = getBundle().getSymbolicName();
		nestedName[1] = propertyName;

		return ConfigProperties.getPropertyAsList(nestedName, defaultValue);
	}

	public final boolean hasConfigProperty(final String name) {
		assert name != null : "name != null";
		// Checks for the same two-part key that the getters read.
		return ConfigProperties.hasKey(new String[] { getBundle().getSymbolicName(), name });
	}

	/**
	 * Synchronized so that concurrent first calls build only one handler. The handler is keyed by
	 * the symbolic name and loads properties from symbolic name + '.' + messages, e.g.
	 * a.b.messages for bundle a.b. It loads them through this plugin's class loader.
	 */
	private synchronized Message getLocMessageHandler() {
		if (this.locMessageHandler == null) {
			this.locMessageHandler = new Message(this.getBundle().getSymbolicName());
			final String basePath = this.getBundle().getSymbolicName() + DOT + this.bundleFileName;
			this.locMessageHandler.setBasePathToPropertyFile(basePath);
			this.locMessageHandler.setClazzLoader(this.getClass().getClassLoader());
		}

		return this.locMessageHandler;
	}
}
