package com.adobe.versioncue.soap;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * RPC requests posted to the test server's /soap, as a client of the server posts them: the
 * method in the namespace of its area and version, the prefixes a, b and p of the asset, backup
 * and project types of that version declared for the parameters.
 */
public final class SoapCalls
{
    private SoapCalls()
    {
    }

    /** Answers the server's digest challenge as the database creator's administrator system. */
    public static void logInAsSystem()
    {
        Authenticator.setDefault(new Authenticator()
        {
            protected PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication("system", "system".toCharArray());
            }
        });
    }

    /** Posts an RPC request of the area's namespace in the given version and returns the answer's body. */
    public static String call(String area, String version, String method, String params) throws Exception
    {
        return call(area, version, method, params, null);
    }

    /** The same, with the given Authorization header (none if null). */
    public static String call(String area, String version, String method, String params, String authorization)
        throws Exception
    {
        return new String(callRaw(area, version, method, params, authorization), "UTF-8");
    }

    /** The same, the answer's body as it comes (a fault's too: faults come back as answers); asserts the 200. */
    public static byte[] callRaw(String area, String version, String method, String params, String authorization)
        throws Exception
    {
        return post(area, version, method, params, authorization, null, null);
    }

    /** The same as call, posted as a DIME message with one attachment, which params name by href="cid:" + id. */
    public static String call(String area, String version, String method, String params, String id, byte[] attachment)
        throws Exception
    {
        return new String(post(area, version, method, params, null, id, attachment), "UTF-8");
    }

    private static byte[] post(String area, String version, String method, String params, String authorization,
        String id, byte[] attachment) throws Exception
    {
        String namespace = "http://ns.adobe.com/workgroup/" + area + "/" + version + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
            + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/soap/").openConnection();
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", attachment == null ? "text/xml; charset=utf-8" : "application/dime");
        connection.setRequestProperty("SOAPAction", "\"" + namespace + "#" + method + "\"");
        if (authorization != null)
            connection.setRequestProperty("Authorization", authorization);
        byte[] envelope = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
            + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\""
            + " xmlns:a=\"http://ns.adobe.com/workgroup/asset/" + version + "/\""
            + " xmlns:b=\"http://ns.adobe.com/workgroup/backup/" + version + "/\""
            + " xmlns:p=\"http://ns.adobe.com/workgroup/project/" + version + "/\">"
            + "<soapenv:Body><m:" + method + " xmlns:m=\"" + namespace + "\" soapenv:encodingStyle="
            + "\"http://schemas.xmlsoap.org/soap/encoding/\">" + params + "</m:" + method
            + "></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream()))
        {
            if (attachment == null)
                out.write(envelope);
            else
            {
                // DIME records: version 1, begin and end flags, type format (2 absolute URI, 1 media type)
                dimeRecord(out, 0x0c, 2, "envelope", "http://schemas.xmlsoap.org/soap/envelope/", envelope);
                dimeRecord(out, 0x0a, 1, id, "text/xml", attachment);
            }
        }
        int code = connection.getResponseCode();
        try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream())
        {
            byte[] body = in == null ? new byte[0] : IOUtils.toByteArray(in);
            assertEquals(new String(body, "UTF-8"), 200, code);
            return body;
        }
    }

    private static void dimeRecord(DataOutputStream out, int flags, int typeFormat, String id, String type, byte[] data)
        throws Exception
    {
        out.write(flags);
        out.write(typeFormat << 4);
        out.writeShort(0);
        out.writeShort(id.length());
        out.writeShort(type.length());
        out.writeInt(data.length);
        for (byte[] field : new byte[][] { id.getBytes("US-ASCII"), type.getBytes("US-ASCII"), data })
        {
            out.write(field);
            out.write(new byte[pad(field.length) - field.length]);
        }
    }

    /** The records of a DIME message: the envelope first, then the attachments. */
    public static byte[][] dime(byte[] message)
    {
        List<byte[]> records = new ArrayList<byte[]>();
        ByteBuffer in = ByteBuffer.wrap(message);
        while (in.remaining() >= 12)
        {
            in.getShort();
            int options = in.getShort() & 0xffff, id = in.getShort() & 0xffff, type = in.getShort() & 0xffff;
            int length = in.getInt();
            in.position(in.position() + pad(options) + pad(id) + pad(type));
            byte[] data = new byte[length];
            in.get(data);
            in.position(Math.min(in.limit(), in.position() + pad(length) - length));
            records.add(data);
        }
        return records.toArray(new byte[0][]);
    }

    private static int pad(int length)
    {
        return (length + 3) / 4 * 4;
    }
}
