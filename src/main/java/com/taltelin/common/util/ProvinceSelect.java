package com.taltelin.common.util;

public class ProvinceSelect {
	public static String buildProvinceSelect(String cssName, String cssClass) {
		String body = null;

		body = "<select name=\"" + cssName + "\" class=\"" + cssClass + "\" size=\"1\">";
		body += "<option value=\"\">\u8bf7\u9009\u62e9\u5730\u5740</option>";
		body += "<option value=\"\u5317\u4eac\">\u5317\u4eac</option>";
		body += "<option value=\"\u4e0a\u6d77\">\u4e0a\u6d77</option>";
		body += "<option value=\"\u5929\u6d25\">\u5929\u6d25</option>";
		body += "<option value=\"\u91cd\u5e86\">\u91cd\u5e86</option>";
		body += "<option value=\"\u6cb3\u5317\">\u6cb3\u5317</option>";
		body += "<option value=\"\u5c71\u897f\">\u5c71\u897f</option>";
		body += "<option value=\"\u5185\u8499\u53e4\">\u5185\u8499\u53e4</option>";
		body += "<option value=\"\u8fbd\u5b81\">\u8fbd\u5b81</option>";
		body += "<option value=\"\u5409\u6797\">\u5409\u6797</option>";
		body += "<option value=\"\u9ed1\u9f99\u6c5f\">\u9ed1\u9f99\u6c5f</option>";
		body += "<option value=\"\u6c5f\u82cf\">\u6c5f\u82cf</option>";
		body += "<option value=\"\u6d59\u6c5f\">\u6d59\u6c5f</option>";
		body += "<option value=\"\u5b89\u5fbd\">\u5b89\u5fbd</option>";
		body += "<option value=\"\u798f\u5efa\">\u798f\u5efa</option>";
		body += "<option value=\"\u6c5f\u897f\">\u6c5f\u897f</option>";
		body += "<option value=\"\u5c71\u4e1c\">\u5c71\u4e1c</option>";
		body += "<option value=\"\u6cb3\u5357\">\u6cb3\u5357</option>";
		body += "<option value=\"\u6e56\u5357\">\u6e56\u5357</option>";
		body += "<option value=\"\u6e56\u5317\">\u6e56\u5317</option>";
		body += "<option value=\"\u5e7f\u4e1c\">\u5e7f\u4e1c</option>";
		body += "<option value=\"\u5e7f\u897f\">\u5e7f\u897f</option>";
		body += "<option value=\"\u6d77\u5357\">\u6d77\u5357</option>";
		body += "<option value=\"\u56db\u5ddd\">\u56db\u5ddd</option>";
		body += "<option value=\"\u8d35\u5dde\">\u8d35\u5dde</option>";
		body += "<option value=\"\u4e91\u5357\">\u4e91\u5357</option>";
		body += "<option value=\"\u9655\u897f\">\u9655\u897f</option>";
		body += "<option value=\"\u7518\u8083\">\u7518\u8083</option>";
		body += "<option value=\"\u9752\u6d77\">\u9752\u6d77</option>";
		body += "<option value=\"\u5b81\u590f\">\u5b81\u590f</option>";
		body += "<option value=\"\u65b0\u7586\">\u65b0\u7586</option>";
		body += "<option value=\"\u897f\u85cf\">\u897f\u85cf</option>";
		body += "<option value=\"\u9999\u6e2f\">\u9999\u6e2f</option>";
		body += "<option value=\"\u6fb3\u95e8\">\u6fb3\u95e8</option>";
		body += "<option value=\"\u53f0\u6e7e\">\u53f0\u6e7e</option>";
		body += "<option value=\"\u6d77\u5916\">\u6d77\u5916</option>";
		body += "<option value=\"\u5176\u5b83\">\u5176\u5b83</option>";
		body += "</select>";

		return body;
	}
}
