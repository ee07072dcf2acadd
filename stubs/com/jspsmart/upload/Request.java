package com.jspsmart.upload;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Enumeration;
import java.util.Map;

/** Stand-in (see SmartUpload): the form fields of a multipart request. */
public class Request {
    private final Map fields = new LinkedHashMap();

    void add(String name, String value) {
        if (!fields.containsKey(name)) {
            fields.put(name, value);
        }
    }

    public String getParameter(String name) {
        return (String) fields.get(name);
    }

    public Enumeration getParameterNames() {
        return Collections.enumeration(fields.keySet());
    }
}
