/*
 * Writes packing metadata to disk by reflection. classFileds lists a class's own declared field
 * names. Both writers turn each name into a getter call and write the returned string under the
 * upper-cased field name: as text blocks for one PackedFile, or as a JDOM document with one
 * PLUGING element per PackedFileItem. A recursive delete removes a file or directory tree, and
 * main runs it on a fixed path.
 */
package com.torbedex.components.packing.web.util.impl;

import com.torbedex.components.packing.model.PackedFile;
import com.torbedex.components.packing.model.PackedFileItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * @description 是对打包文件格式的操作
 */
public class FilePackUtil {

	/**
	 * @description (把打包的信息存储在对应的TXT文件中)
	 * @param filepf
	 * @param file
	 */
	public static void patchInforToTxt(PackedFile filepf, File file) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			List<String> fieldList = classFileds(PackedFile.class);
			for (int i = 0; i < fieldList.size(); i++) {
				String filedname = fieldList.get(i);
				// No block is written for packedFileId.
				if (!filedname.equals("packedFileId")) {
					String fistchar = filedname.substring(0, 1).toUpperCase();
					// Builds a bean-style getter name, for example field "name" gives "getName".
					String getmethodName = "get" + fistchar
							+ filedname.substring(1);
					try {
						Method method = filepf.getClass().getMethod(
								getmethodName);
						// The opening tag is written before the getter runs. If invoke or the
						// String cast then fails, this field's block keeps only its opening tag.
						writer.write("<" + fieldList.get(i).toUpperCase() + ">");
						writer.newLine();
						String mvalue = (String) method.invoke(filepf);
						// A null getter result is written as empty text between the tags.
						mvalue = mvalue == null ? "" : mvalue;
						writer.write(mvalue);
						writer.newLine();
						writer.write("</" + fieldList.get(i).toUpperCase()
								+ ">");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sits outside the inner catch, so each field's output still ends with a line
					// break even when its getter failed.
					writer.newLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @description (把打包的信息存储在对应的XML文件中)
	 * @param filepf
	 * @param file
	 */
	public static void patchInforToXml(List<PackedFileItem> filepf, File file) {
		Document doc = new Document();
		Element root = new Element("root");
		doc.addContent(root);
		// Each list item becomes one PLUGING element whose children are named after
		// PackedFileItem's declared fields in upper case, except fileItemId and packedFileId.
		List<String> plugchild = classFileds(PackedFileItem.class);
		for (int k = 0; k < filepf.size(); k++) {
			Element pluging = new Element("PLUGING");
			root.addContent(pluging);
			for (int i = 0; i < plugchild.size(); i++) {
				try {
					String filedname = plugchild.get(i);
					if (filedname.equals("fileItemId")
							|| filedname.equals("packedFileId")) {
						continue;
					}
					String fistchar = filedname.substring(0, 1).toUpperCase();
					String getmethodName = "get" + fistchar
							+ filedname.substring(1);
					// getDeclaredMethod finds only getters declared on PackedFileItem itself. A
					// missing getter, a non-String result or a throwing getter falls into the
					// empty catch, and that element is left out.
					Method method = PackedFileItem.class.getDeclaredMethod(
							getmethodName, null);
					String mvalue = (String) method.invoke(filepf.get(k), null);
						pluging.addContent(new Element(plugchild.get(i).toUpperCase())
								.setText(mvalue));
				} catch (Exception e) {
				}
			}
		}
		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			outputter.output(doc, fout);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Names come in getDeclaredFields order, which sets the tag order in both outputs. Inherited
	 * fields are excluded, but static ones are included.
	 */
	public static List<String> classFileds(Class cla) {
		List<String> list = new ArrayList<String>();
		Field[] fieldlist = cla.getDeclaredFields();
		for (Field fielditem : fieldlist) {
			list.add(fielditem.getName());
		}
		return list;
	}

	/**
	 * Children are deleted before their directory, because File.delete does not remove a non-empty
	 * directory. Its boolean results are ignored, so failures pass silently.
	 */
	private static void delFiles(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					delFiles(files[i]);
				}
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	public static void main(String... args) {
		File file = new File("I:\\temp\\test2");
		delFiles(file);
	}

}
