package com.adobe.versioncue.soapdime;

/**
 * <code>SoapDimeUtils</code> is a helper class.
 */
public final class SoapDimeUtils {
  /**
   * Creates a new <code>SoapDimeUtils</code>.
   * 
   */
  private SoapDimeUtils() {
  }

  /**
   * Returns the SOAPDIME Class resolved from the given String s.
   * 
   * @param clazz
   *          class name or type descriptor
   * @return Class.
   * @exception ClassNotFoundException
   */
  public static Class getClass(String clazz) throws ClassNotFoundException {
    // Resolves through the current thread's context class loader.
    return SoapDimeUtils.getClass(clazz, Thread.currentThread().getContextClassLoader());
  }

  /**
   * Returns the SOAPDIME Class resolved from the given String s.
   * 
   * @param clazz
   *          class name or type descriptor
   * @param loader
   *          <code>ClassLoader</code>
   * @return Class.
   * @exception ClassNotFoundException
   */
  public static Class getClass(String clazz, ClassLoader loader) throws ClassNotFoundException {
    // This is an array
    if (clazz.startsWith("[")) {
      // end is the last '['. For example, "[[i" becomes "[[I" (int[][]). "[ljava.lang.String"
      // becomes "[Ljava.lang.String;": only the 'l' is uppercased, and a missing ';' is added. A
      // null string throws NullPointerException.
      int end = clazz.lastIndexOf('[');
      if ((clazz.charAt(end + 1) != 'l') && (clazz.charAt(end + 1) != 'L')) {

        clazz = clazz.toUpperCase();
        end = clazz.indexOf(';');
        if (end >= 0) {
          clazz = clazz.substring(0, end);
        }

      } else {
        if (clazz.charAt(end + 1) == 'l') {
          clazz = clazz.substring(0, end + 2).toUpperCase() + clazz.substring(end + 2);
        }
        if (clazz.charAt(clazz.length() - 1) != ';') {
          clazz = clazz + ";";
        }
      }

      return Class.forName(clazz, true, loader);
    }

    // A longer name not starting with 'L' or 'l' is a plain class name.
    if ((clazz.length() > 1) && (clazz.charAt(0) != 'L') && (clazz.charAt(0) != 'l')) {
      return Class.forName(clazz, true, loader);
    }

    // A single letter resolves to that primitive type. An empty string throws
    // StringIndexOutOfBoundsException.
    switch (clazz.charAt(0)) {
    case 'B':
    case 'b':
      return byte.class;
    case 'C':
    case 'c':
      return char.class;
    case 'D':
    case 'd':
      return double.class;
    case 'F':
    case 'f':
      return float.class;
    case 'I':
    case 'i':
      return int.class;
    case 'J':
    case 'j':
      return long.class;
    case 'S':
    case 's':
      return short.class;
    case 'Z':
    case 'z':
      return boolean.class;
    case 'V':
    case 'v':
      return void.class;
    case 'L':
    case 'l':
      // "Ljava.lang.String;" loads "java.lang.String". The trailing ';' is optional; without it
      // the name is first tried as given.
      int end = clazz.indexOf(';');

      if (end < 0) {
        try {
          return Class.forName(clazz, true, loader);
        } catch (ClassNotFoundException e) {
          end = clazz.length();
        }
      }
      return Class.forName(clazz.substring(1, end), true, loader);
    default:
      return Class.forName(clazz, true, loader);
    }
  }

  /**
   * Checks if a specifid interface is cointained (can be assigned from)
   * 
   * @param clazz
   * @param intface
   * @return boolean
   */
  public static boolean containInterfase(Class clazz, Class intface) {
    // Returns false when intface is a class, even if clazz extends it.
    if ((clazz == null) || (intface == null) || (!intface.isInterface())) {
      return false;
    }

    return intface.isAssignableFrom(clazz);
  }

  /**
   * Get the classes from the objects
   * 
   * @param objects
   * @return String the class names
   */
  public static String getClasses(Object[] objects) {
    StringBuffer sb = new StringBuffer();
    if ((objects == null) || (objects.length == 0)) {
      sb.append("empty");
    } else {
      // Every entry, including the last, is followed by ", ". Null entries and a null or empty
      // array print "empty".
      for (int i = 0; i < objects.length; i++) {
        if (objects[i] != null) {
          sb.append(objects[i].getClass().getName());
        } else {
          sb.append("empty");
        }
        sb.append(", ");
      }
    }
    return sb.toString();
  }

}
