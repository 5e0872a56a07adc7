<%@ page contentType="text/html; charset=UTF-8" import="com.adobe.versioncue.model.accesscontrol.IUser,com.adobe.versioncue.ui.UIConstants,org.apache.struts.util.ResponseUtils" %>
<html><head><title>Home</title></head><body>
<p>User: <%= ResponseUtils.filter(((IUser) session.getAttribute(UIConstants.DATA_CURRENT_USER)).getName()) %></p>
<p><a href="<%= request.getContextPath() %>/projects/projects_list.do">Projects</a></p>
<p><a href="<%= request.getContextPath() %>/login/logoff.do">Logoff</a></p>
</body></html>
