/*
 * Contract for a named object holding arbitrary properties looked up by key.
 */
package com.adobe.versioncue.webapp;

public interface IUserAgent
{
   String getName();
   
   void setProperty( Object key, Object value );
   
   Object getProperty( Object key );
}
