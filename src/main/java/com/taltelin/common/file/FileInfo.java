/*
 * Data holder for one listed file: its folder, path under the scan root, name, size and
 * modification time.
 */
package com.taltelin.common.file;

public class FileInfo {
    public String directory;          //文件所在目录(绝对路径)
    public String relativePath; 	  //文件相对根路径
    public String name;               //文件名称
    public long   length;             //文件长度
    public long   lastModified;       //最后修改时间        
}
