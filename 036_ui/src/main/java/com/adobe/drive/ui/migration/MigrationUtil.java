/*
 * Static helpers for migration: comparing a URI with a stored scheme:ip:port:path string, building
 * that string from a URI, resolving host names, testing for a local address, and generating
 * non-clashing copy names. getURIString produces the four-part form that isTheSame parses. It
 * fills a missing scheme with cmis, a missing path with /, and missing ports with 8080 or 3703.
 * Host names resolve through InetAddress, so these calls can block on DNS.
 */
package com.adobe.drive.ui.migration;

import com.adobe.csi.core.logging.Logger;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 迁移功能实用工具集合
 *
 */
public class MigrationUtil {
    
    /**
     * 迁移文件的默认工作目录
     */
    public static String workingPath = System.getProperty("user.dir") + File.separator + "Migration";
    
    /**
     * 日志信息
     */
    private static final Logger LOG = Logger.getLogger(MigrationUtil.class);
    
    /**
     * 根路径字符串
     */
    private static final String ROOT_PATH = "/";

    /**
     * 
     * 比较uri和schemaIPPortPathStr所表示的服务器是否是相同服务器
     * @param uri 第一个服务器对应的URI
     * @param schemaIPPortPathStr 第二个服务器对应的字符串
     * @return 如果uri和schemaIPPortPathStr所表示的服务器相同，则返回true，否则返回false
     */
    public static boolean isTheSame(URI uri, String schemaIPPortPathStr){
        // Null on either side counts as a different server.
        if (uri==null || schemaIPPortPathStr==null){
            return false;
        }
        String[] strs = schemaIPPortPathStr.split(":");
        if (strs.length != 4){
            return false;
        }
        String schema = strs[0];
        String ip = strs[1];
        int port = Integer.parseInt(strs[2]);
        String path = strs[3];
        
        String uriSchema = uri.getScheme();
        if (uriSchema==null){//uri的存储的schema错误，可能是uri信息的存储字符串出现的问题
            return false;
        }
        
        String uriPath = uri.getPath();
        // An empty URI path is treated as /, matching the path getURIString stores.
        if (uriPath==null || uriPath.equals("")){
            uriPath = "/";
        }
        String host = uri.getHost();
        int uriPort = uri.getPort();
        // A URI without a port takes its scheme default, 8080 for cmis and 3703 for versioncue;
        // other schemes keep -1.
        if (uriPort == -1 && "cmis".equals(uriSchema)){
            uriPort = 8080;
        } else if(uriPort == -1 && "versioncue".equals(uriSchema)){
            uriPort = 3703;
        }
        
        // Scheme, port and path must match exactly before any DNS lookup is made.
        if (schema.equals(uriSchema) && port==uriPort && path.equals(uriPath)){
            try {
                // The host matches if any of its resolved addresses equals the stored IP.
                InetAddress[] addressArray = InetAddress.getAllByName(host);
                for(InetAddress address: addressArray){
                    if (address.getHostAddress().equals(ip)){
                        return true;
                    }
                }
                //考虑服务器在本机上的情况
                InetAddress localhost = InetAddress.getLocalHost();
        
                if (localhost.getHostAddress().equals(ip)){
                    return true;
                }
                return false;
            } catch (UnknownHostException e) {
                // An unresolvable host is logged and counts as a different server.
                LOG.error(e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * 检查IP地址是否为localhost
     * @param ip IP地址
     * @return 是否为localhost
     */
    public static boolean isLocalHostIP(String ip){
        if (ip == null){
            return false;
        }
        // The prefixes 127.0.0 and 0.0.0 count as local without any lookup.
        if (ip.startsWith("127.0.0") || ip.startsWith("0.0.0")){
            return true;
        }
        InetAddress localhost = null;
        try {
            localhost = InetAddress.getLocalHost();
            // Otherwise the IP is local only if it starts with this machine's host address; a
            // failed lookup is logged and returns false.
            if (!ip.startsWith(localhost.getHostAddress())){
                return false;
            } else {
                return true;
            }
        } catch (UnknownHostException e) {
            LOG.error("isLocalHostIP",e);
            return false;
        }
    }
    
    /**
     * 获取URI对应的字符串
     * @param uri uri
     * @return uri对应的字符串表示
     */
    public static String getURIString(URI uri){
        assert uri != null;
        String schema = uri.getScheme();
        // A URI without a scheme is stored as cmis.
        if (schema == null){
            schema = "cmis";
        }
        String ip = MigrationUtil.getIPAddress(uri.getHost());
        int port = uri.getPort();
        if (port == -1){
            port = 8080;
        }
        if (schema.equals("versioncue")){
            port = 3703;
        }
        String path = uri.getPath();
        if (path == null || path.equals("")){
            path = ROOT_PATH;
        }
        return schema + ":" + ip + ":" + port + ":" + path;
    }
    
    /**
     * 根据域名获取对应的IP地址
     * @param hostName 域名
     * @return IP地址
     */
    public static String getIPAddress(String hostName){
        try {
            InetAddress address = null;
            address = InetAddress.getByName(hostName);
            return address.getHostAddress();
        } catch (Exception e){
            // On any resolution error the host name is returned unchanged, so callers still get a
            // string.
            return hostName;
        }
    }
    
    /**
     * 根据指定列表产生一个不和列表重名的文件名
     * @param existingNames 存在的名字列表
     * @param name 当前文件名称
     * @return 产生一个不和列表重名的文件名
     */
    public static String makeCopyName(List<String> existingNames, String name){
        boolean nameConflict = false;
        // Each pass bumps the copy number of the previous candidate until no existing name equals
        // it, ignoring case. With existing a copy (1).txt, the name a.txt yields a copy (1).txt,
        // which clashes, then a copy (2).txt. An empty list returns after one pass.
        do {
            name = makeCopyFileName(name);
            nameConflict = false;
            for(String existingName: existingNames){
                if (existingName.equalsIgnoreCase(name)){
                    nameConflict = true;
                    break;
                }
            }
        } while(nameConflict);
        return name;
    }
    
    /**
     * 为文件名产生下一个副本名称，扩展名保持不变
     * @param name 当前文件名称
     * @return 副本文件名
     */
    public static String makeCopyFileName(String name){
        String base = null;
        String dotAndExt = null;
        // The last dot splits base from extension, so a.b.txt keeps .txt and numbers a.b; a name
        // without a dot gets an empty extension.
        int indexOfDot = name.lastIndexOf('.');
        if (indexOfDot>=0 && indexOfDot < name.length()){
            base = name.substring(0, indexOfDot);
            dotAndExt = name.substring(indexOfDot);
        } else {
            base = name;
            dotAndExt = "";
        }
        base = makeCopyFolderName(base);
        
        return base+dotAndExt;
    }
    
    /**
     * 为文件夹名产生下一个副本名称，例如: Folder copy (1) 或者 Folder copy (2)
     * @param name 当前文件夹名称
     * @return 副本文件夹名
     */
    public static String makeCopyFolderName(String name){
        String LEFT = " copy (";
        String RIGHT = ")";
        // Only names ending in copy followed by digits in parentheses are incremented, so Folder
        // copy (9) becomes Folder copy (10).
        String regex = ".* copy \\([0-9]+\\)";
        try{
            if (name.matches(regex)){
                int indexLeft = name.lastIndexOf(LEFT);
                int indexRight = name.lastIndexOf(RIGHT);
                // lastIndexOf picks the final suffix, so in Folder copy (1) copy (2) only the last
                // number changes.
                String numberStr = name.substring(indexLeft+LEFT.length(), indexRight);
                int number = Integer.parseInt(numberStr)+1;
                name = name.substring(0, indexLeft);
                return name + LEFT + number + RIGHT;
            }
        }catch(Exception e){}
        // Names without the suffix, or whose number does not fit in an int, get copy (1) appended,
        // so Folder becomes Folder copy (1).
        return name + LEFT + "1" + RIGHT;
    }
}
