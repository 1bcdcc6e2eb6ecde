/*
 * Reads a Hibernate hbm.xml mapping into a dom4j document and derives table column metadata from
 * it. A load method must fill document before getClassName or getPropertys is used; the
 * constructor calls the stream version, and a failed load is only logged, leaving document as it
 * was. getClassName yields the unqualified mapped class name, and getPropertys turns property and
 * many-to-one elements into CustomTableColumn entries in document order.
 */
package com.torbedex.components.customtable.util;

import com.torbedex.components.customtable.model.CustomTableColumn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.hibernate.util.DTDEntityResolver;

/**
 * Parse the hibernate configuration file
 */
public class ParseHbmXml implements Parse {
    private static final Log log = LogFactory.getLog(ParseHbmXml.class);
    private Document document;		//dom4j

    @SuppressWarnings("unused")
	private ParseHbmXml() {
        super();
    }
    
    /**
     * 
     * @param ins hbm.xml文件的InputStream
     */
    public ParseHbmXml(InputStream ins) {
       load(ins);     
    }

    public void load(InputStream ins) {
          try {
            
                        // The caller keeps ownership of ins: it is read here but never closed;
                        // with external general entities disabled, entity references are not
                        // pulled into the parsed content.
                        SAXReader reader = new SAXReader();
                        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        reader.setEntityResolver(new DTDEntityResolver()); // the Hibernate DTD from its own jar
                        document = reader.read(ins); // 获取hbm.xml文件的输入流 构造dom4j的document
                       
                    
                
             } catch (Exception e) {
                log.info("装载文件失败");
                     e.printStackTrace();
             } 
         
    }

    public void load(String fullFileName) {
         FileInputStream fileInputStream = null;
         try {           
            // The file stream is opened here and closed in finally whether or not parsing
            // succeeds; a failure while closing is ignored.
            fileInputStream = new FileInputStream(fullFileName);// 获取hbm.xml文件的输入流
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setEntityResolver(new DTDEntityResolver()); // the Hibernate DTD from its own jar
            document = reader.read(fileInputStream);
         } catch (Exception e) {
            log.info("装载文件失败");
        e.printStackTrace();
    } finally {
        if (fileInputStream != null) { try { fileInputStream.close(); } catch (IOException ignored) { } }
    } 

    }
    
    public void load(File file) {
        FileInputStream fileInputStream = null;
        try {           
           // Same flow as the file-name overload, but the caller supplies the File object; the
           // stream is still closed in finally.
           fileInputStream = new FileInputStream(file);// 获取hbm.xml文件的输入流
           SAXReader reader = new SAXReader();
           reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
           reader.setEntityResolver(new DTDEntityResolver()); // the Hibernate DTD from its own jar
           document = reader.read(fileInputStream);
        } catch (Exception e) {
           log.info("装载文件失败");
       e.printStackTrace();
   } finally {
       if (fileInputStream != null) { try { fileInputStream.close(); } catch (IOException ignored) { } }
   } 

   }


	@Override
	public String getClassName() {
		String className = "";
		// Takes the name attribute of the first class element anywhere in the document and strips
		// the package, e.g. "com.example.Order" gives "Order"; with no class element the result is
		// an empty string.
		Node node = document.selectSingleNode("//class/@name");
		if(node != null){
			className = node.getStringValue(); //取得属性值
			if(className.lastIndexOf(".")>-1){
				className = className.substring(className.lastIndexOf(".")+1,className.length());
			}
		}
		return className;
	}

	
	@Override
	public Set getPropertys() {
		// The descendant axis also matches property elements nested inside children of class, such
		// as components, not only direct children.
		List list = document.selectNodes("//class//property");	//取得属性节点
		Set<CustomTableColumn> set= new LinkedHashSet<CustomTableColumn>();	//保存进LinkedHashSet 为了顺序
		Node property = null;
		Iterator i = list.iterator();
		while (i.hasNext()) {
			Element element = (Element) i.next();
			CustomTableColumn customTableColumn = new CustomTableColumn();
				//取栏目代码
				property = element.selectSingleNode("@name");	//取属性值
				// Each matched element must carry a name attribute, since getStringValue is called
				// on it directly; the name serves as both column code and column name.
				customTableColumn.setColumnCode(property.getStringValue());
				//取栏目描述
				customTableColumn.setColumnName(property.getStringValue());	//和code值一样
				//取栏目类型
				property = element.selectSingleNode("@type");
				if (property != null) {
					// Types are compared case-insensitively: float, integer and double (bare or
					// java.lang) map to number, string to string, and date to date with a
					// yyyy-MM-dd expression; any other type, e.g. long, or a missing type leaves
					// the data type unset.
					if ("float".equals(property.getStringValue().toLowerCase()) || "java.lang.float".equals(property.getStringValue().toLowerCase())
							|| "integer".equals(property.getStringValue().toLowerCase()) || "java.lang.integer".equals(property.getStringValue().toLowerCase())
							|| "double".equals(property.getStringValue().toLowerCase()) || "java.lang.double".equals(property.getStringValue().toLowerCase())) {
						customTableColumn.setColumnDataType("number");
						
					} else if ("string".equals(property.getStringValue().toLowerCase()) || "java.lang.string".equals(property.getStringValue().toLowerCase())) {
						customTableColumn.setColumnDataType("string");						
					} else if ("date".equals(property.getStringValue().toLowerCase()) || "java.util.date".equals(property.getStringValue().toLowerCase())){
						customTableColumn.setColumnDataType("date");
						customTableColumn.setDataTypeExpression("yyyy-MM-dd");
					}
				}
				
				set.add(customTableColumn);
				
			}
			
			// many-to-one
			list = document.selectNodes("//class//many-to-one");
			Iterator j = list.iterator();
			while (j.hasNext()) {
				Element element = (Element) j.next();
				CustomTableColumn customTableColumn = new CustomTableColumn();
				
				property = element.selectSingleNode("@name");
				customTableColumn.setColumnCode(property.getStringValue());
				
				set.add(customTableColumn);
			}
		return set;
	}

}
