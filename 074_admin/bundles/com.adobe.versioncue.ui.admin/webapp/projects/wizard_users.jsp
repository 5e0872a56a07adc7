<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The wizard's users step: the users' rights in the new project (FormUserRights), then
     ActionWizardFinish creates it. --%>
<html><head><title>New project: users</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/projects/actionWizardFinish.do">
<table>
<tr><th>User</th><th>Privileges</th></tr>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formProjectWizard.userRights}",
        List.class, pageContext.getVariableResolver(), null);

int index = 0;
for (Iterator it = users.iterator(); it.hasNext(); index++) {
    pageContext.setAttribute("user", it.next()); %>
<tr><td class="user"><%= text(pageContext, "${user.name}") %></td>
<td><select name="formUserRights[<%= index %>].privileges">
<% String privileges = text(pageContext, "${user.privileges}");
String[] names = { "None", "Read", "Write", "Administrate" };
for (int p = 0; p < names.length; p++) { %>
<option value="<%= p %>"<%= String.valueOf(p).equals(privileges) ? " selected" : "" %>><%= names[p] %></option>
<% } %>
</select></td></tr>
<% } %>
</table>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="finish">Finish</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/wizard_quit_f.do">Cancel</a></p>
</body></html>
