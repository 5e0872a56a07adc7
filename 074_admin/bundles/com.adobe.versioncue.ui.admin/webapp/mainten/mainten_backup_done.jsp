<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Server backup</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% if (session.getAttribute("backupResult") != null) { %>
<p class="result">Backup <%= text(pageContext, "${sessionScope.backupResult.backupFileName}") %>:
<%= text(pageContext, "${sessionScope.backupResult.assetsInBackup}") %> files,
<%= text(pageContext, "${sessionScope.backupResult.backupSizeHR}") %></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_restore_list.do?action=list">Server backups</a></p>
</body></html>
