package com.adobe.versioncue.core.logging;

/**
 * Interface which concrete log factories may implement.
 * <p>
 * In order to guarantee a consistent and specific interface
 * to components using logging, there should be one distinct
 * implementation of <code>ILogFactory</code> per concrete logging 
 * facility, such as log4j or JDK 1.4.
 * 
 * @see Log
 * @see ILog
 */
public interface ILogFactory
{
    /**
     * Returns an instance of a concrete Log category.
     * This method should work as follows:
     * <ol>
     * <li>The first caller of <code>getInstance()</code> for a given 
     *     <code>componentName</code> effectively creates the log instance
     *     and stores it in a private map identified by 
     *     <code>componentName</code>.</li>
     * <li>Subsequently created log instances are "lighter weight" 
     *     in that they can ideally be initialized via properties taken 
     *     from the configuration and are already stored in the
     *     private map.
     * </ol>
     * <p>
     * Ideally, all loggers should be registered 
     * with the configuration (probably in separate 
     * properties files) in order to be registered automatically and
     * illegal initialization attempts be rejected (see
     * log4j, for example).
     * 
     * @see ILog
     * @return Instance of an ILog implementation
     */
    public ILog getInstance (String componentName);
}
