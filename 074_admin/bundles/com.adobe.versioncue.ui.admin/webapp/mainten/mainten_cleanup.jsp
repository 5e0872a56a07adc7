<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Clean up revisions</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_cleanup.do">
<p>Project <input name="projectname"></p>
<p><input type="checkbox" name="byNumber" value="true"> Keep the last <input name="revisionCount" value="1"> revisions</p>
<p><input type="checkbox" name="byDate" value="true"> Delete the revisions before <input name="date"> (day.month.year)</p>
<input type="submit" name="action" value="cleanup">
</form>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
