/*
 * Loads, parses, writes and queries XML with JDOM. The three parsing methods install an entity
 * resolver that turns each external entity or DTD into empty input, so documents parse without
 * fetching referenced files. The static methods work on files and strings. The instance methods
 * walk a parsed Document by slash-separated element paths; getElement underlies getNodeValue,
 * getContent and getText, which return empty strings or null when a path does not resolve.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.exception.WebFormException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLHelper {
	// 外部实体及DTD一律解析为空内容，不加载外部资源
	private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver(){
		// Holds no state, so the one shared instance serves both loadXML(String) and
		// buildDocument.
		public InputSource resolveEntity(String publicId,String systemId) throws SAXException, IOException{
			return new InputSource(new StringReader(""));
		}
	};

	public static Document loadXML(File xmlFile) throws Exception{
	    SAXBuilder builder = new SAXBuilder();
	    builder.setValidation(false);
	    //绕过加载DTD,避免因找不到DTD文件产生错误！
	    builder.setEntityResolver(new EntityResolver(){
	    	// The stream holds no bytes, so every entity reads as empty, even when the same
	    	// exhausted stream is handed out again for a later entity.
	    	String emptyDtd = "";
	    	ByteArrayInputStream bytels = new ByteArrayInputStream(emptyDtd.getBytes());
	    	public InputSource resolveEntity(String publicId,String systemId) throws SAXException, IOException{
	    		return new InputSource(bytels);
	    	}
	    });            
	    return builder.build(xmlFile);
	}
	
	public static Document loadXML(String xmlString) throws Exception{
		StringReader read = new StringReader(xmlString);       
		InputSource source = new InputSource(read);        
		SAXBuilder builder = new SAXBuilder();  
		builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
		// Parse errors reach the caller unchanged.
		Document doc = builder.build(source);  
	    try{
	        if(read!=null) {
	        	read.close();
	        }            
	    }catch(Exception e){}
	    return doc;
	}
	
	public static void createXML(String filePath, String content) throws Exception{
		File file = new File(filePath);    
		OutputStream out = new FileOutputStream(file);
		// Written as GBK, the encoding the content declares and findCssContentById reads it in (the
		// platform charset of the original servers); println appends a line separator.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "GBK"));
		writer.println(content);
		writer.close();
		out.close();
	}
	/***
	 * 
	 * @param filePath
	 * @param doc
	 * @param encoding 需要的编码类型
	 * @throws Exception
	 */
	public static void createXML(String filePath, Document doc, String encoding) throws Exception{
			// filePath must include a parent directory, because getParentFile() returns null for a
			// bare file name.
			new File(filePath).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(filePath); 

	        XMLOutputter serializer = new XMLOutputter();
	        // The pretty format indents the elements, and the given encoding is used both in the
	        // XML declaration and for the bytes written.
	        org.jdom.output.Format format = org.jdom.output.Format.getPrettyFormat();
	        format.setEncoding(encoding);
	        serializer.setFormat(format);        
	        serializer.output( doc, out );

	        out.flush();
	        out.close();
	}

		public static String readXML(File file, String charset) {
			StringBuffer str = new StringBuffer("");
			FileInputStream fs = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				fs=new FileInputStream(file);
				isr=new InputStreamReader(fs,charset);
				br=new BufferedReader(isr);
				String data="";
				// readLine drops line separators and the lines are appended directly, so
				// "<a>\n<b/>" comes back as "<a><b/>".
				while((data=br.readLine())!=null){
					str.append(data);			
				}
			}catch(Exception e){
				// A read error is printed, and the text read so far, possibly empty, is returned.
				e.printStackTrace();			
			}finally{
				try{
					if(br!=null) br.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				try{
					if(isr!=null) isr.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				try{
					if(fs!=null) fs.close();		
				}catch(IOException e){
					e.printStackTrace();	
				}
			}
			return str.toString();
		}
	
	public Document buildDocument(String xmlstr) throws WebFormException {
		SAXBuilder PrintSaxBuilder = new SAXBuilder();
		PrintSaxBuilder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
		try {
			// Any parse error is rethrown as a WebFormException.
			return PrintSaxBuilder.build(new StringReader(xmlstr));
		} catch (Exception ex) {
			throw new WebFormException();
		}
	}

	/**
	 * 通过PATH(/根节点/2层子节点.../n层子节点),获得节点的对象
	 * 
	 * @param xmldoc
	 * @param path
	 * @return
	 */
	public Element getElement(Document xmldoc, String path) {
		if ((path == null) || (path.length() < 2) || (xmldoc == null)) {
			return null;
		}
		Element elt = xmldoc.getRootElement();
		// Everything up to and including the first '/' is dropped. Each remaining segment is then
		// looked up as a child, starting under the root element, so "/a/b" resolves root→a→b. A
		// path shorter than two characters, such as "/", already returned null.
		int ix = path.indexOf('/');
		if (ix >= 0) {
			path = path.substring(ix + 1);
		}
		String strs[] = path.split("\\/");
		for (int i = 0; i < strs.length; i++) {
			// A missing segment ends the walk with null.
			if (elt == null) return null;
			elt = elt.getChild(strs[i]);
		}
		return elt;
	}

	public Element getElement(Document xmldoc, String path, int index) {
		if ((path == null) || (path.length() < 2) || (xmldoc == null)) {
			return null;
		}
		Element elt = xmldoc.getRootElement();
		int ix = path.indexOf('/');
		if (ix >= 0) {
			path = path.substring(ix + 1);
		}
		String strs[] = path.split("\\/");
		// Walks all but the last segment; the last segment names the repeated children to pick
		// from.
		for (int i = 0; i < strs.length - 1; i++) {
			elt = elt.getChild(strs[i]);
			if (elt == null) return null;
		}
		List list =elt.getChildren(strs[strs.length-1]);
		if (list.isEmpty()) return null;
		// The index is clamped to the list: with 3 matching children, -1 gives the first and 7
		// gives the third.
		index=(index<0)?0:index;
		index=(index>list.size()-1)?list.size()-1:index;
		elt = (Element) list.get(index);
		return elt;
	}
	
	/**
	 * 通过PATH(/根节点/2层子节点.../n层子节点),获得指定节点的ATTR值
	 * 
	 * @param xmldoc
	 * @param path
	 * @param attrname
	 * @return
	 */
	public String getNodeValue(Document xmldoc, String path, String attrname) {
		Element elt = getElement(xmldoc, path);
		return getNodeValue(elt, attrname);
	}

	/**
	 * 获取ATTR值
	 * 
	 * @param elt
	 * @param attrname
	 * @return
	 */
	public String getNodeValue(Element elt, String attrname) {
		// A missing element and a missing attribute both give the empty string.
		if (elt == null) return "";
		String result = elt.getAttributeValue(attrname);
		if (result == null)
			result = "";
		return result;
	}
	
	  /** 
	    * 根据PATH获取节点的值
	    * 
	    */
	public String getContent(Document xmldoc, String path) {
		// "a/b@id" splits into the element path "a/b" and the attribute "id". An '@' at position 0
		// is not taken as an attribute marker.
		int idx = path.indexOf('@');
		String pathname = path;
		String attname = null;
		if (idx > 0) {
			pathname = path.substring(0, idx);
			attname = path.substring(idx + 1);
		}
		Element elt = getElement(xmldoc, pathname);
		if (elt == null) {
			return "";
		}
		if (attname == null) {
			return elt.getText();
		} else {
			// Unlike getNodeValue, a missing attribute returns null here rather than the empty
			// string.
			return elt.getAttributeValue(attname);
		}
	}
	
	
	public String getText (Document xmldoc,String path){
		Element elt = getElement(xmldoc,path);
		// getTextTrim removes surrounding whitespace, whereas getContent returns the raw text.
		if(elt==null) return "";
		else
			return elt.getTextTrim();
	}
	
	/**
	 * 获取此节点下面的第一级子节点列表
	 * @param xmldoc
	 * @param path
	 * @return
	 */
	public List getChildList(Document xmldoc, String path) {
		// Only a leading slash is stripped, and every segment but the last is walked, so "/a/b"
		// returns the children of a. xmldoc and every walked segment must exist.
		if ((path == null) || (path.length() < 2))
			return null;
		Element elt = xmldoc.getRootElement();
		if (path.startsWith("/"))
		    path=path.substring(1);
		String strs[] = path.split("\\/");
		for (int i = 0; i < strs.length - 1; i++) {

			elt = elt.getChild(strs[i]);
		}
	    return elt.getChildren();
	}
}
