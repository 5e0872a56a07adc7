package com.adobe.drive.data.provider.core;

/**
 * A collection of check methods to validate type safety and programmer errors. 
 */
public final class CallContract {

  /**
   * Checks whether the passed object is different from <code>null</code>.
   * @param object the object to check. Must not be <code>null</code>.
   * @param paramName the name of the object.
   * @throws IllegalArgumentException is thrown if the object is <code>null</code>.
   */
  public static void checkNotNull(final Object object, final String paramName) throws IllegalArgumentException {
    if (object == null) {
      // For example, checkNotNull(null, "monitor") fails with "Parameter is null: monitor".
      throw new IllegalArgumentException("Parameter is null: " + paramName); //$NON-NLS-1$
    }
  }

  /**
   * Checks whether the array is not <code>null</code> and does not
   * contain <code>null</code> elements.
   * @param arr the array to check. Must not be <code>null</code> and must not contain <code>null</code> elements.
   * @param paramName a name for the array.
   * @throws IllegalArgumentException is thrown if the passed object is not an array,
   * it is <code>null</code> or contains <code>null</code> elements.
   */
  public static void checkArrayNotNull(final Object arr, final String paramName) throws IllegalArgumentException {
    checkNotNull(arr, paramName);
    
    // Rejects non-array objects before the cast below.
    if (!arr.getClass().isArray()) {
      throw new IllegalArgumentException("Parameter must be an array: " + paramName); //$NON-NLS-1$
    }
    // The array must hold object references. An int[] passes the isArray check but fails this cast
    // with ClassCastException.
    Object[] arrayParam = (Object[])arr;
    for (int i = 0; i < arrayParam.length; i++) {
      // The element message nests inside checkNotNull's, for example "Parameter is null: Array
      // element is null of Parameter: items". The index is not reported.
      checkNotNull(arrayParam[i], "Array element is null of Parameter: " + paramName); //$NON-NLS-1$
    }
  }

  /**
   * Checks whether the passed condition is true.
   * @param condition the condition to verify.
   * @param paramName the name of the parameter.
   * @throws IllegalArgumentException is thrown if the condition does not hold
   */
  public static void checkTrue(boolean condition, String paramName) throws IllegalArgumentException {
    if (!condition) {
      throw new IllegalArgumentException("Wrong Parameter: " + paramName); //$NON-NLS-1$
    }
  }

  /**
   * Checks whether the string exists and has a minimum length as
   * passed.
   * @param name the name to check. Must not be <code>null</code> and must have a minimum length.
   * @param minLength the minimum length that must not be undercut.
   * @param paramName a name for the string.
   * @throws IllegalArgumentException is thrown if the string is <code>null</code> or 
   * its length is smaller than minLength.
   */
  public static void checkMinLength(final String name, final int minLength, final String paramName) throws IllegalArgumentException {
    checkNotNull(name, paramName);

    // With minLength 0 an empty string passes. For "ab" with minLength 3 this check fails.
    if (name.length() < minLength) {
      throw new IllegalArgumentException("String length invalid: " + paramName); //$NON-NLS-1$
    }
  }

  /**
   * Checks whether the array exists and its length is greater or equals the minimum length
   * @param array the array to check. Must not be <code>null</code> and must have a minimum length.
   * @param minLength the minimum length that must not be undercut.
   * @param paramName a name for the array.
   * @throws IllegalArgumentException is thrown if the array is <code>null</code> or 
   * its length is smaller than minLength.
   */
  public static void checkMinLength(final Object[] array, final int minLength, final String paramName) throws IllegalArgumentException {
    checkNotNull(array, paramName);
    
    if (array.length < minLength) {
      throw new IllegalArgumentException("Array length invalid: " + paramName); //$NON-NLS-1$
    }
  }
  
