package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;
import com.adobe.versioncue.soap.user.version1.serialize.SUser;

import java.util.HashMap;

/**
 * Converts an ILock object into an SLock object.
 *
 */
public class SLockConverter extends SSerializableStatusConverter implements ISoapConverter
{
    /*
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(Object, IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */
    public Object convert(final Object toConv, 
                          final IStatus status,
                          final IConverterRequestContainer requestContainer) throws BauhausException
    {
        // Every call starts from a fresh SLock, so nothing is carried over between conversions.
        return convert(toConv, new SLock(), status, requestContainer);
    }

    /**
     * Converts an ILock object into an SLock object and stores the
     * result in objectToSerialize.
     * 
     * @param toConv the ILock object to convert
     * @param objectToSerialize the SLock object to fill in
     * @param status
     * @param requestContainer the converter request container
     * @return the converted SLock object
     * @throws BauhausException
     *             
     */
    public Object convert(final Object toConv,
                          final SLock objectToSerialize,
                          final IStatus status,
                          final IConverterRequestContainer requestContainer) throws BauhausException
    {
        // toConv must be an ILock, or this cast throws a ClassCastException.
        ILock theModelObject = (ILock)toConv;
        
        // The base converter runs first on the same target, and the lock fields are filled in on
        // top of it.
        super.convert(toConv, objectToSerialize, status, requestContainer);        
        objectToSerialize.setIdentification( theModelObject.getIdent() );
        String scope;
        // Only scope code 1 maps to shared. Every other value, including unexpected ones, becomes
        // exclusive.
        switch( theModelObject.getScope() )
        {
            case 1:
                {
                    scope = SLock.SCOPE_SHARED;
                    break;
                }
            default:
                {
                    scope = SLock.SCOPE_EXCLUSIVE;
                    break;
                }
        }
        objectToSerialize.setLockscope( scope );
        // write locks are currently the only possible lock type
        objectToSerialize.setLocktype( SLock.TYPE_WRITE );
        objectToSerialize.setDepth( theModelObject.getDepth() );
        objectToSerialize.setTimeout( theModelObject.getTimeoutRel() );
        objectToSerialize.setOwnercomment( theModelObject.getOwnerComment() );
        
        
        IUser lockOwner = theModelObject.getOwner();
        
        // In some cases there is no owner for an ILock
        if ( lockOwner != null )
        {
            // The lock owner map is used in order to convert the owner only once.
            HashMap ownerMap = ( HashMap ) requestContainer.getProperty( "lockOwnerMap" );
            // The map lives in the request container, so all locks converted during the same
            // request share it. It is created on first use.
            if ( ownerMap == null )
            {
                ownerMap = new HashMap();
                requestContainer.setProperty( "lockOwnerMap", ownerMap );
            }
            // Owners are keyed by user id, so two locks whose owners have the same id get the same
            // SUser instance.
            Integer ownerId = lockOwner.getId();
            SUser owner = ( SUser ) ownerMap.get( ownerId );
            if ( owner == null )
            {
                ISoapConverter converter = SoapConverterVersion1.getInstance();
                owner = ( SUser ) converter.convert( lockOwner, null, requestContainer );
                // Cached before use, so later locks with this owner skip the conversion.
                ownerMap.put( ownerId, owner );
            }
            // A shared SUser fits the multi-ref encoding that SLockSerializer turns on for the
            // owner field.
            objectToSerialize.setOwner( (SUser) owner );
        }

        // A lock without an owner keeps owner null.
        return objectToSerialize;
    }
    
}
