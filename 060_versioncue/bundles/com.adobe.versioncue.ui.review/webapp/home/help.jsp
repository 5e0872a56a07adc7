<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Help</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<p>The document list shows the PDF documents under review in your projects. Open a document to see its
revisions, start or edit a review, open the PDF to comment on it, and read or delete the comments.</p>
</body></html>
