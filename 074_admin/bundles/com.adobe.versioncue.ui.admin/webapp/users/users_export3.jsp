<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Export users (3 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="result">The users have been exported to <%= text(pageContext, "${sessionScope.formUserExport.absolutePath}") %>.</p>
<p><a href="<%= request.getContextPath() %>/users/users_export.do?action=close">Users</a></p>
</body></html>
