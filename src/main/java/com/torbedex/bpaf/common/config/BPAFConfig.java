/*
 * Central static configuration for the AF module, combining three sources: a reloadable
 * bpaf.properties file, XML files under WEB-INF/classes/cfg/bpaf, and database or service lookups
 * reached through Spring beans. Property reads go through getProperty, which loads the file on
 * first use and reloads it whenever its modification time advances; the first load also creates
 * the notify queue. XML and database results are built by load* methods and stored in
 * InstantEhCacheManager under keys derived from this class, so most getters check the cache, load
 * on a miss and put the result back. Formtag readers share one cache entry holding raw dom4j
 * elements, which are reshaped into nested lists and string arrays on each call.
 */
package com.torbedex.bpaf.common.config;

import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.FormTemplate;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.dsgn.service.impl.Translator;
import com.torbedex.bpaf.dsgn.service.impl.TranslatorComparator;
import com.torbedex.bpaf.dsgn.service.impl.WebFormCss;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.service.UrmsAdaptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * AF模块的参数配置类
 */
public class BPAFConfig implements Serializable {

	private static final long	serialVersionUID	= -291996993288028782L;
	
	public static final int BPAF_ERROR_RETRY        = 3;  // 一般非自定义异常重试次数

	public static int PAGE_SIZE                     = 18; // 列表每页显示条数
	
	private static Logger       logger              = Logger.getLogger(BPAFConfig.class);

	/**
	 * Created only by init (through createNotifyQueue) with capacity NOTIFY_QUEUE_SIZE, so it
	 * stays null until getProperty has run at least once.
	 */
	private static BlockingQueue notifyQueue        = null;

	private static Properties    props              = null;
	/*系统配置文件*/
	private static File           configFile        = null;

	/**
	 * Modification time of configFile at the last successful load; getProperty reloads only when
	 * the file reports a later time.
	 */
	private static long           fileLastModified  = 0;
	
	
	/**
	 * Runs inside getProperty's lock. configFile and props must be assigned before
	 * createNotifyQueue, because that call re-enters getProperty, and the null check there would
	 * otherwise start init again.
	 */
	private static void init() {
		URL url = BPAFConfig.class.getClassLoader().getResource("bpaf.properties");
		try {
			// The resource must resolve to a real file: a missing bpaf.properties gives a null URL
			// here, and a URI syntax problem is rethrown unchecked.
			configFile = new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		fileLastModified = configFile.lastModified();
		props = new Properties();
		load();
		createNotifyQueue();
	}

	/**
	 * 获取函数定义
	 * 
	 * @param isMap false=获取系统函数定义，true=获取函数定义
	 * @return isMap=false: demofunctions[""]=表达式函数定义树型数据
	 * 				   其他：表达式的代码明细
	 * 		   isMap=true: mapDemofunctions[""]=代码函数定义树型数据
	 * 				   其他：代码明细
	 * 
	 */
	public static HashMap getDemofunctions( boolean isMap ) {
		// Function and Java demo trees are cached under separate keys, so each isMap value
		// triggers its own single XML load.
		String key = "";
		if( isMap )
			key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getMapDemojavas");
		else
			key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getDemofunctions");

		// The cached map holds one entry per leaf function, keyed typecode_code, plus the
		// generated tree script under "demofunctionTree".
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadDemofunction( isMap );
			InstantEhCacheManager.put(key,map);
		}
		return map;
	}

