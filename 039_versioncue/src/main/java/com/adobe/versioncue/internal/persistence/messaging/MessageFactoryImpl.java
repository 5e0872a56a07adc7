/*
 * Creates one persisted message for a receiving user and hands it back as a model object. The
 * receiver is unwrapped to its persistent user, a new message row is built with a fresh sequence
 * id and the current time, the content is set, and the result is wrapped again. Persistence
 * failures come out as ModelException.
 */
package com.adobe.versioncue.internal.persistence.messaging;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHMessage;
import com.adobe.versioncue.edgextend.BHMessageHome;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.messaging.MessageFactory;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

public class MessageFactoryImpl implements MessageFactory.IFactory
{
	public IMessage create(IProcessContext context, IUser receiver, int priority, String subject, String content) throws ModelException
	{
		assert receiver != null : "receiver != null";
		assert subject != null : "subject != null";
		assert content != null : "content != null";
		
		try
		{
			BHUser userPDO = (BHUser)WrapManager.getInstance().unwrapObject(receiver);
			// The id comes from SequenceManager before the row is created, and the boolean
			// argument is stored as false in the short form that ConversionManager produces.
			BHMessage message = BHMessageHome.getInstance().create(
				SequenceManager.getInstance().createMessageId(), 
				priority, 
				subject, 
				new Date(), 
				ConversionManager.getInstance().booleanValueToShortValue(false), 
				userPDO);
			
			// Content is not a create argument, so it is set on the new row afterwards.
			message.setContent(content);
			
			return (IMessage) WrapManager.getInstance().wrapObject(message);
		}
		catch(PDOException e)
		{
			// Only PDOException is translated; other runtime failures from the unwrap cast or the
			// managers pass through unchanged.
			throw ModelException.wrap(e);	
		}
	}
}
