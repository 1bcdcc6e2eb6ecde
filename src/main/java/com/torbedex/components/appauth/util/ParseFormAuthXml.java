/*
 * Reads each file in a classpath directory as a JDOM XML document and turns its root element into
 * a FieldModule tree of fields, extension functions and nested modules, held in fieldModuleList.
 * The lookup methods search these trees depth-first by funcCode, and the flattening helpers list a
 * module and all its descendants in pre-order. loadParseFormAuthXml must run before the instance
 * getFieldModuleByCode, which iterates that list.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.components.appauth.model.ExtFunc;
import com.torbedex.components.appauth.model.Field;
import com.torbedex.components.appauth.model.FieldModule;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 解析表单字段和权限配置Xml文件
 */
public class ParseFormAuthXml {
	
	//日志管理
	private static final Log log=LogFactory.getLog(ParseFormAuthXml.class);
	//字段模块List
	private List<FieldModule> fieldModuleList;
	
	/**
	 * 解析配置文件，返回配置信息对象集合
	 * String classPath 表单配置文件存储路径
	 * return List<FieldModule> 表单字段和权限配置对象集合
	 * */
	public List<FieldModule> loadParseFormAuthXml(String classPath){
		// classPath must name a directory that can be reached as a plain file path, since its
		// files are listed through java.io.File.
		URL url=ParseFormAuthXml.class.getClassLoader().getResource(classPath);		
		File filePath = new File(url.getPath());
		File[] files = filePath.listFiles();
		// The list is replaced on each call, so results from an earlier load are dropped.
		fieldModuleList = new ArrayList<FieldModule>();
		for(File file : files){
			// A file that fails to parse or lacks a required attribute is logged and skipped; the
			// other files still load.
			try {
				SAXBuilder builder = new SAXBuilder();
				Document document = builder.build(file);
				fieldModuleList.add(parseXmlDocument(document));
			} catch (Exception e) {
				log.info("加载xml配置文件："+file.getName()+"  出错！请检查文件格式...");
			}			
		}
		return fieldModuleList;
	}
	
	
	/**
	 * 递归XML文件获得字段和权限配置对象
	 * fieldModule 字段模块对象	
	 * element xml元素对象
	 * */
	private FieldModule recursionModule(FieldModule fieldModule, Element element){
		// funcName and funcCode are required; a missing one throws a NullPointerException, and the
		// caller's catch then drops the whole file.
		Attribute attr = element.getAttribute("funcName");	
		fieldModule.setFuncName(attr.getValue());
		attr = element.getAttribute("funcCode");	
		fieldModule.setFuncCode(attr.getValue());		
		//字段配置信息模块
		List<Field> childFields = new ArrayList<Field>();
		List<Element>childlist = element.getChildren("field");		
		for(Element el : childlist){
			Field field = new Field();
			// alias, name, inputType and dataType are required on each field; extCode and
			// childTableType are optional.
			attr = el.getAttribute("alias");
			field.setAlias(attr.getValue());			
			attr = el.getAttribute("name");	
			field.setName(attr.getValue());			
			attr = el.getAttribute("inputType");
			field.setInputType(attr.getValue());	
			attr = el.getAttribute("dataType");
			field.setDataType(attr.getValue());
			attr = el.getAttribute("extCode");
			if(attr != null){			
				field.setExtCode(attr.getValue());
			}
			attr = el.getAttribute("childTableType");
			if(attr != null){						
				field.setChildTableType(attr.getValue());
				// childTableFlag is read only when childTableType is "1", and in that case it is
				// required.
				if("1".equals(attr.getValue())){ 
					attr = el.getAttribute("childTableFlag");
					field.setChildTableFlag(attr.getValue());
				}
			}
			childFields.add(field);
		}		
		fieldModule.setChildFields(childFields);
		//自定义权限配置信息模块
		List<ExtFunc> childExtFuncs = new ArrayList<ExtFunc>();
		childlist = element.getChildren("extFunc");
		for(Element el : childlist){
			ExtFunc extFunc = new ExtFunc();
			// An extFunc needs alias, name and inputType; it has no dataType.
			attr = el.getAttribute("alias");
			extFunc.setAlias(attr.getValue());			
			attr = el.getAttribute("name");	
			extFunc.setName(attr.getValue());			
			attr = el.getAttribute("inputType");
			extFunc.setInputType(attr.getValue());	
			attr = el.getAttribute("extCode");
			if(attr != null){			
				extFunc.setExtCode(attr.getValue());
			}
			childExtFuncs.add(extFunc);
		}
		fieldModule.setChildExtFuncs(childExtFuncs);
		//子模块
		List<FieldModule> childFieldModules = new ArrayList<FieldModule>();
		// Nested module elements are parsed by the same rules, so the depth of the tree follows
		// the XML nesting.
		childlist = element.getChildren("module");		
		for(Element el : childlist){
			FieldModule fm = new FieldModule();
			childFieldModules.add(recursionModule(fm, el));
		}		
		fieldModule.setChildModule(childFieldModules);	
		return fieldModule;
	}
	
