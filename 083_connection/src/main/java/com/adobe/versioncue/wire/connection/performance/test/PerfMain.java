/*
 * Times writes over a multiplexer connection in an endless loop. Each round opens a connection
 * with a request executor header, writes and flushes a single byte, and fetches the input stream.
 * It then writes the same buffer of random bytes count times, printing the milliseconds of each
 * write to standard error, before disconnecting and pausing one second. The server host comes from
 * the perfmain.host system property and defaults to 127.0.0.1.
 */
package com.adobe.versioncue.wire.connection.performance.test;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.connection.IConnection;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PerfMain
{

	public static void main(String[] args) throws Throwable
	{
		final String url = "com.adobe.versioncue.wire.connection.perfomance";

		final Map<String, String> headers = new HashMap<String, String>();
		headers.put("requestexecutor", url);

		// Number of timed buffer writes per connection round.
		int count = 1000;

		while (true)
		{
			final IConnection connection = getConnection(headers);
			final OutputStream os = connection.getOutputStream();
			// The one-byte write and flush happen before the timed loop, so they are not part of
			// the printed times.
			os.write(1);
			os.flush();
			connection.getInputStream();

			int size = 65521;
			final byte[] buffer = new byte[size];
			new Random().nextBytes(buffer);

			long start = 0;
			long end = 0;
			for (int j = 0; j < count; j++)
			{
				// Each printed value covers exactly one write of the whole buffer, measured in
				// whole milliseconds.
				start = System.currentTimeMillis();
				os.write(buffer);
				end = System.currentTimeMillis();
				System.err.println("ALL " + (end - start));
			}

			// A new connection point is built here. It returns the same user, password and URIs as
			// the one used to connect.
			ConnectionFactory.disconnect(getConnectionPoint());
			
			Thread.sleep(1000);

		}

	}


	private static IConnection getConnection(final Map<String, String> headers) throws ConnectionException
	{
		final IConnection connection = ConnectionFactory.getConnection(getConnectionPoint(), headers);
		return connection;
	}


	private static IConnectionPoint getConnectionPoint()
	{
		return new IConnectionPoint()
		{

			public String getUserName()
			{
				return "system";
			}


			public String getServerUUID()
			{
				return "server uuid";
			}


			public URI[] getServerURIs()
			{
				try
				{
					// Returns a single URI on port 3703. If the URI cannot be parsed, for example
					// because the host property is malformed, it returns null.
					return new URI[] { new URI("versioncue://" + System.getProperty("perfmain.host", "127.0.0.1") + ":" + "3703") };
				}
				catch (URISyntaxException e)
				{
					return null;
				}
			}


			public String getPassword()
			{
				return "system";
			}


			public ConnectionType getRequestConnectionType()
			{
				// Both connection type getters report Unspecified, and both setters ignore their
				// argument, so the type cannot be changed through this point.
				return ConnectionType.Unspecified;
			}

			public void setRequestConnectionType(ConnectionType connectionType) {
				
			}
			
			public ConnectionType getActualConnectionType() {
				return ConnectionType.Unspecified;
			}

			public void setActualConnectionType(ConnectionType connectionType) {
				
			}
			
		};
	}

}
