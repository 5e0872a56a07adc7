/*
 * Adapts Multiplexer's channel handling to the commons-pool lifecycle. New pooled channels are
 * opened through internalCreateChannel, and destroyed ones are closed on both sides through
 * closeChannel. A channel counts as valid while it is not closed, and activation and passivation
 * switch its state so the first data frame after borrowing is marked.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import org.apache.commons.pool.PoolableObjectFactory;

public class MultiplexerChannelPoolFactory implements PoolableObjectFactory
{
    private final Multiplexer multiplexer;

    public MultiplexerChannelPoolFactory(Multiplexer multiplexer)
    {
        this.multiplexer = multiplexer;
    }

    public Object makeObject() throws Exception
    {
        return multiplexer.internalCreateChannel();
    }

    public void destroyObject(Object channel) throws Exception
    {
        multiplexer.closeChannel((MultiplexerChannel) channel);
    }

    public boolean validateObject(Object channel)
    {
        return !((MultiplexerChannel) channel).isClosed();
    }

    public void activateObject(Object channel) throws Exception
    {
        ((MultiplexerChannel) channel).activate();
    }

    public void passivateObject(Object channel) throws Exception
    {
        ((MultiplexerChannel) channel).passivate();
    }
}
