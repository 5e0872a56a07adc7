/*
 * Builds a POST request with the HTTP client library whose request body stays open as a chunked
 * stream after the request runs, so callers can keep writing to a persistent connection. The
 * constructor fixes the expect-continue parameter and the keep-alive, octet-stream and chunked
 * headers. execute then sets up the body stream, and readResponseBody picks the response decoder
 * from the Transfer-Encoding header.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.ChunkedOutputStream;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.methods.ExpectContinueMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.coyote.CoyoteChunkedInputStream;

public class PersPostMethod extends ExpectContinueMethod
{

	private OutputStream	outputStream;


	public PersPostMethod(final String uri)
	{

		super(uri);

		/* params */
		final HttpMethodParams params = new HttpMethodParams();
		params.setParameter("http.protocol.expect-continue", Boolean.TRUE);
		this.setParams(params);

		this.setRequestHeader("Connection", "keep-alive");
		this.setRequestHeader("Content-Type", "application/octet-stream");
		this.setRequestHeader("Transfer-Encoding", "chunked");
		this.setFollowRedirects(true);
	}


	/**
	 * Returns null until execute has run, because the field is only assigned there.
	 */
	public OutputStream getRequetBodyAsStream()
	{
		return outputStream;
	}


	@Override
	protected boolean hasRequestContent()
	{
		// Always true, so the base method treats the request as carrying a body even though no
		// request entity is set.
		return true;
	}


	public String getName()
	{
		return "POST";
	}


	@Override
	public int execute(final HttpState state, final HttpConnection conn) throws HttpException, IOException
	{
		final int stateValue = super.execute(state, conn);
		// The request stream can only be wrapped once the base execute has run. flush first calls
		// flushCache, so bytes still held in the chunk buffer go out as a chunk before the
		// underlying connection stream is flushed.
		outputStream = new ChunkedOutputStream(conn.getRequestOutputStream())
		{

			@Override
			public void flush() throws IOException
			{
				flushCache();
				super.flush();
			}
		};
		return stateValue;
	}



	protected void readResponseBody(final HttpState state, final HttpConnection conn) throws IOException, HttpException
	{
		final InputStream is = conn.getResponseInputStream();

		final Header transferEncodingHeader = getResponseHeader("Transfer-Encoding");
		if (transferEncodingHeader != null)
		{
			final String transferEncoding = transferEncodingHeader.getValue();
			// Chunked responses go through the chunked decoder. Any other header
			// value, or none, gives the raw stream.
			if ("chunked".equalsIgnoreCase(transferEncoding))
				setResponseStream(new CoyoteChunkedInputStream(is));
			else
				setResponseStream(is);
		}
		else
			setResponseStream(is);
	}
}
