<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- web site part: the script of the site manager's lists, included by portal_mgr.jsp, menu_mgr.jsp, shop_mgr/guser_mgr.jsp, shop_mgr/order_mgr.jsp, tpl_mgr/vtask_mgr.jsp and tpl_mgr/vtask_run.jsp: the functions those pages call and define nowhere. Each row (TR id=detail_row with the attributes selected, row_val, row_showtext) is marked by select_row(this) from its cells; the pages' delete, reset and status functions send the row_val of the rows whose selected is "true". --%>
<script language="JavaScript">
// marks or unmarks the row of a cell; the pages read selected, row_val and row_showtext as properties of the row, as old IE gave attributes, so they are set as such
function select_row(cell, on) {
	var row = cell.tagName == "TR" ? cell : cell.parentNode;
	if (on == null) on = row.selected != "true";
	row.selected = on ? "true" : "false";
	row.row_val = row.getAttribute("row_val");
	row.row_showtext = row.getAttribute("row_showtext");
	row.style.backgroundColor = on ? "#C0D8F0" : "";
}
// the header cell marks every row, and unmarks them at the next click
function select_Allrow(th) {
	var on = th.getAttribute("th_status") != "s";
	th.setAttribute("th_status", on ? "s" : "r");
	var rows = document.getElementsByTagName("TR");
	for (var i = 0; i < rows.length; i++) if (rows[i].id == "detail_row") select_row(rows[i], on);
}
// shows or hides the query bar and puts the cursor in its field
function show_querybar(field) {
	var bar = document.getElementById("querybar");
	bar.style.display = bar.style.display == "none" ? "" : "none";
	if (bar.style.display == "" && field != null) field.focus();
}
// the lists take no sort order (their queries and sub_form carry none): there is no order to show or change
function show_orderstatus() {
}
function f_orderby(th) {
}
function overButton(cell) { cell.style.backgroundColor = "#808080"; }
function outButton(cell) { cell.style.backgroundColor = ""; }
function overMe(cell) { cell.style.backgroundColor = "#E0E0E0"; }
function outMe(cell) { cell.style.backgroundColor = ""; }
</script>
