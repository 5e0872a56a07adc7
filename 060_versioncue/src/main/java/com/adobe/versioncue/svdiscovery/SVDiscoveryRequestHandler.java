/*
 * Serves the discovery data over HTTP on a fixed path for GET and POST requests. service reads the
 * UUID and TXT record from the discovery component's static instance. It appends every
 * non-loopback IPv4 address of the host and writes the result as plain text with caching headers
 * that block caching. If no component instance exists, the response is left untouched.
 */
package com.adobe.versioncue.svdiscovery;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.webapp.IRequestHandler;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provides the /server-status/ request resource for additional server
 * discovery features.
 * 
 * 
 */
public class SVDiscoveryRequestHandler implements IRequestHandler
{
	/*
	 * (non-Javadoc)
	 * @See com.adobe.versioncue.webapp.IRequestHandler#getRegisteredPath()
	 */
	public Path getRegisteredPath()
	{
		return Path.newInstance( "/server-status/" );
	}

	/*
	 * (non-Javadoc)
	 * @See com.adobe.versioncue.webapp.IRequestHandler#isMethodSupported(java.lang.String)
	 */
	public boolean isMethodSupported( final String httpMethodName )
	{
		// GET and POST are handled identically; the request body and parameters are never read.
		return "POST".equals( httpMethodName ) || "GET".equals( httpMethodName );
	}

	/**
	 * @See
	 *	com.adobe.versioncue.webapp.IRequestHandler#service( IProcessContext, 
	 *		javax.servlet.http.HttpServletRequest, 
	 *		javax.servlet.http.HttpServletResponse)
	 */
	public void service( final IProcessContext context, final HttpServletRequest request, 
			final HttpServletResponse response )
	{
		SVDiscoveryComponent svdc = SVDiscoveryComponent.getInstance();
		// Without a component instance no headers or body are written.
		if( null != svdc )
		{
			// supress some caching
			response.addHeader( "Expires", "Mon, 17 Jun 1999 10:07:00 GMT" ); // past
			response.addHeader( "Cache-Control", "no-store, no-cache, must-revalidate, post-check=0, pre-check=0" );
			response.addHeader( "Pragma", "no-cache" );
			response.setContentType( "text/plain; charset=UTF-8" );
			
			try
			{
				// The body has three lines: the UUID, the TXT record, and the comma-separated
				// addresses.
				StringBuffer b = new StringBuffer( 256 );
				b.append( svdc.getServerUUID() ).append( '\n' );
				b.append( svdc.getServerTXT() ).append( '\n' );
				appendIPAddresses( b );
				b.append( '\n' );
				response.getWriter().write( b.toString() );
			}
			catch( IOException e )
			{
				// A failure while listing interfaces or writing the body is only logged, so a
				// partly built body is never sent.
				svdc.getLog().error( this, "SVDiscoveryRequestHandler error during response", e );
			}
		}
	}
	
	private void appendIPAddresses( StringBuffer b ) throws IOException
	{
		boolean isFirst = true;
		Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
		while( ifaces.hasMoreElements() )
		{
			NetworkInterface iface = (NetworkInterface) ifaces.nextElement();
			Enumeration addrs = iface.getInetAddresses();
			while( addrs.hasMoreElements() )
			{
				InetAddress addr = (InetAddress) addrs.nextElement();
				// IPv6 and loopback addresses are skipped, so a host with only those yields an
				// empty address line.
				if( addr instanceof Inet4Address && !( addr.isLoopbackAddress() ) )
				{
					if( !isFirst )
					{
						b.append( ',' );
					}
					b.append( addr.getHostAddress() );
					isFirst = false;
				}
			}
		}
	}
}
