package com.adobe.versioncue.model.messaging;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * Abstract factory for message. Intentend to be intercepted by another factory
 * implementation.
 */
public final class MessageFactory
{
   /**
    * Interface of a factory for messages.
    */
   public interface IFactory
   {
      /**
       * Create a message object for the given receiver.
       */
      public IMessage create(IProcessContext context, IUser receiver, int priority, String subject, String content) throws ModelException;
   }

   /**
    * Only static methods are offered, and the private constructor keeps this class from being
    * instantiated.
    */
   private MessageFactory()
   {
      // empty
   }

   /**
    * Create a message object for the given receiver.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    */
   public static IMessage create(IProcessContext context, IUser receiver, int priority, String subject, String content) throws ModelException
   {
      // Arguments pass straight through, and priority is not range-checked here.
      return getInstance().create(context, receiver, priority, subject, content);
   }

   /**
    * Get current factory implementatino.
    * 
    * @return Current implementation for factory.
    */
   private static IFactory getInstance()
   {
      // The factory is fetched per call, so creation always goes to the message factory the
      // factory manager holds at that moment.
      return Model.getFactoryManager().getMessageFactory();
   }
}
