/*
 * Minimal VelocityServlet that renders /tpl/hello.vm with a fixed name value. The base class calls
 * loadConfiguration to set up its engine and, per request, calls handleRequest and merges the
 * returned template with the context.
 */
package com.taltelin.common.tpl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.context.Context;
import org.apache.velocity.servlet.VelocityServlet;

public class TaskServlet extends VelocityServlet {

	protected Properties loadConfiguration(ServletConfig config) throws IOException,FileNotFoundException {
    	Properties p = new Properties();
        String base = config.getServletContext().getRealPath("/");

        // getRealPath returns null when the webapp is not available as a directory on disk, so
        // templates then resolve from the filesystem root '/'.
        if (base == null){
            System.out.println(" SampleServlet.loadConfiguration() : unable to get the current webapp root.  Using '/'. Please fix.");
            base = "/";
        }
        p.setProperty("file.resource.loader.path", base );
        p.setProperty("runtime.log", base +"/WEB-INF/velocity.log");

        return p;
    }

    public Template handleRequest(HttpServletRequest request,HttpServletResponse response,Context context )
    {
        System.out.println("Hello  everyone");
        System.out.println("sfdsfsd");
        System.out.println(context);
        System.out.println(context.toString());
        System.out.println(request.getContextPath());
        Template t = null;
        try {
            // Templates here come from the static Velocity singleton rather than the engine
            // configured by loadConfiguration; on any failure the status is set to 500 and null is
            // returned.
            Velocity.init();
            context.put("name" , "wowowowowowo  hello   hello  hello");
            t = Velocity.getTemplate("/tpl/hello.vm");


    	} catch (Exception e) {
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        return t;
    }
}
