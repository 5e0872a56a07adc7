package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.utils.ISO8601DateTime;

import java.util.Calendar;

/**
 * {@link XMPValueConverter} provides functionality to convert an XMP
 * raw value and a type found in XMP Packet to the native Java value.
 *<br><br>
 */
public class XMPValueConverter
{
	/**
	 * Callback fired at most once per conversion with an XMP_TYPEID_* constant and the converted
	 * value. It is never called for Real or for a type name outside the XMP_TYPE_* set.
	 */
	public static interface IXMPValueConverterVisitor
	{
		public void execute(int typeId, Object nativeValue);
	}
	
	// Many specialized XMP types are Text based. We default to Text
	public static final String XMP_TYPE_BOOLEAN = "Boolean";
	public static final String XMP_TYPE_INTEGER = "Integer";
	public static final String XMP_TYPE_REAL = "Real";
	public static final String XMP_TYPE_DATE = "Date";
	public static final String XMP_TYPE_TEXT = "Text";
	public static final String XMP_TYPE_BASE64 = "Base64";
	
	/**
	 * These ids pair with the XMP_TYPE_* names above. The result array carries the name, while
	 * visitors receive the id.
	 */
	public final static int XMP_TYPEID_BOOLEAN = 1;
	public final static int XMP_TYPEID_INTEGER = 2;
	public final static int XMP_TYPEID_REAL = 3;
	public final static int XMP_TYPEID_DATE = 4;
	public final static int XMP_TYPEID_TEXT = 5;
	public final static int XMP_TYPEID_BASE64 = 6;
	
	/**
	 * Provides functionality to convert the <i>xmpRawValue</i> to the 
	 * native value described by the supplied <i>type</i>.
	 * @param type Type definition from XMP Packet, can be left
	 * 			blank in which case the String assumed as XMP rawValue
	 * @param xmpRawValue String value as in XMP Packet not yet converted
	 * @return Object[] array containing 2 objects. 
	 * 			First Object is the XMP Type Native representation  for
	 * 			one of the XMP_TYPE_* constants provided above.
	 * 			If the <i>type</i> is not supplied passed then XMP_TYPE_TEXT
	 * 			will be assumed
	 * 			Second Object is the native value converted from supplied
	 * 			<i>xmpRawValue</i> based on XMP type defined by
	 * 			<i>type</i>, if <i>type</i> not supplied then <i>xmpRawValue</i>
	 * 			supplied
	 * 			will be assumed as Text  
	 */
	public static Object[] getXMPValue(IXMPType type, String xmpRawValue)
	{
		return getXMPValue(type, xmpRawValue, null);
	}

	/**
	 * The visitor may be null, in which case only the array is returned.
	 */
	public static Object[] getXMPValue(IXMPType type, String xmpRawValue, IXMPValueConverterVisitor visitor)
	{
		// we contruct an array with 2 slots, as first is the XMP type native
		// key as per definition and the second is the actual native value
		// once converted from the xmpRawValue (which defaults to text if 
		// type is not supplied, otherwise the xmpRawValue will be converted
		// based on type definition. When it comes to Boolean, Integer, and
		// Real types we assume well-formatted string
		Object[] retValue = new Object[] { XMP_TYPE_TEXT, xmpRawValue };

		// if the type is not defined we force off to Text as default
		if (type == null)
		{
			retValue[0] = XMP_TYPE_TEXT;
			retValue[1] = xmpRawValue;
			runVisitor(visitor, XMP_TYPEID_TEXT, xmpRawValue);
			 
			return retValue; // no conversion needed
		}
		
		// type supplied, so we lookup the native inherited one
		String typeName = type.getName();
		// Climb to the root of the inheritance chain, but stop at Base64 so it keeps its own name.
		// If the root name matches none of the branches below, that name is returned with the raw
		// string and no visitor runs.
		while ((type.getInherited() != null) && !typeName.equals(XMP_TYPE_BASE64))
		{
			type = type.getInherited();
			typeName = type.getName();	
		}

		// remember which type we converted to
		retValue[0] = typeName;
		
		if (typeName.equals(XMP_TYPE_DATE))
		{
			// date type is a java.util.Calendar
			Calendar cal = ISO8601DateTime.getInst().toNative(xmpRawValue);
			retValue[1] = cal.getTime(); // store as java.util.Date
			runVisitor(visitor, XMP_TYPEID_DATE, retValue[1]);
		}
		else if (typeName.equals(XMP_TYPE_REAL))
		{
			// real number: kept as the raw string, no visitor call
		}
		else if (typeName.equals(XMP_TYPE_BOOLEAN))
		{
			// Boolean.valueOf yields true only for "true" in any case. Any other text, or null,
			// becomes false.
			retValue[1] = Boolean.valueOf(xmpRawValue);
			runVisitor(visitor, XMP_TYPEID_BOOLEAN, retValue[1]);
			 
		}
		else if (typeName.equals(XMP_TYPE_INTEGER))
		{
			// integer number
			retValue[1] = new Integer(Integer.parseInt(xmpRawValue));
			// Reached only if parseInt succeeded. Malformed or out-of-int-range text throws
			// NumberFormatException to the caller before any visitor call.
			runVisitor(visitor, XMP_TYPEID_INTEGER, retValue[1]);
			 
		}
		else if (typeName.equals(XMP_TYPE_TEXT))
		{
			// Text and Base64 keep the raw string unchanged, as set when the array was built.
			runVisitor(visitor, XMP_TYPEID_TEXT, retValue[1]);
			 
		}
		else if (typeName.equals(XMP_TYPE_BASE64))
		{
			runVisitor(visitor, XMP_TYPEID_BASE64, retValue[1]);
			 
		}

		return retValue;
	}

	private static void runVisitor(IXMPValueConverterVisitor visitor, int type, Object value)
	{
		if (visitor != null)
		{
			visitor.execute(type, value);
		}
	}
}
