<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.field.FieldEntry,com.taltelin.modules.window.FieldObj" %>
<%-- field part: the field settings of a configured table (theFields; FieldConfigAction.generateFields / showFieldList), one form a field, saved by saveFields --%>
<% List fields = (List) request.getAttribute("theFields"); if (fields == null) fields = new ArrayList();
   String action = request.getContextPath() + request.getAttribute("javax.servlet.forward.servlet_path"); String tableId = request.getParameter("table_id"); %>
<html><head><title>字段设置</title></head><body>
<p><a href="<%= action %>?op=list&table_id=<%= tableId %>">列表</a></p>
<table border="1"><tr><th>字段</th><th>名称</th><th>序号</th><th>显示类型</th><th>参照</th><th>组</th><th>显示</th><th>列表显示</th><th>查询</th><th>同行</th><th>必填</th><th>事件</th><th>动作</th><th></th></tr>
<% for (Object o : fields) { FieldEntry e = (FieldEntry) o; FieldObj f = e.getField(); %>
<form method="post" action="<%= action %>"><tr>
<input type="hidden" name="op" value="saveFields"><input type="hidden" name="table_id" value="<%= tableId %>">
<input type="hidden" name="field_id" value="<%= f.getFieldId() %>"><input type="hidden" name="fieldtrl_id" value="<%= e.getFieldTrl() == null ? "" : e.getFieldTrl().getFieldtrlId() %>">
<td><input type="hidden" name="field_name" value="<%= f.getName() %>"><%= f.getName() %></td>
<td><input name="ch_name" value="<%= e.getFieldTrl() == null ? "" : e.getFieldTrl().getName() %>"></td>
<td><input name="seqNo" size="3" value="<%= f.getSeqno() == null ? 0 : f.getSeqno() %>"></td>
<td><input name="displayType" size="3" value="<%= f.getDisplayType() == null ? 0 : f.getDisplayType() %>"></td>
<td><input name="referenceId" size="3" value="<%= f.getReferenceId() == null ? 0 : f.getReferenceId() %>"></td>
<td><input name="grpId" size="3" value="<%= f.getFieldgrpId() == null ? "" : f.getFieldgrpId() %>"></td>
<td><input type="checkbox" name="ifShow0" value="Y"<%= "Y".equals(f.getIsdisplayed()) ? " checked" : "" %>></td>
<td><input type="checkbox" name="ifListShow0" value="Y"<%= "Y".equals(f.getIslistdisplayed()) ? " checked" : "" %>></td>
<td><input type="checkbox" name="ifquery0" value="Y"<%= "Y".equals(f.getIsquery()) ? " checked" : "" %>></td>
<td><input type="checkbox" name="ifSameline0" value="Y"<%= "Y".equals(f.getIssameline()) ? " checked" : "" %>></td>
<td><input type="checkbox" name="Ismandatory0" value="Y"<%= "Y".equals(f.getIsmandatory()) ? " checked" : "" %>></td>
<td><input name="ActEvent" size="8" value="<%= e.getAction() == null ? "" : e.getAction().getActEvent() %>"></td>
<td><input name="ActBehavior" size="8" value="<%= e.getAction() == null ? "" : e.getAction().getActBehavior() %>"></td>
<td><input type="submit" value="保存"></td></tr></form><% } %>
</table></body></html>
