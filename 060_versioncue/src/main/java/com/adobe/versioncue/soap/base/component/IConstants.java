package com.adobe.versioncue.soap.base.component;

public interface IConstants {

  // all Soap constants that are independent of versions
  public static final String VERSION_CONTEXT_IDENTIFIER = "version_identifier";

  // supported versions
  public static final String VERSION_1 = "1.0";
  /**
   * Interface fields are implicitly public static final, like VERSION_1.
   */
  String VERSION_2 = "2.0";

}//end of IConstants
