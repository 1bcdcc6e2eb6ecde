/*
 * Thread that fetches an XML document from a URL and keeps the parsed result in a field for the
 * creating code to read. run() does nothing when the URL is null or empty; otherwise it stores the
 * result of retrieveMessage in doc. retrieveMessage first calls debugURL, which opens its own HTTP
 * connection and logs the response body, and then parses the URL with a SAXBuilder that does not
 * load external entities or DTDs. Callers start the thread and then read getDoc() once
 * terminated() reports TERMINATED; a failed fetch leaves doc null.
 */
package com.torbedex.bpaf.service.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class WorkService extends Thread{
	private Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Stays null until run completes with a successful parse, or when the URL was null or empty.
	 */
	private Document doc;
	private String url;
	
	public Document getDoc(){
		return this.doc;
		
	}
	
	public void setDoc(Document doc){
		this.doc=doc;
	}
	
	/**
	 * Only the TERMINATED state counts; a thread that was never started is in NEW and returns
	 * false.
	 */
	public boolean terminated(){
		if(this.getState()==Thread.State.TERMINATED){
			return true;
		}
		return false;
	}
	
	public WorkService(String url){
		this.url=url;
	}
	
	public void run(){
		if(url==null||url.length()==0)
			return;
		// retrieveMessage returns null on any failure, which overwrites any document set earlier
		// through setDoc.
		doc=retrieveMessage(url);
	}

	protected void debugURL(String url){
		HttpURLConnection uc = null;
		try {
			URL u = new URL(url);

			// Any other protocol, including https, raises IOException; the catch below logs it,
			// and parsing still goes ahead afterwards in retrieveMessage.
			if (!u.getProtocol().equals("http"))
			   throw new IOException("only 'http' URLs are valid for this method");
			long time=System.currentTimeMillis();
			logger.debug(getId() +" >>>> open url conn ... "+time);
			uc = (HttpURLConnection) u.openConnection();
			
			int statusCode=uc.getResponseCode();
			
			logger.debug(getId()+">>>> response code="+statusCode);
			if(statusCode==HttpURLConnection.HTTP_OK){				
				// The body is only read and logged on HTTP 200, and it is decoded as GBK.
				BufferedReader r = new BufferedReader(new InputStreamReader(uc.getInputStream(), "GBK"));
				StringBuffer buf =  new StringBuffer();
				String text = null;
				while ((text = r.readLine()) != null) {
					buf.append(text).append("\n");
				}			
				
				String content = buf.toString();
				logger.debug(content);
				
			}			

			logger.debug(getId() + ">>>> retrieve ok! " + (System.currentTimeMillis() - time));

		} catch (Exception e) {
			logger.error(getId()+ "debug retrieve message error, url ="+url, e);
		} finally {

			// Disconnect runs even when reading fails, so the connection is released on every
			// path.
			if (uc != null)
				uc.disconnect();
		}
	}
	
	protected Document retrieveMessage(String url){
		Document xmlDoc=null;
		try {
			// This makes a separate request, so the URL is fetched twice. debugURL catches its own
			// exceptions, so a failure there does not stop parsing.
			debugURL(url);
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities of the remote document
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			 // Given a String, SAXBuilder treats it as a system ID and fetches the document
			 // itself.
			 xmlDoc = builder.build(url);
			 return xmlDoc;
			
		} catch (Exception e) {
			logger.error("retrieve message error,url=" + url, e);
		}
		// Reached only after an exception, so it returns null.
		return xmlDoc;
	}
	
	

}
