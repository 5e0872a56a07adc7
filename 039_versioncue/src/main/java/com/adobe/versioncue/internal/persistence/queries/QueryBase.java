package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.internal.persistence.IQuery;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.internal.ConversionManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Subclasses override the execute form they support. The other form throws
 * UnsupportedOperationException.
 */
public abstract class QueryBase implements IQuery
{
    ///////////////////////////////////////////////////////////////////////
    //
    // Static Inner Types and Variables
    //
    ///////////////////////////////////////////////////////////////////////
    
    /** Format string to convert dates from database. */
    private static final String DB_DATE_FRMT = "yyyy.MM.dd HH:mm:ss";

	/** Character used to quote strings within the database. */
    private static final char DB_STRING_QUOTE = '\'';

	/** Operator characters to use.
	 * Ordinal of enum operator is index into this array.
	 */
	private static final String[] OPERATORS = { " = ", " <> ", " < ", " <= ", " > ", " >= ", " like ", " not like ", " is ", " is not " };

	///////////////////////////////////////////////////////////////////////
	//
	// Instance Variables
	//
	///////////////////////////////////////////////////////////////////////
	
	/** Date formatter to use for all database string conversions. */
    private final SimpleDateFormat formatter = new SimpleDateFormat(DB_DATE_FRMT);
    
