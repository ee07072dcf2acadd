/*
 * A Struts action method that goes straight to the mapping's "list" forward without reading the
 * form or the request; the rest of its behaviour comes from FieldConfigAction.
 */
package com.taltelin.modules.field;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListAction extends FieldConfigAction {
    
    public ActionForward listForward(ActionMapping map, ActionForm form,
	    HttpServletRequest req, HttpServletResponse res)
	    throws IOException, ServletException {
	
	return map.findForward("list");
    }
}
