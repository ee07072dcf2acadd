package com.taltelin.common.upload;

import com.taltelin.common.ServerConfig;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

/**
 * This is the Commons File Upload Wrapper class 
 */
public class FormUpload {

	private List items = null;
	private DiskFileUpload diskUpload = null;

	/**
	 * Constructor
	 * 
	 * @param maxUploadSize int
	 */
	public FormUpload ( int maxUploadSize  ) 
	{
		this.diskUpload = new DiskFileUpload();

		// Files up to 10 MiB (10485760 bytes) stay in memory.
		diskUpload.setSizeThreshold( 10 * 1024 * 1024 ); 
		// items larger than 10 MB are written to disk
		diskUpload.setSizeMax( maxUploadSize ); 

		// Larger items are spooled into the server temp directory.
		String tmpDir = ServerConfig.tmpDir();
		
		diskUpload.setRepositoryPath( tmpDir); 

	} 
	/**
	 * 	method : parseRequest
	 *   parses the servlet request into its items
	 * 
	 * @param  HttpServletRequest  request
	 */
	public void  parseRequest (  HttpServletRequest request  ) throws Exception 
	{
		// Throws when the body exceeds maxUploadSize; items then keeps its previous value, which
		// is null on the first call.
		items = diskUpload.parseRequest(request);
	}

	/**
	 * method : getFormField
	 
	 * @param key String
	 * 
	 * @return String the value of the requested form field
	 */
	public String getFormField ( String key ) 
	{
		if ( items == null ) {
			return null;
		}

		Iterator iter = items.iterator();

		while (iter.hasNext()) 
		{
			FileItem item = (FileItem) iter.next();

			if (item.isFormField() ) 
			{
				String name = item.getFieldName();
				String value = item.getString();
				// The first form field with this name wins; later duplicates are never reached.
				if ( key.equals(name) )
					return value;  
				else
					continue;
			}    
		} // end while

		return null;
	} 

	/**
	 * Returns all form field names contained in this request
	 * 
	 * @return A java.util.Enumeration containing the name Strings
	 */
	public Enumeration getFormFieldNames() {

		if ( items == null ) {
			return null;
		}
		// The Hashtable collapses duplicate field names, and its key order is unspecified.
		Hashtable eht = new Hashtable();
		Iterator iter = items.iterator();

		while (iter.hasNext()) 
		{
			FileItem item = (FileItem) iter.next();

			if (item.isFormField() ) 
			{
				eht.put(item.getFieldName(), item.getString());
			}    
		}
		
		return eht.keys();
	}

	/**
	 * get the name of the file from the path
	 * 
	 */
	public String getFileName( String filenameString ) throws Exception
	{
		String fileName = "";
		String myFileName = null;

		// Either separator may appear, so the last one is used. For example "C:\dir\a.txt" gives
		// "a.txt". With no separator, x is -1 and the whole string is kept.
		int x = Math.max(filenameString.lastIndexOf("\\"), filenameString.lastIndexOf("/"));

		myFileName = filenameString.substring(x+1);
		// "." and ".." would name a directory, so an empty name is returned instead.
		if ( myFileName.equals("..") || myFileName.equals(".") ) {
			myFileName = "";
		}
		return myFileName;
	}

	/**
	 * From all uploaded files, get the file at the specified index
	 *  
	 * @param index int
	 */
	public FileItem getFile(int index) throws Exception
	{
		if ( items == null ) {
			return null;
		}

		Iterator iter = items.iterator();
		int i = 0;  // local counter variable 

		while (iter.hasNext()) 
		{
			FileItem item = (FileItem) iter.next();

			// A form field is skipped by taking the next item at once; if none is left, the result
			// is null.
			if (item.isFormField() ) 
			{
				
				if (iter.hasNext()) {
					item = (FileItem) iter.next();
				} else {
					return null;
				}
			}     
			if ( !item.isFormField() )
			{
				String filenameString = item.getName();

				if ( filenameString == null || filenameString.equals("") ) {
					continue; // no file uploaded in this field
				} else {
					// The index counts only file fields with a non-empty name, from 0, so empty
					// file inputs do not shift it.
					if ( i == index ) {
						return item;   
					}
					else {
						i++;
					}   
				}
			} 
		} // end while iter
		return null;  
	}  // end getFile
	
	/**
	 * Saves the first uploaded file to path
	 * 
	 * @param path String
	 */
	public int saveFile(String path) throws Exception
	{
		int i = 0;   
		if ( items == null ) {
			return i;
		}

		Iterator iter = items.iterator();

		while (iter.hasNext()) 
		{
			FileItem item = (FileItem) iter.next();

			if (item.isFormField() ) 
			{
				
				if (iter.hasNext()) {
					item = (FileItem) iter.next();
				} else {
					return i;
				}
			}     
			if (!item.isFormField())
			{
				String filenameString = item.getName();

				if ( filenameString == null || filenameString.equals("") ) {
					continue; // no file uploaded in this field
				} else {
					// Only the first named file is written; the method returns 1, or 0 when no
					// file was sent.
					item.write( new File(path));
					i++;
					break;   
				} 
			}
		  
		} // end while iter
		return i; 
	}
	
}
