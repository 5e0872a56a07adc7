<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>User</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/users/users_save.do">
<table>
<tr><td>Display name</td><td><input name="displayName" value="<%= text(pageContext, "${sessionScope.formUser.displayName}") %>"></td></tr>
<tr><td>Login name</td><td><input name="name" value="<%= text(pageContext, "${sessionScope.formUser.name}") %>"></td></tr>
<tr><td>Password</td><td><input type="password" name="password" value="<%= text(pageContext, "${sessionScope.formUser.password}") %>"></td></tr>
<tr><td>Verify password</td><td><input type="password" name="verifyPassword" value="<%= text(pageContext, "${sessionScope.formUser.verifyPassword}") %>"></td></tr>
<tr><td>E-mail</td><td><input name="email" value="<%= text(pageContext, "${sessionScope.formUser.email}") %>"></td></tr>
<tr><td>Phone</td><td><input name="phone" value="<%= text(pageContext, "${sessionScope.formUser.phone}") %>"></td></tr>
<tr><td>Info</td><td><input name="info" value="<%= text(pageContext, "${sessionScope.formUser.info}") %>"></td></tr>
<tr><td>System role (<%= text(pageContext, "${sessionScope.formUser.systemRole}") %>)</td><td><select name="systemRole">
<option>User</option><option>System Administrator</option><option>None</option></select></td></tr>
<tr><td>Project creator</td><td><input type="checkbox" name="projectCreator" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formUser.projectCreator}")) ? " checked" : "" %>></td></tr>
</table>
<table>
<tr><th>Project</th><th>Privileges (0 none, 1 read, 2 write, 3 administrate)</th><th>Publish</th><th>Start review</th></tr>
<% List rights = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formUser.projectRights}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < rights.size(); i++) {
    pageContext.setAttribute("right", rights.get(i)); %>
<tr><td class="project"><%= text(pageContext, "${right.name}") %></td>
<td><input name="projectRights[<%= i %>].privileges" value="<%= text(pageContext, "${right.privileges}") %>"></td>
<td><input type="checkbox" name="projectRights[<%= i %>].publishRight" value="true"<%= "true".equals(text(pageContext, "${right.publishRight}")) ? " checked" : "" %>></td>
<td><input type="checkbox" name="projectRights[<%= i %>].startReviewRight" value="true"<%= "true".equals(text(pageContext, "${right.startReviewRight}")) ? " checked" : "" %>></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="save"> <input type="submit" name="action" value="reset">
</form>
<p><a href="<%= request.getContextPath() %>/users/users_list.do?action=list">Users</a></p>
</body></html>
