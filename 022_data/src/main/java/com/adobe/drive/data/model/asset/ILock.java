/*
 * Read-only view of a lock: owner name, token and an own-lock flag.
 */
package com.adobe.drive.data.model.asset;

public interface ILock extends IModelObject {

    String getOwnerName();

    String getLockToken();

    boolean isMyLock();
}
