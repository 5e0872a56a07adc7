package com.adobe.versioncue.wire.event;

/**
 * In EventHandler's implementation all sessions share one receiver, and close removes the session
 * from those reached by fire.
 */
public interface IEventCommunication {

    /**
     * Returns the IEventCommSender for this communication session.
     * 
     * @return the <Code>IEventCommSender</Code> for this communication
     */
    public IEventCommSender getSender();

    /**
     * Returns the IEventCommReceiver for this communication session.
     *
     * @return the <Code>IEventCommReceiver</Code> for this communication
     */
    public IEventCommReceiver getReceiver();

    /**
     * Closes the event communication.
     */
    public void close();

}
