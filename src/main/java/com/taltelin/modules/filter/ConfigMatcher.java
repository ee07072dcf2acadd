package com.taltelin.modules.filter;

import java.util.Properties;

/**
 * An external process run for the given process context.
 */
public interface ConfigMatcher {
    /**
     * Runs the process for the given context and returns whether it succeeded.
     */
    boolean execute(Properties props, ProcessContext context);
}
