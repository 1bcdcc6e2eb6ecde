package com.torbedex.bpaf.common.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * dom4j版的XMLHelper：读入XML文件或字符串，按指定编码写出XML文件。
 */
public class Dom4jHelper {
	// 外部实体及DTD一律解析为空内容，不加载外部资源
	private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
			return new InputSource(new StringReader(""));
		}
	};

	private static SAXReader newReader() {
		SAXReader reader = new SAXReader();
		reader.setValidation(false);
		reader.setEntityResolver(EMPTY_ENTITY_RESOLVER);
		return reader;
	}

	public static Document loadXML(File xmlFile) throws Exception {
		return newReader().read(xmlFile);
	}

	public static Document loadXML(String xmlString) throws Exception {
		return newReader().read(new StringReader(xmlString));
	}

	/**
	 * @param filePath
	 * @param doc
	 * @param encoding 需要的编码类型（XML声明与写出的字节一致）
	 */
	public static void createXML(String filePath, Document doc, String encoding) throws Exception {
		FileOutputStream out = new FileOutputStream(filePath);
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding(encoding);
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
		} finally {
			out.close();
		}
	}
}
