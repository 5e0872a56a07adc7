/*
 * Supplies the boot adapter with what it needs to launch the Tomcat application: the OSGi bundles
 * to start for Tomcat startup, a factory for the application object, and the application's
 * identifying name.
 */
package org.apache.tomcat;

import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.internal.boot.ApplicationAdapter;
import com.adobe.versioncue.tomcat.TomcatApplication;

import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
* Adapter for our Application implementation for Tomcat.
*/
public class TomcatApplicationAdapter extends ApplicationAdapter {

	/**
	 * Looks up seven bundles by symbolic name through the Eclipse Platform and returns them in the
	 * order added; a bundle that is not installed gives a null entry.
	 */
	protected Bundle[] getStartupBundles() {
		// Bundles we need to start for the tomcat startup
		ArrayList<Bundle> l = new ArrayList<Bundle>(7);
		l.add(Platform.getBundle("com.adobe.versioncue.core"));
		l.add(Platform.getBundle("com.adobe.versioncue.model"));
		l.add(Platform.getBundle("com.adobe.versioncue.edgextend"));
		l.add(Platform.getBundle("com.adobe.versioncue.persistence"));
		l.add(Platform.getBundle("com.adobe.versioncue.processqueue"));
		l.add(Platform.getBundle("com.adobe.versioncue.controller.accesscontrol"));
		l.add(Platform.getBundle("com.adobe.versioncue.controller.publish.cleanup"));
		return l.toArray(new Bundle[l.size()]);		
	}
	
	/**
	 * Each call builds a new TomcatApplication.
	 */
	protected IApplication createApplication() {
		return new TomcatApplication();
	}

	/**
	 * Fixed identifier for this application.
	 */
	protected String getApplicationName() {
		return "com.adobe.versioncue.Tomcat";
	}
	

}
