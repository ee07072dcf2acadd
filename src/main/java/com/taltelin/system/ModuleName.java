package com.taltelin.system;

/**
 * The type of a page-scoped variable that /sign/doc_view.jsp declares; the page uses no member of it.
 */
public class ModuleName {
}
