/*
 * Connection options that are written to and read from a string of key=value pairs separated by
 * '/', where the type key names which options class handles the string.
 */
package com.adobe.versioncue.core.io;

public interface IIOConnectionOptions {

  interface IKey {

    String TYPE_FILE = "file";
    String TYPE = "type";
    String PAIR_DELIMITER = "/";
    String VALUE_DELIMITER = "=";
  }

  boolean createRootPath();

  void setCreateRootPath(boolean create);

  IIOGlobalConnectionOptions getGlobalOptions();

  void setGlobalOptions(IIOGlobalConnectionOptions options);

  String getSupportedType();

  String streamToString();

  void initFromString(String initStream);

  String extractType(String initStream);
}