    ///////////////////////////////////////////////////////////////////////
    //
    // IQueryImpl implementation.
    //
    ///////////////////////////////////////////////////////////////////////

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[])
	 */
	public Collection execute(Object[] arguments) throws ModelException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[], Object)
	 */
	public Collection execute(Object[] arguments, Object options) throws ModelException
	{
		throw new UnsupportedOperationException();
	}

    /*
     * Tranforms array of miseranda objects into array of objects properly escaped for database insertion.
     * @param input Array of input objects to be translated
     * @return Array of translated input objects
     * @pre: None.
     */
    protected Object[] translate(Object[] input) throws ModelException
    {
        Object currentInput;
		// The output has the same length and positions as the input, so {n} keeps pointing at the
		// same value.
		Object[] output = new Object[input.length];
        
        for (int i = 0; i < input.length; i++) {
        	currentInput = input[i];
        	
        	if (currentInput == null) {
        		output[i] = null;
        	} else if (currentInput instanceof String) {
        		output[i] = escapeString((String) currentInput);
        	} else if (currentInput instanceof Boolean) {
        		ConversionManager conversionManager = ConversionManager.getInstance();
        		boolean booleanValue = ((Boolean)currentInput).booleanValue();
                output[i] = new Short(conversionManager.booleanValueToShortValue(booleanValue));
			} else if (currentInput instanceof Integer) {       	
				// Numbers become strings here so MessageFormat does not apply locale grouping. For
				// example, 12345 would otherwise be printed as "12,345".
				output[i] = String.valueOf(((Integer) currentInput).intValue());
			} else if (currentInput instanceof Long) {
				output[i] = String.valueOf(((Long) currentInput).longValue());
			} else if (currentInput instanceof java.math.BigDecimal) {
				// longValue drops the fraction, so 12.9 becomes "12".
				output[i] = String.valueOf(((java.math.BigDecimal) currentInput).longValue());
			} else if (currentInput instanceof IModelObject) {
				output[i] = String.valueOf(((IModelObject) currentInput).getId());
			} else if (currentInput instanceof QueryOperator) {
			    // The operator text goes into the SQL unquoted, for example " like ".
			    output[i] = OPERATORS[((QueryOperator) currentInput).getOrdinal()];
			} else if (currentInput instanceof Integer[]) {
				// Arrays become comma lists with no brackets, for example {3,7} gives "3,7", for
				// use inside IN (...). An empty array gives NULL, which matches no row.
				StringBuffer outputBuffer = new StringBuffer();
				Integer[] intArray = (Integer[]) currentInput;
				for (int j = 0; j < intArray.length; j++) {
					outputBuffer.append(intArray[j]);
					outputBuffer.append(',');
				}
				outputBuffer.setLength(Math.max(outputBuffer.length() - 1, 0));
				output[i] = (outputBuffer.length() > 0 ? outputBuffer.toString() : "NULL");
			} else if (currentInput instanceof int[]) {
				StringBuffer outputBuffer = new StringBuffer();
				int[] intArray = (int[]) currentInput;
				for (int j = 0; j < intArray.length; j++) {
					outputBuffer.append(intArray[j]);
					outputBuffer.append(',');
				}
				outputBuffer.setLength(Math.max(outputBuffer.length() - 1, 0));
				output[i] = (outputBuffer.length() > 0 ? outputBuffer.toString() : "NULL");
			} else if (currentInput instanceof String[]) {
				StringBuffer outputBuffer = new StringBuffer();
				String[] stringArray = (String[]) currentInput;
				for (int j = 0; j < stringArray.length; j++) {
					// Each element is quoted on its own: {"a","b'c"} gives 'a','b''c'.
					outputBuffer.append(escapeString(stringArray[j]));
					outputBuffer.append(',');
				}
				outputBuffer.setLength(Math.max(outputBuffer.length() - 1, 0));
				output[i] = (outputBuffer.length() > 0 ? outputBuffer.toString() : "NULL");
			} else if (currentInput instanceof IModelObject[]) {
				StringBuffer outputBuffer = new StringBuffer();
				IModelObject[] modelObjectArray = (IModelObject[]) currentInput;
				for (int j = 0; j < modelObjectArray.length; j++) {
					outputBuffer.append(modelObjectArray[j].getId());
					outputBuffer.append(',');
				}
				outputBuffer.setLength(Math.max(outputBuffer.length() - 1, 0));
				output[i] = (outputBuffer.length() > 0 ? outputBuffer.toString() : "NULL");
			} else if (currentInput instanceof GregorianCalendar) {
                GregorianCalendar cal = (GregorianCalendar) currentInput;
                // Example: with a default zone of UTC+1 and daylight time in force at that date, 2
                // hours are taken off.
                cal = adjustTimeToGMT((GregorianCalendar) cal.clone());
                synchronized(this) {
                    // SimpleDateFormat is not thread-safe
                    output[i] = formatter.format(cal.getTime());
                }
                // The formatted date text is quoted like any other string.
                output[i] = escapeString((String) output[i]);
            } else if (currentInput instanceof java.util.Date) {
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTimeInMillis(((java.util.Date) currentInput).getTime());
                cal = adjustTimeToGMT(cal);
                synchronized(this) {
                    output[i] = formatter.format(cal.getTime());
                }
                output[i] = escapeString((String) output[i]);
            } else {
				// Any other type is sent as its quoted toString().
				output[i] = escapeString(currentInput.toString());
			}
		}
    
		return output;
    } // translate
    
    /**
	 * Converts a Calendar to a String.
	 * @param calendar Calendar to convert
	 * @return String containing the date as yyyy-MM-dd
	 */
	private String formatDate(Calendar calendar)
	{
		StringBuffer buffer = new StringBuffer(10);
		buffer.append(Integer.toString(calendar.get(Calendar.YEAR)));
		buffer.append("-");
		// Calendar.MONTH counts from zero, so January, which is 0, is written as "01".
		int month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			buffer.append("0");
			buffer.append(Integer.toString(month));
		} else {
			buffer.append(Integer.toString(month));
		}
		buffer.append("-");
		int day = calendar.get(Calendar.DATE);
		if (day < 10) {
			buffer.append("0");
			buffer.append(Integer.toString(day));
		} else {
			buffer.append(Integer.toString(day));
		}
		return buffer.toString();
	}
	
    /**
	 * Utility method to adjust the time to GMT
	 * @param cal The GregorianCalendar
	 * @return Returns a GregorianCalendar which is adjusted to GMT
	 */
	private GregorianCalendar adjustTimeToGMT(GregorianCalendar cal) {
	    TimeZone defZone = TimeZone.getDefault();
        long rawOffset = defZone.getRawOffset();
        // Daylight saving is counted only if the default zone is in daylight time at the
        // calendar's moment.
        long dstSavings = defZone.inDaylightTime(new java.util.Date(cal.getTimeInMillis())) ? defZone.getDSTSavings() : 0;
	    long millis = cal.getTimeInMillis();
        cal.setTimeInMillis(millis - rawOffset - dstSavings);
        return cal;	    
	}
    
    /** 
     * Returns the specified string properly escaped for database insertion.
     * @param string String to translate
     * @return String containing passed string, surrounded by proper database quotes.
     * @pre: string != null
     * @note Escaping is required to prevent SQL injections, as well as to provide correct results when embedded
     *       single-quotes are present
     */
    private String escapeString(String string)
    {
        StringBuffer dbString = new StringBuffer();
		dbString.append(DB_STRING_QUOTE); // append opening quote character <'>
		char[] chars = string.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			// Loop thru all characters pushing each one to dbString, doubling single-quote characters.
			dbString.append(chars[i]);
			// An embedded quote is written twice, so O'Neil becomes 'O''Neil'.
			if (chars[i] == DB_STRING_QUOTE) {
				dbString.append(chars[i]);
			}
		}
		
		dbString.append(DB_STRING_QUOTE); // append closing quote character <'>
        
        return dbString.toString();
    }

}
