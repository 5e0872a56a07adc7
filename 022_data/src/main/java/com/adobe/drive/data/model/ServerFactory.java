/*
 * Static facade over a pluggable IFactory for IServer objects. setFactory installs the
 * implementation, and every static method forwards its arguments unchanged to it. Servers can be
 * listed, found by integer id, GUID or URI, or created from a name, alias, version, URI,
 * user-entered URL, GUID, local and auto-mount flags and an infos string. Only findServerById
 * declares ModelObjectNotFoundException, and calling any method before setFactory throws
 * NullPointerException.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;

import java.net.URI;

public class ServerFactory
{
    private static IFactory factory;
    public static void setFactory(IFactory factory)
    {
        ServerFactory.factory = factory;
    }
    
    /**
     * Factory to construct concrete IServer instances.
     */
    public interface IFactory
    {
        IServer[] getAllServers() throws ModelException;

        IServer findServerById(int id) throws ModelObjectNotFoundException, ModelException;

        IServer findServerByGuid(String serverGuid) throws ModelException;
        
        IServer createServer(String name, String alias, String version, URI url, String userInputUrl, String guid, boolean isLocal, boolean autoMounted, String infos) throws ModelException;
        
        IServer findServerByUri(URI serverUri) throws ModelException;
    }
    
    public static IServer[] getAllServers() throws ModelException
    {
        return factory.getAllServers();
    }
    
    public static IServer findServerById(int id) throws ModelObjectNotFoundException, ModelException
    {
        return factory.findServerById(id);
    }
    
    public static IServer findServerByGuid(String serverGuid) throws ModelException
    {
        return factory.findServerByGuid(serverGuid);
    }
    
    /**
     * IServer has no getter matching the infos argument, so what happens to it depends on the
     * installed factory.
     */
    public static IServer createServer(String name, String alias, String version, URI url, String userInputUrl, String guid, boolean isLocal, boolean autoMounted, String infos) throws ModelException
    {
        return factory.createServer(name, alias, version, url, userInputUrl, guid, isLocal, autoMounted, infos);
    }
    
    public static IServer findServerByUri(URI serverUri) throws ModelException
    {
        return factory.findServerByUri(serverUri);
    }
}
