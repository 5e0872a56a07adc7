/*
 * Host for part 014's connector (scheme cq): a served Jackrabbit 2.22 repository in a folder, its
 * DavEx remoting at /crx/server, and DamServlet, the stand-in for the asset server's JSON
 * endpoints, at the root, in one Jetty server. Not part of the main build: the pom compiles it
 * against jetty-runner and the Jackrabbit 2.22 jars it copies to target/dam-host/lib, which clash
 * with the client's Jackrabbit 2.4.
 *
 * java -cp jetty-runner.jar:target/dam-host/classes:'target/dam-host/lib/*'
 *     com.adobe.drive.connector.adep.standin.DamHost <folder> <port> [address, default 127.0.0.1]
 *     [product version, default 5.5.0]
 * The user is the repository's admin (admin/admin). The connector picks its handlers by the
 * product version: 5.4 keeps versions through JCR, any other (5.5) through DamServlet.
 */
package com.adobe.drive.connector.adep.standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.net.InetSocketAddress;

import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.servlet.MultipartConfigElement;

import org.apache.jackrabbit.commons.cnd.CndImporter;
import org.apache.jackrabbit.core.RepositoryImpl;
import org.apache.jackrabbit.core.config.RepositoryConfig;
import org.apache.jackrabbit.server.remoting.davex.JcrRemotingServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class DamHost {

    /** Bundles on the local file system; default security (users in the "security" workspace). */
    private static final String CONFIG = "<Repository>"
            + "<FileSystem class='org.apache.jackrabbit.core.fs.local.LocalFileSystem'><param name='path' value='${rep.home}/repository'/></FileSystem>"
            + "<Security appName='Jackrabbit'>"
            + "<SecurityManager class='org.apache.jackrabbit.core.DefaultSecurityManager' workspaceName='security'/>"
            + "<AccessManager class='org.apache.jackrabbit.core.security.DefaultAccessManager'/>"
            + "<LoginModule class='org.apache.jackrabbit.core.security.authentication.DefaultLoginModule'>"
            + "<param name='anonymousId' value='anonymous'/><param name='adminId' value='admin'/></LoginModule>"
            + "</Security>"
            + "<Workspaces rootPath='${rep.home}/workspaces' defaultWorkspace='default'/>"
            + "<Workspace name='${wsp.name}'>"
            + "<FileSystem class='org.apache.jackrabbit.core.fs.local.LocalFileSystem'><param name='path' value='${wsp.home}'/></FileSystem>"
            + "<PersistenceManager class='org.apache.jackrabbit.core.persistence.bundle.BundleFsPersistenceManager'/>"
            + "</Workspace>"
            + "<Versioning rootPath='${rep.home}/version'>"
            + "<FileSystem class='org.apache.jackrabbit.core.fs.local.LocalFileSystem'><param name='path' value='${rep.home}/version'/></FileSystem>"
            + "<PersistenceManager class='org.apache.jackrabbit.core.persistence.bundle.BundleFsPersistenceManager'/>"
            + "</Versioning>"
            + "</Repository>";

    /** The node types the connector creates and asks for: folders, assets and their content. */
    private static final String TYPES = "<sling = 'http://sling.apache.org/jcr/sling/1.0'>\n"
            + "<dam = 'urn:dam-host:dam'>\n<cq = 'urn:dam-host:cq'>\n"
            // the metadata prefixes the connector writes and reads by name, under their XMP namespaces
            + "<dc = 'http://purl.org/dc/elements/1.1/'>\n<xmp = 'http://ns.adobe.com/xap/1.0/'>\n"
            + "<xmpRights = 'http://ns.adobe.com/xap/1.0/rights/'>\n<tiff = 'http://ns.adobe.com/tiff/1.0/'>\n"
            + "<exif = 'http://ns.adobe.com/exif/1.0/'>\n"
            + "[sling:Folder] > nt:folder\n - * (undefined) multiple\n - * (undefined)\n + * (nt:base) = sling:Folder version\n"
            + "[sling:OrderedFolder] > sling:Folder orderable\n"
            + "[dam:AssetContent] > nt:unstructured\n"
            + "[dam:Asset] > nt:hierarchyNode\n - * (undefined) multiple\n - * (undefined)\n"
            + " + jcr:content (dam:AssetContent) = dam:AssetContent\n + * (nt:base) = nt:base version\n";

    public static void main(String[] args) throws Exception {
        File home = new File(args[0]).getAbsoluteFile();
        int port = Integer.parseInt(args[1]);
        String address = args.length > 2 ? args[2] : "127.0.0.1";
        String version = args.length > 3 ? args[3] : "5.5.0";

        final RepositoryImpl repository = RepositoryImpl.create(
                RepositoryConfig.create(new ByteArrayInputStream(CONFIG.getBytes("UTF-8")), home.getPath()));
        Session session = repository.login(new SimpleCredentials("admin", "admin".toCharArray()));
        try {
            if (!session.getWorkspace().getNodeTypeManager().hasNodeType("dam:Asset")) {
                CndImporter.registerNodeTypes(new StringReader(TYPES), session);
            }
            Node node = session.getRootNode();
            for (String name : "libs/cq/core/productinfo".split("/")) {
                node = node.hasNode(name) ? node.getNode(name) : node.addNode(name, "nt:unstructured");
            }
            node.setProperty("version", version);
            node = session.getRootNode();
            for (String name : "content/dam".split("/")) {
                node = node.hasNode(name) ? node.getNode(name) : node.addNode(name, "sling:OrderedFolder");
            }
            session.save();
        } finally {
            session.logout();
        }

        Server server = new Server(new InetSocketAddress(address, port));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder davex = new ServletHolder(new JcrRemotingServlet() {
            protected Repository getRepository() {
                return repository;
            }
        });
        davex.setInitParameter("resource-path-prefix", "/crx/server");
        davex.setInitParameter("home", home.getPath());
        davex.setInitParameter("temp-directory", new File(home, "tmp").getPath());
        // the connector's client sends its batches as forms without a referrer
        davex.setInitParameter("csrf-protection", "disabled");
        context.addServlet(davex, "/crx/server/*");
        ServletHolder dam = new ServletHolder(new DamServlet(repository));
        new File(home, "tmp").mkdirs();
        // the asset uploads and the property posts come as multipart forms
        dam.getRegistration().setMultipartConfig(new MultipartConfigElement(new File(home, "tmp").getPath()));
        context.addServlet(dam, "/*");
        server.setHandler(context);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                repository.shutdown();
            }
        });
        server.start();
        System.out.println("DAM host at http://" + address + ":" + port + "/crx/server");
        server.join();
    }
}
