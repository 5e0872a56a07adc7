package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
 * Static utilities only; the private constructor prevents instances.
 */
public final class Helper implements UIConstants
{
	/**
	 * Defining the Step where the better value is selected (0-1);
	 */
	private final static double PERCENTSTEP = 0.75d;

	/**
	 * Indexed by power of 1024, from 0 (bytes) to 5 (petabytes), matching MAXPOWER.
	 */
	private final static String[] UNITS = {"storageunit.bytes",
											"storageunit.kilobytes",
											"storageunit.megabytes",
											"storageunit.gigabytes",
											"storageunit.terabytes",
											"storageunit.petabytes"};

	/** Highest power of 1024 that is used as storage unit. */
	final static int MAXPOWER= 5;

	private Helper() {
		// prevent instanciation
	}

	/**
	 * Searches the attribute for content. If the content is
	 * <code>null</code> an attribute of the given <code>Class</code> is created and stored.
	 * This method can be also used if attribute class creation is not wanted
	 * if the attribute is not existing.
	 *
	 * @param request   the current http request.
	 * @param name      name of attribute to search for.
	 * @param attrClass The class to instantiate in case an attribute is not found. If <code>null</code> is specified no attribute will be created.
	 * @return          The found or created instance.
	 */
    public static Object useAttribute(HttpServletRequest request,
                                      String name,
                                      Class attrClass) {
    	// getSession() here creates a session if the request has none.
    	return (useAttribute(request.getSession(), name, attrClass));
    }

    /**
     * Searches the attribute for content. If the content is
     * <code>null</code> an attribute of the given <code>Class</code> is created and stored.
     * This method can be also used if attribute class creation is not wanted
     * if the attribute is not existing.
     *
     * @param session the http session to search in
     * @param name     name of attribute to search for.
     * @param attrClass The class to instantiate in case an attribute is not found. If <code>null</code> is specified no attribute will be created.
     * @return     The found or created instance.
     */
    public static Object useAttribute(HttpSession session,
                                      String name,
                                      Class attrClass)
    {
        try {
            Object attr = session.getAttribute(name);
            // A missing attribute with no class given yields null, and nothing is stored.
            if (attr == null && attrClass != null)
            {
                // The class needs a public no-argument constructor; either reflection failure is
                // rethrown unchecked.
                attr = attrClass.newInstance();
                session.setAttribute(name, attr);
            }
            return (attr);
        } catch (InstantiationException e) {
            throw new BauhausRuntimeException(new Status("com.adobe.versioncue.ui",
                                                        4,
                                                        99,
                                                        "Helper.useAttribute() failed!",
                                                        e));
        } catch (IllegalAccessException e) {
            throw new BauhausRuntimeException(new Status("com.adobe.versioncue.ui",
                                                        4,
                                                        99,
                                                        "Helper.useAttribute() failed!",
                                                        e));
        }
    }

    public static String getLocalizedText(Locale locale, String id) {
        return getLocalizedText(locale, id, new Object[0]);
    }

    public static  String getLocalizedText(Locale locale, String id, String parm) {
        return getLocalizedText(locale, id, new Object[] { parm });
    }

    public static String getLocalizedText(Locale locale, String id, Object[] parms) {
        return  UIComponent.getInstance().getLocMessage(locale, id, parms);
    }

    /**
     * Crops the string to a certain size.
     * @param txt Text to crop as abbreviation.
     * @param size The maximum number of unicode characters to use, which have to be >=3.
     * @return Cropped String.
     */
    public static String getAbbreviation(String txt, int size) {
        if (txt != null) {
            // Example: size 10 on a 15-character text gives its first 7 characters plus "...", 10
            // in all. Below size 3 the text is cut without the marker.
            if ((txt.length() > size) && (size >= 3)) {
                String result = txt.substring(0, size - 3) + "...";
                return(result);
            } else if (txt.length() > size) {
                return(txt.substring(0, size));
            }
            return (txt);
        } else {
            return("");
        }
    }

    /**
     * Crops the string from the end to a certain size.
     * @param txt Text to crop as abbreviation.
     * @param size The maximum number of unicode characters to use, which have to be >=3.
     * @return Cropped String.
     */
    public static String getPostfix(String txt, int size) {
        if (txt != null) {
            if ((txt.length() > size) && (size >= 3)) {
                // Example: size 10 on a 15-character text gives "..." plus its last 7 characters.
                String result = "..." + txt.substring(txt.length() - size + 3);
                return(result);
            } else if (txt.length() > size) {
                return(txt.substring(txt.length() - size));
            }
            return (txt);
        } else {
            return("");
        }
    }

    public static void actionFold(HttpServletRequest request, ActionForm form, ActionErrors errors) throws Exception {
        String userAgent = request.getHeader("User-Agent");
        // For MSIE on Windows, the request waits one second before the fold toggle is applied.
        if ((userAgent != null) && (userAgent.indexOf("MSIE") >= 0) && (userAgent.indexOf("Windows") >= 0))
        {
            Thread.sleep(1000);
        }
        String flag = request.getParameter("fold");
		actionFold(flag, form, errors);
    }

