<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The toolbar's configuration button: links to the ERP administration pages --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   String[] pages = {"accschema/index", "帐套", "priceversion/index", "价格表", "stock/index", "仓库", "stock/protypemrg", "产品分类",
       "sales/partnertypemrg", "业务伙伴分类", "config/expense_list", "费用类别", "finance/bankaccount_list", "银行账户",
       "finance/cashbook_list", "现金簿", "mgr/usr_mrptlist", "用户", "mgr/log_list", "日志", "mgr/trash_order", "订单回收站",
       "mgr/trash_inout", "出入库单回收站", "mgr/trash_partner", "业务伙伴回收站", "accschema/trash_as", "帐套回收站", "stock/trash_wh", "仓库回收站"}; %>
<html><head><title>配置</title></head><body><h3>配置</h3><ul>
<% for (int i = 0; i < pages.length; i += 2) { %><li><a href="<%= request.getContextPath() %>/mrpt_admin/<%= pages[i] %>.jsp"><%= pages[i + 1] %></a></li><% } %>
</ul></body></html>
