<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Backs up the checked project now (session form "formBackupconfig", ActionBackupDirect). --%>
<html><head><title>Back up project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupDirect.do">
<p>Name: <input type="text" name="name" value="<%= text(pageContext, "${sessionScope.formBackupconfig.name}") %>"></p>
<p><input type="checkbox" name="optionContent" value="true" checked> Files
<input type="checkbox" name="optionRevisions" value="true" checked> Versions
<input type="checkbox" name="optionMetadata" value="true" checked> Metadata
<input type="checkbox" name="optionUsers" value="true" checked> Users</p>
<p><button type="submit" name="action" value="execute">Back up</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
