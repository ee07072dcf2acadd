package com.taltelin.common.action;

import com.taltelin.common.ResultCodes;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Picks a handler method by name from request parameters and calls it by reflection.
 */
@SuppressWarnings("unused")
public class BaseDispatchAction extends Action {

    /** 记录日志对象 */
    protected static Category log = Category.getInstance(ResultCodes.code41);

    /**
     * Method lookups by name. Struts usually shares one Action instance across requests, so access
     * is synchronized in findMethod.
     */
    protected HashMap methodCache = new HashMap();

    /**
     * Handler methods must declare exactly these parameter types in this order, or getMethod will
     * not find them.
     */
    protected Class[] paramTypes = {
            org.apache.struts.action.ActionMapping.class,
            org.apache.struts.action.ActionForm.class,
            javax.servlet.http.HttpServletRequest.class,
            javax.servlet.http.HttpServletResponse.class };

    /**
     * This is the runtime subclass, so its public handler methods are found. Non-public ones are
     * not.
     */
    protected Class actionClass = this.getClass();

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // The name is resolved on every request. Only the Method lookup is cached.
        return dispatch(mapping, form, request, response,
                resolveMethodName(request, response));

    }// end of perform

    public void setErrorMessage(HttpServletRequest request, String msg) {
        request.setAttribute("errMsg", msg);
    }

    /**
     * 根据HTML页面的事件值或名，调用相应的方法
     */
    protected String resolveMethodName(HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        String r_method = "", r_action = "", methodName = "";
        String bt_first = request.getParameter("bt_first");
        String buttonEvent = getButtonEvent(request, response);
        String event_name_op = getEventValue(request, response);
        // With bt_first=1 the op/event_name value wins over an event_ button. Otherwise the button
        // wins, and the op value is the fallback.
        if (bt_first != null && bt_first.equals("1")) {
            r_action = event_name_op;
            if (r_action == null || r_action.equals(""))
                r_action = buttonEvent;
        } else {
            r_action = buttonEvent;
            if (r_action == null || r_action.equals(""))
                r_action = event_name_op;
        }
        // Only values longer than one character are used. For example, "list" becomes "doList",
        // while "x" falls back to defaultMethodName().
        if (r_action != null && r_action.length() > 1 && !r_action.equals("")) {

            String r_name = r_action.substring(0, 1).toUpperCase()
                    + r_action.substring(1);
            methodName = "do" + r_name;
        } else {
            // The base default is "", which is not null, so dispatch looks up "" and answers with
            // a 500.
            methodName = defaultMethodName();
        }
        return methodName;
    }// end resolveMethodName

    /**
     * get "event_ [something]" value
     */
    protected String getButtonEvent(HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        String r_buttonEventvalue = "";
        try {
            HashMap c_parameterNames = null;
            c_parameterNames = new HashMap();
            Enumeration parameterNames = request.getParameterNames();
            String name = "", value = "";
            while (parameterNames.hasMoreElements()) {
                name = (String) parameterNames.nextElement();
                value = request.getParameter(name);
                // Only parameters whose names start with "event_" count. The first one with a
                // non-empty value wins, in whatever order the container lists them.
                if (name.indexOf("event_") != 0)
                    continue;
                if (value != null && !value.equals("")) {
                    r_buttonEventvalue = value;
                    break;
                }
            }

        } catch (Exception e) {
            // Errors are only logged at debug level, and the result stays "".
            log.debug("getButtonEvent:" + e);
        }

        return r_buttonEventvalue;
    }// end

    /**
     * 取 event_name 指定的参数（缺省为 op）的值
     */
    protected String getEventValue(HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        String event_name_op = "", name = "";
        // event_name names the parameter that holds the action. For example,
        // event_name=cmd&cmd=save gives "save". Without event_name, "op" is read.
        name = request.getParameter("event_name");
        if (name == null || name.equals(""))
            name = "op";
        // This may be null when that parameter is absent.
        event_name_op = request.getParameter(name);
        return event_name_op;

    }// end

    /**
     * Invokes the method with the given name on this action.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance
     * @param form
     *            The ActionForm bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * @param name
     *            The name of the method to invoke
     * 
     * @exception ServletException
     *                If the invoked method throws an exception
     */
    protected ActionForward dispatch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response,
            String name) throws IOException, ServletException {
        // Has the user select a method to be executed?
        if (name == null) {

            // This is reached only if resolveMethodName is overridden to return null.
            return (mapping.findForward("error"));

        }

        // Identify the method object to be dispatched to
        Method method = null;

        try {

            method = findMethod(name);

        } catch (NoSuchMethodException e) {
            String message = "NoSuchMethodException:" + name;
            log.error(message + e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    message);
            // A null forward tells Struts the response is already complete after sendError.
            return null;
        }

        try {

            // Invoke the requested method and return the result
            Object args[] = { mapping, form, request, response };
            ActionForward forward = (ActionForward) method
                    .invoke(this, args);
            return (forward);

        } catch (ClassCastException e) {
            String message = "ClassCastException dispatch.return:" + mapping.getPath();
            log.error(message + e.getMessage());
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    message);
            return null;

        } catch (IllegalAccessException e) {
            String message = "IllegalAccessException dispatch.error:" + mapping.getPath();
            log.error(message + e.getMessage());
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    message);
            return null;

        } catch (InvocationTargetException e) {

            // Rethrow the target exception if possible so that the
            // exception handling machinery can deal with it
            Throwable t = e.getTargetException();

            // Exceptions thrown by the handler reach Struts wrapped in ServletException. Errors
            // end as a 500 instead.
            if (t instanceof Exception) {

                throw new ServletException(t);

            } else {

                String message = "Exception dispatch.error:" + mapping.getPath();
                log.error(message + e.getMessage());
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        message);
                return null;
            }

        }

    }// end

    /**
     * Return the <code>Method</code> object for the specified method name (if
     * any).
     * 
     * @param name
     *            The name of the desired method
     * 
     * @exception NoSuchMethodException
     *                if there is no such method in our associated class
     */
    protected Method findMethod(String name) throws NoSuchMethodException {
        // HashMap is not thread-safe, so lookups and inserts share this lock.
        synchronized (methodCache) {
            Method method = (Method) methodCache.get(name);
            if (method == null) {
                // Failed lookups are not cached, so an unknown name repeats the reflection lookup
                // each time.
                try {
                    method = actionClass.getMethod(name, paramTypes);
                } catch (NoSuchMethodException e) {
                    // handlers written without the "do" prefix: doAdd runs add
                    if (!name.startsWith("do") || name.length() < 3
                            || "execute".equals(name.substring(2, 3).toLowerCase() + name.substring(3))) throw e;
                    method = actionClass.getMethod(name.substring(2, 3).toLowerCase() + name.substring(3), paramTypes);
                }
                methodCache.put(name, method);
            }
            return (method);
        }
    }// end

    /**
     * 在使用Struts Dispatch Action时，重载此类，提供缺省方法名。
     * 
     * @return String
     */
    protected String defaultMethodName() {
        return "";
    }// end

}
