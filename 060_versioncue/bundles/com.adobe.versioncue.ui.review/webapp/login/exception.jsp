<%@ page contentType="text/html; charset=UTF-8" import="org.apache.struts.util.ResponseUtils" %>
<%-- ActionException keeps the exception in the session. --%>
<html><head><title>Error</title></head><body>
<p class="error"><%= ResponseUtils.filter(String.valueOf(session.getAttribute("exception"))) %></p>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
