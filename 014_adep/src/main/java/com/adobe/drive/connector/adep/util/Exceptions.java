package com.adobe.drive.connector.adep.util;

public final class Exceptions {

  private Exceptions() {
  }

  /**
   * Allows to set the cause of an exception even is it doesn't provide the
   * setCause method.
   * 
   * @param exception
   *          the exception to set
   * @param cause
   *          the cause of the exception
   * @return the set exception
   */
  public static <E extends Throwable> E setCause(E exception, Throwable cause) {
    // initCause works only once per exception. A second call, or one on an exception built with a
    // cause, throws IllegalStateException.
    return (E) exception.initCause(cause);
  }
}
