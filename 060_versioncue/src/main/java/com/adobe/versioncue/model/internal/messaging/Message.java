package com.adobe.versioncue.model.internal.messaging;

import com.adobe.versioncue.edgextend.BHMessage;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.messaging.IMessage;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 *  Implements {@link IMessage} and wraps an underlying {@link BHMessage}
 *  persistent object.
 **/
public class Message extends ModelObject implements IMessage
{
    /*=================================================*
     |                                                 |
     |   M E T H O D   S P E C I F I C A T I O N S     |
     |                                                 |
     *=================================================*/

    /**
     *  Returns the priority associated with the receiver.
     **/
    public int
    getPriority ()
        throws ModelException
    {
        try {
            return _getMessage().getPriority();
        } catch (PDOException e) {
            // The PDOException from the persistence layer is turned into a ModelException. Every
            // accessor in this class follows this pattern.
            throw handleException(e);
        }
    }

    /**
     *  Returns the date associated with the receiver. The date
     *  indicates when the message was sent to users.
     **/
    public java.util.Date
    getSendDate ()
        throws ModelException
    {
        try {
            return _getMessage().getSendDate();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     *  Returns the subject of the receiver.
     **/
    public String
    getSubject ()
        throws ModelException
    {
        try {
            return _getMessage().getSubject();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     *  Returns the content, which consists of the body of the receiver.
     **/
    public String
    getContent ()
        throws ModelException
    {
        try {
            return _getMessage().getContent();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    /**
     * Returns a boolean value indicating whether the message
     * has been read.
     **/
    public boolean isRead ()
        throws ModelException
    {
        try {
            // The read flag is stored as a short. Decoding it through ConversionManager keeps it
            // consistent with how markAsRead encodes it, so neither side should compare against a
            // literal.
            short shortValue = _getMessage().getIsRead();
            return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    /**
     * Marks the message as read.
     **/
    public void markAsRead ()
        throws ModelException
    {
    	// Runs before the conversion and the setter, so the stored read flag is changed only after
    	// this check has run.
    	assertWriteInvariant();
    	try {
    		// Encoded through the same ConversionManager that isRead uses to decode, so a message
    		// marked here reads back as true.
    		short shortValue = ConversionManager.getInstance().booleanValueToShortValue(true);
    		_getMessage().setIsRead(shortValue);
    	} catch (PDOException e) {
    		throw handleException(e);
    	}
    }

    /*======================================*
     |                                      |
     |   I N T E R N A L   M E T H O D S    |
     |                                      |
     *======================================*/

    /**
     *  Constructs an instance of this class wrapping a {@link BHMessage} object.
     **/
    public Message (final PDO pdo)
    {
        super(pdo);
    }

    /**
     *  {@inheritDoc ModelObject#internalGetId}
     **/
    protected Integer
    internalGetId ()
        throws ModelException
    {
        try {
            return new Integer( _getMessage().getId() );
        } catch( PDOException e ) {
            throw handleException(e);
        }
    }

    /*====================================*
     |                                    |
     |   P R I V A T E   M E T H O D S    |
     |                                    |
     *====================================*/

    /**
     *  Returns the {@link BHMessage} object from which the receiver was constructed.
     **/
    private BHMessage
    _getMessage ()
    {
        // Assumes the constructor was given a BHMessage. Any other PDO is only detected here, as a
        // ClassCastException on first access.
        return (BHMessage)_getPDO();
    }

}
