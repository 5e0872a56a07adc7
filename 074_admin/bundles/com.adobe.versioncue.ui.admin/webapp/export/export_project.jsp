<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Exports the checked project to a folder or a server (session form "formProjectExport",
     ActionProjectExport). --%>
<html><head><title>Export project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Project: <%= text(pageContext, "${sessionScope.formProjectExport.projectName}") %></p>
<form method="post" action="<%= request.getContextPath() %>/export/actionExport.do">
<% String protocol = text(pageContext, "${sessionScope.formProjectExport.protocol}"); %>
<p><input type="radio" name="protocol" value="1"<%= "1".equals(protocol) || "0".equals(protocol) ? " checked" : "" %>> Folder:
<input type="text" name="importFolder" value="<%= text(pageContext, "${sessionScope.formProjectExport.importFolder}") %>"></p>
<p><input type="radio" name="protocol" value="2"<%= "2".equals(protocol) ? " checked" : "" %>> FTP
<input type="radio" name="protocol" value="3"<%= "3".equals(protocol) ? " checked" : "" %>> WebDAV:
<input type="text" name="serverUrl" value="<%= text(pageContext, "${sessionScope.formProjectExport.serverUrl}") %>">
User: <input type="text" name="serverUser" value="<%= text(pageContext, "${sessionScope.formProjectExport.serverUser}") %>">
Password: <input type="password" name="serverPassword"></p>
<p><button type="submit" name="action" value="export">Export</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
