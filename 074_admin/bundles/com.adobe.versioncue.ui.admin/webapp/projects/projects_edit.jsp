<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- A project's settings (session form "formProject"), saved by ActionProjectSave or, for a
     duplicate, by ActionProjectDuplicate (FormProject.getActionUrl). --%>
<html><head><title>Project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String duplicate = text(pageContext, "${sessionScope.formProject.duplicate}"); %>
<form method="post" action="<%= request.getContextPath() %><%= text(pageContext, "${sessionScope.formProject.actionUrl}") %>.do">
<p>Name: <input type="text" name="name" value="<%= text(pageContext, "${sessionScope.formProject.name}") %>"></p>
<p>Info: <input type="text" name="info" value="<%= text(pageContext, "${sessionScope.formProject.info}") %>"></p>
<p><button type="submit" name="action" value="<%= "true".equals(duplicate) ? "duplicate" : "save" %>">Save</button>
<button type="submit" name="action" value="reset">Reset</button></p>
</form>
<% if (!"true".equals(duplicate)) {
    String save = request.getContextPath() + "/projects/actionSave.do"; %>
<form method="post" action="<%= save %>">
<input type="hidden" name="showTab" value="backupconf">
<table>
<tr><th>Backup configuration</th><th>Next</th></tr>
<% List configs = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formProject.backupconfigList}",
        List.class, pageContext.getVariableResolver(), null);
int index = 0;
for (Iterator it = configs.iterator(); it.hasNext(); index++) {
    pageContext.setAttribute("config", it.next()); %>
<tr><td class="backupconfig"><input type="checkbox" name="formBackupconfig[<%= index %>].checked" value="true">
<a href="<%= save %>?showTab=backupconf&amp;action=edit&amp;documentIndex=<%= index %>"><%= text(pageContext, "${config.name}") %></a></td>
<td><%= text(pageContext, "${config.nextExecution}") %></td></tr>
<% } %>
</table>
<p><button type="submit" name="action" value="new">New</button>
<button type="submit" name="action" value="duplicate">Duplicate</button>
<button type="submit" name="action" value="execute">Back up now</button>
<button type="submit" name="action" value="delete">Delete</button></p>
</form>
<% } %>
<p><a href="<%= request.getContextPath() %>/projects/projects_list_do_f.do">Projects</a></p>
</body></html>
