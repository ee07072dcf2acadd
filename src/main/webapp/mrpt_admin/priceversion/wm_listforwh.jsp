<%@ page pageEncoding="UTF-8" %>
<%-- cm_listforpv.jsp's manager form (cmform: ctn_id, usr_id_list, status=mainadd) posts to this name, copied from the
     warehouse pages; cm_listforpv.jsp does that work, so the request is handed on to it. --%>
<jsp:forward page="cm_listforpv.jsp" />
