package com.adobe.versioncue.model.messaging;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

import java.util.Date;

/**
 * Interface for messages.
 */
public interface IMessage extends IModelObject
{
   /**
    * Get the priority of the message.
    * 
    * @return The priority of this message.
    * @throws ModelException
    *            General model exception.
    */
   public int getPriority() throws ModelException;

   /**
    * Get the date when the message was sent.
    * 
    * @return The date the message was sent.
    * @throws ModelException
    *            General model exception.
    */
   public Date getSendDate() throws ModelException;

   /**
    * Get the subject of a message.
    * 
    * @return The subject as string.
    * @throws ModelException
    *            General model exception.
    */
   public String getSubject() throws ModelException;

   /**
    * The content of the message.
    * 
    * @return The content as string.
    * @throws ModelException
    *            General model exception.
    */
   public String getContent() throws ModelException;

   /**
    * Check if message is already read.
    * 
    * @return <code>true</code> if message is read, <code>false</code>
    *         otherwise.
    * @throws ModelException
    *            General model exception.
    */
   public boolean isRead() throws ModelException;

   /**
    * Mark message as read.
    * 
    * @throws ModelException
    *            General model exception.
    */
   public void markAsRead() throws ModelException;
}
