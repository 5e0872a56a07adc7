<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Search</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/home/search.do">
<input type="hidden" name="action" value="search">
<input type="hidden" name="projectName" value="//all//">
<p>Document name: <input type="text" name="searchDocument"></p>
<p>Reviews: <select name="stateFilter"><option value="MYREVIEWS">Mine</option><option value="//all//">All</option>
<option value="ACTIVE">Active</option><option value="INACTIVE">Ended</option></select></p>
<p>Documents a page: <input type="text" name="itemsPerPage" value="10"></p>
<p><input type="submit" value="Search"></p>
</form>
</body></html>
