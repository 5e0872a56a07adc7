/*
 * Static argument guards: each throws IllegalArgumentException with a message naming the offending
 * value when its precondition fails, and returns quietly otherwise.
 */
package com.adobe.drive.connector.api;

public final class CallContract {

    public static void checkNotNull(Object value, String valueName) throws IllegalArgumentException{
        if (value == null) {
            throw new IllegalArgumentException("Illegal value (null): " + valueName);
        }
    }

    /**
     * Passes when the runtime class of value is type or a subtype of it, so an ArrayList checked
     * against List passes; value must be non-null, since getClass is called on it.
     */
    public static void checkClassType(Object value, Class<?> type, String valueName) {
        if (!type.isAssignableFrom(value.getClass())) {
            throw new IllegalArgumentException("Illegal class type: " + valueName);
        }
    }

    public static void checkTrue(boolean value, String valueName) throws IllegalArgumentException {
        if (!value) {
            throw new IllegalArgumentException("Illegal value (false): " + valueName);
        }
    }

    public static void checkFalse(boolean value, String valueName) throws IllegalArgumentException {
        if (value) {
            throw new IllegalArgumentException("Illegal value (true): " + valueName);
        }
    }

    /**
     * An array whose length equals minLength passes; only a shorter one fails.
     */
    public static void checkMinLength(Object[] array, int minLength, String valueName) throws IllegalArgumentException{
        if (array.length < minLength) {
            throw new IllegalArgumentException("Array length is invalid : " + valueName);
        }
    }
}
