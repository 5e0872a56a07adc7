package com.adobe.drive.core.tracing;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * <p> Access to the options of the <b>org.eclipse.osgi.service.debug</b>
 * {@link DebugOptions} service.
 */
public class Trace {

	/**
	 * Static and shared. Until a service is bound, every lookup returns its default.
	 */
	private static DebugOptions debugOptions = null;

	/**
	 * Determines the given boolean debug option
	 * 
	 * @param optionName
	 *            The name of the trace option
	 * @return whether the option is on or off
	 */
	public static boolean getDebugOption(final String optionName) {
		if (Trace.debugOptions != null) {
			// An unset option reads as false.
			return Trace.debugOptions.getBooleanOption(optionName, false);
		}
		return false;
	}

	/**
	 * <p>
	 * Determines the given boolean debug option
	 * </p>
	 * <p>
	 * Use this method of for traces that has to be default activated
	 * </p>
	 */
	public static boolean getDebugOption(final String optionName,
			final boolean defaultOptValue) {

		if (Trace.debugOptions != null) {
			return Trace.debugOptions.getBooleanOption(optionName,
					defaultOptValue);
		}

		return defaultOptValue;

	}

	/**
	 * Determines the given string debug option
	 * 
	 * @param optionName
	 *            The name of the trace option
	 * @return the option value or <code>null</code>
	 */
	public static String getOption(final String optionName) {
		if (Trace.debugOptions != null) {

			return Trace.debugOptions.getOption(optionName, null);

		}
		return null;
	}

	/**
	 * Determines the given string debug option
	 * 
	 * @param optionName
	 *            The name of the trace option
	 * @return the option value or the given default value
	 */
	public static String getOption(final String optionName,
			final String defaultValue) {
		if (Trace.debugOptions != null) {

			return Trace.debugOptions.getOption(optionName, defaultValue);

		}
		return defaultValue;
	}

	protected void setDebugOptions(final DebugOptions debugOptions) {
		// The first bound service wins; later ones are ignored until it is unset.
		if (Trace.debugOptions == null) {
			Trace.debugOptions = debugOptions;
		}
	}

	protected void unsetDebugOptions(final DebugOptions debugOptions) {
		// Clears only when the bound instance itself is removed, so unbinding a different service
		// leaves the current one in place.
		if (Trace.debugOptions == debugOptions) {
			Trace.debugOptions = null;
		}
	}

}
