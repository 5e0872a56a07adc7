package com.adobe.versioncue.launch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.catalina.LifecycleException;
import org.junit.Test;

/**
 * A server whose port another program holds reports that its web server could not start, so the
 * launcher says that the server could not be started.
 */
public class ServerPortTakenTest
{
    @Test
    public void aServerWhosePortIsTakenDoesNotStart() throws Exception
    {
        try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            TestServer.startWith(IConfigPropertyKeys.SERVER_PORT, Integer.valueOf(taken.getLocalPort()));
            fail("the server started on a port in use");
        }
        catch (ComponentException refused)
        {
            assertTrue(refused.getCause() instanceof LifecycleException);
        }
    }
}
