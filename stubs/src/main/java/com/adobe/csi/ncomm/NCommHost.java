// Stand-in for the native host programs that call the client by name (the file-system host of Mac OS X
// and the native UI application) and for the maker's channel between them and the client, none of which
// is part of the build. It tracks the registered IRequestHandler services by their property "call" and
// the IExtensionInvocationHandler services by "extensionId", and serves the pipe AdobeDriveHost-<user>
// (through Piper). A message on the pipe is a 4-byte length and a map value (see write/read):
// {call, params} is answered {results} by the request handler of that call name, {extensionId, request}
// is answered {response} (the XML string) by the UI handler of that id; an unknown name or a failing
// handler is answered {error}.
package com.adobe.csi.ncomm;

import com.adobe.csi.pipes.IPipe;
import com.adobe.csi.pipes.IPipeServer;
import com.adobe.csi.pipes.Piper;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCBool;
import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCDouble;
import com.adobe.versioncue.nativecomm.msg.NCInt;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCLong;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCNull;
import com.adobe.versioncue.nativecomm.msg.NCNumber;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public final class NCommHost
{
    public static final String CALL = "call";
    public static final String EXTENSION_ID = "extensionId";
    public static final String PIPE = "AdobeDriveHost-" + System.getProperty("user.name");

    private final ServiceTracker requestHandlers;
    private final ServiceTracker uiHandlers;

    public NCommHost(BundleContext context)
    {
        requestHandlers = new ServiceTracker(context, IRequestHandler.class.getName(), null);
        uiHandlers = new ServiceTracker(context, IExtensionInvocationHandler.class.getName(), null);
        requestHandlers.open();
        uiHandlers.open();
    }

    private static Object find(ServiceTracker tracker, String key, String name)
    {
        ServiceReference[] refs = tracker.getServiceReferences();
        for (int i = 0; refs != null && i < refs.length; i++)
            if (name.equals(refs[i].getProperty(key)))
                return tracker.getService(refs[i]);
        return null;
    }

    /** Dispatches one message: {call, params} or {extensionId, request}. */
    public NCMap dispatch(NCMap message)
    {
        NCMap answer = new NCMap();
        try
        {
            if (message.containsKey(CALL))
            {
                final String call = message.getString(CALL);
                final NCMap params = message.containsKey("params") ? message.getMap("params") : new NCMap();
                final NCMap results = new NCMap();
                IRequestHandler handler = (IRequestHandler) find(requestHandlers, CALL, call);
                if (handler == null)
                    throw new IllegalArgumentException("no handler for call " + call);
                handler.handle(new IRequest()
                {
                    public String call() { return call; }
                    public NCMap params() { return params; }
                    public NCMap results() { return results; }
                });
                answer.put("results", results);
            }
            else
            {
                String id = message.getString(EXTENSION_ID);
                IExtensionInvocationHandler handler = (IExtensionInvocationHandler) find(uiHandlers, EXTENSION_ID, id);
                if (handler == null)
                    throw new IllegalArgumentException("no handler for extension " + id);
                answer.put("response", handler.handle(id, message.getString("request")));
            }
        }
        catch (Exception e)
        {
            answer.put("error", String.valueOf(e));
        }
        return answer;
    }

    /** Serves the pipe on a thread per connection until the process ends. */
    public void serve() throws IOException
    {
        final IPipeServer server = Piper.getFactory().createStreamServer(PIPE, 65536, 65536);
        Thread acceptor = new Thread("NCommHost " + PIPE)
        {
            public void run()
            {
                while (true)
                {
                    try
                    {
                        final IPipe pipe = server.accept();
                        Thread connection = new Thread("NCommHost connection")
                        {
                            public void run()
                            {
                                try
                                {
                                    DataInputStream in = new DataInputStream(Channels.newInputStream(pipe));
                                    DataOutputStream out = new DataOutputStream(Channels.newOutputStream(pipe));
                                    while (true)
                                        send(out, dispatch((NCMap) receive(in)));
                                }
                                catch (IOException e)
                                {
                                    // the host closed the connection
                                }
                            }
                        };
                        connection.setDaemon(true);
                        connection.start();
                    }
                    catch (IOException e)
                    {
                        return;
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void send(DataOutputStream out, NCType value) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(new DataOutputStream(bytes), value);
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    public static NCType receive(DataInputStream in) throws IOException
    {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    /** A value as its type byte (NCType.TYPE_*) and its content, big-endian. */
    public static void write(DataOutputStream out, NCType value) throws IOException
    {
        out.writeByte(value.getType());
        switch (value.getType())
        {
            case NCType.TYPE_INT: out.writeInt(((NCNumber) value).intValue()); break;
            case NCType.TYPE_LONG: out.writeLong(((NCNumber) value).longValue()); break;
            case NCType.TYPE_DOUBLE: out.writeDouble(((NCNumber) value).doubleValue()); break;
            case NCType.TYPE_BOOL: out.writeBoolean(((NCBool) value).booleanValue()); break;
            case NCType.TYPE_STRING:
                byte[] s = ((NCString) value).string().getBytes("UTF-8");
                out.writeInt(s.length);
                out.write(s);
                break;
            case NCType.TYPE_DATA:
                byte[] d = ((NCData) value).bytes();
                out.writeInt(d.length);
                out.write(d);
                break;
            case NCType.TYPE_LIST:
                out.writeInt(((NCList) value).size());
                for (NCType item : (NCList) value)
                    write(out, item);
                break;
            case NCType.TYPE_MAP:
                out.writeInt(((NCMap) value).size());
                for (Map.Entry<NCType, NCType> entry : ((NCMap) value).entrySet())
                {
                    write(out, entry.getKey());
                    write(out, entry.getValue());
                }
                break;
            default:
        }
    }

    public static NCType read(DataInputStream in) throws IOException
    {
        int type = in.readByte();
        switch (type)
        {
            case NCType.TYPE_INT: return new NCInt(in.readInt());
            case NCType.TYPE_LONG: return new NCLong(in.readLong());
            case NCType.TYPE_DOUBLE: return new NCDouble(in.readDouble());
            case NCType.TYPE_BOOL: return NCBool.valueOf(in.readBoolean());
            case NCType.TYPE_STRING:
            case NCType.TYPE_DATA:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return type == NCType.TYPE_STRING ? new NCString(new String(bytes, "UTF-8")) : new NCData(ByteBuffer.wrap(bytes));
            case NCType.TYPE_LIST:
                NCList list = new NCList();
                for (int n = in.readInt(); n > 0; n--)
                    list.add(read(in));
                return list;
            case NCType.TYPE_MAP:
                NCMap map = new NCMap();
                for (int n = in.readInt(); n > 0; n--)
                    map.put(read(in), read(in));
                return map;
            case NCType.TYPE_NULL: return NCNull.INSTANCE;
            default: throw new IOException("bad value type " + type);
        }
    }
}
