/*
 * Accepts file names that begin with a fixed prefix, either given directly or built as
 * name_timestamp_, e.g. "a.txt" and 123 give "a.txt_123_".
 */
package com.taltelin.modules.mail;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilenameFilter implements FilenameFilter
{
    private String prefix = null;

    public PrefixFilenameFilter(String filename, long timestamp)
    {
        prefix = filename + "_" + timestamp + "_";
    }

    public PrefixFilenameFilter(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * 判断源文件实例是否符合该过滤器所规定的前缀
     * @param dir directory
     * @param name source file name
     * @return true, 实例符合过滤器要求, false实例不符合过滤器要求
     */
    @Override
    public boolean accept(File dir, String name)
    {
        // Case-sensitive prefix test; the directory argument is not consulted.
        if (name.startsWith(prefix))
        {
            return true;
        }
        return false;
    }
}
