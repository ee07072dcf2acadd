<%-- The error page the pages of this folder name: it shows the exception as /error.jsp does. --%>
<%@ page isErrorPage="true" %><jsp:forward page="/error.jsp" />
