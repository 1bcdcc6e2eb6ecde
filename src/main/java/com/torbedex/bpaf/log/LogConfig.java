/*
 * Reads, parses and writes the XML logging configuration kept under a web-application folder. A
 * shared logger.xml holds the default template, operate and custom settings and the list of log
 * types. Each system and module has its own nested folder holding logs.xml for log entries and
 * translates.xml for translators. XML elements are turned into VO trees by the getLogConfig,
 * getTemplate and getTranslate family, and each module's translator map is attached to every LogVO
 * from that module. Save methods write the file first and then tell LogRun to reload or update its
 * in-memory loggers; module folders are built from a syscode plus a dash-separated modulecode and
 * are checked to lie inside the base folder.
 */
package com.torbedex.bpaf.log;

import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.log.model.ConfigVO;
import com.torbedex.bpaf.log.model.CustomVO;
import com.torbedex.bpaf.log.model.FieldVO;
import com.torbedex.bpaf.log.model.HQLVO;
import com.torbedex.bpaf.log.model.LogVO;
import com.torbedex.bpaf.log.model.LogtypeVO;
import com.torbedex.bpaf.log.model.MethodVO;
import com.torbedex.bpaf.log.model.OperateVO;
import com.torbedex.bpaf.log.model.ParamVO;
import com.torbedex.bpaf.log.model.SQLVO;
import com.torbedex.bpaf.log.model.TemplateVO;
import com.torbedex.bpaf.log.model.TranslateVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmMenu;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.jaxen.SimpleVariableContext;

/**
 * Holds only constants and static methods, and keeps no parsed document between calls: every
 * method re-reads its file from disk each time it runs.
 */
public class LogConfig implements Serializable {
	private static final long serialVersionUID = 8526865178351375929L;

	private static final Logger logger = Logger.getLogger(LogConfig.class);

	/**
	 * 配置文件存放路径
	 */
	static public final String BASE_PATH = "/WEB-INF/classes/logger/";
	/**
	 * logger.xml文件路径
	 */
	static public final String LOGGER_FILE = BASE_PATH + "logger.xml";
	/**
	 * 0.设置名称
	 * ===============================
	 * logs.xml: 保存模块日志设置信息
	 * translates.xml: 保存模块翻译器信息
	 */
	static public final String LOGS_FILE_NAME = "logs.xml";
	/**
	 * 翻译器文件名称
	 */
	static public final String TRANSLATE_FILE_NAME = "translates.xml";
	/**
	 * logger-cfg.xml文件路径
	 */
	static public final String LOGGER_CFG_FILE = BASE_PATH + "logger-cfg.xml";
	
	/**
	 * 1.每次都执行
	 */
	static public final String EXECUTESTATUS_ALWAYS = "always";
	/**
	 * 2.条件不为空才执行
	 */
	static public final String EXECUTESTATUS_CONDITION = "condition";
	/**
	 * 3.开始监听
	 */
	static public final String RUNSTATUS_START = "start";
	/**
	 * 4.停止监听
	 */
	static public final String RUNSTATUS_STOP = "stop";
	/**
	 * 5.记录logstatus
	 * 执行before前，执行or条件from后，记录before
	 * 执行after前，执行or条件from前，记录after
	 * --log/template logstatus="before,after,before-after"
	 */
	static public final String LOGSTATUS_BEFORE = "before";
	static public final String LOGSTATUS_AFTER = "after";
	static public final String LOGSTATUS_BEFORE_AFTER = "before-after";
	/**
	 * 6.日志源标志
	 */
	static public final String LOGSOURCE_TEMPLATE = "template";
	static public final String LOGSOURCE_OPERATE = "operate";
	static public final String LOGSOURCE_CUSTOM = "custom";
	/**
	 * 7.config中用于获取主数据的标志
	 */
	static public final String CONFIG_PRIMARY = "primary";
	/**
	 * 8.config中用于获取子数据(子数据是除了主数据以外，数据库中的其他数据)的标志
	 */
	static public final String CONFIG_SUB = "sub";
	/**
	 * 9.config的方式标志
	 */
	static public final String CONFIG_FROM_MAP = "map";
	/**
	 * 10.config的方式标志
	 */
	static public final String CONFIG_FROM_METHOD = "method";
	/**
	 * 11.config的方式标志
	 */
	static public final String CONFIG_FROM_HQL = "hql";
	/**
	 * 12.config的方式标志
	 */
	static public final String CONFIG_FROM_SQL ="sql";
	/**
	 * 12.config的方式标志
	 */
	static public final String CONFIG_FROM_PRIMARY = "primary";
	/**
	 * 12.config的方式标志
	 */
	static public final String CONFIG_FROM_REQUESTGETPARAMETER = "request.getParameter";
	/**
	 * 13.config的方式标志
	 */
	static public final String CONFIG_FROM_SESSIONGETATTRIBUTE = "session.getAttribute";
	/**
	 * 14.config的方式标志
	 */
	static public final String CONFIG_FROM_REQUESTGETATTRIBUTE = "request.getAttribute";
	/**
	 * 15.config的方式标志
	 * config主表字段
	 */
	static public final String CONFIG_FROM_PRIMARYFIELD = "primaryField";
	// method的来源
	/**
	 * 15.来源于urms
	 */
	static public final String DATA_FROM_URMS = "urms";
	/**
	 * 16.来源于wfcsvc
	 */
	static public final String DATA_FROM_WFCSVC = "wfcsvc";
	/**
	 * 17.来源于esb
	 */
	static public final String DATA_FROM_ESB = "esb";
	/**
	 * 18.来源于bpaf
	 */
	static public final String DATA_FROM_BPAF = "bpaf";
	/**
	 * 19.来源于bpse
	 */
	static public final String DATA_FROM_BPSE = "bpse";
	
