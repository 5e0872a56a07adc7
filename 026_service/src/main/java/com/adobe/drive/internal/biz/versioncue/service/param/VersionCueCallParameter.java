/*
 * Wraps a Properties bag of service-call values and validates any custom.properties entry at
 * construction. A map holding both creator.id and properties becomes an ICustomParameter; anything
 * else is dropped. Callers read a copy of the bag with the custom parameter substituted in.
 */
package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.drive.biz.versioncue.api.service.param.IServiceCallParameter;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceCallParameterNames;
import com.adobe.drive.data.model.metadata.CustomParameter;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.Map;
import java.util.Properties;

public class VersionCueCallParameter implements IServiceCallParameter, IServiceCallParameterNames
{

    /**
     * Stored by reference, not copied, so removals made during validation are visible in the
     * caller's Properties object.
     */
    private Properties properties = null;

    private ICustomParameter customParameter;
    public VersionCueCallParameter( Properties properties )
    {
        this.properties = properties;
        checkAndPopulate();
    }

    private void checkAndPopulate()
    {
        // The assert only runs with assertions enabled; otherwise a null bag fails at containsKey.
        assert properties != null : "properties != null";
        if (properties.containsKey( "custom.properties" ))
        {
            // The entry must be a Map, or this cast throws ClassCastException.
            Map<String, Object> parameterMap =  (Map<String, Object>)properties.get( "custom.properties" );
            if (parameterMap.get( "creator.id" ) == null || parameterMap.get( "properties" ) == null)
            {
                // remove custom parameter if it is not well formed
                properties.remove( "custom.properties" );
            }
            else
            {
                customParameter = new CustomParameter((String)parameterMap.get( "creator.id" ) ,(Map)parameterMap.get( "properties" ));
            }
            
        }
    }
    protected Properties getProperties()
    {
        return properties;
    }

    /**
     * custom parameter.
     */
    public ICustomParameter getCustomParameter()
    {
        return customParameter;
    }

      /**
       * properties holding this fields's updateable values
       * Used to transport complex type field to implementation
       */
      public Properties getParameterProperties()
      {
          // properties are cloned to prevent value changes by callee.
          Properties props = (Properties) properties.clone();
          // clone is shallow, so only the custom.properties entry is replaced: the raw map gives
          // way to the built ICustomParameter object.
          if( customParameter != null )
          {
              props.put( "custom.properties" ,customParameter );
          }
          return props;
      }


    protected boolean isSectionTypePopulated(String sectionType )
    {
        if ( getProperties().containsKey( sectionType ))
        {
            // A present key must hold a Boolean; an absent key counts as not populated.
            return (Boolean)getProperties().get( sectionType );
        }
        return false;
    }

}
