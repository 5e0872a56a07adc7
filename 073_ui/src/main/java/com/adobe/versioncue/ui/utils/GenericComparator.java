package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.ui.UIComponent;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares two objects by a given field name. A descending or ascending order
 * can be selected.
 */
public class GenericComparator implements Comparator {

    /** Reflection method for comparing. */
    private Method method= null;
    /** Field which should be compared. */
    private String compareField= null;
    /** Direction 1= ascending, -1= descending. */
    private int direction= 1;

    /**
     * Create a comparator for a given field name.
     * @param clazz  the class of the objects to compare.
     * @param compareField name of the field.
     */
    public GenericComparator(Class clazz, String compareField) {
        this(clazz, compareField, false);
    }

    /**
     * Create a comparator for a given field name.
     * @param clazz  the class of the objects to compare.
     * @param compareField the name of the field to compair.
     * @param reversed <code>false</code> = ascending order, <code> true </code> = descending order
     */
    public GenericComparator(Class clazz, String compareField, boolean reversed) {
        this.compareField= compareField;
        if (reversed) {
            this.direction= -1;
        } else {
            this.direction= 1;
        }

        // For compareField "name", the getters tried are isName() and then getName().
        String propertyBase = this.capitalize(compareField);
        try {
            // The "is" form wins when a class has both getters.
            this.method= clazz.getMethod("is" + propertyBase);
        } catch (NoSuchMethodException e) {
            try {
                this.method= clazz.getMethod("get" + propertyBase);
            }
            catch (Exception ex) {
                // With neither getter found, the method stays null and every compare returns 0, so
                // sorting keeps the existing order.
                UIComponent.getInstance().getLog().error(this,
                                                        "The method \"" +
                                                        clazz.getName() +
                                                        "#get" + propertyBase +
                                                        "()\" could not be found!");
            }
        }
    }

    /**
     * Compare two objects, by given property for equality. Om problem the Objects are seen equal (returns 0).
     * @param obj1  First object.
     * @param obj2  Second object.
     */
    public int compare(Object obj1, Object obj2) {
        int result = 0;
        Object arg1= null;
        Object arg2= null;

        if (this.method !=null)
        {
            try {
                arg1= this.method.invoke(obj1, null);
                arg2= this.method.invoke(obj2, null);
            } catch(Exception ex) {
                arg1 =null;
                arg2= null;
            }
            if (arg1 == null)
            {
                if (arg2 == null)
                {
                    result = 0;
                } else {
                    // Null values sort before non-null ones in ascending order and after them when
                    // reversed.
                    result = -1 * direction;
                }
            } else if (arg2 == null) {
                result = 1 * direction;
            } else {
                if (arg1 instanceof String)
                {
                    // Strings compare case-insensitively, so "apple" sorts before "Banana"; the
                    // second value must then be a String too.
                    arg1= ((String)arg1).toLowerCase();
                    arg2= ((String)arg2).toLowerCase();
                    result = ((Comparable)arg1).compareTo(arg2);
                } else {
                    if (arg1 instanceof Boolean) {
                        if (((Boolean)arg1).booleanValue() && !((Boolean)arg2).booleanValue())
                        {
                            result = 1;
                        } else if (((Boolean)arg1).booleanValue() == ((Boolean)arg2).booleanValue())
                        {
                            result = 0;
                        } else
                        {
                            result = -1;
                        }
                    } else {
                        // Other value types must be Comparable with each other.
                        result = ((Comparable)arg1).compareTo(arg2);
                    }
                }
                // Multiplying by -1 turns ascending results into descending ones.
                result *= this.direction;
            }
        }
        return (result);
    }

    /**
     * Returns for which field the comparison is done.
     * @return name of field.
     */
    public String getCompareField() {
        return (compareField);
    }

    /**
     * Return the direction of <code>true= descending</code> or <code>false=ascending</code> order.
     * @return <code> true = descending</code> or <code> false= ascending</code>
     */
    public boolean isReversed() {
        return (this.direction <0);
    }

    /**
     * Capitilizes the first letter of an string.
     * @param str   Text to capitalize.
     * @return      The capitalized text.
     */
    private String capitalize(String str) {
          // An empty name is returned as is, so the lookup uses plain "is" and "get".
          if (str.length() > 0) {
              char[] chars = str.toCharArray();
              chars[0] = Character.toUpperCase(chars[0]);
              return new String(chars);
          }
          return (str);
    }
}
