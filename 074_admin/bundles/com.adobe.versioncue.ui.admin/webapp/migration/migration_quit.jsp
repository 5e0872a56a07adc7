<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Leave the migration, or go back to its last page (ActionMigrationQuit). --%>
<html><head><title>Migration: quit</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_quit.do">
<p>Quit the migration?</p>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="quit">Quit</button></p>
</form>
</body></html>
