package com.fredck.FCKeditor.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for the FCKeditor JSP tag (com.fredck.FCKeditor.tags.FCKeditorTag), which no registry
 * serves. It writes a plain HTML editor field: a textarea named by the tag's id that holds the
 * tag body (the initial HTML), so the form posts the edited HTML under that name as the pages
 * expect (e.g. "EditorDefault"). The rich editing front end and the file browsers are not
 * rebuilt; the browser URLs are kept on the field as data attributes.
 */
public class FCKeditorTag extends BodyTagSupport {

	private String height = "200";
	private String imageBrowserURL = "";
	private String linkBrowserURL = "";

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImageBrowserURL(String url) {
		this.imageBrowserURL = url;
	}

	public void setLinkBrowserURL(String url) {
		this.linkBrowserURL = url;
	}

	@Override
	public int doStartTag() {
		return EVAL_BODY_BUFFERED;
	}

	@Override
	public int doEndTag() throws JspException {
		String value = bodyContent == null ? "" : bodyContent.getString().trim();
		try {
			pageContext.getOut().write("<textarea name=\"" + id + "\" id=\"" + id + "\" style=\"width:100%;height:" + height
					+ "px\" data-image-browser=\"" + escape(imageBrowserURL) + "\" data-link-browser=\"" + escape(linkBrowserURL)
					+ "\">" + escape(value) + "</textarea>");
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
