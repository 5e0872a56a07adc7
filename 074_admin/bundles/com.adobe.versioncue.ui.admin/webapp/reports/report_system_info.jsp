<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<% // the session's ServerInfo, made as the actions make it (a class of the plug-ins, loaded as Struts loads them)
if (session.getAttribute("serverInfo") == null)
    session.setAttribute("serverInfo", Thread.currentThread().getContextClassLoader()
        .loadClass("com.adobe.versioncue.ui.utils.ServerInfo").newInstance()); %>
<html><head><title>Server information</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<table>
<tr><td>Server name</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.serverName}") %></td></tr>
<tr><td>Version</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.versionString}") %></td></tr>
<tr><td>Server URL</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.serverUrl}") %></td></tr>
<tr><td>WebDAV URL</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.webdavUrl}") %></td></tr>
<tr><td>Operating system</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.serverOS}") %></td></tr>
<tr><td>Java VM</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.javaVMVersion}") %></td></tr>
<tr><td>Database</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.database}") %></td></tr>
<tr><td>Up since</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.starttime}") %></td></tr>
<tr><td>Updates available</td><td class="info"><%= text(pageContext, "${sessionScope.serverInfo.updatesAvailable}") %></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
