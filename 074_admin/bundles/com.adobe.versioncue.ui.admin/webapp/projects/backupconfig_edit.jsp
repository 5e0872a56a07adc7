<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- A backup configuration of the project being edited (session form "formBackupconfig",
     ActionBackupconfigEdit). --%>
<html><head><title>Backup configuration</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupconfigEdit.do">
<p>Name: <input type="text" name="name" value="<%= text(pageContext, "${sessionScope.formBackupconfig.name}") %>"></p>
<p>Info: <input type="text" name="info" value="<%= text(pageContext, "${sessionScope.formBackupconfig.info}") %>"></p>
<p><input type="checkbox" name="optionContent" value="true" checked> Files
<input type="checkbox" name="optionRevisions" value="true" checked> Versions
<input type="checkbox" name="optionMetadata" value="true" checked> Metadata
<input type="checkbox" name="optionUsers" value="true" checked> Users</p>
<p><input type="checkbox" name="active" value="true" checked> Scheduled:
interval type <input type="text" name="scheduleInterval" value="<%= text(pageContext, "${sessionScope.formBackupconfig.scheduleInterval}") %>">
every <input type="text" name="interval" value="<%= text(pageContext, "${sessionScope.formBackupconfig.interval}") %>">
at <input type="text" name="hour" value="<%= text(pageContext, "${sessionScope.formBackupconfig.hour}") %>">:<input type="text" name="minute" value="<%= text(pageContext, "${sessionScope.formBackupconfig.minute}") %>"></p>
<p><button type="submit" name="action" value="save">Save</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
