package com.adobe.versioncue.tomcat;

import javax.servlet.ServletException;

import org.apache.catalina.Context;

/**
 * Implementations come from extensions. The extension's single "webapp" element supplies the path
 * and docbase. TomcatApplication calls contextCreated from a valve before the first request
 * reaches the context.
 */
public interface IWebApplication {
    /**
     * Returns the web application uri pattern.
     * 
     * @return the web application uri pattern.
     */
    public String getPath();
    
    /**
     * Returns the web application context path. The path is relative to the plugins
     * installation path. The path must only contain /, not \ !
     * 
     * @return the web application context path.
     */
    public String getDocBase();
    
    /**
     * Callback method called by the tomcat extension. This is method is
     * generally used to create and start contained servlets. It is guaranteed to
     * be called before any requests are dispatched to the web application, but
     * it is not guaranteed that this method will be only called once.
     * 
     * @param context the servlet context.
     * @throws ServletException if there is a problem contextCreated.
     */
    public void contextCreated(Context context) throws ServletException;
}
