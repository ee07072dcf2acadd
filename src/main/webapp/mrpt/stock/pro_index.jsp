<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- The toolbar's product button and the login menu's "产品一览表": the products section page product_index.jsp --%>
<jsp:forward page="product_index.jsp" />
