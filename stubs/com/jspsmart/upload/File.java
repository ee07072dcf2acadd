package com.jspsmart.upload;

import org.apache.commons.fileupload.FileItem;

/** Stand-in (see SmartUpload): one uploaded file. */
public class File {
    private final FileItem item;
    private final SmartUpload owner;

    File(FileItem item, SmartUpload owner) {
        this.item = item;
        this.owner = owner;
    }

    /** The name without the client's folders. */
    public String getFileName() {
        String name = getFilePathName();
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /** The name as the browser sent it. */
    public String getFilePathName() {
        return item.getName() == null ? "" : item.getName();
    }

    public String getFileExt() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public int getSize() {
        return (int) item.getSize();
    }

    /** The file's bytes as text, in the pages' encoding (GBK). */
    public String getContentString() throws java.io.UnsupportedEncodingException {
        return item.getString("GBK");
    }

    public void saveAs(String path) throws Exception {
        saveAs(path, 0);
    }

    public void saveAs(String path, int option) throws Exception {
        item.write(new java.io.File(owner.realPath(path, option)));
    }
}
