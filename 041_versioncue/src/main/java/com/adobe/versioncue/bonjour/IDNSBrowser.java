package com.adobe.versioncue.bonjour;

/**
 * Browses for services of one type; results go to the listener given when the browser was created.
 */
public interface IDNSBrowser {

	/**
	 *  Start search for services. If a previous search was running, it'll
	 *  be stopped, and listeners will start getting notifications for the 
	 *  new search immediately, even if the old one reports services later.
	 *  
	 * @param serviceName service name to search for
	 */
	public void searchForServices(String serviceName);
	
	/**
	 * Stop any ongoing search.
	 */
	public void stop();
	
}
