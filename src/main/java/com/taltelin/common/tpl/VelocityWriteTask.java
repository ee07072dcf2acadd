/*
 * Renders a Velocity template with a data map into a file, as a TimerTask so it can be scheduled.
 * The constructor stores the map, template root, template path, output directory, file name and
 * interval, and run passes them to processWeb, which builds a fresh engine per call.
 * processTemplate does a similar render through the static Velocity singleton, and writeTestPage
 * renders a fixed test template. All three print errors instead of throwing.
 */
package com.taltelin.common.tpl;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class VelocityWriteTask extends java.util.TimerTask {

	 private int interval = 0;
	 private String rootPath = "";
	 private String templatePath = "";
	 private String outputDir = "";
	 private String outputName = "";
	 private Map data = null;

	public VelocityWriteTask(Map data,
		 					String rootPath,
		 					String templatePath,
		 					String outputDir,
		 					String outputName,
		 					int interval) {
		this.data = data;
		this.rootPath =rootPath;
		this.templatePath = templatePath;
		this.outputDir = outputDir;
		this.outputName = outputName;
		this.interval = interval;
	}

    /**
     * Each timer firing repeats the whole render, overwriting the same output file.
     */
    public void run() {
      processWeb(this.data,this.rootPath,this.templatePath,this.outputDir,this.outputName,this.interval);
    }



    /**
     * Renders tpl/test.vm from a fixed d:\ root with an empty context into a fixed output file,
     * reading the template as gb2312.
     */
    public void writeTestPage(){
		System.out.println("begin " + TextUtils.now() + "...");
		try{
			VelocityEngine ve = new VelocityEngine();
			VelocityContext context = new VelocityContext();
			Properties p = new Properties();
			p.setProperty("file.resource.loader.path", "d:\\");

			ve.init(p);
			Template template = ve.getTemplate("tpl/test.vm","gb2312");

			BufferedWriter writer = new BufferedWriter(new FileWriter("d:/tpl/test.htm"));

			if(template!=null)
				template.merge(context,writer);
			writer.flush();
			writer.close();
		} catch (Exception ex){
			ex.printStackTrace();
		}
    	System.out.println("finish " + TextUtils.now() + ".");
    }

	 /**
	  * Output goes to outputDir and outputName concatenated directly, so outputDir needs its
	  * trailing separator: "out/" and "a.htm" give out/a.htm.
	  */
	 public  void processWeb(Map data,
		 					String rootPath,
		 					String templatePath,
		 					String outputDir,
		 					String outputName,
		 					int interval){

		System.out.println("begin " + TextUtils.now() + "...");
		try{
			VelocityEngine ve = new VelocityEngine();
			VelocityContext context = new VelocityContext();
			Properties p = new Properties();
			p.setProperty("file.resource.loader.path", rootPath);
			p.setProperty("runtime.log", ServerConfig.getTomcatRoot() + "logs/velocityoa.log");

			Template template = null;
			// On Windows hosts the template is read as GBK, otherwise with the engine default.
			if (ServerConfig.isWindowsHost()){
				p.setProperty("input.encoding", "GBK");
				ve.init(p);
				template = ve.getTemplate(templatePath,"GBK");
			}else{
				ve.init(p);
				template = ve.getTemplate(templatePath);
			}

			template = ve.getTemplate(templatePath);
			String filename = outputDir + outputName;
			File file = new File(filename);
			// A missing output file gets its parent directories created and an empty file written
			// before the real writer opens it.
			if(!file.exists()){
				File dir = file.getParentFile();
				if(!dir.exists()){
					dir.mkdirs();
				}
				FileOutputStream fs = new FileOutputStream(filename);
				byte[] bcont="".getBytes();
				fs.write(bcont);
				fs.close();
			}
			// Opening the FileOutputStream truncates earlier content; the writer encodes
			// characters as ISO-8859-1, and the finally block closes it even when merge throws.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "ISO-8859-1"));
			try {

			if(data!=null){
				for(Iterator it = data.entrySet().iterator(); it.hasNext();){
					Map.Entry entry = (Map.Entry) it.next();
					context.put(entry.getKey().toString(), entry.getValue());
				}
			}
			if(template!=null)
				template.merge(context,writer);
			writer.flush();
			} finally {
			writer.close();
			}

		} catch (Exception ex){
			// Errors are only printed, so no exception reaches the Timer thread and later
			// scheduled runs still occur.
			System.out.println("processWeb:" + ex);
		}
    	System.out.println("finish " + TextUtils.now() + ".");

	}

	 /**
	  * Renders through the static Velocity singleton with gb2312 template encoding and writes
	  * outputName with FileWriter's platform default encoding.
	  */
	 public  void processTemplate(Map data,
		 					String templatePath,
		 					String outputName ){
		try{
			VelocityContext context = new VelocityContext();

			if(data!=null){
				for(Iterator it = data.entrySet().iterator(); it.hasNext();){
					Map.Entry entry = (Map.Entry) it.next();
					context.put(entry.getKey().toString(), entry.getValue());
				}
			}

			Template template = null;
			try {
				template = Velocity.getTemplate(templatePath,"gb2312");
			}
			catch( ResourceNotFoundException rnfe ) {
				System.out.println("process :  cannot find template " + templatePath);
			}
			catch ( ParseErrorException pee ) {
				System.out.println("process : Syntax error in template " + templatePath +":" + pee);
			}

			// A missing template or parse error is printed above and ends the method before the
			// output file is opened, so no file is created or overwritten.
			if(template==null)
				return;

			BufferedWriter writer = new BufferedWriter(new FileWriter(outputName));
			try {

			if(template!=null)
				template.merge(context,writer);
			writer.flush();
			} finally {
			writer.close();
			}
		} catch (Exception ex){
			System.out.println("TaskVelocity error:" + ex);
		}

	}

	public static void main(String[] args) {

	}

}
