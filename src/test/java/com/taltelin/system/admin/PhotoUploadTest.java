package com.taltelin.system.admin;

import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * photo_upload.jsp takes the multipart form of photo_upload_form.jsp through SmartUpload, saves
 * the picture under /upeditor/CLIENT/y/m/d/ and files its path as the description of the user's info
 * (user_info), where usr_modifyuser.jsp reads it; photo_del.jsp clears it.
 */
public class PhotoUploadTest {

    /** The POST of photo_upload_form.jsp: a user_id field and a photo. */
    private static String upload(WebApp app, String fileName) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("user_id", "990680");
        return app.multipart("/admin/user/photo_upload.jsp", fields, "photo", fileName,
                "GIF89a-990680".getBytes("ISO-8859-1")).body();
    }

    @Test
    public void aPhotoIsSavedAndFiledAsTheUsersDescription() throws Exception {
        LicensedState.enter();
        for (String table : new String[] { TableNames.USER, TableNames.userInfoTable })
            DbFactory.updateWithParams("delete from " + table + " where user_id=990680", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.USER
                + " (user_id,client_id,dept_id,name,login_name,password,status,description) values(990680,990680,0,'Photo990','photo990','x',0,'digest990')", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.userInfoTable + " (user_id,client_id,description) values(990680,990680,'none')", new Object[0]);
        WebApp app = new WebApp();
        LoginSession.login(app, 990681, 990680, "photoadmin990");
        File dir = new File("src/main/webapp/upeditor/990680");
        String info = "select description from " + TableNames.userInfoTable + " where user_id=990680";
        try {
            String refused = upload(app, "run.exe");
            assertTrue(refused, refused.contains("history.go(-1)"));
            assertEquals("none", one(info));

            String body = upload(app, "me.gif");
            assertTrue(body, body.contains("上传文件成功"));
            // the edit page (usr_modifyuser.jsp) reads the photo from user_info; t_08 keeps the password digest
            String desc = (String) one(info);
            assertTrue(desc, desc.startsWith("/upeditor/990680/") && desc.endsWith(".gif"));
            assertEquals("GIF89a-990680", new String(Files.readAllBytes(new File("src/main/webapp" + desc).toPath()), "ISO-8859-1"));
            assertEquals("digest990", one("select description from " + TableNames.USER + " where user_id=990680"));

            app.get("/admin/user/photo_del.jsp?user_id=990680");
            assertEquals("", one(info));
        } finally {
            if (dir.exists())
                Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            dir.getParentFile().delete();   // upeditor, when the test made it
            for (String table : new String[] { TableNames.USER, TableNames.userInfoTable })
                DbFactory.updateWithParams("delete from " + table + " where user_id=990680", new Object[0]);
            LicensedState.clear();
        }
    }

    /** A picture over 300 KB is kept as its 300x200 copy, and the user's description names that copy. */
    @Test
    public void aLargePhotoIsFiledAsItsScaledCopy() throws Exception {
        LicensedState.enter();
        DbFactory.updateWithParams("delete from " + TableNames.userInfoTable + " where user_id=990680", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.userInfoTable + " (user_id,client_id,description) values(990680,990680,'none')", new Object[0]);
        WebApp app = new WebApp();
        LoginSession.login(app, 990681, 990680, "photoadmin990");
        File dir = new File("src/main/webapp/upeditor/990680");
        try {
            BufferedImage big = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
            Random random = new Random(990680);
            for (int x = 0; x < 600; x++)
                for (int y = 0; y < 400; y++)
                    big.setRGB(x, y, random.nextInt());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(big, "png", png);
            Map<String, String> fields = new HashMap<String, String>();
            fields.put("user_id", "990680");
            String body = app.multipart("/admin/user/photo_upload.jsp", fields, "photo", "big.png", png.toByteArray()).body();
            assertTrue(body, body.contains("上传文件成功"));
            String desc = (String) one("select description from " + TableNames.userInfoTable + " where user_id=990680");
            assertEquals(200, ImageIO.read(new File("src/main/webapp" + desc)).getHeight());
        } finally {
            if (dir.exists())
                Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            dir.getParentFile().delete();
            DbFactory.updateWithParams("delete from " + TableNames.userInfoTable + " where user_id=990680", new Object[0]);
            LicensedState.clear();
        }
    }

}
