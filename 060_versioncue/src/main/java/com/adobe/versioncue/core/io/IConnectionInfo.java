/*
 * Describes a connection target as scheme, user, password, host, port, path and options, set from
 * a URL string or from parts, plus read-only and create-root-path flags.
 */
package com.adobe.versioncue.core.io;

import com.adobe.versioncue.core.utils.uri.Path;

public interface IConnectionInfo {

  void init(String urlString);
  
  void init(String protocol, String userName, String password,
            String host, String displayName,
            Integer port, Path path, IIOConnectionOptions options);
  
  String getScheme();
  
  String getUserName();
  
  String getPassword();
  
  String getHost();
  
  Integer getPort();
  
  Path getPath();
  
  IIOConnectionOptions getOptions();
  
  String getDisplayUrl();
  
  void setIsReadOnly(boolean read_only);
  
  boolean isReadOnly();
  
  void setIsCreateRootPath(boolean doCreate);
  
  boolean isCreateRootPath();
}
