/*
 * Checks that ConnectionInfo takes host, port and path from a URI, building each case with the
 * same fixed credentials and flag.
 */
package com.adobe.drive.connector.adep.cqdam;

import java.net.URI;

import org.junit.Assert;
import org.junit.Test;

public class ConnectionInfoTest {

	@Test
	public void testDefaultParams() throws Exception {
		// A URI with no path is expected to get the path /crx/server, while an explicit path such
		// as /mypath should be kept as given.
		checkURLInfo("myhost", "/crx/server", 4503, createConnectionInfo(new URI("http://myhost:4503")));
		checkURLInfo("myhost", "/mypath", 4503, createConnectionInfo(new URI("http://myhost:4503/mypath")));
	}

	private void checkURLInfo(String host, String path, int port, ConnectionInfo info) {
		Assert.assertEquals(host, info.getHost());
		Assert.assertEquals(path, info.getPath());
		Assert.assertEquals(port, info.getPort());
	}

	private ConnectionInfo createConnectionInfo(URI uri) {
		return new ConnectionInfo("name", "password", uri, false);
	}
}
