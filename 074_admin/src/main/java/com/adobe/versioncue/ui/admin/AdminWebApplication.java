/*
 * Describes the admin web application to the Tomcat integration: the fixed path /admin, a document
 * base looked up through UIAdminComponent, and the setup work done once the context exists. That
 * setup installs a persistent session manager with a file store and registers two filters mapped
 * to every URL. It also adds two session listeners, starts the filters and listeners, and then
 * initializes the action servlet.
 */
package com.adobe.versioncue.ui.admin;

import com.adobe.versioncue.tomcat.IWebApplication;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

import org.apache.catalina.Context;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardWrapper;
import org.apache.catalina.deploy.FilterDef;
import org.apache.catalina.deploy.FilterMap;
import org.apache.catalina.session.FileStore;
import org.apache.catalina.session.PersistentManager;

public class AdminWebApplication implements IWebApplication {

	
	public String getPath() {
		return "/admin";
	}
	
	public String getDocBase() {
		return UIAdminComponent.getInstance().find("webapp").getPath();
	}

	public void contextCreated(Context context) throws ServletException {
		// configure persistent session manager
		PersistentManager manager = new PersistentManager();
		manager.setDistributable(false);
		manager.setSaveOnRestart(false);
		// A value of -1 turns off the active-session limit and the swapping and backup triggered
		// by idle time.
		manager.setMaxActiveSessions(-1);
		manager.setMinIdleSwap(-1);
		manager.setMaxIdleSwap(-1);
		manager.setMaxIdleBackup(-1);
		
		// set persistent filestore
		FileStore store = new FileStore();
		manager.setStore(store);
		context.setManager(manager);
		
		addFilter(context, "AdminFilter", adminFilterClass == null ? adminFilterClass = loadClass("com.adobe.versioncue.ui.admin.utils.AdminFilter") : adminFilterClass);
		addFilter(context, "ProcessContextFilter", processContextFilterClass == null ? processContextFilterClass = loadClass("com.adobe.versioncue.ui.utils.ProcessContextFilter") : processContextFilterClass);
		// The mappings are added in this order, so AdminFilter comes before ProcessContextFilter
		// in each request's filter chain.
		addFilterMapping(context, "AdminFilter", "/*");
		addFilterMapping(context, "ProcessContextFilter", "/*");
		context.addApplicationListener((adminSessionListenerClass == null ? adminSessionListenerClass = loadClass("com.adobe.versioncue.ui.utils.AdminSessionListener") : adminSessionListenerClass).getName());
		context.addApplicationListener((sessionUserListenerClass == null ? sessionUserListenerClass = loadClass("com.adobe.versioncue.ui.utils.SessionUserListener") : sessionUserListenerClass).getName());
		
		((StandardContext)context).filterStart();
		((StandardContext)context).listenerStart();
		// allocate and release the action servlet once so it gets initialized
		StandardWrapper sw = (StandardWrapper) ((StandardContext)context).findChild("action");
		// allocate can throw ServletException, which propagates out of contextCreated.
		Servlet cawServlet = sw.allocate();
		sw.deallocate(cawServlet);
	}
		
	private void addFilter(Context context, String name, Class<?> filter) {
		FilterDef fd = new FilterDef();
		fd.setFilterName(name);
		fd.setFilterClass(filter.getName());
		context.addFilterDef(fd);
	}
	
	private void addFilterMapping(Context context, String name, String pattern) {
		FilterMap fm = new FilterMap();
		fm.setFilterName(name);
		fm.setURLPattern(pattern);
		context.addFilterMap(fm);
	}
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, and keeps the
	 * original exception as the cause.
	 */
	static Class<?> loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
	/**
	 * These fields are filled the first time contextCreated needs each class and reused on later
	 * calls.
	 */
	static Class<?> adminFilterClass;
	static Class<?> processContextFilterClass; 
	static Class<?> adminSessionListenerClass; 
	static Class<?> sessionUserListenerClass;
}
