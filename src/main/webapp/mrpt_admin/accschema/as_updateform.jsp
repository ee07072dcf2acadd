<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.*,com.taltelin.mrpt.finance.AccschemaObj" %>
<%-- The account schema's edit form that index.jsp and mrpt/sales/doc_list.jsp open (?ctn_id=): the fields of
     as_createform.jsp, posted back here and saved into the stored schema with AccschemaDao.updateAccschema (status bits of
     ctn_status and as_status as as_createform_result.jsp reads them, as_status2 by position); it frames the schema's
     rights (grp_listforas.jsp). --%>
<%! static final String[] CTN_STATUS = {"运行中", "审核控制", "名称优先", "已购商品", "禁止负库存", "定制单据", "自动保存订单", "业务员锁定"},
        AS_STATUS = {"出入库审核", "发票按分类编号", "禁止自动生成出入库单", "禁止自动生成发票", "等待出入库完成", "业务伙伴分类", "每月25日结帐", "允许强制删除"},
        AS_STATUS2 = {"发票自动审核", "收付款自动审核", "POS销售自动打印", "POS允许缺省客户", "POS产品名称", "销售单审核自动出库打印", "POS打印单同出库单",
            "禁止强制产品分类", "禁止产品明细添加提示", "禁止帐套授权审核提示", "强制选择产品的单位", "互联网慢速访问", "取消缺省单价由折扣换算",
            "禁止POS机强制收款", "取消POS机收款提醒", "取消产品明细缺省双击添加返回", "产品明细相同产品累加"},
        SEQTYPE = {"无序列号控制", "前缀年月日000000", "前缀月日000000", "月日000000", "前缀000000", "000000(固定6位)", "00000(固定5位)"};
    static int value(Integer i) { return i == null ? 0 : i.intValue(); }
    static String text(String s) throws Exception { return s == null ? "" : TextUtils.escapeHtml(s); }
    void boxes(String name, String[] labels, int status, boolean wide, JspWriter out) throws Exception {
        for (int i = 0; i < labels.length; i++)
            out.print("<input type=\"checkbox\" name=\"" + name + "\" value=\"" + (i + 1) + "\" " + ((wide ? BitStatus.isFlagSet(status, i + 1)
                    : BitStatus.isBitSet(status, i + 1)) ? "checked" : "") + ">" + labels[i] + " ");
    } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
   int asId = TextUtils.getIntParam(request, "ctn_id", 0);
   AccschemaObj so = (AccschemaObj) dao.getObjectById(asId);
   if (so == null || !clientId.equals(so.getClientId())) { %>
<html><body><p>帐套不存在.</p><p><a href="index.jsp">所有帐套</a></p></body></html>
<%     return;
   }
   boolean failed = false;
   if ("POST".equals(request.getMethod())) {
       so.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
       so.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
       so.setAddress(TextUtils.getRequestParamGbk(request, "address", ""));
       so.setCode(TextUtils.getRequestParamGbk(request, "code", ""));
       so.setTelphone(TextUtils.getRequestParamGbk(request, "telphone", ""));
       so.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
       so.setPrintTpl(new Integer(TextUtils.getIntParam(request, "printtpl", 0)));
       so.setDeptId(new Integer(TextUtils.getIntParam(request, "seqtype", 0)));
       so.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
       so.setStatus1(new Integer(BitStatus.parseRequestBits(request, "as_status")));
       so.setStatus2(new Integer(BitStatus.getStatusFromRequest(request, "as_status2")));
       so.setUpdated(TextUtils.now());
       so.setUpdatedby(userId);
       if (dao.updateAccschema(so) > 0) {
           response.sendRedirect("index.jsp");
           return;
       }
       failed = true;
   } %>
<html><head><title>修改帐套</title></head><body><%= failed ? "<p>帐套没有保存.</p>" : "" %>
<form name="registform" method="post" action="as_updateform.jsp"><input type="hidden" name="ctn_id" value="<%= asId %>">
<table><tr><td>名称</td><td><input name="ctn_name" size="50" maxlength="300" value="<%= text(so.getName()) %>"></td></tr>
<tr><td>说明</td><td><input name="ctn_description" size="50" maxlength="500" value="<%= text(so.getDescription()) %>"></td></tr>
<tr><td>地址</td><td><input name="address" size="50" value="<%= text(so.getAddress()) %>"></td></tr>
<tr><td>电话</td><td><input name="telphone" size="50" value="<%= text(so.getTelphone()) %>"></td></tr>
<tr><td>传真</td><td><input name="fax" size="50" value="<%= text(so.getFax()) %>"></td></tr>
<tr><td>邮编</td><td><input name="code" size="50" value="<%= text(so.getCode()) %>"></td></tr>
<tr><td>打印文档模版</td><td><select name="printtpl"><% int[] tpls = {0, 100001, 113513}; String[] tplNames = {"标准", "无货位模版", "简洁模版"};
   for (int i = 0; i < tpls.length; i++) { %><option value="<%= tpls[i] %>" <%= value(so.getPrintTpl()) == tpls[i] ? "selected" : "" %>><%= tplNames[i] %></option><% } %></select></td></tr>
<tr><td>序列号控制</td><td><select name="seqtype"><% for (int i = 0; i < SEQTYPE.length; i++) { %>
<option value="<%= i %>" <%= value(so.getDeptId()) == i ? "selected" : "" %>><%= SEQTYPE[i] %></option><% } %></select></td></tr>
<tr><td>控制状态</td><td><% boxes("ctn_status", CTN_STATUS, value(so.getStatus()), false, out); %><br>
<% boxes("as_status", AS_STATUS, value(so.getStatus1()), false, out); %><br><% boxes("as_status2", AS_STATUS2, value(so.getStatus2()), true, out); %></td></tr>
</table><input type="submit" value="修改"> <a href="index.jsp">取消</a></form>
<p>已授权访问</p>
<iframe name="folderFrame" width="300" height="240" src="grp_listforas.jsp?ctn_id=<%= asId %>"></iframe>
</body></html>
