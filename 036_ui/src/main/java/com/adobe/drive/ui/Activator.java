/*
 * OSGi bundle activator whose constructor stores the newest instance in a static field for
 * getInstance; start and stop do nothing.
 */
package com.adobe.drive.ui;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	private static Activator instance = null;

	public static Activator getInstance() {
		return instance;
	}

	public Activator() {
		instance = this;
	}

	public void start(BundleContext context) throws Exception {

	}

	public void stop(BundleContext context) throws Exception {

	}

}
