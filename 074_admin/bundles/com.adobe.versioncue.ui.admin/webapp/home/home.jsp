<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%@ include file="/WEB-INF/design.jspf" %>
<html><head><title>Home</title></head><body>
<p>User: <%= text(pageContext, "${sessionScope['com.adobe.versioncue.model.accesscontrol.IUser'].name}") %></p>
<p><a href="<%= request.getContextPath() %>/projects/projects_list.do">Projects</a></p>
<p><a href="<%= request.getContextPath() %>/users/users_list.do?action=list">Users</a></p>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
<p><a href="<%= request.getContextPath() %>/login/logoff.do">Logoff</a></p>
</body></html>
