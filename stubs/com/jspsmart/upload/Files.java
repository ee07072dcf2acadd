package com.jspsmart.upload;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see SmartUpload): the uploaded files in form order. */
public class Files {
    private final List list = new ArrayList();

    void add(File file) {
        list.add(file);
    }

    public int getCount() {
        return list.size();
    }

    public File getFile(int index) {
        return (File) list.get(index);
    }
}
