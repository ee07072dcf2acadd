<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- The "cancel deletion" button of usr_userlist.jsp: restores the checked users, as op=normal does --%>
<jsp:forward page="usr_deleteuserresult.jsp"><jsp:param name="op" value="normal"/></jsp:forward>
