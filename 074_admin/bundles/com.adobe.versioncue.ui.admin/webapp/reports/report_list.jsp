<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The reports of one type (session form "dataReport": report_import, report_export, report_publish). --%>
<html><head><title>Reports</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String base = request.getContextPath() + "/reports/report_list.do"; %>
<p><a href="<%= base %>?action=show&amp;reportType=report_import">Imports</a>
<a href="<%= base %>?action=show&amp;reportType=report_export">Exports</a>
<a href="<%= base %>?action=show&amp;reportType=report_publish">Publishing</a></p>
<form method="post" action="<%= base %>">
<table>
<tr><th></th><th><a href="<%= base %>?action=sort&amp;list=reportList&amp;sortBy=name">Project</a></th>
<th><a href="<%= base %>?action=sort&amp;list=reportList&amp;sortBy=startDate">Started</a></th><th>Files</th><th>Errors</th></tr>
<% List reports = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataReport.reportList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < reports.size(); i++) {
    pageContext.setAttribute("report", reports.get(i)); %>
<tr><td><input type="checkbox" name="reportList[<%= i %>].checked" value="true"></td>
<td class="report"><a href="<%= base %>?action=detail&amp;detailIndex=<%= i %>"><%= text(pageContext, "${report.name}") %></a></td>
<td><%= text(pageContext, "${report.startDate}") %></td><td><%= text(pageContext, "${report.filesOk}") %></td>
<td><%= text(pageContext, "${report.filesError}") %></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="delete">
</form>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