	/**
	 *默认模板 
	 */
	public static TemplateVO getDefaultTemplate(){
		// FileHelper maps the web-relative LOGGER_FILE to a real filesystem path before loading.
		File file = new File(FileHelper.getFileRealPath(LOGGER_FILE));
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			// If logger.xml has no default template, el is null and getTemplate throws a
			// NullPointerException, which the catch below turns into a logged error and a null
			// result.
			Element el = (Element) root.selectSingleNode("logger[@for='default']/template");
			return getTemplate(el);
		} catch (Exception e) {
			logger.error("获取缺省模板配置时出错", e);
		}
		// Null is returned on any load or parse failure, so callers must check for it.
		return null;
	}

	/**
	 *默认自定义模板 
	 */
	public static OperateVO getDefaultOperate(){
		File file = new File(FileHelper.getFileRealPath(LOGGER_FILE));
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			// Same lookup as the default template but for the operate element; a missing element
			// also ends in null.
			Element el = (Element) root.selectSingleNode("logger[@for='default']/operate");
			return getOperate(el);
		} catch (Exception e) {
			logger.error("获取缺省自定义类时出错", e);
		}
		return null;
	}
	
	/**
	 *默认自定义浏览 
	 */
	public static CustomVO getDefaultCustom(){
		File file = new File(FileHelper.getFileRealPath(LOGGER_FILE));
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			// A missing custom element makes getCustom throw, which again yields a logged error
			// and null.
			Element el = (Element) root.selectSingleNode("logger[@for='default']/custom");
			return getCustom(el);
		} catch (Exception e) {
			logger.error("获取缺省纪录行为时出错", e);
		}
		return null;
	}
	
	/**
	 * Builds a TemplateVO from a template element. Each config child is matched case-insensitively
	 * on its from attribute to at most one source kind, then given its fields, then filed as the
	 * primary config or a sub config.
	 */
	public static TemplateVO getTemplate(Element templateE){
		TemplateVO template = new TemplateVO();
		template.setExecutestatus(templateE.attributeValue("executestatus"));
		template.setLogstatus(templateE.attributeValue("logstatus"));
		List<Element> configEs = templateE.elements("config");
		for(Element configE :configEs){
			ConfigVO config = new ConfigVO();
			config.setTitle(configE.attributeValue("title"));
			config.setValue(configE.attributeValue("value"));
			config.setFrom(configE.attributeValue("from"));
			// The method, hql and sql kinds each read a child element of the same name with value,
			// from and param children. If that child is missing, the null element throws and the
			// exception reaches the caller.
			if(LogConfig.CONFIG_FROM_METHOD.equalsIgnoreCase(config.getFrom())){//方法方式
				MethodVO method = new MethodVO();
				Element methodE = configE.element("method");
				method.setValue(methodE.attributeValue("value"));
				method.setFrom(methodE.attributeValue("from"));
				
				List<Element> paramEs = methodE.elements("param");
				for(Element paramE :paramEs){
					ParamVO param = new ParamVO();
					param.setName(paramE.attributeValue("name"));
					param.setFrom(paramE.attributeValue("from"));
					method.addParam(param);
				}
				config.setMethod(method);
				
			}else if(LogConfig.CONFIG_FROM_HQL.equalsIgnoreCase(config.getFrom())){//HQL方式
				HQLVO hql = new HQLVO();
				Element hqlE = configE.element("hql");
				hql.setValue(hqlE.attributeValue("value"));
				hql.setFrom(hqlE.attributeValue("from"));
				
				List<Element> paramEs = hqlE.elements("param");
				for(Element paramE :paramEs){
					ParamVO param = new ParamVO();
					param.setName(paramE.attributeValue("name"));
					param.setFrom(paramE.attributeValue("from"));
					hql.addParam(param);
				}
				config.setHql(hql);
				
			}else if(LogConfig.CONFIG_FROM_SQL.equalsIgnoreCase(config.getFrom())){//SQL方式
				SQLVO sql = new SQLVO();
				Element sqlE = configE.element("sql");
				sql.setValue(sqlE.attributeValue("value"));
				sql.setFrom(sqlE.attributeValue("from"));
				
				List<Element> paramEs = sqlE.elements("param");
				for(Element paramE :paramEs){
					ParamVO param = new ParamVO();
					param.setName(paramE.attributeValue("name"));
					param.setFrom(paramE.attributeValue("from"));
					sql.addParam(param);
				}
				config.setSql(sql);
				
			}else if(LogConfig.CONFIG_FROM_SESSIONGETATTRIBUTE.equalsIgnoreCase(config.getFrom())){//sessionGetAttribute方式
				// The attribute key is the trimmed text of a child element whose name is literally
				// "session.getAttribute".
				config.setSessionGetAttribute(configE.elementTextTrim(LogConfig.CONFIG_FROM_SESSIONGETATTRIBUTE));
				
			}else if(LogConfig.CONFIG_FROM_REQUESTGETATTRIBUTE.equalsIgnoreCase(config.getFrom())){//requestGetAttribute方式
				config.setRequestGetAttribute(configE.elementTextTrim(LogConfig.CONFIG_FROM_REQUESTGETATTRIBUTE));
				
			}else if(LogConfig.CONFIG_FROM_REQUESTGETPARAMETER.equalsIgnoreCase(config.getFrom())){//requestGetParamete方式
				// Only param names are collected here; unlike the method, hql and sql params, no
				// from attribute is read.
				List<Element> paramEs = configE.selectNodes("request.getParameter/param");
				for(Element paramE :paramEs){
					ParamVO param = new ParamVO();
					param.setName(paramE.attributeValue("name"));
					config.addReqParam(param);
				}
			}else if(LogConfig.CONFIG_FROM_PRIMARYFIELD.equalsIgnoreCase(config.getFrom())){//primaryField方式
				config.setPrimaryField(configE.elementTextTrim(LogConfig.CONFIG_FROM_PRIMARYFIELD));
				
			}
			
			// Fields are read for every config, including one whose from matched no branch above.
			List<Element> fieldEs = configE.selectNodes("fields/field");
			for(Element fieldE :fieldEs){
				FieldVO field = new FieldVO();
				field.setName(fieldE.attributeValue("name"));
				field.setText(fieldE.attributeValue("text"));
				field.setTranslate(fieldE.attributeValue("translate"));
				// parseBoolean gives false for a missing attribute or any text other than "true"
				// in any case, so fields default to not primary and not recorded.
				field.setPrimary(Boolean.parseBoolean(fieldE.attributeValue("primary")));
				field.setRecord(Boolean.parseBoolean(fieldE.attributeValue("record")));
				config.addField(field);
			}
			
			// A config whose value is "primary" in any case is handed to setPrimary; every other
			// config, including one with no value, goes to the sub list.
			if(LogConfig.CONFIG_PRIMARY.equalsIgnoreCase(config.getValue())){
				template.setPrimary(config);
			}else{
				template.addSubConfig(config);
			}
		}
		return template;
	}
	
	public static OperateVO getOperate(Element operateE){
		OperateVO operate = new OperateVO();
		operate.setExecutestatus(operateE.attributeValue("executestatus"));
		operate.setInfo(operateE.attributeValue("info"));
		return operate;
	}
	
	public static CustomVO getCustom(Element customE){
		CustomVO custom = new CustomVO();
		custom.setClassName(customE.attributeValue("className"));
		return custom;
	}
	
	/**
	 * Returns an empty list, never null, when logger.xml cannot be read or holds no logtype
	 * entries.
	 */
	public static List<LogtypeVO> getLogtype(){
		List<LogtypeVO> list = new ArrayList<LogtypeVO>();
		
		File file = new File(FileHelper.getFileRealPath(LOGGER_FILE));
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			List<Element> typeEs = root.selectNodes("logger[@for='logtype']/logtype");
			for(Element typeE :typeEs){
				LogtypeVO t = new LogtypeVO();
				t.setName(typeE.attributeValue("name"));
				t.setText(typeE.attributeValue("text"));
				list.add(t);
			}
		} catch (Exception e) {
			logger.error("获取日志类型时出错", e);
		}
		return list;
	}
	
	public static void saveLogtype(String logtypeXML){
		// Every ampersand is escaped before parsing, so "a&b" becomes "a&amp;b", and input already
		// written as "&amp;" becomes "&amp;amp;".
		logtypeXML = logtypeXML.replaceAll("&","&amp;");
		
		File file = new File(FileHelper.getFileRealPath(LOGGER_FILE));
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			Element typeEs = (Element) root.selectSingleNode("logger[@for='logtype']");
			
			// The fragment is wrapped in a logger root so that several sibling logtype elements
			// parse as one document.
			Document temp = Dom4jHelper.loadXML("<logger>" + logtypeXML + "</logger>");
			
			List content = temp.getRootElement().content();
			// All children of the logtype node are replaced by the new content; if logger.xml has
			// no such node, typeEs is null, the call throws, and the error is logged with the file
			// left unwritten.
			typeEs.setContent(content);
			
			//保存xml数据到文件
			Dom4jHelper.createXML(file.getPath(), doc, "UTF-8");
			// LogRun reloads only after the file has been written, so it reads the new content.
			LogRun.loadLogtypes();
		} catch (Exception e) {
			logger.error("保存日志类型时出错", e);
		}
	}
	
	/**
	 * Replaces the whole translates.xml of the module with the given fragment; nothing from the
	 * old file is kept.
	 */
	public static void saveTranslate(String syscode, String modulecode, String translateXML){
		translateXML = translateXML.replaceAll("&","&amp;");
		
		// getLogFilePath ends in a separator, so the file name is appended directly.
		File file = new File(getLogFilePath(syscode, modulecode)+TRANSLATE_FILE_NAME);
		try {
			Document doc = Dom4jHelper.loadXML("<translates>"+translateXML+"</translates>");
			if(!file.exists()){
				// Dashes become folder levels, so syscode "s1" with modulecode "a-b" creates
				// s1/a/b under the base folder.
				String filepath = syscode + File.separator + modulecode.replaceAll("-", "/");
				filepath = FileHelper.createFolders(FileHelper.getFileRealPath(BASE_PATH), filepath);
			}
			//保存xml数据到文件
			Dom4jHelper.createXML(file.getPath(), doc, "UTF-8");
			LogRun.reloadTranslate(syscode, modulecode);
		} catch (Exception e) {
			logger.error("保存翻译器时出错", e);
		}
	}
	
	/**
	 * Returns an empty list when the module has no translates.xml, and the translators parsed so
	 * far if parsing fails partway.
	 */
	public static List<TranslateVO> getTranslate(String syscode, String modulecode){
		List<TranslateVO> list = new ArrayList<TranslateVO>();
		
		File file = new File(getLogFilePath(syscode, modulecode)+TRANSLATE_FILE_NAME);
		if(!file.exists())return list;
		
		try {
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			List<Element> tranEs = root.elements("translate");
			for(Element tranE :tranEs){
				TranslateVO t = new TranslateVO();
				t.setName(tranE.attributeValue("name"));
				t.setText(tranE.attributeValue("text"));
				t.setFrom(tranE.attributeValue("from"));
				
				t.setSyscode(syscode);
				t.setModulecode(modulecode);
				
				// A map translator collects key and value pairs from its map children; the method
				// and custom kinds read a single child element and throw if it is missing.
				if(LogConfig.CONFIG_FROM_MAP.equalsIgnoreCase(t.getFrom())){//map方式
					List<Element> els = tranE.elements("map");
					for(Element el :els){
						t.addMap(el.attributeValue("key"), el.attributeValue("value"));
					}
				}else if(LogConfig.CONFIG_FROM_METHOD.equalsIgnoreCase(t.getFrom())){
					MethodVO method = new MethodVO();
					Element methodE = tranE.element("method");
					method.setValue(methodE.attributeValue("value"));
					method.setFrom(methodE.attributeValue("from"));
					// Translator methods also carry a field attribute, which template methods do
					// not read.
					method.setField(methodE.attributeValue("field"));
					t.setMethod(method);
					
				}else if(LogConfig.LOGSOURCE_CUSTOM.equalsIgnoreCase(t.getFrom())){
					CustomVO custom = new CustomVO();
					Element customE = tranE.element("custom");
					custom.setClassName(customE.attributeValue("className"));
					t.setCustom(custom);
				}
				
				list.add(t);
			}
		} catch (Exception e) {
			logger.error("获取 "+syscode+"-"+modulecode+" 模块的翻译器时出错", e);
		}
		return list;
	}
	
	/**
	 * Keyed by translator name; when two translators share a name, the later one in the file
	 * replaces the earlier.
	 */
	public static Map<String,TranslateVO> getTranslateMap(String syscode, String modulecode){
		Map<String,TranslateVO> map = new HashMap<String,TranslateVO>();
		List<TranslateVO> trans = LogConfig.getTranslate(syscode, modulecode);
		for(TranslateVO tran :trans){
			map.put(tran.getName(), tran);
		}
		return map;
	}
	
	/**
	 * 获取日志配置-但是不包含模块名称，用于重新运行
	 */
	public static List<LogVO> getLogConfig(boolean isRun){
		// Walks every .xml file below the base folder but keeps only those named logs.xml,
		// deriving the system and module from each file's folder.
		List<LogVO> logVOList = new ArrayList<LogVO>();
		String dir = FileHelper.getFileRealPath(BASE_PATH);
		List<File> list = FileHelper.getAllFile(new File(dir), new String[]{".xml"});
		for(File file :list){
			if(!LOGS_FILE_NAME.equals(file.getName()))continue;
			try {
				// With the base folder path ending in a separator, a parent folder
				// ".../logger/s1/a/b" leaves path "s1/a/b".
				String path = file.getParent().substring(dir.length());
				Document doc = Dom4jHelper.loadXML(file);
				Element root = doc.getRootElement();
				@SuppressWarnings("unchecked")
				List<Element> logEs = root.elements("log");
				
				//获取当前路径中的系统编码和模块编码
				int index = path.indexOf(File.separator);
				String syscode = path.substring(0, index);
				// Both slash and backslash become dashes, so "s1/a/b" yields syscode "s1" and
				// modulecode "a-b", the same form getLogFilePath splits.
				String modulecode = path.substring(index+1).replaceAll("(/)|(\\\\)", "-");
				
				Map<String,TranslateVO> map = LogConfig.getTranslateMap(syscode, modulecode);
				
				for(Element logE :logEs){
					// isRun is passed through so that run-time loading can skip the menu-name
					// lookup in getModulename.
					LogVO logVO = LogConfig.getLogConfig(syscode, modulecode, logE, isRun);
					logVO.setTranMap(map);
					logVOList.add(logVO);
				}
			} catch (Exception e) {
				// A failure in one file is logged and the loop moves on to the next file, keeping
				// the entries already added.
				logger.error("解析日志配置文件错误.", new LogException(e));
			}
		}
		return logVOList;
	}
	
	/**
	 * 获取BASE_PATH目录下的文件
	 * 包括子目录中的所有文件
	 * 编码、路径
	 *
	 */
	public static List<LogVO> getLogConfig(){
		// Passing false makes every entry look up its module name, which can throw for unknown
		// menu codes.
		return getLogConfig(false);
	}
	
	/**
	 * Builds BASE_PATH, then syscode, then each dash segment, each followed by a separator; ("s1",
	 * "a-b") gives "/WEB-INF/classes/logger/s1/a/b/" before real-path mapping.
	 */
	public static String getLogFilePath(String syscode, String modulecode){
		StringBuffer dir = new StringBuffer(BASE_PATH);
		dir.append(syscode).append(File.separator);
		String[] ms = modulecode.split("-");
		for(String m :ms){
			dir.append(m).append(File.separator);
		}
		String path = FileHelper.getFileRealPath(dir.toString());
		// Throws IllegalArgumentException when the mapped folder resolves outside the base folder,
		// for example through a ".." segment.
		checkUnderBasePath(path);
		return path;
	}
	
	/**
	 * 校验路径位于BASE_PATH目录之内
	 */
	private static void checkUnderBasePath(String path){
		try {
			File base = new File(FileHelper.getFileRealPath(BASE_PATH)).getCanonicalFile();
			for(File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()){
				if(f.equals(base))return;
			}
		} catch (IOException e) {
			// An IOException from canonicalisation is turned into IllegalArgumentException, so
			// callers see one exception type for a bad path.
			throw new IllegalArgumentException("日志配置路径无效：" + path, e);
		}
		throw new IllegalArgumentException("日志配置路径不在配置目录内：" + path);
	}

	/**
	 * 通过系统编码和模块编码获取日志配置文件中的数据
	 */
	public static List<LogVO> getLogConfig(String syscode, String modulecode){
		//路径：/[编辑的路径规则自己定]/logs.xml或者其他名称
		File file = new File(getLogFilePath(syscode, modulecode)+LOGS_FILE_NAME);
		List<LogVO> logVOList = new ArrayList<LogVO>();
		if(file.exists()){
			try {
				Document doc = Dom4jHelper.loadXML(file);
				Element root = doc.getRootElement();
				@SuppressWarnings("unchecked")
				List<Element> logEs = root.elements("log");
				
				// The translator map is built once and the same map object is shared by every
				// LogVO of the module.
				Map<String,TranslateVO> tranMap = LogConfig.getTranslateMap(syscode, modulecode);
				
				for(Element logE :logEs){
					LogVO logVO = LogConfig.getLogConfig(syscode, modulecode, logE);
					logVO.setTranMap(tranMap);
					logVOList.add(logVO);
				}
				return logVOList;
			} catch (Exception e) {
				logger.error("解析日志配置文件错误.", new LogException(e));
			}
		}
		return logVOList;
	}
	
	
	/**
	 * 模块名称的翻译
	 */
	public static String getModulename(String modulecode) throws Exception{
		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
		StringBuffer sb = new StringBuffer("");
		String[] ms = modulecode.split("-");
		for(int i=0; i<ms.length; i++){
			try {
				UmMenu menu = urmsAdaptor.findMenusByMenucode(ms[i]);
				if(menu==null){
					String msg = "根据模块编码获取模块名称出错：编码("+ms[i]+")不存在";
					Exception ex = new Exception(msg);
					logger.error(msg, ex);
					throw ex;
				}
				sb.append(menu.getMenuname());
				// The dash is added only between names, never after the last one.
				if(i<ms.length-1)sb.append("-");
			} catch (Exception e) {
				logger.error("根据模块编码获取模块名称出错："+"modulecode="+modulecode, e);
				throw e;
			}
		}
		return sb.toString();
	}
	
	/**
	 * 将XML转换成VO
	 */
	public static LogVO getLogConfig(String syscode, String modulecode, Element logE, boolean isRun) throws Exception{
		// Builds a LogVO from one log element; the logsource value picks which one of template,
		// operate or custom is parsed, and any other value leaves all three unset.
		LogVO logVO = new LogVO();
		logVO.setId(logE.attributeValue("id"));
		logVO.setPath(logE.attributeValue("path"));
		
		logVO.setSyscode(syscode);
		logVO.setModulecode(modulecode);
		
		if(!isRun){
			// The module name lookup goes through URMS and may throw, so run-time loading passes
			// isRun true to avoid it.
			logVO.setModulename(LogConfig.getModulename(modulecode));
		}
		
		logVO.setLogtype(logE.attributeValue("logtype"));
		logVO.setRunstatus(logE.attributeValue("runstatus"));
		logVO.setLogsource(logE.attributeValue("logsource"));
		// lazy is false unless the attribute reads "true".
		logVO.setLazy(Boolean.parseBoolean(logE.attributeValue("lazy")));
		
		if(LogConfig.LOGSOURCE_TEMPLATE.equalsIgnoreCase(logVO.getLogsource())){
			TemplateVO template = LogConfig.getTemplate(logE.element("template"));
			logVO.setTemplate(template);
		}else if(LogConfig.LOGSOURCE_OPERATE.equalsIgnoreCase(logVO.getLogsource())){
			OperateVO operate = LogConfig.getOperate(logE.element("operate"));
			logVO.setOperate(operate);
		}else if(LogConfig.LOGSOURCE_CUSTOM.equalsIgnoreCase(logVO.getLogsource())){
			CustomVO custom = LogConfig.getCustom(logE.element("custom"));
			logVO.setCustom(custom);
		}
		return logVO;
	}
	
	public static LogVO getLogConfig(String syscode, String modulecode, Element logE) throws Exception{
		return getLogConfig(syscode,modulecode, logE, false);
	}
	
	/**
	 * 按id查找log标签的XPath，id作为变量传入而不拼接到表达式中
	 */
	private static XPath logByIdXPath(String id){
		// The id is bound as the XPath variable $id instead of being put into the expression text,
		// so quotes in an id cannot change what is selected.
		XPath xpath = DocumentHelper.createXPath("log[@id=$id]");
		SimpleVariableContext vars = new SimpleVariableContext();
		vars.setVariableValue("id", id);
		xpath.setVariableContext(vars);
		return xpath;
	}
	
	/**
	 * 通过日志配置XML中日志标签id来删除日志配置文件中的数据（id属性唯一）
	 */
	@SuppressWarnings("unchecked")
	public static void delLogConfig(String syscode, String modulecode, String id) throws Exception{
		// A null or blank id returns at once, leaving both the file and LogRun untouched.
		if(id == null || id.trim().length() == 0)return;
		File file = new File(getLogFilePath(syscode, modulecode)+LOGS_FILE_NAME);
		Document doc = Dom4jHelper.loadXML(file);
		Element root = doc.getRootElement();
		// Every log element with a matching id is removed, not just the first one.
		List<Element> list = logByIdXPath(id).selectNodes(root);
		if(list != null){
			for(Element el :list){
				root.remove(el);
				el.detach();
			}
		}
		// The file is rewritten before LogRun drops the logger, so a write failure leaves the
		// running logger in place.
		Dom4jHelper.createXML(file.getPath(), doc, "UTF-8");
		
		LogRun.removeLogger(id);
	}
	
	/**
	 * 更新日志配置
	 *   以日志标签id作为标识
	 */
	@SuppressWarnings("unchecked")
	public static void updateLogConfig(String syscode, String modulecode, Map map) throws Exception{
		// Map keys are log ids and each value is a MorphDynaBean holding runstatus and a fields
		// list; ids with no matching log element are skipped.
		Set<String> keySet = map.keySet();
		File file = new File(getLogFilePath(syscode, modulecode)+LOGS_FILE_NAME);
		Document doc = Dom4jHelper.loadXML(file);
		Element root = doc.getRootElement();
		for(String key :keySet){
			String id = key;
			MorphDynaBean logMap = (MorphDynaBean) map.get(key);
			String runstatus = (String) logMap.get("runstatus");
			List<MorphDynaBean> fieldMap = (List<MorphDynaBean>) logMap.get("fields");
			
			Element logE = (Element) logByIdXPath(id).selectSingleNode(root);
			if(logE != null){
				logE.addAttribute("runstatus", runstatus);
				
				String logsource = logE.attributeValue("logsource");
				if(LOGSOURCE_TEMPLATE.equalsIgnoreCase(logsource)){
					List<Element> list = logE.selectNodes("template/config");
					// Configs are matched to fields entries by position, and the loop stops at the
					// shorter of the two lists, so extra entries on either side are ignored.
					for(int i=0; i<list.size() && i<fieldMap.size(); i++){
						Element configE = list.get(i);
						MorphDynaBean temp = fieldMap.get(i);
						List<Element> fieldList = configE.selectNodes("fields/field");
						for(Element fieldE :fieldList){
							String name = fieldE.attributeValue("name");
							// Only fields named in the bean get a new record value; fields it
							// omits keep their current attribute.
							String record = (String) temp.get(name);
							if(record != null){
								fieldE.addAttribute("record", record);
							}
						}
					}
				}
				//重新加载配置
				LogVO logVO = LogConfig.getLogConfig(syscode, modulecode, logE);
				LogRun.updateLogger(logVO);
			}
		}
		//保存到文件
		Dom4jHelper.createXML(file.getPath(), doc, "UTF-8");
	}
	
	
	/**
	 * 若第一次【新配置】，则创建XML文件
	 * 否则，更新XML配置文件（根据id替换logs中的日志配置）
	 * 再重新加载【模块的】日志配置
	 */
	public static LogVO saveLogConfig(String syscode, String modulecode, String xml) throws Exception{
		// Ampersands are escaped as in saveLogtype; only the first log element of the fragment is
		// used.
		xml = xml.replaceAll("&","&amp;");
		
		Document temp = Dom4jHelper.loadXML("<logs>"+xml+"</logs>");
		Element logE = temp.getRootElement().element("log");
		// Parsing happens before any file is touched, so an unknown module code or malformed
		// config throws with nothing written.
		LogVO logVO = LogConfig.getLogConfig(syscode, modulecode, logE);
		File file = new File(getLogFilePath(syscode, modulecode) + LOGS_FILE_NAME);
		// A new file always gets a freshly generated id, replacing any id the fragment carried.
		if(!file.exists()){//新增
			String filepath = syscode + File.separator + modulecode.replaceAll("-", "/");
			filepath = FileHelper.createFolders(FileHelper.getFileRealPath(BASE_PATH), filepath);
			
			String id = GuidHelper.genRandomGUID();
			logVO.setId(id);
			logE.addAttribute("id", id);
			
			Dom4jHelper.createXML(file.getPath(), temp, "UTF-8");
		}else{//编辑
			//先删除原来的
			String id = logVO.getId();
			if(id != null && id.trim().length() > 0){
				// delLogConfig rewrites the file and removes the old logger from LogRun; the file
				// is then loaded again below, so the append works on the content after the delete.
				LogConfig.delLogConfig(syscode,modulecode,id);
			}else{
				id = GuidHelper.genRandomGUID();
				logVO.setId(id);
				logE.addAttribute("id", id);
			}
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			
			// The element is removed and detached from the temporary document because dom4j will
			// not add a node that still has a parent.
			temp.getRootElement().remove(logE);
			logE.detach();
			root.add(logE);
			Dom4jHelper.createXML(file.getPath(), doc, "UTF-8");
		}
		// The translator map is attached before LogRun gets the logger, matching what the loading
		// methods attach.
		logVO.setTranMap(LogConfig.getTranslateMap(syscode, modulecode));
		LogRun.putLogger(logVO);
		return logVO;
	}
	
	/**
	 * Returns the declared field names of the class and of each superclass up to Object, subclass
	 * fields first, skipping four names; static fields other than those four are included.
	 */
	public static List<String> getFieldNames(String className) throws Exception{
		List<String> list = new ArrayList<String>();
		
		Class clazz = Class.forName(className);
		Field[] fields = clazz.getDeclaredFields();
		for(int i=0; i<fields.length; i++){
			Field field = fields[i];
			if("serialVersionUID".equals(field.getName())){
				continue;
			}else if("typeDesc".equals(field.getName())){
				continue;
			}else if("__equalsCalc".equals(field.getName())){
				continue;
			}else if("__hashCodeCalc".equals(field.getName())){
				continue;
			}
			list.add(field.getName());
		}
		
		Class superClass = clazz.getSuperclass();
		if(superClass != Object.class){
			// Recursion goes through the class name, so each superclass is loaded again with
			// Class.forName.
			list.addAll(getFieldNames(superClass.getName()));
		}
		return list;
	}
	
}
