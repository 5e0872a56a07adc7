<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Review Login</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/login/actionLogin.do">
<p>User name: <input type="text" name="username"></p>
<p>Password: <input type="password" name="password"></p>
<p><input type="submit" value="Login"></p>
</form>
<p><a href="<%= request.getContextPath() %>/home/help.do">Help</a></p>
</body></html>
