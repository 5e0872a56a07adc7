<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Restore the server</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>The server has been restored from <%= text(pageContext, "${sessionScope.formMaintenRestore.name}") %>.</p>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