	/**
	 * 获取表单页面模板
	 * 
	 * @return FormTemplate
	 * 
	 */
	public static FormTemplate getFormTemplate( String code,String templateType) {
		// A null type falls back to "pc" and other values are trimmed, so " pc " and null share
		// one cache entry.
		templateType = templateType==null? "pc" : templateType.trim();
		// The key text is the type plus "getFormTemplateList", for example
		// "pcgetFormTemplateList", and getFormTemplateList uses the same key, so either method
		// fills the cache for the other.
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, templateType+"getFormTemplateList");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadTemplate( templateType );
			InstantEhCacheManager.put(key,map);
		}
		// Returns null when code is not a form in this template type.
		return (FormTemplate) map.get( code );
	}
	
	/**
	 * 获取表单页面模板
	 * 
	 * @return List
	 * 
	 */
	public static List getFormTemplateList(String templateType) {
		templateType = templateType==null? "pc" : templateType.trim();
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, templateType+"getFormTemplateList");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadTemplate(templateType);
			InstantEhCacheManager.put(key,map);
		}
		// A fresh list is returned each time, so callers can modify it without touching the cached
		// map, though the FormTemplate objects are shared.
		return new ArrayList( map.values() );
	}
	
	/**
	 * 获取翻译器列表
	 * 
	 */
	public static List getTranslator() {
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getTranslator");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadTranslator();
			InstantEhCacheManager.put(key, map);
		}
		List list = new ArrayList();
		// Keys are sorted before collection so that, since Collections.sort is stable, translators
		// the comparator treats as equal keep translator-code order.
		Object[] key_arr = map.keySet().toArray();
		Arrays.sort(key_arr);  
		for (Object keys : key_arr) {
			Translator translator = (Translator)map.get(keys);
			if( translator != null ){
				list.add(translator);
			}
		}
		Collections.sort(list, new TranslatorComparator());
		return list;
	}
	
	/**
	 * 根据名字获取翻译器
	 * 
	 * @param translatorname 翻译器名字
	 * 
	 */
	public static Translator getTranslator(String translatorname) {
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getTranslator");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadTranslator();
			InstantEhCacheManager.put(key, map);
		}
		Translator trans = (Translator) map.get(translatorname);
		if (trans != null) {
			// The code mapping is loaded lazily the first time a translator is requested. The
			// cached Translator is updated in place, so later calls see a non-empty keymap and
			// skip the query.
			if (trans.getKeymap().size() == 0) {
				loadTranslatorMap(trans);
			}
			return trans;
		}
		logger.info("无法获取到翻译器" + translatorname + "，请检查翻译器名字是否正确！");
		return null;
	}
	
	/**
	 * 获取翻译器列表 从数据库中获取
	 * 
	 * @return HashMap<transcode, Translator>
	 * 
	 */
	public static HashMap<String, Translator> loadTranslator() {
		// Reads all translator rows through the webformService bean; the query result is a JSON
		// array string, which is split into rows and mapped onto Translator objects.
		WebFormService webformService = (WebFormService)SpringHelper.getBean("webformService");
		Table table = new Table();
		table.setTablename("UMTRANSLATOR");
		table.setOpensql("SELECT * FROM UMTRANSLATOR ORDER BY SHOWORDER,TRANSLATORCODE");
		String t = webformService.queryTablej(table);

		Object[] tra = JsonUtil.getObjectArray4Json(t);

		HashMap<String, Translator> map = new HashMap<String, Translator>();
		if (tra != null) {
			for (int j = 0; j < tra.length; j++) {
				Translator temp = (Translator) JsonUtil.getObject4JsonString(tra[j].toString(), Translator.class);
				if (temp != null) {
					// Only the exact string "1" turns caching on; null, "0" or any other value
					// leaves it off.
					if ("1".equals(temp.getIscache())) {
						temp.setCache(true);
					} else {
						temp.setCache(false);
					}
					String translatorcode = temp.getTranslatorcode();
					// Keyed by translator code, so if two rows share a code the later row in
					// SHOWORDER, TRANSLATORCODE order replaces the earlier one.
					map.put(translatorcode, temp);
				}
			}
		}
		return map;
	}

	/**	
	 * 从数据库中加载翻译器的映射关系。
	 * 如果翻译器设置为缓存状态的，会在缓存中加载数据。
	 * 
	 */
	public static void loadTranslatorMap(Translator translator) {
		 WebFormService webformService = (WebFormService)SpringHelper.getBean("webformService");
		if (translator != null) {
			Table tableMap = new Table();
			tableMap.setTablename("UMTRANSLATEMAP");
			// 转义单引号，避免翻译器代码破坏SQL语句
			String translatorcode = String.valueOf(translator.getTranslatorcode()).replace("'", "''");
			// The code is embedded in the SQL text, so the quote doubling above is what keeps a
			// code such as O'K inside the literal as 'O''K'.
			tableMap.setOpensql("SELECT * FROM UMTRANSLATEMAP WHERE TRANSLATORCODE='" + translatorcode + "' ORDER BY SHOWORDER ");
			String tMap = webformService.queryTablej(tableMap);
			Object[] traMap = JsonUtil.getObjectArray4Json(tMap);
			HashMap<String, String> keymap = new HashMap<String, String>();
			StringBuffer buf = new StringBuffer();
			for (int n = 0; n < traMap.length; n++) {
				Translator tempMap = (Translator) JsonUtil.getObject4JsonString(traMap[n].toString(), Translator.class);
				if (tempMap != null) {
					String key = tempMap.getMapcode();
					String value = tempMap.getMapvalue();
					// Codes are collected in SHOWORDER order, so codes A then B give "A;B;"; this
					// string preserves display order, which the HashMap itself does not.
					buf.append(key).append(";");
					keymap.put(key, value);
				}
			}
			// The "_showorder" entry lives in the same map as the real codes, so a mapping whose
			// code is "_showorder" would be overwritten by it.
			keymap.put("_showorder", buf.toString());
			translator.setKeymap(keymap);
			// Translators flagged as cached additionally load their data through the webformDAO
			// bean after the keymap is set.
			if (translator.isCache()) {
				FlexDAO flexDAO = (FlexDAO) SpringHelper.getBean("webformDAO");
				translator.load(flexDAO);
			}
		}
	}

	/**	
	 * 获取表达式函数
	 * 
	 * @param isMap boolean true 读取demojava.xml，false 读取demofunction.xml
	 * @return HashMap<fun, content>
	 * 
	 */
	public static HashMap loadDemofunction( boolean isMap) {

		String demofunctionTree = "";
		String xmlFile = "";
		// isMap picks demojava.xml, otherwise demofunction.xml, both resolved to a real path
		// through FileHelper.
		if( isMap )
			xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/demojava.xml");
		else
			xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/demofunction.xml");
			
		HashMap map = new HashMap();
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));

			Element root = fieldControlDoc.getRootElement();
			List list = root.elements();
			// Each child of the root is one top-level category; its typecode and typename become a
			// tree node attached to the script variable "tree".
			for (int i = 0; i < list.size(); i++) {
				Element function = (Element) list.get(i);
				String typecode = function.attributeValue("typecode");
				String typename = function.attributeValue("typename");
				String strTree = getChild(map, function, typecode, typename, "", "tree");
				demofunctionTree += strTree;
			}

		} catch (Exception e) {
			// On a read or parse failure the error is logged and the map is still returned,
			// holding the entries and tree text built before the failure.
			logger.error(e.getMessage(), e);
		}
		map.put("demofunctionTree", demofunctionTree);
		return map;
	}

	public static String getChild(HashMap map, Element function, String typecode, String typename, String treeitem, String root) {
		List list = null;
		if (function != null) {
			list = function.elements();
		}
		treeitem += " var b" + typecode + "= new WebFXTreeItem(\"" + typename + "\");";
		for (int j = 0; j < list.size(); j++) {
			Element eField = (Element) list.get(j);
			String code = eField.getName();
			if (!"function".equals(code)) {
				String name = eField.attributeValue("name");
				String describe = eField.elementText("describe");
				String content = eField.elementText("content");
				treeitem += " var b" + typecode + "_" + code + "= new WebFXTreeItem(\"" + name + "\",\"javascript:getDemFun('" + typecode + "_" + code + "')\");";
				treeitem += " b" + typecode + ".add(b" + typecode + "_" + code + ");";
				String funtext = "/*" + describe + "*/";
				map.put(typecode + "_" + code, funtext + content);
			} else {
				String typecodetemp = eField.attributeValue("typecode");
				String typenametemp = eField.attributeValue("typename");
				// Nested categories attach to their parent's variable, here "b" plus the parent
				// typecode, rather than to the root.
				treeitem += getChild(map, eField, typecodetemp, typenametemp, "", "b" + typecode);
			}
		}
		// The node is attached to its parent only after all its children are added; the top level
		// passes "tree", giving for example tree.add(bstr);.
		treeitem += root + ".add(b" + typecode + ");";
		return treeitem;
	}

	public static HashMap<String, FormTemplate> loadTemplate( String templateType ) {
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/formvm.xml");
		HashMap<String, FormTemplate> map = new HashMap<String, FormTemplate>();
		templateType = templateType==null? "pc" : templateType.trim();
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
			
			Element root = fieldControlDoc.getRootElement();
			
			// Selects form elements under the child named after the template type, for example
			// "pc/form", so each type needs its own section in formvm.xml.
			List list = root.selectNodes( templateType + "/form" );
			for (int j = 0; j < list.size(); j++) {
				Element eField = (Element) list.get(j);
				String code = eField.attributeValue("code");
				String name = eField.attributeValue("name");
				String vmform = eField.attributeValue("vmform");
				String vmformchild = eField.attributeValue("vmformchild");
				FormTemplate temp = new FormTemplate( code,name,vmform,vmformchild );
				// Templates are keyed by code; a repeated code keeps only the last form element.
				map.put( code,temp);
			}
			return map;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return map;
	}

	/**
	 * Reparses formtype.xml on every call, with no caching. Each tr row becomes an array whose
	 * slot 0 is the rowstate attribute and whose slots 1 onward are the trimmed td texts in order.
	 */
	public static HashMap getUsrformTypes() {
		HashMap usrformType = new HashMap();
		String xmlFile = getUsrformTypeXmlPath();
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
			
		    Element root = fieldControlDoc.getRootElement();
			List listtypes = root.elements("tr");
			for (int i = 0; i < listtypes.size(); i++) {
				Element eField = (Element) listtypes.get(i);
				String rowstate = eField.attributeValue("rowstate");
				List list = eField.elements("td");
				// Six slots hold the rowstate plus at most five td cells.
				String[] formTypeArray = new String[6];
				formTypeArray[0] = rowstate;
		        for (int j = 0; j < list.size(); j++) {
                   Element eField1  = (Element) list.get(j);
                   String fieldText = eField1.getTextTrim();
                   formTypeArray[j+1] = fieldText;
                }
		        // The third td (slot 3) is the lookup code; getUsrformTypeName reads slot 2 and
		        // getUsrformTypePath reads slot 4.
		        String code = formTypeArray[3];
		        usrformType.put(code, formTypeArray);
			}
			return usrformType;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return usrformType;
	}

	public static String getDemofunctionsTree( boolean isMap ) {
		return (String) getDemofunctions( isMap ).get("demofunctionTree");
	}
	
	
	/**
	 * A null or empty key returns "" without touching the cache; an unknown key returns null.
	 */
	public static String getDemofunctions( String strKey, boolean isMap ) {
		if (strKey == null || "".equals(strKey)) {
			return "";
		}
		return (String) getDemofunctions( isMap ).get(strKey);
	}
	
	public static String getUsrformTypeName(String formTypeCode) {
		HashMap usrformType = getUsrformTypes();
		String[] formType = (String[]) usrformType.get(formTypeCode);
		String formTypeName = "";
        if (formType != null) {
			// Slot 2 is the second td cell of the row whose third cell matched formTypeCode.
			formTypeName = formType[2];
		}
		return formTypeName;
	}
	
	public static String getUsrformTypePath(String formTypeCode) {
		HashMap usrformType = getUsrformTypes();
		String[] formType = (String[]) usrformType.get(formTypeCode);
		String formTypePath = "";
        if (formType != null) {
			// Slot 4 is the fourth td cell of the matching row.
			formTypePath = formType[4];
		}
		return formTypePath;
	}
	
	/**
	 * Returns the whole file as text decoded with the platform default charset, or "" if reading
	 * fails.
	 */
	public static String getUsrformTypeXml(){
		String xmlFile = getUsrformTypeXmlPath();
		String strUsrformType = "";
	    try{
	    	FileInputStream fileinputstream = new FileInputStream(xmlFile);
	        byte[] is = new byte[fileinputstream.available()];
	        fileinputstream.read(is);
	        fileinputstream.close();
	        strUsrformType = new String(is);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		return strUsrformType;
	}
	
	public static String getUsrformTypeXmlPath() {
		return FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/formtype.xml");
	}
	
	
	/**
     * 取得所有的业务分类
     * 
     * @return HashMap
     */
	public static HashMap loadFormtypes(){
		List formtype = null;
		
		HashMap map = new HashMap();
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
		Object[] obj = (Object[])null;
		try{
			// Asks the urmsAdaptor bean for all form types with empty filters; a failure is
			// printed and leaves obj null.
			obj = urmsAdaptor.queryFormtypes("","").getPageList();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(obj != null)formtype = Arrays.asList(obj);
		// Failures and null page results both become an empty list, so the "formtype" entry is
		// never null.
		if(formtype==null) formtype = new ArrayList();
		map.put("formtype", formtype);
		return map;
	}

	/**
     * 取得所有的业务分类
     * 
     * @return List
     */
	public static List getFormtypes(){
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getFormtypes");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadFormtypes();
			InstantEhCacheManager.put(key, map);
		}
		// The map has only the "formtype" entry, so the result is a one-element list whose single
		// element is the list of form types.
		return new ArrayList( map.values() );
	}
	
	/**
     * 取得所有的业务类型
     * 
     * @return HashMap
     */
	public static HashMap loadReptypes(){
		List reptype = null;
		HashMap map = new HashMap();
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
		Object[] obj = (Object[])null;
		try{
			// Same pattern as loadFormtypes, except the second filter argument is null rather than
			// "".
			obj = urmsAdaptor.queryReptypes("",null).getPageList();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(obj != null)reptype = Arrays.asList(obj);
		if(reptype==null) reptype = new ArrayList();
		map.put("reptype", reptype);
		return map;
	}

	/**
     * 取得所有的业务类型
     * 
     * @return List
     */
	public static List getReptypes(){
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getReptypes");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadReptypes();
			InstantEhCacheManager.put(key, map);
		}
		// Like getFormtypes, this returns a one-element list wrapping the list stored under
		// "reptype".
		return new ArrayList( map.values() );
	}

	private static void load() {
		try {
			FileInputStream in = new FileInputStream(configFile);
			try {
				// Properties.load adds or replaces keys in the existing object, so a key removed
				// from the file keeps its old value after a reload.
				props.load(in);
			} finally {
				in.close();
			}
			// The timestamp is recorded only after a successful load, so a failed read is retried
			// on the next getProperty call.
			fileLastModified = configFile.lastModified();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void createNotifyQueue() {
		int size = getNotifyQueueSize();
		notifyQueue = new ArrayBlockingQueue(size);
	}

	public static boolean offerNotifyQueue( BpafMessage msg) {
		// offer does not block; it returns false when the queue is full. It needs the queue
		// created first, that is, getProperty called at least once.
		return notifyQueue.offer(msg);
	}

	public static BpafMessage pollNotifyQueue() {
		// Returns null immediately when the queue is empty.
		return (BpafMessage) notifyQueue.poll();
	}

	/**
	 * Returns the shared Properties object itself, and it is null until getProperty has run once.
	 */
	public static Properties getConfigInfoProps() {
		return props;
	}

	public static String getProperty(String key) {
		// Locking on the class keeps first-time init and reloads from interleaving with other
		// reads.
		synchronized (BPAFConfig.class) {
			if (null == configFile || null == props) {
				init();
			}
			// A reload happens only when the file's time is strictly later than the recorded one,
			// so an edit made within the file system's timestamp resolution may go unnoticed.
			if (configFile.lastModified() > fileLastModified) {
				load();
			}
			return props.getProperty(key);
		}
	}

	public static String getWfServiceAddr() {
		// A missing WORKFLOW_SERVICE_URL gives the literal "null/services/WfService"; the same
		// applies to the other address getters below.
		return getProperty("WORKFLOW_SERVICE_URL") + "/services/WfService";
	}

	public static String getUrmsServiceAddr() {
		return getProperty("URMS_SERVICE_URL") + "/services/UrmsService";
	}

	public static String getEsbServiceAddr() {
		return getProperty("ESB_SERVICE_URL") + "/services/EsbService";
	}

	public static String getBpseServiceAddr() {
		return getProperty("BPSE_SERVICE_URL") + "/hessian";
	}

	public static String getBpseAddr() {
		return getProperty("BPSE_SERVICE_URL");
	}

	public static int getServiceSleepTime() {
		int time = 5;
		// The value is in seconds: a missing or non-numeric value keeps the default of 5.
		String s = getProperty("SERVICE_SLEEP_TIME");
		try {
			time = Integer.parseInt(s);
		} catch (Exception e) {
		}
		// Only 1 to 30 seconds are accepted: "12" gives 12000 ms, while "45" or "0" fall back to
		// 5000 ms.
		if (time <=0 || time > 30) {
			time = 5;
		}
		return time * 1000;
	}

	public static int getPageSize(){
		int pageSize = 0;
		try {
			// The URMS ALL_PAGE_SIZE setting takes priority; bpaf.properties PAGE_SIZE is used
			// only when that yields 0, and 20 when both give 0 or an exception occurs.
			String ps = URMSConfig.getConfigValue("ALL_PAGE_SIZE");
			if(ps==null || ps.trim().length()==0)
				;
			else
				pageSize=StringHelper.convert2Int(ps);
			if(pageSize==0)
				pageSize = Integer.parseInt(getProperty("PAGE_SIZE"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(pageSize==0)
			pageSize = 20;
		return pageSize;
	}

	public static int getBpsePageSize(){
		int pageSize = 0;
		try {
			// BPSE_PAGE_SIZE is read directly; a missing or non-numeric value is printed and then
			// replaced by 20, as is an explicit 0.
			if(pageSize==0)
				pageSize = Integer.parseInt(getProperty("BPSE_PAGE_SIZE"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(pageSize==0)
			pageSize = 20;
		return pageSize;
	}

	public static int getNotifyQueueSize(){
		// A missing NOTIFY_QUEUE_SIZE silently keeps 1000; a non-numeric value also gives 1000 but
		// logs a warning.
		int size = 1000;
		try {
			String ss = getProperty("NOTIFY_QUEUE_SIZE");
			if (null != ss) {
				size = Integer.parseInt(ss);
			}
		} catch (Exception ex) {
			size = 1000;
			logger.warn("Warnning notify queue size is not valid,set default 1000.");
		}
		return size;
	}

	public static int getSleepTime(){
		// Same fallback rules as the queue size: 1000 when NOTIFY_SLEEP_TIME is missing or not a
		// number.
		int len = 1000;
		try {
			String ss = getProperty("NOTIFY_SLEEP_TIME");
			if (null != ss) {
				len = Integer.parseInt(ss);
			}
		} catch (Exception ex) {
			len = 1000;
			logger.warn("Warnning no valid notify sleep time configure,set default 1000.");
		}
		return len;
	}
	
	public static String getWflow_IpAddress(){
		return getProperty("WORKFLOW_SERVICE_URL");
	}
	
	public static String getBaseCssTemplatePath(){
		// Builds the webapp's css/xml/template directory from the servlet context, always ending
		// with a separator so file names can be appended directly.
		return SpringHelper.getServletContext().getRealPath(File.separator)+File.separator+"css"+File.separator+"xml"+File.separator+"template"+File.separator;
	}
	
	/**
	 * 取得web service 的超时时间
	 *
	 * @return
	 */
	public static int getWebServiceTimeOut(){
		// Default 300000, used when WEB_SERVICES_TIMEOUT is missing or not an integer.
		int len = 300000;
		try {
			String ss = getProperty("WEB_SERVICES_TIMEOUT");
			if (null != ss) {
				len = Integer.parseInt(ss);
			}
		} catch (Exception ex) {
			len = 300000;
			logger.warn("Warnning no valid notify web service timeout configure,set default 300000.");
		}
		return len;
	}

	public static HashMap<String, WebFormCss> loadWebFormCss() {
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/webformcss.xml");
		HashMap<String, WebFormCss> map = new HashMap();
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
			
			Element root = fieldControlDoc.getRootElement();
			
			// Each cssstyle element becomes one WebFormCss keyed by its type attribute, holding
			// its own style children keyed by their code.
			List list = root.elements("cssstyle");
			for (int i = 0; i < list.size(); i++) {
				Element eField = (Element) list.get(i);
							
				String type = eField.attributeValue("type");
				String code = eField.attributeValue("code");
				String name = eField.attributeValue("name");
				
				List listChild = eField.elements("style");
				
				HashMap<String, WebFormCss> keymap = new HashMap<String, WebFormCss>();
				 
				for (int j = 0; j < listChild.size(); j++) {
					Element eFieldChild = (Element) listChild.get(j);
					String codeChild = eFieldChild.attributeValue("code");
					String nameChild = eFieldChild.attributeValue("name");
					String imgChild = eFieldChild.attributeValue("img");
					
					WebFormCss temp = new WebFormCss(codeChild,nameChild,imgChild);
					
					keymap.put(codeChild, temp);
				}
				
				WebFormCss temp = new WebFormCss(type, code, name, keymap);
				
				// A repeated type replaces the earlier entry.
				map.put(type, temp);
			}
			return map;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return map;
	}
	
	/**	
	 * 根据类型获取WebFormCss
	 * 
	 * @param type 类型
	 * 
	 */
	public static WebFormCss getWebFormCss(String type) {
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "loadWebFormCss");
		HashMap map = (HashMap) InstantEhCacheManager.get(key);
		if (map == null) {
			map = loadWebFormCss();
			InstantEhCacheManager.put(key, map);
		}
		return (WebFormCss) map.get(type);
	}
	
	/**
	 * Shares the "loadFormtag" cache entry with getIsCheckedFormtags. The value is the raw
	 * formtype element for that typecode, or null if none exists.
	 */
	public static Element getFormtag(String formtype){
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "loadFormtag");
		HashMap<String,Element> formtypeMap = (HashMap<String,Element>)InstantEhCacheManager.get(key);
		if (formtypeMap == null) {
			formtypeMap = loadFormtag();
			InstantEhCacheManager.put(key,formtypeMap);
		}
		return formtypeMap.get(formtype);
	}
	
	/**
	 * 获取所有formtag，以formtag的code为键
	 * 
	 */
	
	public static HashMap getAllFormtags(){
		// Reads every formtag regardless of its checked state and flattens the nested lists into
		// one map keyed by formtag code.
		HashMap formtypeMap = getIsCheckedFormtags("ALL");
		Iterator it = formtypeMap.entrySet().iterator();
		HashMap formtagMap = new HashMap();
		while(it.hasNext()){
			Map.Entry e = (Map.Entry)it.next();
			List list = (List) e.getValue();
			if( list == null ){
				continue;
			}
			for(int i=0;i<list.size();i++){
				List typeList = (List) list.get(i);
				if( typeList!= null && typeList.size() > 0 ){
					// Slot 3 of each tag-type list is its list of formtag arrays, as built in
					// getIsCheckedFormtags.
					List tagList = (List)typeList.get(3);
					if( tagList != null && tagList.size() > 0 ){
						for(int j=0;j<tagList.size();j++){
							String[] tagArr = (String[]) tagList.get(j);
							String tagcode = tagArr[0];
							// A code repeated across tag types or form types keeps whichever array
							// comes last in HashMap iteration order.
							formtagMap.put(tagcode, tagArr);
						}
					}
				}
			}
		}
		return formtagMap;
	}
	
	/**
	 * 根据struts得到已勾选或者未勾选的的formtag
	 * 
	 */
	
	public static HashMap getIsCheckedFormtags(String struts) {
		// On a miss, loadFormtag parses formtag.xml and its map of elements is cached; the list
		// structure below is rebuilt from those elements on every call.
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "loadFormtag");
		HashMap<String,Element> formtypeMap = (HashMap<String,Element>)InstantEhCacheManager.get(key);
		if (formtypeMap == null) {
			formtypeMap = loadFormtag();
			InstantEhCacheManager.put(key,formtypeMap);
		}
		
		HashMap formtagMap = new HashMap();
		Iterator it = formtypeMap.entrySet().iterator();
		String retrunText = "";
		String[] tags = new String[0];
		while(it.hasNext()){
			Map.Entry e = (Map.Entry)it.next();
			Element eField = (Element) e.getValue();
			if( eField == null ){
				continue;
			}

			String typecode = eField.attributeValue("typecode");
            String typename = eField.attributeValue("typename");
            
			List tagetypes = eField.selectNodes("tagtype");
			List tagetypesList = new ArrayList();
			for (int k = 0; k < tagetypes.size(); k++) {
				List tagetypeList = new ArrayList();
				Element eFieldTagetype = (Element) tagetypes.get(k);

				String tagtypecode = eFieldTagetype.attributeValue("typecode");
				String tagtypename = eFieldTagetype.attributeValue("typename");
				String tagtypeshoworder = eFieldTagetype.attributeValue("showorder");

				List formtags = eFieldTagetype.selectNodes("formtag");
				List formtagList = new ArrayList();
				for (int n = 0; n < formtags.size(); n++) {
					Element eFieldFormtag = (Element) formtags.get(n);
					if ( eFieldFormtag != null ){
						String code = eFieldFormtag.attributeValue("code");
						String name = eFieldFormtag.attributeValue("name");
						String smallicon = eFieldFormtag.attributeValue("smallicon");
						// Icon paths that are present get four parent-directory steps prepended,
						// for example "img/a.gif" becomes "../../../../img/a.gif"; missing icons
						// become "".
						smallicon = smallicon == null ? "" : "../../../../" + smallicon;
						String bigicon = eFieldFormtag.attributeValue("bigicon");
						bigicon = bigicon == null ? "" : "../../../../" + bigicon;
						String viewicon = eFieldFormtag.attributeValue("viewicon");
						viewicon = viewicon == null ? "" : "../../../../" + viewicon;
						String resolvefun = eFieldFormtag.attributeValue("resolvefun");
						resolvefun = resolvefun == null ? "" : resolvefun;
						String resolveClass = eFieldFormtag.attributeValue("resolveClass");
						resolveClass = resolveClass == null ? "" : resolveClass;
						String controltype = eFieldFormtag.attributeValue("controltype");
						
						String checked = eFieldFormtag.attributeValue("checked");//是否勾上
						checked = checked == null ? "" : checked;
						
						String tagattribute = eFieldFormtag.attributeValue("tagattribute");
						tagattribute = tagattribute == null ? "" : tagattribute;
						
						String tagevent = eFieldFormtag.attributeValue("tagevent");
						tagevent = tagevent == null ? "" : tagevent;
						// "ALL" keeps every tag, "Y" only tags whose checked attribute equals
						// "checked" ignoring case, and "N" all others. Any other value leaves
						// every formtag list empty while still listing the tag types.
						if ("ALL".equalsIgnoreCase(struts)) {
							// Array layout: code, name, smallicon, bigicon, viewicon, resolvefun,
							// resolveClass, controltype, checked, tagattribute, tagevent.
							// controltype is the only entry left null when its attribute is
							// missing.
							String[] formtagArr = { code, name, smallicon,
									bigicon, viewicon, resolvefun, resolveClass,
									controltype, checked, tagattribute,
									tagevent };
							formtagList.add(formtagArr);
						} else if ("Y".equalsIgnoreCase(struts)) {
							if ("checked".equalsIgnoreCase(checked)) {
								String[] formtagArr = { code, name, smallicon,
										bigicon, viewicon, resolvefun,
										resolveClass, controltype, checked,
										tagattribute, tagevent };
								formtagList.add(formtagArr);
							}
						} else if ("N".equalsIgnoreCase(struts)) {
							if (!"checked".equalsIgnoreCase(checked)) {
								String[] formtagArr = { code, name, smallicon,
										bigicon, viewicon, resolvefun,
										resolveClass, controltype, checked,
										tagattribute, tagevent };
								formtagList.add(formtagArr);
							}
						}
					}
				}
				
				// Each tag type is a four-item list: typecode, typename, showorder, then the
				// formtag arrays, in that fixed order, since getAllFormtags reads slot 3.
				tagetypeList.add(tagtypecode);
				tagetypeList.add(tagtypename);
				tagetypeList.add(tagtypeshoworder);
				tagetypeList.add(formtagList);
				
				tagetypesList.add(tagetypeList);
			}
			
			formtagMap.put(typecode, tagetypesList);
		}
		return formtagMap;
	}
	
	/**
	 * 根据formtype得到已勾选或者未勾选的的formtag
	 * 
	 */
	
	public static List getFormtags(String type,String struts){
		HashMap formtypeMap = getIsCheckedFormtags(struts);
		// Returns null when type is not a formtype typecode in formtag.xml.
		return (List)formtypeMap.get(type);
	}

	/**
	 * 读取formtag.xml中的formtag数据，不区分是否勾上，结构为
	 * formtagMap[typecode] = 列表，每项为 [tagtype的typecode, typename, showorder, formtag数组列表]
	 * 
	 * @return HashMap
	 * 
	 */
	public static HashMap loadFormtags11() {
		// Builds the same nested structure as getIsCheckedFormtags with "ALL", but parses
		// formtag.xml directly and never caches the result.
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/formtag.xml");
		HashMap formtagMap = new HashMap();
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
			
			Element root = fieldControlDoc.getRootElement();
			
			List list = root.selectNodes("formtype");
			for (int j = 0; j < list.size(); j++) {
				Element eField = (Element) list.get(j);
				if( eField != null ){
					String typecode = eField.attributeValue("typecode");
		            String typename = eField.attributeValue("typename");
					
					List tagetypes = eField.selectNodes("tagtype");
					List tagetypesList = new ArrayList();
					for (int k = 0; k < tagetypes.size(); k++) {
						List tagetypeList = new ArrayList();
						Element eFieldTagetype = (Element) tagetypes.get(k);

						String tagtypecode = eFieldTagetype.attributeValue("typecode");
						String tagtypename = eFieldTagetype.attributeValue("typename");
						String tagtypeshoworder = eFieldTagetype.attributeValue("showorder");
						
						List formtags = eFieldTagetype.selectNodes("formtag");
						List formtagList = new ArrayList();
						for (int n = 0; n < formtags.size(); n++) {
							Element eFieldFormtag = (Element) formtags.get(n);
							if ( eFieldFormtag != null ){
								String code = eFieldFormtag.attributeValue("code");
								String name = eFieldFormtag.attributeValue("name");
								String smallicon = eFieldFormtag.attributeValue("smallicon");
								smallicon = smallicon == null ? "" : "../../../../" + smallicon;
								String bigicon = eFieldFormtag.attributeValue("bigicon");
								bigicon = bigicon == null ? "" : "../../../../" + bigicon;
								String viewicon = eFieldFormtag.attributeValue("viewicon");
								viewicon = viewicon == null ? "" : "../../../../" + viewicon;
								String resolvefun = eFieldFormtag.attributeValue("resolvefun");
								resolvefun = resolvefun == null ? "" : resolvefun;
								String resolveClass = eFieldFormtag.attributeValue("resolveClass");
								resolveClass = resolveClass == null ? "" : resolveClass;
								String controltype = eFieldFormtag.attributeValue("controltype");
								String checked = eFieldFormtag.attributeValue("checked");
								checked = checked == null ? "" : checked;
								String tagattribute = eFieldFormtag.attributeValue("tagattribute");
								tagattribute = tagattribute == null ? "" : tagattribute;
								String tagevent = eFieldFormtag.attributeValue("tagevent");
								tagevent = tagevent == null ? "" : tagevent;
								
								String[] formtagArr = {code,name,smallicon,bigicon,viewicon,resolvefun,resolveClass,controltype,checked,tagattribute,tagevent};
								// The array is inserted at position n, the element's index within
								// this tag type, so the order matches the document.
								formtagList.add(n, formtagArr);
							}
						}
						
						tagetypeList.add(tagtypecode);
						tagetypeList.add(tagtypename);
						tagetypeList.add(tagtypeshoworder);
						tagetypeList.add(formtagList);
						
						tagetypesList.add(tagetypeList);
					}
					
					formtagMap.put(typecode, tagetypesList);
				}
			}
			return formtagMap;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return formtagMap;
	}
	
	/**
	 * 读取formtag.xml，按typecode返回formtype节点，读取前清除对应缓存
	 * 
	 * @return HashMap
	 * 
	 */
	public static HashMap<String,Element> loadFormtag() {
		// Unlike the other loaders, this one removes its own cache entry before parsing, so a
		// caller that puts the returned map back replaces any stale elements.
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/cfg/bpaf/formtag.xml");
		HashMap<String,Element> formtypeMap = new HashMap<String,Element>();
		String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "loadFormtag");
		InstantEhCacheManager.remove(key);
		try {
			Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
			
			Element root = fieldControlDoc.getRootElement();
			
			List list = root.selectNodes("formtype");
			for (int j = 0; j < list.size(); j++) {
				Element eField = (Element) list.get(j);
				String typecode = eField.attributeValue("typecode");
				// The whole formtype element is stored so callers can read its tagtype children
				// later; a repeated typecode keeps the last element.
				formtypeMap.put(typecode,eField);
			}
			return formtypeMap;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return formtypeMap;
	}
	
}
