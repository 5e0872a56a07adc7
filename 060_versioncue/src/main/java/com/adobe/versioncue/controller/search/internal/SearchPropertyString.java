/*
 * Handles searches on string-typed properties: a value must be null or a String, then for operator
 * codes 8 to 11 its % and _ characters are backslash-escaped and % wildcards are added around it.
 * Call escapeValue before addWildCards, because escaping afterwards would also escape the
 * wildcards just added.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.messages.IMessageCodes.TypeNotCompatibleError;
import com.adobe.versioncue.core.IProcessContext;

public class SearchPropertyString extends SearchPropertyBase
{
    public SearchPropertyString()
    {
    }

    public SearchPropertyString(String name)
    {
        super(name);
    }

    /**
     * A null value passes, and any other value comes back unchanged. A non-String throws a
     * SearchException carrying the TypeNotCompatibleError code, localised to the client's locale,
     * with no message arguments.
     */
    public Object validateValueType(IProcessContext context, Object value) throws SearchException
    {
        //we only support string property searches
        if ((value != null) && !(value instanceof String)) {
            Object args[] = null;
            throw new SearchException(SearchComponent.createErrorStatus(context.getClientLocale(),
                    TypeNotCompatibleError.CODE, TypeNotCompatibleError.LOC_ID, args));
        }

        return value;
    }

	public Object addWildCards(Object value,int searchOperator)
	    {
    		// For the value "ab": codes 8 and 9 give "%ab%", 10 gives "ab%", 11 gives "%ab". Any
    		// other code returns the value unchanged.
    		switch(searchOperator){
    		    
				case 8:
				case 9:	
					return "%"+(String)value+"%";	

				case 10:	
					return (String)value+"%";	

				case 11:	
					return "%"+(String)value;	

				default:
					return value;
	    	}
    }
	
    /**
     * The body is empty, so every operator is accepted and no exception is thrown.
     */
    public void validateOperator(IProcessContext context, int operator, String propName)
	    throws SearchException
    {
    }

    
    public int getModelType()
    {
        return 8;
    }
    
    private static final String WILD_CARD = "%";

	
	public Object escapeValue(Object value,int operator){
        switch(operator){
	    case 8:
	    case 9:
	    case 10:
	    case 11:
                // Null and non-String values are returned as they are, even for the escaping
                // operators.
                if ( (value==null) || !(value instanceof String) )
                    return value;
                else{
		    StringBuffer stringBuf = new StringBuffer(((String)value).length());
		    char[] innerChars = ((String)value).toCharArray();
		    for (int i = 0; i < innerChars.length; ++i) {
			// Only '_' and '%' fall into the case and get a backslash first. Every character is
			// then appended, so "a_b%" becomes "a\_b\%".
			switch (innerChars[i]) {
			 case '_':
			 case '%':
			     //pattern matching chars are escaped by a preceding backslash
			     stringBuf.append('\\');
			}
			stringBuf.append(innerChars[i]);
		    }
		    return stringBuf.toString();
		}
	    default :
                return value;
	}
	
    }
}
