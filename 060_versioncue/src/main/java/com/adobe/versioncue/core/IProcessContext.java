/*
 * Declares the per-operation context that processing code reads and updates: attributes stored
 * under a string key or a class, the client locale, an abort flag, progress counts and a
 * local-mode switch.
 */
package com.adobe.versioncue.core;

import java.util.Locale;

public interface IProcessContext {
	public void addAttribute(final String key, final Object value);

	public void addAttribute(final Class clazz, final Object value);

	public Object getAttribute(final String key);

	public Object getAttribute(final Class clazz);

	public Object removeAttribute(final String key);

	public Object removeAttribute(final Class clazz);

	// BEGIN Client Locale
	public Locale getClientLocale();

	public void setClientLocale(Locale clientLocale);

	// END Client Locale

	public boolean isAborted();

	public void setProgress(final int progressTotal, final int progressCurrent);

	public void setIsLocalMode(boolean isLocalMode);

	public boolean isLocalMode();
}
