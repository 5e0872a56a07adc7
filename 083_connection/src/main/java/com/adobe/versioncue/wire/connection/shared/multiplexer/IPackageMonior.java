package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Counts the frames a channel sends and receives.
 */
public interface IPackageMonior
{
    public void incrSendPackage();

    public void incrReceivePackage();
}
