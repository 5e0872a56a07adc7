<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Restore the server</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Restore the server from <span class="backup"><%= text(pageContext, "${sessionScope.formMaintenRestore.name}") %></span>
(<%= text(pageContext, "${sessionScope.formMaintenRestore.creationDate}") %>)? The server's data is replaced by the backup's.</p>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_restore.do">
<input type="submit" name="action" value="continue">
</form>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_restore_list.do?action=list">Cancel</a></p>
</body></html>
