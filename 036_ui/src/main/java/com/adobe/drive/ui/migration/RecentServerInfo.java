package com.adobe.drive.ui.migration;

/**
 * 保存最近使用的服务器信息
 *
 */
public class RecentServerInfo {
    /**
     * 服务器对应的GUID
     */
    private String serverGuid;
    
    /**
     * 服务器的用户名
     */
    private String userName;
    
    /**
     * 构造函数
     * @param serverGuid 服务器对应的GUID
     * @param userName 服务器的用户名
     */
    public RecentServerInfo(String serverGuid, String userName){
        // Both values are stored as given, null included, and there are no setters.
        this.serverGuid = serverGuid;
        this.userName = userName;
    }
    
    /**
     * 获取服务器对应的GUID
     * @return 服务器对应的GUID
     */
    public String getServerGuid() {
        return serverGuid;
    }
    
    /**
     * 获取服务器对应的用户名
     * @return 服务器对应的用户名
     */
    public String getUserName() {
        return userName;
    }
}
