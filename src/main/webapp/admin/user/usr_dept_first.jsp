<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- admin/user/usr_dept_index.jsp's department frame before a department is chosen --%>
<html><head><title>部门管理</title></head><body><p>请在左侧组织结构图中选择部门。</p></body></html>
