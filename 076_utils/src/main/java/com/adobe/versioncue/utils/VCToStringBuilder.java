package com.adobe.versioncue.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * ToString utility for VersionCue model objects. It overrides the default behaviour of {@link ToStringBuilder} in that it
 * will only show getter- and is-methods.
 *  
 */
public final class VCToStringBuilder {

    /** Private constructor to prevent construction **/
    private VCToStringBuilder() {
        // Throwing means the class cannot be instantiated even through reflection.
        throw new UnsupportedOperationException("Buh");
    }

    /**
     * Converts an object to a string representation
     * 
     * @param toStringObject
     *            the object which needs to be string represented
     * 
     * @return String representation of the object
     */
    public static String toString(Object toStringObject) {

        String retVal = "<no object available>";

        if(toStringObject != null) {
            // check if the class is derived from ModelObject
            boolean isModelObject = isObjectInheritedBy(toStringObject.getClass(), "ModelObject");

            // ModelObject subclasses list only their public no-argument get/is values. Other
            // objects are rendered from their fields by reflection.
            if(isModelObject) {
                // iterate through all methods
                Method[] methods = toStringObject.getClass().getMethods();
                // getMethods returns methods in no set order, so the order of properties in the
                // output can vary.
                ToStringBuilder builder = new ToStringBuilder(toStringObject, new VersionCueToStringStyle());

                for(int i = 0; i < methods.length; ++i) {
                    Method currentMethod = methods[i];

                    if(isPublicReadAccessorWithoutArguments(currentMethod)) {
                        // Every object has getClass, which would only add noise.
                        if(!currentMethod.getName().equals("getClass")) {
                            // Only the prefix is removed and case is kept: "getName" gives "Name"
                            // and "isOpen" gives "Open".
                            String memberName = getMemberName(currentMethod.getName());

                            // set value to default
                            Object value = "";
                            try {
                                // retrieve value by invoking the method
                                value = currentMethod.invoke(toStringObject);
                            } catch(Exception e) {
                                // A getter that throws is shown as this text, so one bad property
                                // does not stop the whole string.
                                value = "can't retrieve value.";
                            }

                            if(value != null) {
                                // some special handling for the Asset class
                                if(isObjectInheritedBy(value.getClass(), "Asset")) {
                                    try {
                                        // eventually retrieve Asset name
                                        Method getNameMethod = value.getClass().getMethod("getName", null);
                                        value = getNameMethod.invoke(value, null);
                                    } catch(Exception e) {
                                        value = "can't retrieve value.";
                                    }

                                    builder.append(memberName, value);
                                } else {
                                    builder.append(memberName, value);
                                }
                            } else {
                                // A null value is appended as it is and prints as "null".
                                builder.append(memberName, value);
                            }
                        }
                    }
                }
                retVal = builder.toString();
            } else {
                retVal = ReflectionToStringBuilder.toString(toStringObject, new VersionCueToStringStyle());
            }
        }
        return retVal;
    }

    /**
     * returns the member name for a given accessor (coding style is assumed here)
     * 
     * @param methodName
     *            the accessor method from which the member name is retrieved
     * @return the member name
     */
    protected static String getMemberName(String methodName) {
        String memberName = "";
        if(methodName.startsWith("get")) {
            memberName = methodName.substring(3);
        } else if(methodName.startsWith("is")) {
            memberName = methodName.substring(2);
        }
        return memberName;
    }

    /**
     * Checks if the method passed by <code>method</code> is a public getter method without any arguments
     * 
     * @param method
     *            the method to check
     * @return <code>true</code> if the method is a public getter without arguments, <code>false</code> otherwise
     */
    protected static boolean isPublicReadAccessorWithoutArguments(Method method) {
        // Static public getters also pass this test. Only the name prefix, the argument count and
        // the public modifier are checked.
        return (((method.getName().startsWith("get")) || (method.getName().startsWith("is")))
            && (method.getParameterTypes().length == 0) && (Modifier.isPublic(method.getModifiers())));
    }

    /**
     * Checks if <code>clazz</code> derives from a class which ends with <code>baseClazzName</code>. The base class
     * will not be tested.
     * 
     * @param clazz
     *            the class to check
     * @param baseClazzName
     *            the name of the base class
     * @return <code>true</code> if clazz derives from a class which ends with <b>baseClazzName</b> and, <code>false
     *         </code> otherwise
     */
    protected static boolean isObjectInheritedBy(Class clazz, String baseClazzName) {
        Class superClass;
        boolean found = false;
        superClass = clazz.getSuperclass();

        // Only ancestors are tested, not the class itself. The match is on the end of the name, so
        // "FooModelObject" also counts.
        while(superClass != null && !superClass.getName().equals("java.lang.Object")) {
            if(superClass.getName().endsWith(baseClazzName)) {
                found = true;
                break;
            }
            superClass = superClass.getSuperclass();
        }
        return found;
    }

    /**
     * Overrides some of <code>ToStringStyle</code> functionality to generate a special and comprehensible property
     * listing
     * 
     */
    private static class VersionCueToStringStyle extends ToStringStyle {

        /**
         * Appends a <code>ToString</code> entry (property) to a given <code>StringBuffer</code>.
         */
        public void append(StringBuffer buffer, String member, Object value, Boolean ignored) {
            // Each entry is written as "name: value, ". appendEnd trims the last separator.
            buffer.append(member).append(": ").append(value).append(", ");
        }

        /**
         * Appends the end of associated string of an object, in this case }.
         */
        public void appendEnd(StringBuffer buffer, Object ignored) {
            // The last comma is replaced by the closing brace: "Foo { a: 1, " becomes "Foo { a: 1
            // }".
            int pos = buffer.lastIndexOf(",");
            if(pos != -1) {
                buffer.replace(pos, buffer.length(), " }");
            } else {
                buffer.append(" }");
            }
        }

        /**
         * Appends the start of associated string of an object. In this case just the classname
         */
        public void appendStart(StringBuffer buffer, Object clazzName) {
            // The parameter is the object itself, so its own short class name starts the output.
            buffer.append(getShortClassName(clazzName.getClass())).append(" { "); //$NON-NLS-1$
        }
    }
}
