<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Restore the server</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="result">The server restarts now and is restored from <%= text(pageContext, "${sessionScope.formMaintenRestore.name}") %>.</p>
<%-- the restore itself (ActionMaintenRestore2 waits a little, so that this page is shown first) --%>
<iframe class="restore" src="<%= request.getContextPath() %>/mainten/mainten_restore.do?action=restore" width="0" height="0" frameborder="0"></iframe>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
