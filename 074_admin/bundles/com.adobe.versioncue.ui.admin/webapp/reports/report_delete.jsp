<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The reports to delete (session list "deleteList"), one or several. --%>
<html><head><title>Delete reports</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these reports?</p>
<ul>
<% List reports = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.deleteList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < reports.size(); i++) {
    pageContext.setAttribute("report", reports.get(i)); %>
<li class="report"><%= text(pageContext, "${report.name}") %> (<%= text(pageContext, "${report.startDate}") %>)</li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/reports/report_delete.do">
<input type="hidden" name="pageid" value="<%= text(pageContext, "${sessionScope.dataReport.reportType}") %>_delete_f">
<input type="hidden" name="bookmark" value="reportsDelete,reportsDeleteConfirm">
<input type="submit" name="delete" value="delete">
</form>
<p><a href="<%= request.getContextPath() %>/reports/report_list.do?action=show">Cancel</a></p>
</body></html>
