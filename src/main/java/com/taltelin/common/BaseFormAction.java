/*
 * Copies HTTP request parameters into a form bean for Struts actions. populateForm and
 * populateFormWithDates read the servlet request. populateFormFromQuery reads a MultiPartParser
 * and re-encodes each value first. Both paths build a map from parameter name to value, can pad
 * date-like values with a midnight time, and pass the map to BeanConverter.populateFields.
 * setErrorMessage puts a message on the request for the view, and the ACTION_* strings name the
 * list, input, add, edit, update and delete operations.
 */
package com.taltelin.common;

import com.taltelin.common.db.BeanConverter;

import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.Action;

public class BaseFormAction extends Action {

    /**
     * Mapping failures are logged under ResultCodes.formActionCategory before being rethrown.
     */
    private static Category logger = Category.getInstance(ResultCodes.formActionCategory);

    public static final String ACTION_LIST = "list";
    public static final String ACTION_INPUT = "input";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";

    /**
     * Date padding is always switched on here.
     */
    public void populateForm(HttpServletRequest httpRequest, Object formObject) throws Exception {
        populateFormWithDates(httpRequest, formObject, true);
    }

    public void populateFormWithDates(HttpServletRequest httpRequest, Object formObject, boolean convertDatesFlag)
            throws Exception {
        try {
            HashMap formParamsMap = new HashMap();
            Object propertyValue = null;

            String parameterKey = "";
            String parameterValue = "";

            Enumeration parameterNames = httpRequest.getParameterNames();

            while (parameterNames.hasMoreElements()) {
                parameterKey = (String) parameterNames.nextElement();
                propertyValue = parameterKey;
                // getParameter yields one value per name, so for a multi-valued field only that
                // value reaches the bean.
                parameterValue = httpRequest.getParameter(parameterKey);

                // A value counts as a date when it has at least two dashes, the first at index 4,
                // and no colon. Text shaped yyyy-MM-dd therefore gains " 00:00:00.0000", while
                // 12-3-4 (first dash at 2) and a value that already holds a time stay unchanged.
                if (convertDatesFlag) {
                    int dash1 = 0;
                    int dash2 = 0;
                    dash1 = parameterValue.indexOf("-");
                    dash2 = parameterValue.lastIndexOf("-");
                    if ((dash1 != -1) && (dash2 != -1) && (dash1 != dash2)) {
                        if ((dash1 == 4) && (parameterValue.indexOf(":") == -1)) {
                            parameterValue += " 00:00:00.0000";
                        }
                    }
                }
                // Keys are the raw parameter names, so bean fields are matched by name, one map
                // entry per name.
                formParamsMap.put(propertyValue, parameterValue);
            }
            BeanConverter beanConverter = new BeanConverter();
            beanConverter.populateFields(formObject, formParamsMap, false);
        } catch (Exception e) {
            // The exception is logged and rethrown unchanged, so the caller still sees the
            // failure.
            logger.error("表单类映射:" + e);
            throw e;
        }
    }

    public void populateFormFromQuery(MultiPartParser multiPartParser, Object formObject, boolean convertDatesFlag)
            throws Exception {
        try {
            HashMap formParamsMap = new HashMap();
            Object propertyValue = null;

            String parameterKey = "";
            String parameterValue = "";

            Enumeration parameterNames = multiPartParser.getParameterNames();

            while (parameterNames.hasMoreElements()) {
                parameterKey = (String) parameterNames.nextElement();
                propertyValue = parameterKey;
                parameterValue = multiPartParser.getParameter(parameterKey);

                try {
                    // Takes the GBK bytes of the value and reads them back as ISO-8859-1, one char
                    // per byte. If this fails, the error is logged and the original value is kept.
                    String encodedValue = new String(parameterValue.getBytes("GBK"), "ISO-8859-1");
                    parameterValue = encodedValue;
                } catch (Exception e) {
                    logger.error("转码失败:" + e.getMessage());
                }

                // Same date rule as populateFormWithDates, applied after re-encoding.
                if (convertDatesFlag) {
                    int dash1 = 0;
                    int dash2 = 0;
                    dash1 = parameterValue.indexOf("-");
                    dash2 = parameterValue.lastIndexOf("-");
                    if ((dash1 != -1) && (dash2 != -1) && (dash1 != dash2)) {
                        if ((dash1 == 4) && (parameterValue.indexOf(":") == -1)) {
                            parameterValue += " 00:00:00.0000";
                        }
                    }
                }
                formParamsMap.put(propertyValue, parameterValue);
            }
            BeanConverter beanConverter = new BeanConverter();
            beanConverter.populateFields(formObject, formParamsMap, false);
        } catch (Exception e) {
            logger.error("表单类映射:" + e);
            throw e;
        }
    }

    public void setErrorMessage(HttpServletRequest httpRequest, String errorMessage) {
        // The message is stored under the request attribute errMsg, where the page reads it.
        httpRequest.setAttribute("errMsg", errorMessage);
    }
}
