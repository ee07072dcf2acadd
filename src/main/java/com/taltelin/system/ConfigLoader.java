/*
 * Brings the database schema up to the version this build expects, and also handles a one-time
 * root password reset. upgradeDatabase compares the target version with the version stored in the
 * active system row. It derives one patch name per version step between them. importSqlScript
 * copies each patch from the patch directory into a temporary .sql file through CryptoUtil, runs
 * it statement by statement with runSqlFile, and then deletes the copy. runSqlScripts works in the
 * other direction, turning each .sql file in the patch directory into a .bin file. Most methods
 * catch their own exceptions and report only through return values.
 */
package com.taltelin.system;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.file.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.security.CryptoUtil;
import com.taltelin.system.dao2.ClientSetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigLoader
{

	public ConfigLoader()
	{
	}

	/**
	 * Works only when a task_root.tsk marker file exists under the logs folder of the Tomcat root.
	 * It then resets the root password and deletes the marker. resetRootPassword catches its own
	 * errors, so the marker is removed even when the update fails. Returns the updated row count,
	 * or 0 when there is no marker or something throws.
	 */
	public static int applyRootTaskPatch()
	{
		int ret =0;
		try
		{
			FileUtil fileUtil  = new FileUtil();
			String taskDir = ServerConfig.getTomcatRoot() + "logs";
			String taskPath = taskDir + File.separator + "task_root.tsk";
			if(fileUtil.fileExists(taskPath))
			{
				ret = resetRootPassword();
				fileUtil.deleteFile(taskPath);
			}
		} catch(Exception exception) { }
		return ret;
	}

	/**
	 * Returns true whether or not any patches ran. Returns false only when an exception reaches
	 * this method, because the helpers catch their own errors.
	 */
	public static boolean upgradeDatabase()
	{
		try
		{
			if(getTargetVersion() > getCurrentVersion())
			{
				String patches[] = patchFileNames();
				for(int i = 0; i < patches.length; i++)
					importSqlScript(patches[i]);

			}
			// Runs even when no patches were applied, so every successful call stores
			// getTargetVersion as the database version.
			saveDbVersion();
			return true;
		} catch(Exception exception)
		{
			return false;
		}
	}

	public static boolean runScriptsSafely()
	{
		try
		{
			runSqlScripts();
			return true;
		} catch(Exception exception)
		{
			return false;
		}
	}

	/**
	 * Builds one name per version step, from the current version up to the target. For example,
	 * current 0 and target 1 give only patch_0_1.bin. When the current version is already at or
	 * above the target, the array is empty.
	 */
	public static String[] patchFileNames()
	{
		List names = new ArrayList();
		String suffix = "";
		int begin = getCurrentVersion();
		for(int i = begin; i < getTargetVersion(); i++)
		{
			String name = "patch_" + i + "_" + (i + 1) + ".bin";
			names.add(new String(name));
		}

		String patches[] = new String[names.size()];
		for(int i = 0; i < names.size(); i++)
			patches[i] = (String)names.get(i);
		return patches;
	}

	public static int getBaseVersion()
	{
		return 0;
	}

	public static int getTargetVersion()
	{
		return 1;
	}

	public static int getFloorVersion()
	{
		return 0;
	}

	/**
	 * Reads db_version from the first row of the system table where active=1. It keeps 1 when no
	 * row comes back, when the value is an empty string, or when any exception occurs, such as a
	 * null or non-numeric value. Since getTargetVersion also returns 1, that fallback means no
	 * patches run.
	 */
	public static int getCurrentVersion()
	{
		int version = 1;
		try
		{
			String sql = "select db_version from " + TableNames.systemTable + " where active=1 ";
			List rlist = DbFactory.query(sql);
			if(rlist.size() > 0)
			{
				Map rmap = (Map)rlist.get(0);
				String db_version = (String)rmap.get("db_version");
				if(!db_version.equals(""))
					version = Integer.parseInt(db_version);
			}
		} catch(Exception exception) { }
		return version;
	}

	/**
	 * Stores the target version in every active system row. Returns the update count, or 0 if the
	 * update throws.
	 */
	public static int saveDbVersion()
	{
		int ret = 0;
		String sql;
		sql = "update " + TableNames.systemTable;
        sql = sql + " set db_version=? where active=1";
        try
        {
            int version = getTargetVersion();
            ret = DbFactory.updateWithParams(sql, new Object[] {
                    new Integer(version)
            });
        }
        catch(Exception exception)
        {
        }
        return ret;
    }

    /**
     * Hashes the PassRoot value from the client ini config and writes it for user_id 1. The
     * password column gets its uppercase MD5 hex and the description column gets its lowercased
     * SHA-1 hex. Returns the update count, or 0 on any exception, including a missing PassRoot
     * value that makes the hashing throw.
     */
    public static int resetRootPassword()
    {
		int ret = 0;
        try
        {
            String sql = "update " + TableNames.userTable;
            String rootPassword = (String) ClientSetup.getIniConfig().get("PassRoot");

            String password = PasswordEncoder.md5Hex(rootPassword);
            String description = PasswordEncoder.sha1Hex(rootPassword).toLowerCase();
            sql = sql + " set password=" + "'" + password + "'" + ",description=";
            sql = sql + "'" + description + "'" + " where user_id=" + "1";
            ret = DbFactory.update(sql);
        }
        catch(Exception exception)
        {
        }
        return ret;
    }

    // statements may span several lines and end with ';'; lines containing '#' are skipped
    public static int runSqlFile(String fileName)
    {
        // Returns the number of lines read that were not skipped for containing '#'. Returns 0
        // when the file cannot be opened. A failing statement is printed and reading continues.
        // Lines are joined without a separator, so "select a" followed by "from t;" runs as
        // "select afrom t".
        int index = 1;
        FileReader reader;
        BufferedReader dataAccessQuery;
        String sql = null;
        String group;
        group = "";
        try
        {
            reader = new FileReader(fileName);
            dataAccessQuery = new BufferedReader(reader);
        }
		catch(Exception err){
			 System.out.println("patchDB Error:" + err.getMessage());
			 return 0;
		}
        sql = null;
        group = "";
        // The count restarts at 0 here, so the initial 1 never reaches the caller.
        index = 0;
        do
        {
            try
            {
                sql = dataAccessQuery.readLine();
            }
            catch(Exception err) 
            {
            }
            // At end of file both readers are closed. Any buffered text that never reached a ';'
            // is dropped without being run.
            if(sql == null)
            {
                try
                {
                    dataAccessQuery.close();
                    reader.close();
                }
                catch(Exception err) 
                {
                }
                return index;
            }
            if(sql.indexOf("#") != -1)
            {
                continue;
            }
            sql = TextUtils.isoToGbk(sql);
            group = group + sql;
            if(sql != null && sql.indexOf(";") != -1)
            {
                try
                {
                	// Every ';' in the gathered text is removed before execution, including any
                	// text after the semicolon on the same line, which is run as part of this
                	// statement.
                	DbFactory.update(group.replaceAll(";", ""));
                }
                catch(Exception e)
                {
                    System.out.println("script failed:" + sql + "##" + e.getMessage());
                }
                group = "";
            }
            index++;
        } while(true);
    }

    /**
     * Always returns 0. tmpDir is joined to the name without a separator, so its value must
     * already end with one. An existing temp copy is reused rather than copied again. The temp
     * file is deleted afterwards even when running it failed.
     */
    public static int importSqlScript(String scriptNm)
    {
        int ret = 0;
        String srcDir = ServerConfig.ensurePatchDir();
        String tmpDir = ServerConfig.tmpDir();
        String scrPath = srcDir + File.separator + scriptNm;
        String tmpPath = tmpDir + scriptNm + ".sql";
        FileUtil fileUtil = new FileUtil();
        try
        {
            if(!fileUtil.fileExists(tmpPath))
            	CryptoUtil.copyFile(scrPath, tmpPath, false);
        	runSqlFile(tmpPath);
        }
        catch(Exception t)
        {
        	t.printStackTrace(System.out);
        }
        fileUtil.deleteFile(tmpPath);
        return ret;
    }

    /**
     * For name.sql, writes name.bin beside it using copyFile with its flag set to true, unless
     * that .bin already exists. The name must contain ".sql". Otherwise substring throws outside
     * the try block, and the exception reaches the caller.
     */
    public static int compileScript(String scriptNm)
    {
        int ret = 0;
        String srcDir = ServerConfig.ensurePatchDir();
        String scrPath = srcDir + File.separator + scriptNm;
        String info = scriptNm.substring(0, scriptNm.indexOf(".sql"));
        String desPath = srcDir + File.separator + info + ".bin";
        FileUtil fileUtil = new FileUtil();
        try
        {
            if(!fileUtil.fileExists(desPath))
            	CryptoUtil.copyFile(scrPath, desPath, true);
        }
        catch(Exception t)
        {
            System.out.println("Error:" + t);
        }
        return ret;
    }

	/**
	 * Returns how many listed .sql files were handled. If one throws, the loop stops and the count
	 * reached so far is returned.
	 */
	public static int runSqlScripts()
	{
		int ret = 0;
		String binDir = ServerConfig.ensurePatchDir();
		FileUtil fileUtil = new FileUtil();
		try 
		{
			List rList = fileUtil.listFilesWithExtensions(binDir, new String[] { "sql" });
			for(ret = 0; ret < rList.size(); ret++)
			{
				FileInfo fileInfo = (FileInfo)rList.get(ret);
				compileScript(fileInfo.name);
			}
			
		} catch(Exception exception) { }
		return ret;
	}

    public static void main(String args[])
    {
        System.out.println("hello");

        new ConfigLoader();
        // Running the class directly performs one schema upgrade against the configured database.
        upgradeDatabase();
    }

}
