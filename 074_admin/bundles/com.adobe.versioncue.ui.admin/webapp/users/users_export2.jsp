<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Export users (2 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/users/users_export.do">
<p>File name <input name="filename"></p>
<p>Comment <input name="info"></p>
<input type="submit" name="action" value="export"> <input type="submit" name="action" value="back">
<input type="submit" name="action" value="cancel">
</form>
</body></html>
