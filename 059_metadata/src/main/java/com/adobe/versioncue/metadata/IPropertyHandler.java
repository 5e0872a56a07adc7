package com.adobe.versioncue.metadata;

import com.adobe.versioncue.metadata.internal.parser.ReportResult;

/**
 * A handler interface for parsing xmp property.
 */
public interface IPropertyHandler
{
   /**
    * Report the start of a property and its value (first child) property.
    * It is called when the value is read completlely the first time the property is opened.
    * 
    * @param   propPath  The path of provided property relative to its first packet (in internal format).
    * @param   schema  The schema of provided property.
    * @param   prop  The provided property.
    * @param   valueDepth  The depth of provided property relative to attribute level.
    * @param   propValue  The value of provided property (might be <code>null</code>).
    * @param   propLang  The language of provided property (might be <code>null</code>).
    * @param   propType  The type name of provided property.
    * @return  To bridge transfer result of <code>ReportResult</code>.
    */
   ReportResult reportProperty(String propPath, IXMPSchema schema, IXMPProperty prop, int valueDepth,
      String propValue, String propLang, String propType);
}
