/*
 * Timer task that refreshes the licence flag, asks an update server whether a patch exists, and
 * then calls cleanAllUserTrash. checkForUpdate builds a query from the MAC address and a random
 * code, both encrypted with the serial, plus a trimmed licence file text. It sends the query with
 * httpGet and reads marker tokens from the reply into LicenseKeys. A #modifyurl# reply also
 * changes the server address in memory and, through replaceProperty and writeFile, in
 * app_window.properties.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ContactSender;
import com.taltelin.common.MacAddressReader;
import com.taltelin.common.SerialProvider;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.KeyDevice;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.dao2.ClientSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.TimerTask;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.methods.GetMethod;

public class UpdateCheckTask extends TimerTask {
    private static SysAttachDao updateService = AttachTypeFactory
            .createAttachInfoDao();

    @Override
    public void run() {
        try {
            // licenceOk is touched only when a key is registered; otherwise it keeps its previous
            // value.
            if (ServerConfig.hasRegisteredKey()) {
                if (KeyDevice.isDeviceValid())
                    ContactSender.licenceOk = true;
                else
                    ContactSender.licenceOk = false;
            }
            // Any exception from the check skips the trash cleanup after it and ends in the empty
            // catch below.
            checkForUpdate();// 升级通知

            updateService.cleanAllUserTrash(-7);

        } catch (Exception e) {

        }

    }

    public static void noop(String[] s) {
    }

    public static void checkForUpdate() {

        String UpdateURL = ServerConfig.getUpdateUrl();
        // don't check for local call
        if (UpdateURL.indexOf("http:") == -1) { 
            return;
        }
        // 通知服务器检测是否有更新包
        String mId = "";
        String sId = "";
        String rand = "";
        // 增加license信息
        String tmpl = "";
        // A failure partway through leaves the values not yet read as empty strings, and the query
        // is still sent.
        try {
            MacAddressReader macAddressReader = new MacAddressReader();
            mId = macAddressReader.getMacAddress();// mac 地址
            sId = SerialProvider.getSerial();
            rand = ServerConfig.readRandCode();
            mId = TextUtils.encryptString(mId, sId);
            rand = TextUtils.encryptString(rand, sId);

			String licenseFile = ServerConfig.getTomcatRoot() + "bin"
                    + File.separator + "licence.txt";
            tmpl = new FileUtil().readFile(licenseFile);
            if (tmpl != null && tmpl.length() > 10) {
                String vpre = tmpl.substring(0, 10);
                // Keeps the first ten characters, a '#', and whatever follows the first '#':
                // "ABCDEFGHIJ-x#tail" becomes "ABCDEFGHIJ#tail". With no '#', indexOf gives -1, so
                // the whole text follows "ABCDEFGHIJ#".
                tmpl = vpre + "#" + tmpl.substring(tmpl.indexOf("#") + 1);
            }
        } catch (Exception e) {
            // do nothing
        }
        String msgData = sId + "#" + mId + "#" + rand + "#" + tmpl;
        try {
            // The four parts are joined with '#' and URL-encoded as GBK, giving
            // UpdateURL?ver=1&n=<client name>&mid=<data>. If anything here throws, for example on
            // a null ClientName, UpdateURL stays the bare address.
            msgData = URLEncoder.encode(msgData, "GBK");
            String cn = (String) ClientSetup.getIniConfig().get(
                    "ClientName");
            cn = URLEncoder.encode(cn, "GBK");
            String URLs = UpdateURL;
            URLs = URLs + "?ver=1&n=" + cn;
            URLs = URLs + "&mid=" + msgData;
            UpdateURL = URLs;
        } catch (Exception ees) {
            // do nothing
        }

        // 检测系统更新
        String result = UpdateCheckTask.httpGet(UpdateURL);
        // An empty reply, which httpGet also returns on a failed request, counts as no update.
        if (result == null || result.equals("")
                || result.indexOf("#nopatch#") != -1) {
            LicenseKeys.updateAvailable = false;
        } else if (result != null && result.indexOf("#haspatch#") != -1) {

            LicenseKeys.updateAvailable = true;
            String tmpver = "";
            // 10 is the length of "#haspatch#", so "#haspatch#abc#" gives "abc"; with no '#' after
            // the value, the substring throws and run's catch ends the pass.
            tmpver = result.substring(result.indexOf("#haspatch#") + 10);
            tmpver = tmpver.substring(0, tmpver.indexOf("#"));
            LicenseKeys.patchVersion = tmpver;
        } else if (result != null && result.indexOf("#modifyurl#") != -1) { // 修改升级检测服务器的地址
            LicenseKeys.updateAvailable = true;
            String kei = "";
            // 11 is the length of "#modifyurl#"; the address runs up to the next '#'.
            kei = result.substring(result.indexOf("#modifyurl#") + 11);
            kei = kei.substring(0, kei.indexOf("#"));
            LicenseKeys.updateUrl = kei;
            // The old value is read before setUpdateUrl so the comparison below can tell whether
            // the file needs rewriting.
            String oldUrl = ServerConfig.getUpdateUrl();
            ServerConfig.setUpdateUrl(kei);
            // 保存新配置到文件
            if (!kei.equals(oldUrl)) {
                String appwindowFile = ServerConfig.webappDir()
                        + File.separator + "WEB-INF" + File.separator
                        + "classes" + File.separator
                        + "app_window.properties";
                String tmpo = UpdateCheckTask.replaceProperty(appwindowFile,
                        "updateurl", kei);
                UpdateCheckTask.writeFile(tmpo, appwindowFile);
            }
        }

    }

    public static String httpGet(String URL) {
        int istatus = -1;
        String tezt = "";
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod(URL);
        method.setRequestHeader("Connection", "close");
        method.setRequestHeader(
                "User-Agent",
                "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
        try {
            int k = 0;
            // The loop allows a single attempt; an I/O failure leaves istatus at -1, and an empty
            // string is returned.
            while (istatus == -1 && k < 1) {
                k++;
                try {
                    istatus = client.executeMethod(method);
                } catch (HttpRecoverableException e) {
                } catch (IOException e) {
                }
            }
            if (istatus == -1)
                return tezt;
            // The body is returned whatever the HTTP status, so an error page also reaches the
            // marker checks.
            tezt = method.getResponseBodyAsString();
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
            return tezt;
        } catch (Exception SE) {
        } finally {
            method.releaseConnection();
        }
        return tezt;
    }

    public static synchronized String replaceProperty(String propFile,
            String propName, String value) {
        String fn = propFile;
        String tezt = "";
        String s = "";
        try {
            RandomAccessFile rf = new RandomAccessFile(fn, "r");
            s = "";
            // RandomAccessFile.readLine maps each byte to one char without charset decoding. Any
            // line containing propName= anywhere is replaced whole, and every line is rewritten
            // ending in CRLF.
            while ((s = rf.readLine()) != null) {
                if (s.indexOf(propName + "=") != -1) {
                    String newstr = propName + "=" + value;
                    tezt = tezt + newstr;
                } else {
                    tezt = tezt + s;
                }
                tezt = tezt + "\r\n";
            }

            rf.close();
        } catch (Exception e) {

        }
        // On a read failure, the text collected so far is returned, possibly empty.
        return tezt;
    }

    /**
     * 写入内容到文件名为filename的文件
     */
    public static synchronized void writeFile(String content, String filename) {
        try {
            // 覆盖写
            FileWriter fw1 = new FileWriter(filename, false);
            PrintWriter pw1 = new PrintWriter(fw1);
            pw1.println(content);
            pw1.close();
            fw1.close();
        } catch (Exception e1) {
        }
    }
}
