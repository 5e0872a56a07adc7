/*
 * Describes a lock as a serializable status: timeout, owner user and comment, type, scope, an
 * identification string and a depth, with string constants for the type and scope values. Its
 * wrapper returns the lock serializer for version "1.0" or "2.0", loading each class by name on
 * first use and caching it in the helper.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISLock extends ISSerializableStatus {
  /**
   * The setters are typed as plain String, so the compiler does not restrict them to these
   * constants; one type value and two scope values are defined.
   */
  public static final String TYPE_WRITE = "write";
  public static final String SCOPE_SHARED = "shared";
  public static final String SCOPE_EXCLUSIVE = "exclusive";

  public abstract long getTimeout();
  public abstract void setTimeout(long timeout);

  public abstract String getOwnercomment();
  public abstract void setOwnercomment(String ownercomment);

  public abstract ISUser getOwner();
  public abstract void setOwner(ISUser owner);

  public abstract String getLocktype();
  public abstract void setLocktype(String locktype);

  public abstract String getLockscope();
  public abstract void setLockscope(String lockscope);

  public abstract String getIdentification();
  public abstract void setIdentification(String identification);

  public abstract int getDepth();
  public abstract void setDepth(int depth);

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISLockClasses.sLockClass == null) {
                ISLockClasses.sLockClass = ISLockClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SLock");
            }
            return ISLockClasses.sLockClass;
        }
        else if (version.equals("2.0")) {
            if (ISLockClasses.sLock2Class == null) {
                ISLockClasses.sLock2Class = ISLockClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SLock2");
            }
            return ISLockClasses.sLock2Class;
        }
        else {
            // An unknown version returns null rather than throwing.
            return null;
        }
    }
 
  };
    
}
