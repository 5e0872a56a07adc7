/*
 * Turns a model ILock into an SLock2. The status part is filled by the superclass converter, then
 * identification, scope, type, depth, timeout and owner comment are copied across. The owner is
 * converted through the shared version-2 converter and cached per request in the container. As a
 * result, locks held by the same user share one SUser2 object.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;
import com.adobe.versioncue.soap.user.version2.serialize.SUser2;

import java.util.HashMap;

/**
 * Class serializes a ILock object into a SLock2 object.
 * 
 * 
 */
public class SLock2Converter extends SSerializableStatus2Converter implements ISoapConverter
{

	public SLock2Converter()
	{
		super();
	}

	/**
	 * Starts from a new SLock2. toConv must be an ILock, or the cast in the next method fails.
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
	{
		return this.convert(toConv, new SLock2(), status, requestContainer);
	}

	public Object convert(Object toConv, SLock2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
	{
		ILock theModelObject = (ILock) toConv;

		super.convert(toConv, objectToSerialize, status, requestContainer);

		objectToSerialize.setIdentification(theModelObject.getIdent());

		String scope;
		// Scope 1 maps to "shared"; any other number, such as 0 or 2, maps to "exclusive".
		switch (theModelObject.getScope())
		{
			case 1:
				scope = SLock2.SCOPE_SHARED;
				break;
			default:
				scope = SLock2.SCOPE_EXCLUSIVE;
				break;
		}

		objectToSerialize.setLockscope(scope);
		// The type is always "write", whatever the model lock holds.
		objectToSerialize.setLocktype(SLock2.TYPE_WRITE);

		objectToSerialize.setDepth(theModelObject.getDepth());
		objectToSerialize.setTimeout(theModelObject.getTimeoutRel());
		objectToSerialize.setOwnercomment(theModelObject.getOwnerComment());

		IUser lockOwner = theModelObject.getOwner();
		// When there is no owner, the owner field stays null.
		if (lockOwner != null)
		{
			// owners already converted within this request are reused
			HashMap ownerMap = (HashMap) requestContainer.getProperty("lockOwnerMap");
			// The first lock with an owner in this request creates the map, and it stays in the
			// container for later locks.
			if (ownerMap == null)
			{
				ownerMap = new HashMap();
				requestContainer.setProperty("lockOwnerMap", ownerMap);
			}

			Integer ownerId = lockOwner.getId();
			SUser2 owner = (SUser2) ownerMap.get(ownerId);
			if (owner == null)
			{
				ISoapConverter converter = SoapConverterVersion2.getInstance();
				// Status is passed as null here. The result is cached under the user's id, so a
				// second lock owned by the same user gets this same SUser2 instance.
				owner = (SUser2) converter.convert(lockOwner, null, requestContainer);
				ownerMap.put(ownerId, owner);
			}
			objectToSerialize.setOwner(owner);
		}

		return objectToSerialize;
	}

}
