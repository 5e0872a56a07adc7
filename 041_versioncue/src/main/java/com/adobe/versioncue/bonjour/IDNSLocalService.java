package com.adobe.versioncue.bonjour;

/**
 * A service this process advertises: create it through IDNSFactory.registerService, set a
 * listener, then register.
 */
public interface IDNSLocalService extends IDNSService {
	
	/**
	 * Register a listener. Must be set.
	 * @param l immutable
	 */
	public void setListener(IDNSRegistrationListener l);
	
	/**
	 * @return current listener
	 */
	public IDNSRegistrationListener getListener();
	
	/**
	 * @return port
	 */
	public int getPort();
	
	/**
	 * This is an async operation, plugins get notified with callbacks
	 */
	public boolean register();

	/**
	 * 
	 * This is an async operation, plugins get notified with callbacks
	 */
	public boolean registerLocalOnly();
	
	/**
	 * CLeanup.
	 */
	public void stop();
	
}
