<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Server backup</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_backup.do">
<p>Comment <input name="info"></p>
<input type="submit" name="action" value="backup"> <input type="submit" name="action" value="cancel">
</form>
</body></html>
