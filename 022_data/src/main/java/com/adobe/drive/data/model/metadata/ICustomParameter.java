/*
 * Read access to a creator id and its named parameter values, plus a copy operation.
 */
package com.adobe.drive.data.model.metadata;

import java.util.Map;
import java.util.Set;

public interface ICustomParameter
{

    public String getCreatorId();

    public Set<String> getParameterKeys();

    public Object getParameter(String key);
    
    public Map<String, Object> getParameterMap();
    
    public ICustomParameter clone();

}