  /**
   * Checks whether the object is a valid instance of the class.
   * @param object the object to check. Must not be <code>null</code>.
   * @param type the class that the object must inherit from.
   * @throws IllegalArgumentException is thrown if the object does not inherit from the class, or it is <code>null</code>.
   */
  public static void checkInstanceOf(final Object object, final Class<?> type) throws IllegalArgumentException {
    // A null object is reported under the expected class name, since no parameter name is given.
    checkNotNull(object, type.getName());

    // Subclasses and implementing classes pass. Only unrelated runtime classes are rejected.
    if (!type.isAssignableFrom(object.getClass())) {
      throw new IllegalArgumentException(object.getClass().getName() + " is not assignable from class " + type.getName()); //$NON-NLS-1$
    }
  }
  
  /**
   * Checks whether the object is a valid instance of the class or null.
   * @param object the object to check. Null values are allowed.
   * @param type the class that the object must inherit from.
   * @throws IllegalArgumentException is thrown if the object does not inherit from the class.
   */
  public static void checkInstanceOfAllowNull(final Object object, final Class<?> type) throws IllegalArgumentException {
    if (object != null) {
      checkInstanceOf(object, type);
    }
  }

  /**
   * Checks whether the object is a valid instance of at least one of the classes.
   * @param object the object to check. Must not be <code>null</code>.
   * @param types the classes that the object must inherit from at least once.
   * @throws IllegalArgumentException is thrown if the object does not inherit from anyof the passed classes, or it is <code>null</code>.
   */
  public static void checkInstanceOf(final Object object, final Class<?>[] types) throws IllegalArgumentException {
    // A null object is reported under the array class name of types, not a parameter name.
    checkNotNull(object, types.getClass().getName());

    // With an empty types array no class can match, and the exception lists no class names.
    for (int i = 0; i < types.length; i++) {
      checkNotNull(object, object.getClass().getName());
      
      if (types[i].isAssignableFrom(object.getClass())) {
        return;
      }
    }
    
    // Builds the list for the message, for example "java.lang.String,java.lang.Integer".
    final StringBuffer classNames = new StringBuffer();
    for (int i = 0; i < types.length; i++) {
      classNames.append(types[i].getName());
      
      if (i < types.length - 1) {
        classNames.append(',');
      }
    }
    
    throw new IllegalArgumentException(object.getClass().getName() + " is not assignable from class " + classNames); //$NON-NLS-1$
  }

  /**
   * Checks whether the integer greater than the limit.
   * @param value integer value to check.
   * @param minValue the limit. The value must be greater than this.
   * @param paramName a name for the integer.
   * @throws IllegalArgumentException is thrown if the integer is equal to or less than the limit.
   */
  public static void checkGreaterThan(final int value, final int minValue, final String paramName) throws IllegalArgumentException {
    // The comparison is strict. checkGreaterThan(0, 0, "n") fails and checkGreaterThan(1, 0, "n")
    // passes.
    if (value <= minValue) {
      throw new IllegalArgumentException("Value '" + paramName + "' must be greater than " + minValue); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * Check the name of a Drive Asset name.
   *
   * <ul>
   * <li>name is not null</li>
   * <li>name.length = 0</li>
   * <li>name.trim().length = 0</li>
   * </ul>
   *
   * @param name asset name to check
   * @param paramName asset name for error messages
   * @throws IllegalArgumentException asset name is invalid
   */
  public static void validateAssetName(final String name, final String paramName) throws IllegalArgumentException {
      // do not allow null
      if (name == null) {
          throw new IllegalArgumentException(paramName + " is null"); //$NON-NLS-1$
      }
      
      // do not allow empty string and white spaces only
      if (name.length() == 0) {
          throw new IllegalArgumentException(paramName + " length must be greater zero"); //$NON-NLS-1$
      }
      // trim only removes characters up to U+0020, so a name made of non-breaking spaces passes.
      // The name is checked, not trimmed, so " a " is accepted as is.
      if (name.trim().length() == 0) {
          throw new IllegalArgumentException(paramName + " must not consist of white space only"); //$NON-NLS-1$
      }
  }
 
  /**
   * Static checks only; this class is never instantiated.
   */
  private CallContract() {
  }
}
