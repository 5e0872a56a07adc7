<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The export's result (session form "formReport", ActionProjectExportSuccess). --%>
<html><head><title>Export project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="success">The project <%= text(pageContext, "${sessionScope.formProjectExport.projectName}") %> was exported.</p>
<form method="post" action="<%= request.getContextPath() %>/export/actionExportSuccess.do">
<p><button type="submit" name="action" value="ok">OK</button>
<button type="submit" name="action" value="show">Details</button></p>
</form>
</body></html>
