/*
 * Configures the review web application when its servlet context is created. It installs a
 * file-backed session manager, registers three filters and two session listeners by class name,
 * maps them, starts filters and listeners at once, and allocates the "action" servlet once. The
 * filter and listener classes are loaded once and cached in static fields; loadClass turns a
 * missing class into an error that is thrown unchecked.
 */
package com.adobe.versioncue.ui.review;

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

/**
 * Implementation of the review web application.
 * 
 */
public class ReviewWebApplication implements IWebApplication {

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final ReviewWebApplication INSTANCE = new ReviewWebApplication();

    public static IWebApplication getInstance() {
        return INSTANCE;
    }

    public String getPath() {
        return ReviewConstants.WEBAPP_PATH;
    }

    public String getDocBase() {
        // The document base is the path of the component's "webapp" resource, so ReviewComponent
        // must already be constructed.
        return ReviewComponent.getInstance().find("webapp").getPath();
    }

    public void contextCreated(Context context) {

        // Sessions are persisted through a FileStore and are not shared across a cluster or saved
        // on restart.
        PersistentManager manager = new PersistentManager();
        manager.setDistributable(false);
        manager.setSaveOnRestart(false);
        // In the manager's settings, -1 removes the cap on active sessions and turns off idle
        // swapping and idle backup.
        manager.setMaxActiveSessions(-1);
        manager.setMinIdleSwap(-1);
        manager.setMaxIdleSwap(-1);
        manager.setMaxIdleBackup(-1);
        manager.setStore(new FileStore());
        context.setManager(manager);

        // Add the review filters
        addFilter(
                context,
                "ReviewFilter",
                reviewFilterClass == null ? (reviewFilterClass = loadClass("com.adobe.versioncue.ui.review.utils.ReviewFilter"))
                        : reviewFilterClass);
        addFilter(
                context,
                "ProcessContextFilter",
                processContextFilterClass == null ? (processContextFilterClass = loadClass("com.adobe.versioncue.ui.utils.ProcessContextFilter"))
                        : processContextFilterClass);
        addFilter(
                context,
                "AcrobatFilter",
                acrobatFilterClass == null ? (acrobatFilterClass = loadClass("com.adobe.versioncue.ui.review.utils.AcrobatFilter"))
                        : acrobatFilterClass);

        // Add the filter mappings
        addFilterMapping(context, "ReviewFilter", "/*");
        // Filter maps are added in order, so ReviewFilter precedes ProcessContextFilter on every
        // path; VCAuthenticator reads the session through the latter.
        addFilterMapping(context, "ProcessContextFilter", "/*");
        // AcrobatFilter is bound by servlet name, so it runs only for the Annotate and FetchPDF
        // servlets, not by URL.
        addServletFilterMapping(context, "AcrobatFilter", "Annotate");
        addServletFilterMapping(context, "AcrobatFilter", "FetchPDF");

        // Add the session listeners
        context.addApplicationListener(adminSessionListenerClass == null ? (adminSessionListenerClass = loadClass("com.adobe.versioncue.ui.utils.AdminSessionListener"))
                .getName()
                : adminSessionListenerClass.getName());
        // Listeners are registered by class name; the container creates them when listenerStart
        // runs.
        context.addApplicationListener(sessionUserListenerClass == null ? (sessionUserListenerClass = loadClass("com.adobe.versioncue.ui.utils.SessionUserListener"))
                .getName()
                : sessionUserListenerClass.getName());

        // Force filter start
        ((StandardContext) context).filterStart();

        // Force listener start
        ((StandardContext) context).listenerStart();

        // Allocate and release the action servlet once so it is initialized up front
        StandardWrapper wrapper = (StandardWrapper) ((StandardContext) context).findChild("action");
        // A ServletException here is swallowed, so a failed initialization does not stop context
        // setup.
        try {
            Servlet s = wrapper.allocate();
            wrapper.deallocate(s);
        } catch (ServletException e) {
        }
    }

    /**
     * Only the filter name and class name are recorded; the container creates the instance when
     * the filters start.
     */
    private void addFilter(Context context, String filterName, java.lang.Class filterClass) {
        FilterDef filterDef = new FilterDef();
        filterDef.setFilterName(filterName);
        filterDef.setFilterClass(filterClass.getName());
        context.addFilterDef(filterDef);
    }

    private void addFilterMapping(Context context, String filterName, String urlPattern) {
        FilterMap filterMapping = new FilterMap();
        filterMapping.setFilterName(filterName);
        filterMapping.setURLPattern(urlPattern);
        context.addFilterMap(filterMapping);
    }

    private void addServletFilterMapping(Context context, String filterName, String servlet) {
        FilterMap filterMapping = new FilterMap();
        filterMapping.setFilterName(filterName);
        filterMapping.setServletName(servlet);
        context.addFilterMap(filterMapping);
    }

    /**
     * These cache fields are filled on first use in contextCreated, so each class is looked up
     * only once per class loader.
     */
    static Class reviewFilterClass;

    static Class processContextFilterClass;

    static Class acrobatFilterClass;

    static Class adminSessionListenerClass;

    static Class sessionUserListenerClass;

    /**
     * A ClassNotFoundException becomes a NoClassDefFoundError carrying the original as its cause;
     * any other throwable passes through unchanged.
     */
    static java.lang.Class loadClass(java.lang.String name) {
    try {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError().initCause(ex);
    }
    } catch (Throwable t) {
        throw rethrow(t);
    }
    }
    /**
     * The unchecked generic cast lets any Throwable, checked ones included, be thrown without a
     * throws clause on the caller.
     */
    private static <T extends java.lang.Throwable> T rethrow(java.lang.Throwable t)
    throws T {
    throw (T) t;
    }
}
