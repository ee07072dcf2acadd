/*
 * Declares two hooks that each take a template record with the current request and response and
 * return a template record; both may throw any Exception.
 */
package com.taltelin.modules.access;

import com.taltelin.modules.kldg.KmKldgTplObj;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TemplateProcessor {

	KmKldgTplObj preProcess(KmKldgTplObj record, HttpServletRequest req, HttpServletResponse res) throws Exception;

	KmKldgTplObj postProcess(KmKldgTplObj record, HttpServletRequest req, HttpServletResponse res) throws Exception;

}