	public static void actionFold(String flag, ActionForm form, ActionErrors errors) throws Exception {
		if ((flag != null) && (flag.length() > 0))
		{
			// flag names a form property. Only a Boolean value is toggled; any other value is left
			// unchanged.
			Object obj = PropertyUtils.getSimpleProperty(form, flag);
			if (obj instanceof Boolean) {
				boolean flagValue = ((Boolean)obj).booleanValue();
				PropertyUtils.setSimpleProperty(form, flag, new Boolean(! flagValue));
			}
		}
        // An empty error entry is always added, whether or not anything was toggled, so errors
        // must not be null here.
        errors.add("", new ActionError(""));
	}

	public static void actionSort(HttpServletRequest request, ActionForm form, ActionErrors errors) throws Exception {
        String propList = request.getParameter("list");
        String compareField = request.getParameter("sortBy");
        HttpSession session = request.getSession();
		actionSort(session, propList, compareField, form, errors);
	}

	public static void actionSort(HttpSession session, String propList,
                                  String compareField, ActionForm form,
                                  ActionErrors errors) throws Exception {
        Object obj;
        try {
            // The list is looked up as a form property first. If that lookup throws, the session
            // attribute of the same name is used.
            obj= PropertyUtils.getProperty(form, propList);
        } catch (Exception e)
        {
            obj = session.getAttribute(propList);
        }
		if ((obj != null) && (obj instanceof SortedList) && (compareField != null) && (compareField.length() > 0))
		{
			SortedList list = (SortedList)obj;
			if (list.size() > 0) {
				boolean reversed = false;
				Comparator cNew;
				if (list.getComparator() != null)
				{
					if (list.getComparator() instanceof GenericComparator)
					{
						GenericComparator c = (GenericComparator)list.getComparator();
						// Sorting again by the current field flips the direction; any other field
						// starts ascending.
						if (compareField.equals(c.getCompareField())) {
							reversed = ! c.isReversed();
						}
					}
				}
				// The getter is looked up on the first element's class, which is why the list must
				// not be empty.
				cNew = new GenericComparator(list.get(0).getClass(), compareField, reversed);
				list.setComparator(cNew);
			}
		}
	}

	   /**
     * If a name string doesn't end with a number, the string "2" is appended to the name string.
     * If the name string ends with a number the number is incremented.
     * @param name the name string
     * @return <code>String</code> the altered name string
     */
    public static String getNumberedName(String name) {
        // null is treated as an empty name and yields "2".
        if(name == null) name = "";

        int pos = name.length()-1;

        // Trailing digits are collected from the end backwards and reversed below.
        StringBuffer numberStr = new StringBuffer(4);
        //get number out of the string
        while (pos >= 0 && '0' <= name.charAt(pos) && name.charAt(pos) <= '9')
            numberStr.append(name.charAt(pos--));

        int number;
        if (numberStr.length() == 0) //no number found
            number = 2;
        else
        {
            numberStr.reverse();
            // Examples: "file" gives "file2", "file9" gives "file10", and "v007" gives "v8"
            // because leading zeros are lost. A digit run beyond int range makes parseInt throw
            // NumberFormatException.
            number = Integer.parseInt(numberStr.toString()) + 1;
        }

        name = name.substring(0, pos + 1) + number;
        return name;
    }

    public static String getHRFileSize(Locale locale, long size)
    {
 	   	locale = locale != null ? locale : Locale.getDefault();

		DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(locale);
		df.setMaximumFractionDigits(2);

	   	// Dividing by 0.75 lets a unit be chosen once the size reaches 75% of it. Example: 800
	   	// bytes gives a border of 1066, which reaches 1024, so the result is "0.8" kilobytes.
	   	long border = (long)(size / PERCENTSTEP);
 	   	// This is 1024 to the fifth power, the divisor for power 5. Each miss shifts it down 10
 	   	// bits, which is one power of 1024.
 	   	long divisor = 1125899906842624L;

        for(int power = MAXPOWER; power >= 0; power--)
 	   	{
 		   	if (border >= divisor)
 		   	{
 				// Bytes are shown without digit grouping, kilobytes and megabytes with one
 				// fraction digit, and larger units with two.
 				if (power == 0) df.setGroupingUsed(false);
 				else
 				{
 					if (power <= 2) df.setMaximumFractionDigits(1);
 				}
 			   	double newSize = (double)size / divisor;
 	   			return (df.format(newSize) + " " + getLocalizedUnit(power));
 		   	} else {
 			   	divisor >>= 10;
 		   	}
 	   	}
        // Reached only when the border is below 1, that is, for a size of 0 or less.
        return ("0 " + getLocalizedUnit(0));
	}

    private static String getLocalizedUnit(int power) {
        return(UIComponent.getInstance().getLocMessage(ProcessContextFilter.getLocale(),
                                                  UNITS[power]));
    }
}