	/**
	 * 解析Document对象,获得表字段权限配置对象
	 * Document xml文件对象
	 * return FieldModule 表字段权限配置对象
	 * */
	private FieldModule parseXmlDocument(Document doc){
		Element element = doc.getRootElement();
		FieldModule fieldModule = new FieldModule();
		fieldModule = recursionModule(fieldModule, element);		
		return fieldModule;
	}
	
	/**
	 * 根据功能模块编码获取功能模块配置信息
	 * String funcCode 功能模块编码
	 * List<FieldModule> fieldModuleList 字段模块List
	 * */
	public static FieldModule getFieldModuleByCode(List<FieldModule> fieldModuleList, String funcCode){			
		// Each root is checked and then searched depth-first, and the first match in list order
		// wins. Example: roots [A] where A contains B and B contains C; funcCode "C" misses A and
		// then recursion walks A, B, C. Returns null if nothing matches.
		for(FieldModule fieldModule : fieldModuleList){
			if(fieldModule.getFuncCode().equals(funcCode)){
				return fieldModule;
			}			
			FieldModule fm = recursionModule(fieldModule, funcCode);			
			if((fm != null) && (fm.getFuncCode().equals(funcCode))){				
				return fm;
			}
		}
		return null;
	}
	
	/**
	 * 根据功能模块编码获取功能模块配置信息
	 * String funcCode 功能模块编码
	 * */
	public FieldModule getFieldModuleByCode(String funcCode){			
		// Same search over the loaded list, so loadParseFormAuthXml or setFieldModuleList must
		// have run first.
		for(FieldModule fieldModule : this.fieldModuleList){
			if(fieldModule.getFuncCode().equals(funcCode)){
				return fieldModule;
			}
			FieldModule fm = recursionModule(fieldModule, funcCode);			
			if((fm != null) && (fm.getFuncCode().equals(funcCode))){				
				return fm;
			}
		}
		return null;
	}
	
	/**
	 * 根据功能模块编码递归获取功能模块配置信息
	 * FieldModule fieldModule 功能模块配置信息
	 * String funcCode 功能模块编码
	 * */
	public static FieldModule recursionModule(FieldModule fieldModule, String funcCode){		
		// Returns the first match found in pre-order; a null child list counts as a leaf, and null
		// means no match in this subtree.
		if(fieldModule.getFuncCode().equals(funcCode)){			
			return fieldModule;
		} else {			
			if(fieldModule.getChildModule() != null){
				List<FieldModule> list = fieldModule.getChildModule();
				for(FieldModule fm : list){					
					FieldModule found = recursionModule(fm, funcCode);
					if(found != null){
						return found;
					}
				}
			}			
		}
		return null;
	}
	
	
	/**
	 * 根据功能模块编码递归获取功能模块配置信息,首先获取主模块信息,
	 * 然后递归获取非主功能模块信息放到List中
	 * FieldModule fieldModule 功能模块配置信息
	 * */
	public static List<FieldModule> getListFieldModuleByCode(FieldModule fieldModule){		
		// Example: A with children B (which contains C) and D gives [A, B, C, D].
		List<FieldModule> list = new ArrayList<FieldModule>();
		list.add(fieldModule);
			for(FieldModule fm : fieldModule.getChildModule()){
				recursionModule(list, fm);
			}
			return list;
	}
	
	/**
	 * 根据功能模块编码递归获取功能模块配置信息
	 * List<FieldModule> listFieldModule 获取功能模块配置信息集合
	 * FieldModule fieldModule 功能模块配置信息
	 * */
	public static List<FieldModule> recursionModule(List<FieldModule> listFieldModule, FieldModule fieldModule){			
		// Each node is added before its children, giving pre-order. getChildModule must not be
		// null; modules built by the parser always have a list set.
		listFieldModule.add(fieldModule);		
		List<FieldModule> list = fieldModule.getChildModule();
		for(FieldModule fm : list){				
			recursionModule(listFieldModule, fm);
		}
		return listFieldModule;
	}


	public List<FieldModule> getFieldModuleList() {
		return fieldModuleList;
	}


	public void setFieldModuleList(List<FieldModule> fieldModuleList) {
		this.fieldModuleList = fieldModuleList;
	}
	
}
