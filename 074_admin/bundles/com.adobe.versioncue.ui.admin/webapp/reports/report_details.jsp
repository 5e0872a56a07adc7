<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The files an import or export moved (session form "formReport"), from the wizard's or the
     export's success page. --%>
<html><head><title>Report</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% boolean export = "report_export".equals(text(pageContext, "${sessionScope.dataReport.reportType}")); %>
<p><%= text(pageContext, "${sessionScope.formReport.name}") %>: <%= text(pageContext, "${sessionScope.formReport.filesOk}") %> files,
<%= text(pageContext, "${sessionScope.formReport.filesError}") %> errors</p>
<table>
<tr><th>File</th><th>Error</th></tr>
<% List rows = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReport.allReportDetails}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = rows.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("row", it.next()); %>
<tr><td class="file"><%= text(pageContext, "${row.url}") %></td><td><%= text(pageContext, "${row.errorMsg}") %></td></tr>
<% } %>
</table>
<form method="post" action="<%= request.getContextPath() %><%= export ? "/export/actionExportSuccess.do" : "/projects/actionWizardSuccess.do" %>">
<p><button type="submit" name="action" value="ok">OK</button></p>
</form>
</body></html>
