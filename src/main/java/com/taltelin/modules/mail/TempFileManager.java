/*
 * Lists, deletes and parses names of files in one fixed base directory, selecting them by
 * file-name prefix through PrefixFilenameFilter. listFilesByPrefix also remembers the prefix that
 * parseTimestamp strips, so a listing call must come first.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.util.TextUtils;

import java.io.File;

/**
 *  <p>Description: 使用靠timestamp为名字前缀的文件维护数据,
 *                  该类对文件的获取,删除等操作,
 *                  根据文件名的时间前缀对源文件实例进行操作
 *  </p>
 */
public class TempFileManager
{
    private File baseDir = new File("c:\\111\\tmp");
    private String prefix;

    public TempFileManager() throws Exception
    {
    }

    public File getBaseDir()
    {
        return baseDir;
    }

    public String getBaseDirPath()
    {
        return baseDir.getAbsolutePath();
    }

    /**
     * 通过过滤器提取文件名,
     * @param prefix 文件名前缀
     * @return File[] - File 是各个符合条件的文件
     */
    public File[] listFilesByPrefix(String prefix)
    {
        this.prefix = prefix;

        PrefixFilenameFilter filter = new PrefixFilenameFilter(
                                                                prefix
                                                                );

        // listFiles returns null when the directory is missing or cannot be read, which becomes an
        // empty array so callers can loop without a null check.
        File[] fileSet = baseDir.listFiles(filter);
        // 目录不存在或无法读取
        if (fileSet == null)
        {
            return new File[0];
        }
        for(int i=0; i<fileSet.length; i++){
            System.out.println("filename = "+ fileSet[i].getName());
        }
        return fileSet;
    }

    /**
     * 删除该存储目录下所有以该前缀开头的文件实例
     * @param filename 文件名前缀
     * @return true, delete all files is successful
     */
    public boolean deleteByPrefix(String filename)
    {
        File[] fileSet = listFilesByPrefix(filename);
        boolean delState = true;

        // Keeps deleting after a failure and reports false if any file stayed; with no matching
        // files it returns true.
        for (int i = 0; i < fileSet.length; i++)
        {
            //删除实例,
            if (!fileSet[i].delete())
            {
                delState = false;
            }
        }
        return delState;
    }

    private String stripPrefix(String filename)
    {
        if (prefix == null || !filename.startsWith(prefix))
        {
            return filename;
        }
        return filename.substring(prefix.length(), filename.length());
    }

    /**
     * Expects the name, after the remembered prefix, to start with digits followed by "__"; e.g.
     * prefix "m_" and "m_123__a.txt" give "123"; a name without "__" makes substring throw.
     */
    public long parseTimestamp( String filename ) throws Exception{
        String temp = stripPrefix(filename);
        return TextUtils.digitsToLong(
            temp.substring(0, temp.indexOf("__"))
            );
    }

    /**
     * Returns the text after the first "__", e.g. "m_123__a.txt" gives "a.txt".
     */
    public String getOriginalName( String filename ){
        return filename.substring( filename.indexOf("__")+2 );
    }
}
