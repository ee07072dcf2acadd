package com.taltelin.modules.filter;

import java.util.Properties;

/**
 * Decides whether a property set applies in the given process context.
 */
public interface ConfigMatcher {
    /**
     * Returns whether the given properties match for the given context.
     */
    boolean matches(Properties props, ProcessContext context);
}
