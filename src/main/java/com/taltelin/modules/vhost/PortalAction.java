/*
 * Handles a Struts request by picking the site's start page from the template type in the current
 * website settings. SystemLookup.getWebSite(request) supplies a WebSiteObj, and dispatchByTemplate
 * turns its template type into either a server-side forward to a JSP or a browser redirect.
 * execute reads the op parameter, but both of its outcomes go to the same dispatch. Every path
 * returns null, so Struts does no forwarding of its own.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.BaseFormAction;
import com.taltelin.system.SystemLookup;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class PortalAction extends BaseFormAction {
	//日志对象
	private static Category	log = Category.getInstance("PortalAction");
	private static String blueTemplatePath = "/website/blue/index.jsp";
	private static String bizBlueTemplatePath = "/website/bizblue/index.jsp";
	private static String bizGreenTemplatePath = "/website/bizgreen/index.jsp";
	private static String simpleTemplatePath = "/website/simple/index.jsp"; 
	private static String dynSiteHomePath = "/website/dynsite/home.jsp"; 
	private static String dynShopHomePath = "/website/dynshop/home.jsp"; 
  private static String sbwTemplatePath = "/website/sbw/index.jsp";
	
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		//错误跳转动作
		String errorOp = "error";
		//查询跳转动作
		String listOp = "list";
		// A missing op becomes the empty string, so the equals call below cannot throw.
		String op = request.getParameter("op");
		if(op==null) {
			op = "";
		}
		
		if(op.equals(listOp)) {
		  return dispatchByTemplate(mapping, form, request, response);
		} else {
			return dispatchByTemplate(mapping, form, request, response);
		}
	}
	
	public ActionForward dispatchByTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		//模板id
		String templateType = "";
		// 获取当前站点设置
		WebSiteObj webSite = SystemLookup.getWebSite(request);
		String path = "";
		// With no website settings, nothing is written to the response and null is returned.
		if(webSite!=null) {
			templateType = webSite.getTemplateType();

			//调用对应的JSP
			if(templateType!=null && templateType.length()==1) {
				// One-letter codes pick a built-in page: A, C and D forward, B, E and F redirect,
				// and any other letter falls back to the blue template.
				if(templateType.equals("A")) {
					//使用蓝色模板
					path = blueTemplatePath;
				} else if(templateType.equals("B")) {
					//使用BIZ的蓝色模板
					path = bizBlueTemplatePath;
					// A redirect is resolved by the browser, so the context path is prepended:
					// with context /app, type B sends the browser to
					// /app/website/bizblue/index.jsp.
					response.sendRedirect(request.getContextPath()+path);
					return null;
				} else if(templateType.equals("C")) {
					//使用BIZ的绿色模板
					path = bizGreenTemplatePath;
				} else if(templateType.equals("D")) {
					//使用简单模板
					path = simpleTemplatePath;
				} else if(templateType.equals("E")) {
					//重定向到动态站点首页
					response.sendRedirect(request.getContextPath()+dynSiteHomePath);
					return null;
				} else if(templateType.equals("F")) {
					//重定向到动态商店首页
					response.sendRedirect(request.getContextPath()+dynShopHomePath);
					return null;
				} else {
					path = blueTemplatePath;
				}
			} else if(templateType!=null && templateType.length()>2) {
				path = templateType;
			} else {
				path = blueTemplatePath;
			}
			// The forward uses a context-relative path, so no context path is added; the response
			// must not be committed yet, or forward throws IllegalStateException.
			getServlet().getServletContext().getRequestDispatcher(path).forward(request, response);
		}
		return null;
	}
}
