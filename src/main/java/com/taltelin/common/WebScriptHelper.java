package com.taltelin.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Helpers for emitting inline JavaScript snippets from server-side JSP/servlet
 * rendering: redirect scripts for the login frame set, alert boxes,
 * context-menu suppression, and short-cut key registration.
 */
public class WebScriptHelper {
    /** When true, all script-emitting methods return empty strings. */
    private static boolean suppressOutput = false;

    /**
     * Render a two-line inline {@code <script>} containing an {@code alert()}
     * call with the given message. If {@code goBack} is true, executes
     * {@code history.go(-1)} after the alert is dismissed.
     *
     * @param msg alert text
     * @param goBack whether to go back in browser history after dismissal
     * @return inline script block
     */
    public static String scriptAlert(String msg, boolean goBack) {
        String s = " <script>";
        s += "alert(\"" + msg + "\");";
        String ss = "";
        if (goBack) {
            ss = "history.go(-1);";
        }
        return s + ss + "</script>";
    }

    /**
     * Render a {@code <script>alert(msg)</script>} with no history-back action.
     */
    public static String scriptAlertOnly(String msg) {
        return scriptAlert(msg, false);
    }

    /**
     * Render a script that optionally alerts with {@code msg} and then issues
     * a parent-frame redirect to {@code url}.
     */
    public static String scriptAlertRedirect(String url, String msg) {
        String s = " <script>";
        if (msg != null && !msg.equals("")) {
            s += "alert(\"" + msg + "\");";
        }
        s += "parent.location='" + url + "'";
        return s + "</script>";
    }

    /**
     * Render a script that redirects the parent frame to {@code redirect}
     * without an accompanying alert.
     */
    public static String scriptRedirect(String redirect) {
        return WebScriptHelper.scriptAlertRedirect(redirect, null);
    }

    /**
     * Returns the HTML attribute fragment that disables the right-click
     * context menu, or an empty string when {@link #suppressOutput} is enabled.
     */
    public static String contextMenuBlockAttr() {
        return suppressOutput ? "" : "oncontextmenu=\"window.event.returnValue=false\"";
    }

    /**
     * Render the {@code <noscript>} iframe fallback for browsers with
     * JavaScript disabled.
     */
    public static String noscriptFrame() {
        return suppressOutput ? "" : "<noscript><iframe src=*.html></iframe></noscript>";
    }

    /**
     * Render the login frame redirect script. If the session indicates a
     * frame-login, returns a script that sends the top window to
     * {@code <context>/main.jsp}; otherwise redirects the response to
     * {@code <context>/login.jsp} and returns null.
     */
    public static String loginFrameRedirectScript(
            HttpServletRequest request, HttpServletResponse response) {
        if (suppressOutput) {
            return "";
        }
        HttpSession session = request.getSession();
        if (session == null) {
            try {
                response.sendRedirect(request.getContextPath() + "/login.jsp");
            } catch (Exception exc) {
            }
            return null;
        }
        Integer sesFrameLoginObj = (Integer) session.getAttribute("sesFromFrameLogin");
        if (sesFrameLoginObj != null && sesFrameLoginObj.equals(new Integer(1))) {
            String loginFrameScript = "<script language=\"JavaScript\">\n"
                    + "if (window == top)" + "top.location.href = \""
                    + request.getContextPath() + "/main.jsp\";";
            loginFrameScript += "</script>";
            return loginFrameScript;
        }
        try {
            response.sendRedirect(request.getContextPath() + "/login.jsp");
        } catch (Exception ee) {
            return loginRedirectScript(request, response);
        }
        return null;
    }

    /**
     * Render a top-frame-only redirect script that always sends the user to
     * {@code <context>/login.jsp}.
     */
    public static String loginRedirectScript(
            HttpServletRequest request, HttpServletResponse response) {
        if (suppressOutput) {
            return "";
        }
        String loginScript = "<script language=\"JavaScript\">\n" + "if (window == top)"
                + "top.location.href = \"" + request.getContextPath() + "/login.jsp\";";
        loginScript += "</script>";
        return loginScript;
    }

    /**
     * Convenience: compose {@link #noscriptFrame} plus
     * {@link #loginFrameRedirectScript} into a single payload.
     */
    public static String frameLoginScript(
            HttpServletRequest request, HttpServletResponse response) {
        if (suppressOutput) {
            return "";
        }
        String redirectScript = WebScriptHelper.loginFrameRedirectScript(request, response);
        return WebScriptHelper.noscriptFrame() + "\n"
                + (redirectScript == null ? "" : redirectScript)
                + "\n";
    }

    /**
     * Convenience: compose {@link #noscriptFrame} plus
     * {@link #loginRedirectScript} into a top-frame script payload.
     */
    public static String topFrameScript(
            HttpServletRequest request, HttpServletResponse response) {
        if (suppressOutput) {
            return "";
        }
        return WebScriptHelper.noscriptFrame() + "\n"
                + WebScriptHelper.loginRedirectScript(request, response) + "\n";
    }

    /**
     * Emit the short-cut-key include scripts for both the generic shortcut
     * registry ({@code /js/ShortCutKey.js}) and the top-menu key bindings
     * ({@code /js/topMenuKey.js}).
     */
    public static String shortcutKeyScripts(HttpServletRequest request) {
        if (suppressOutput) {
            return "";
        }
        return "<script src=\"" + request.getContextPath()
                + "/js/ShortCutKey.js\"></script>"
                + "\n"
                + "<script src=\""
                + request.getContextPath() + "/js/topMenuKey.js\"></script>" + "\n";
    }

    /**
     * Issue an HTTP redirect to {@code <context><destURL>}, swallowing any
     * exception from {@code response.sendRedirect}.
     */
    public static void sendRedirect(
            HttpServletRequest request, HttpServletResponse response, String destURL) {
        try {
            response.sendRedirect(request.getContextPath() + destURL);
        } catch (Exception ee) {
        }
    }
}
