/*
 * Serves URMS configuration (menus, systems, dictionaries, organisation and business types,
 * framesets, config values, work-item column settings) and workflow metadata read from XML files,
 * caching each result in FixEhCacheManager or InstantEhCacheManager. Each getter builds a cache
 * key from this class, its own method name and its arguments. On a hit it returns the cached
 * object. On a miss it loads the data, either through the Spring bean "urmsAdaptor" or by parsing
 * a file under /WEB-INF/classes with Dom4jHelper, and then stores it. Load errors are logged and
 * usually leave a null or empty result instead of propagating. Finder methods such as getUmSystem,
 * getFrmxml, getWFWork and getWfDevelop scan these cached lists, so every caller shares the same
 * list objects.
 */
package com.torbedex.bpaf.common.config;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.vo.Forward;
import com.torbedex.bpaf.common.vo.WFOperation;
import com.torbedex.bpaf.common.vo.WFWork;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.work.annotation.WfWorkitemnReader;
import com.torbedex.bpaf.work.annotation.WfWorkitemoReader;
import com.torbedex.bpaf.work.model.WfDevelop;
import com.torbedex.bpaf.work.model.WfProperty;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmConfig;
import com.torbedex.urms.core.model.UmCss;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmFramexml;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmOrgtype;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmWorkItemCfg;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * All members are static, and cached results are held by the two cache managers, not by fields of
 * this class.
 */
public class URMSConfig {
	private static Logger logger = Logger.getLogger(URMSConfig.class);
	private static boolean loadok = false;
	public static final String LOGONVO = "LOGONVO";
	
	public static final String CFG_ORG_BGS = "CFG_ORG_BGS";
	public static final String CFG_ORG_BBM = "CFG_ORG_BBM";
	public static final String CFG_ORG_BKS = "CFG_ORG_BKS";
	public static final String CFG_ORG_BBZ = "CFG_ORG_BBZ";
	
	
	/**
	 * Walks file recursively and ignores missing paths. For a directory it recurses into every
	 * child. Each regular file whose name equals verifyFile, ignoring case, is parsed, and every
	 * /form/field element in it becomes a UmField appended to fieldList. Matching files in several
	 * subdirectories all contribute, in the order listFiles returns them.
	 */
	private static void loadFile(File file, String verifyFile,List fieldList) {
		// 文件不存在，不进行处理
		if (!file.exists()) {
			return;
		}

		// 如果是目录，递归调用
		if (file.isDirectory()) {
			File files[] = file.listFiles();
			// listFiles returns null when the path cannot be listed, so the null check stops the
			// loop instead of throwing.
			for (int i = 0; files != null && i < files.length; i++) {
				File subFile = files[i];
				loadFile(subFile, verifyFile,fieldList);
			}
			return;
		}

		if (file.isFile() && file.getName().equalsIgnoreCase(verifyFile)) {
			// 装载xml
			Document fieldControlDoc = null;
			// A parse failure is logged and skips only this file; sibling files in the recursion
			// are still processed.
			try {
				fieldControlDoc = Dom4jHelper.loadXML(file);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				return;
			}
			Element root = fieldControlDoc.getRootElement();
			// The absolute XPath only matches field elements directly under a root element named
			// form.
			List list = root.selectNodes("/form/field");
			for (int i = 0; i < list.size(); i++) {

				Element eField = (Element) list.get(i);
				String code = StringHelper.doWithNull(eField
						.attributeValue("name"));
				String name = StringHelper.doWithNull(eField
						.attributeValue("text"));
				String validateType = StringHelper.doWithNull(eField
						.attributeValue("validateType"));
				String min = StringHelper.doWithNull(eField
						.attributeValue("min"));
				String max = StringHelper.doWithNull(eField
						.attributeValue("max"));
				String enableErrorTip = StringHelper.doWithNull(eField
						.attributeValue("enableErrorTip"));
				String precise = StringHelper.doWithNull(eField
						.attributeValue("precise"));
				String theValue = StringHelper.doWithNull(eField
						.attributeValue("theValue"));
				String opt = StringHelper
						.doWithNull(eField.attributeValue("opt"));
				String regexp = StringHelper.doWithNull(eField
						.attributeValue("regexp"));
				String format = StringHelper.doWithNull(eField
						.attributeValue("format"));
				String to = StringHelper.doWithNull(eField.attributeValue("to"));
				String accept = StringHelper.doWithNull(eField
						.attributeValue("accept"));
				String status = StringHelper.doWithNull(eField
						.attributeValue("status"));
				String enableInfoTip = StringHelper.doWithNull(eField
						.attributeValue("enableInfoTip"));
				String errorTip = StringHelper.doWithNull(eField
						.attributeValue("errorTip"));
				String infoTip = StringHelper.doWithNull(eField
						.attributeValue("infoTip"));
				String prefix = StringHelper.doWithNull(eField
						.attributeValue("prefix"));
				// Normalised flags: prefix and enableInfoTip become "N" unless exactly "Y", and
				// enableErrorTip becomes "Y" unless exactly "N". The comparison is case-sensitive,
				// so enableErrorTip="n" still yields "Y".
				prefix = "Y".equals(prefix) ? "Y" : "N";
				enableInfoTip = "Y".equals(enableInfoTip) ? "Y" : "N";
				enableErrorTip = "N".equals(enableErrorTip) ? "N" : "Y";

				// Builds " key=value;" pieces in a fixed order (regexp, precise, format, to,
				// theValue, opt, min, max, accept), whatever the attribute order in the XML. For
				// example min="1" max="10" gives " min=1; max=10;", and after trimming " min=1;
				// max=10".
				String attributes = "";
				if (!"".equals(regexp)) {
					attributes += (" regexp=" + regexp + ";");
				}
				if (!"".equals(precise)) {
					attributes += (" precise=" + precise + ";");
				}
				if (!"".equals(format)) {
					attributes += (" format=" + format + ";");
				}
				if (!"".equals(to)) {
					attributes += (" to=" + to + ";");
				}
				if (!"".equals(theValue)) {
					attributes += (" theValue=" + theValue + ";");
				}
				if (!"".equals(opt)) {
					attributes += (" opt=" + opt + ";");
				}
				if (!"".equals(min)) {
					attributes += (" min=" + min + ";");
				}
				if (!"".equals(max)) {
					attributes += (" max=" + max + ";");
				}
				if (!"".equals(accept)) {
					attributes += (" accept=" + accept + ";");
				}
				// Only the final semicolon is removed; the leading space of the first piece stays.
				if (!"".equals(attributes)) {
					// 剪切尾部的分号
					attributes = attributes.substring(0,
							attributes.length() - 1);
				}
				UmField field = new UmField();
				field.setFieldcode(code);
				field.setFieldname(name);
				field.setEnableerrortip(enableErrorTip);
				field.setEnableinfotip(enableInfoTip);
				field.setErrortip(errorTip);
				field.setInfotip(infoTip);
				field.setPrefix(prefix);
				// showorder is the element's position within its own file, so numbering restarts
				// at 0 for each matching file.
				field.setShoworder(new Float(i));
				field.setSigned("N");
				field.setValidatetype(validateType);
				field.setAttributes(attributes);
				field.setStatus(status);
				
				fieldList.add(field);
			}
			return;
		}
	}


	/**
	 * 取到当前用户的菜单，不显示功能
	 * 
	 * @param sysCode
	 *            系统编码
	 * @param userId
	 *            用户ID
	 * 
	 * @return UmMenu[]
	 */
	public static synchronized UmMenu[] getUserMenus(String sysCode,
			String userId) {

		// Cached per (sysCode, userId) pair. The method is synchronized on URMSConfig.class, so
		// concurrent misses query the adaptor one at a time, and a later caller sees the entry the
		// earlier one stored.
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getUserMenus", sysCode, userId);
		UmMenu[] menus = (UmMenu[]) InstantEhCacheManager.get(key);
		if (menus == null) {
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
					.getBean("urmsAdaptor");
			try {
				// 0：不包含按钮
				Pagelet pagelet = urmsAdaptor.queryUserMenus(sysCode,
						userId,"0");
				Object objs[] = pagelet.getPageList();
				// A null page list leaves menus null and caches nothing, so the next call queries
				// the adaptor again.
				if (objs != null) {
					menus = new UmMenu[objs.length];
					for (int i = 0; objs != null && i < objs.length; i++) {
						menus[i] = (UmMenu) objs[i];
					}
					// Only a successfully built array is cached; an empty array from the adaptor
					// is cached as well.
					InstantEhCacheManager.put(key, menus);
				}
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}

		}

		// Never returns null. On an exception or a null page list the caller gets a fresh,
		// uncached empty array.
		return menus != null ? menus : new UmMenu[0];
	}

	/**
	 * 根据当前user获得menu
	 * @param sysCode
	 * @param userId
	 * @param menuIdOrMenuCode
	 * @return
	 */
	public static UmMenu getUserMenu(String sysCode, String userId,
			String menuIdOrMenuCode) {
		// Linear scan of the cached menus. Each menu is checked on id first, then on code, and the
		// first menu whose id or code equals the argument is returned. Returns null when none
		// matches.
		UmMenu[] menus = getUserMenus(sysCode, userId);
		for (int i = 0; i < menus.length; i++) {
			UmMenu m = menus[i];
			if (m.getMenuid().equals(menuIdOrMenuCode))
				return m;
			if (m.getMenucode().equals(menuIdOrMenuCode))
				return m;
		}
		return null;
	}
	
	/**
	 * 取配置信息中的排序决定方式
	 * @param status
	 * @return
	 */
	public static String getWorkItemCfgSort(String status) {
		// Builds a SQL ORDER BY clause from the work-item settings for status and caches it per
		// status. For example, entries (a.title, "ASC") and (a.id, "N") give " order by a.title
		// asc". When no entry qualifies the result is " order by  a.createdate desc", with two
		// spaces.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getWorkItemCfgSort", status);
		String sort =  (String)FixEhCacheManager.get(key);
		if (sort == null) {
			try {
			    // If getUmWorkItemCfgs returns null after its own load failed, iterating throws
			    // here. The error is logged and sort stays null and uncached.
			    List list = getUmWorkItemCfgs(status);
				StringBuffer sb = new StringBuffer();
				UmWorkItemCfg casInfo = null;
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					casInfo = (UmWorkItemCfg) iterator.next();
					// An entry is skipped when its sort is "N" in any case or its orderby is
					// empty. Otherwise it contributes "orderby sort," with sort lower-cased.
					if (!"N".equalsIgnoreCase(casInfo.getSort()) && !"".equals(casInfo.getOrderby())) {
						sb.append(casInfo.getOrderby()).append(" ")
								.append(casInfo.getSort().toLowerCase()).append(
										",");
					}
				}
				// Removes the trailing comma left by the last appended entry.
				if (sb.length()>0) {
					sb.deleteCharAt(sb.length() - 1);
				} else {
					sb.append(" a.createdate desc");
				}
				// The prefix is inserted last so that it also precedes the default ordering.
				sb.insert(0, " order by ");
				sort = sb.toString();
				FixEhCacheManager.put(key, sort);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return sort;
	}
	
	/**
	 * 取bean定制的生成的默认条件
	 * @param status
	 * @return
	 */
	public static List<UmWorkItemCfg> getDefaultUmWorkItemCfgs(String status) {
		// Builds default column settings by reflecting over WorkitemForm fields. Status "DB" reads
		// WfWorkitemnReader annotations and "YB" reads WfWorkitemoReader; any other status yields
		// an empty list, which is still cached. Each setting gets a random GUID when it is built.
		// Because the list is cached, the same ids are returned while the entry lives.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getDefaultUmWorkItemCfgs", status);
		List<UmWorkItemCfg> list =  (List)FixEhCacheManager.get(key);
		if (list == null) {
			try {
				list = new ArrayList<UmWorkItemCfg>();
				Class<WorkitemForm> clz = WorkitemForm.class;
				// getDeclaredFields covers only fields declared in WorkitemForm itself, and its
				// order is unspecified, which is why the list is sorted afterwards.
				Field[] fields = clz.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					// A field carrying only the other annotation passes this check. The reader
					// null check below then skips it for this status.
					if (field.isAnnotationPresent(WfWorkitemnReader.class) || 
							field.isAnnotationPresent(WfWorkitemoReader.class)) {
						if ("DB".equals(status)) {
							
							WfWorkitemnReader reader = field.getAnnotation(WfWorkitemnReader.class);
							if (reader != null) {
								UmWorkItemCfg cfg = new UmWorkItemCfg();
								cfg.setWkcfgid(GuidHelper.genRandomGUID());
								cfg.setFieldname(field.getName());
								cfg.setTitle(reader.title());
								cfg.setMemo(reader.memo());
								cfg.setIslink(reader.islink());
								cfg.setIsshow(reader.isshow());
								cfg.setShoworder(new Integer(reader.showorder()));
								cfg.setSort(reader.sort());
								cfg.setOrderby(reader.orderby());
								cfg.setStatus(status);
								cfg.setFieldtype("0");
								cfg.setTranslate(reader.translate());
								list.add(cfg);
							}
						} else if ("YB".equals(status)) {
							WfWorkitemoReader reader = field.getAnnotation(WfWorkitemoReader.class);
							if (reader != null) {
								UmWorkItemCfg cfg = new UmWorkItemCfg();
								cfg.setWkcfgid(GuidHelper.genRandomGUID());
								cfg.setFieldname(field.getName());
								cfg.setTitle(reader.title());
								cfg.setMemo(reader.memo());
								cfg.setIslink(reader.islink());
								cfg.setIsshow(reader.isshow());
								cfg.setShoworder(new Integer(reader.showorder()));
								cfg.setSort(reader.sort());
								cfg.setOrderby(reader.orderby());
								cfg.setStatus(status);
								cfg.setFieldtype("0");
								cfg.setTranslate(reader.translate());
								list.add(cfg);
							}							
						} 
					} 
				}
				
				// Sorts ascending by showorder, mapping the difference to -1, 0 or 1; for example
				// 3, 1, 2 become 1, 2, 3. Collections.sort is stable, so equal showorder values
				// keep their reflection order.
				Collections.sort(list, new Comparator<UmWorkItemCfg>() {
					public int compare(UmWorkItemCfg o1, UmWorkItemCfg o2) {
						int i = o1.getShoworder().intValue() - o2.getShoworder().intValue();
						return i > 0 ? 1 : (i < 0 ? -1 : 0);
					}
				});
				// The cached list instance itself is returned to every caller, so changes made by
				// a caller affect later calls.
				FixEhCacheManager.put(key, list);
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return list;
	}

	/**
	 * 取配置信息
	 * @param status
	 * @return
	 */
	public static List<UmWorkItemCfg> getUmWorkItemCfgs(String status) {
		// Prefers the settings stored for status through the adaptor. A null or empty result falls
		// back to the reflected defaults. Either outcome is cached, so the defaults keep being
		// returned while the entry lives even if stored rows appear later.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmWorkItemCfgs", status);
		List<UmWorkItemCfg> list =  (List)FixEhCacheManager.get(key);
		if (list == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
			    list = urmsAdaptor.listWorkItemCfgs(status);
			    if (list == null || list.size() == 0) {
			    	list = getDefaultUmWorkItemCfgs(status);
			    }
				FixEhCacheManager.put(key, list);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return list;
	}

	/**
	 * 取配置信息,按isshow过滤
	 * @param status
	 * @param isshow
	 * @return
	 */
	public static List<UmWorkItemCfg> getUmWorkItemCfgs(String status,String isshow) {
		// Same as the single-argument version, but filtered by isshow. On fallback the reflected
		// defaults are copied into a new list, keeping only those whose isshow equals the
		// argument; for example, "Y" keeps only defaults marked "Y". The cached default list is
		// left untouched.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmWorkItemCfgs", status,isshow);
		List<UmWorkItemCfg> list =  (List)FixEhCacheManager.get(key);
		if (list == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
			    list = urmsAdaptor.listWorkItemCfgs(status,isshow);
			    if (list == null || list.size() == 0) {
					list = new ArrayList<UmWorkItemCfg>();
					List<UmWorkItemCfg> temp = getDefaultUmWorkItemCfgs(status);
					for (UmWorkItemCfg cfg : temp) {
						if (cfg.getIsshow().equals(isshow)) {
							list.add(cfg);
						}
					}
			    }
				FixEhCacheManager.put(key, list);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return list;
	}	
	
	/**
	 * 根据用户ID取到用户意见
	 * @param userId
	 * @return
	 */
	public static List getUserOpinions(String userId) {
		// Per-user list held in InstantEhCacheManager. An empty adaptor result is cached as an
		// empty list. Because the list is allocated before any adaptor call, a failure returns an
		// empty, uncached list.
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getUserOpinions", userId);
		List opinionList = (List) InstantEhCacheManager.get(key);
		if (opinionList == null) {
			try {
				opinionList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryOpinionByUserId(userId);
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					opinionList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				InstantEhCacheManager.put(key, opinionList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}

		}
		return opinionList;
	}

	/**
	 * 得到数据字典，包括它下面的字典项
	 * 
	 * @param dictCode
	 *            字典编码
	 * @return UmDict
	 */
	public static UmDict getUmDict(String dictCode) {
		// Two adaptor queries are made: the dictionary by code, then its items by dictionary id.
		// An unknown code returns null. A dictionary without items is returned without setting
		// items and without caching. As a result, only dictionaries that have items are served
		// from cache, and the others are re-queried on every call.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmDict", dictCode);
		UmDict dict = (UmDict) FixEhCacheManager.get(key);

		if (dict == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				dict = urmsAdaptor.findDictsByDictcode(dictCode);
				if (dict == null)
					return dict;
				// A null Pagelet throws inside the try. The dictionary is then returned without
				// items and uncached.
				Pagelet let = urmsAdaptor.findDictitemByDictId(dict.getDictid());
				Object[] pages = let.getPageList();
				if (pages == null || pages.length == 0)
					return dict;
				UmDictitem[] items = new UmDictitem[pages.length];
				for (int i = 0; i < pages.length; i++) {
					items[i] = (UmDictitem) pages[i];
				}
				dict.setDictitems(items);
				FixEhCacheManager.put(key, dict);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return dict;
	}

	/**
	 * 获取一个组织机构类型
	 * 
	 * @param orgType
	 * @return
	 */
	public static UmOrgtype getUmOrgtype(String orgType) {
		// Linear scan of the cached type list by exact typecode. Returns null when nothing
		// matches.
		List orgtypeList = getUmOrgtypeList();
		if (orgtypeList != null) {
			for (Iterator iterator = orgtypeList.iterator(); iterator
					.hasNext();) {
				UmOrgtype umOrgtype = (UmOrgtype) iterator.next();
				if (umOrgtype.getTypecode().equals(orgType))
					return umOrgtype;
			}
		}
		return null;
	}

	/**
	 * 获取UmOrgtype list
	 * 
	 * @return
	 */
	public static List<UmOrgtype> getUmOrgtypeList() {
		// A single global entry with no arguments in its key. An empty result is cached; a failure
		// returns an empty, uncached list.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmOrgtypeList");
		List orgtypeList = (List) FixEhCacheManager.get(key);
		if (orgtypeList == null) {
			try {
				orgtypeList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryAllOrgtypes();
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					orgtypeList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				FixEhCacheManager.put(key, orgtypeList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return orgtypeList;
	}

	
	/**
	 * 取所有的业务类型
	 * 
	 * @return
	 */
	public static List<UmApptype> getUmApptypeList() {
		// Global list of every business type, loaded with the same empty-list and failure
		// behaviour as getUmOrgtypeList.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmApptypeList");
		List apptypeList = (List) FixEhCacheManager.get(key);
		if (apptypeList == null) {
			try {
				apptypeList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryAllApptypes();
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					apptypeList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				FixEhCacheManager.put(key, apptypeList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return apptypeList;
	}
	
	/**
	 * 取到一个系统下定义的业务类型
	 * @param syscode
	 * @return
	 */
	public static List<UmApptype> getUmApptypeList(String syscode) {
		// Cached separately for each syscode; an empty list is cached too.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmApptypeList", syscode);
		List apptypeList = (List) FixEhCacheManager.get(key);
		if (apptypeList == null) {
			try {
				apptypeList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryApptypes(syscode);
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					apptypeList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				FixEhCacheManager.put(key, apptypeList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return apptypeList;
	}	
	
	/**
	 * 取到一个业务类型
	 * @param appType
	 * @return
	 */
	public static UmApptype getUmApptype(String appType) {
		// Whatever the adaptor returns is passed to put. A null result still reads as a miss on
		// get, so an unknown type is re-queried on each call.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getUmApptype", appType);
		UmApptype umApptype = (UmApptype) FixEhCacheManager.get(key);
		if (umApptype == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				umApptype = urmsAdaptor.findApptypeByApptype(appType);
				FixEhCacheManager.put(key, umApptype);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return umApptype;
	}	
	

	// 得到framset页面配置对象
	public static UmFrameset getFrameset(String framesetCode) {
		// On success the frameset is stored twice: under the code key and under a key built from
		// its id with the same "getFrameset" name. A later getFrameset call that passes the id
		// therefore hits the cache while that entry lives.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getFrameset", framesetCode);
		UmFrameset umFrameset = (UmFrameset) FixEhCacheManager.get(key);
		if (umFrameset == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				umFrameset = urmsAdaptor.findFramesetByFramesetcode(framesetCode);
				if(umFrameset!=null){
					FixEhCacheManager.put(key, umFrameset);
					key = FixEhCacheManager.getCacheKey(URMSConfig.class,
							"getFrameset", umFrameset.getFramesetid());
					FixEhCacheManager.put(key, umFrameset);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return umFrameset;
	}
	// 得到framset页面配置对象
	public static UmFrameset getFramesetById(String framesetId) {
		// Mirror of getFrameset with keys named "getFramesetById", so the two methods never share
		// cache entries.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getFramesetById", framesetId);
		UmFrameset umFrameset = (UmFrameset) FixEhCacheManager.get(key);
		if (umFrameset == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				umFrameset = urmsAdaptor.findFramesetById(framesetId);
				if(umFrameset!=null){
					FixEhCacheManager.put(key, umFrameset);
					key = FixEhCacheManager.getCacheKey(URMSConfig.class,
							"getFramesetById", umFrameset.getFramesetcode());
					FixEhCacheManager.put(key, umFrameset);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return umFrameset;
	}

	/**
	 * Cached per CSS code; a null result is re-queried on the next call.
	 */
	public static UmCss getCss(String cssCode) {
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class, "getCss",
				cssCode);
		UmCss umCss = (UmCss) FixEhCacheManager.get(key);
		if (umCss == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				umCss = urmsAdaptor.findCssByCode(cssCode);
				FixEhCacheManager.put(key, umCss);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return umCss;
	}

	/**
	 * Synchronized like getUserMenus. Only a non-empty system list is cached, so a user with no
	 * systems causes an adaptor query on every call. A null Pagelet throws inside the try, and an
	 * empty list is returned.
	 */
	public static synchronized List getUserSystems(String userId) {
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getUserSystems", userId);
		List<UmSystem> systemList = (List) InstantEhCacheManager.get(key);
		if (systemList == null) {
			try {
				systemList = new ArrayList<UmSystem>();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Object[] systems = urmsAdaptor.queryLoginSystems(userId)
						.getPageList();
				if (systems != null && systems.length > 0) {
					systemList.addAll((Collection) Arrays.asList(systems));
					InstantEhCacheManager.put(key, systemList);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return systemList;
	}

	/**
	 * Unlike the single-argument overload, this one caches the list even when it is empty. cosys
	 * is part of the key.
	 */
	public static List getUserSystems(String userId, int cosys) {
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getUserSystems", userId, cosys);
		List<UmSystem> systemList = (List) InstantEhCacheManager.get(key);
		if (systemList == null) {
			try {
				systemList = new ArrayList<UmSystem>();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Object[] systems = urmsAdaptor.queryLoginSystems(userId, cosys)
						.getPageList();
				if (systems != null && systems.length > 0) {

					systemList.addAll((Collection) Arrays.asList(systems));
				}
				InstantEhCacheManager.put(key, systemList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}

		}
		return systemList;
	}

	/**
	 * Cached per (userId, menuCode, pageType) combination; an empty list is cached too.
	 */
	public static List<UmMenuitem> getUserMenuitems(String userId,
			String menuCode, String pageType) {
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getUserMenuitems", userId, menuCode, pageType);
		List<UmMenuitem> menuitemList = (List) InstantEhCacheManager.get(key);
		if (menuitemList == null) {
			try {
				menuitemList = new ArrayList<UmMenuitem>();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Object[] buttons = urmsAdaptor.queryMenuitems(userId, menuCode,
						pageType).getPageList();
				if (buttons != null && buttons.length > 0) {
					menuitemList.addAll((Collection) Arrays.asList(buttons));
				}

				InstantEhCacheManager.put(key, menuitemList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}

		}
		return menuitemList;
	}

	/**
	 * Cached per appType; an empty list is cached, and a failure returns an empty, uncached list.
	 */
	public static List getFieldsByAppType(String appType) {
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
				"getFieldsByAppType", appType);
		List fieldList = (List) InstantEhCacheManager.get(key);
		if (fieldList == null) {
			try {
				fieldList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryFieldsByApptype(appType);
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					fieldList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				InstantEhCacheManager.put(key, fieldList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return fieldList;
	}
	
	/**
	 * Collects field definitions from every file named verifyFile anywhere under
	 * /WEB-INF/classes/field and caches the result per file name, even when it is empty. Parse
	 * errors are handled inside loadFile, so this method has no try block.
	 */
	public static List getFieldsByFile(String verifyFile) {
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class,
		"getFieldsByFile", verifyFile);
		List fieldList = (List)InstantEhCacheManager.get(key);
		if (fieldList == null) {
			String fieldFilePath = FileHelper
			.getFileRealPath("/WEB-INF/classes/field");
			File file = new File(fieldFilePath);	
			fieldList = new ArrayList();
			loadFile(file,verifyFile,fieldList);
			
			InstantEhCacheManager.put(key, fieldList);
		}
		return fieldList;		
	}
	// 根据一个系统系统编码取到该系统数据
	public static UmSystem getUmSystem(String syscode) {
		// getSystem allocates its list before any adaptor call, so on a load failure this scan
		// simply finds nothing and returns null.
		List systemList = getSystem();
		for (Iterator iterator = systemList.iterator(); iterator.hasNext();) {
			UmSystem system = (UmSystem) iterator.next();
			if (system.getSyscode().equals(syscode))
				return system;
		}
		return null;
	}
	// 取到所有系统
	public static List getSystem() {
		// A single global list of all systems. getLoginHost, getLogoutAddr and getServiceUrl rely
		// on it through getUmSystem and direct iteration.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getSystem");
		List systemList = (List) FixEhCacheManager.get(key);
		if (systemList == null) {
			try {
				systemList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.queryAllSystems();
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					systemList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				FixEhCacheManager.put(key, systemList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return systemList;
	}
	
	// 根据模板名取到系统模板
	// UmFramexml
	public static UmFramexml getFrmxml(String template) {
		// Matches templates ignoring case and returns the first match in list order, or null.
		List framexmlList = getFramexmls();
		if (framexmlList != null) {
			for (Iterator iterator = framexmlList.iterator(); iterator.hasNext();) {
				UmFramexml umFramexml = (UmFramexml) iterator.next();
				if (umFramexml.getTemplate().equalsIgnoreCase(template))
					return umFramexml;
			}
		}
		return null;
	}
	
	/**
	 * 取得所有的模板
	 * 
	 * @return UmFramexml list
	 */
	public static List getFramexmls() {
		// A single global list loaded through the adaptor's getFlamexml. An empty list is cached.
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getFramexmls");
		List framexmlList = (List) FixEhCacheManager.get(key);
		if (framexmlList == null) {
			try {
				framexmlList = new ArrayList();
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				Pagelet pagelet = urmsAdaptor.getFlamexml();
				if (pagelet != null && pagelet.getPageList() != null
						&& pagelet.getPageList().length > 0) {
					framexmlList.addAll(Arrays.asList(pagelet.getPageList()));
				}
				FixEhCacheManager.put(key, framexmlList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return framexmlList;
	}
 
	/**
	 * Cached per cfgcode. A null config reads as a miss, so a missing code is re-queried each
	 * time.
	 */
	public static UmConfig getCfgdbMap(String cfgcode) {
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getCfgdbMap", cfgcode);
		UmConfig umConfig = (UmConfig) FixEhCacheManager.get(key);
		if (umConfig == null) {
			try {
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
						.getBean("urmsAdaptor");
				umConfig = urmsAdaptor.findConfigsByCfgcode(cfgcode);
				FixEhCacheManager.put(key, umConfig);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return umConfig;
	}

	/**
	 * Returns the first filter element from operate.xml whose value attribute equals operatecode
	 * exactly, or null. The element is a live node of the cached document.
	 */
	public static Element getOperateMap(String operatecode) {
		List operateList = getOperate();
		if (operateList != null) {
			for (int j = 0; j < operateList.size(); j++) {
				Element eField = (Element) operateList.get(j);
				String value = eField.attributeValue("value");
				if (value.equals(operatecode))
					return eField;
			}
			return null;
		}
		return null;
	}

	/**
	 * The path is resolved on every call, before the cache check. root.elements("filter") keeps
	 * only direct children named filter. A load failure returns null and caches nothing.
	 */
	public static List getOperate() {
		String xmlFile = FileHelper
				.getFileRealPath("/WEB-INF/classes/cfg/bpaf/operate.xml");
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getOperate");
		List operateList = (List) FixEhCacheManager.get(key);
		if (operateList == null) {
			try {
				Document fieldControlDoc = Dom4jHelper
						.loadXML(new File(xmlFile));
				Element root = fieldControlDoc.getRootElement();
				operateList = root.elements("filter");
				FixEhCacheManager.put(key, operateList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return operateList;
	}
	
	public static boolean isLoadOk() {
		
		
		return loadok;
	}
	
	/**
	 * The cached counterpart of getConfigValue. It returns the trimmed value, or "" when no config
	 * exists.
	 */
	public static String getCfgdbValue(String cfgcode) {
		UmConfig config = getCfgdbMap(cfgcode);
		return config == null ? "" : config.getCfgvalue().trim();
	}
	
	/**
	 * Bypasses the cache and queries the adaptor on every call, so it sees changes immediately. It
	 * returns "" when the config is absent or the query fails.
	 */
	public static String getConfigValue(String cfgcode) {
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
				.getBean("urmsAdaptor");
		
		try {
			UmConfig config = urmsAdaptor.findConfigsByCfgcode(cfgcode);
			if (config == null)
				return "";
			return config.getCfgvalue().trim();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
		
	}
	/**
	 * Cached lookup; a missing config or a null memo both give "".
	 */
	public static String getCfgdbMemo(String cfgcode) {
		UmConfig config = getCfgdbMap(cfgcode);
		String memo = "";
		if (config != null) {
			memo=config.getMemo();
		} 
		memo = memo == null ? "" : memo.trim();
		return memo;
	}
	
	/**
	 * Uncached version of getCfgdbMemo, querying the adaptor on every call.
	 */
	public static String getConfigMemo(String cfgcode) {
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
				.getBean("urmsAdaptor");
		
		try {
			UmConfig config = urmsAdaptor.findConfigsByCfgcode(cfgcode);
			if (config == null)
				return "";
			String memo = "";
			if (config != null) {
				memo=config.getMemo();
			} 
			memo = memo == null ? "" : memo.trim();
			return memo;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
		
	}	

	public static List getLogoutAddr(String loginfrom) {
		Map map = new HashMap();
		List systemList = URMSConfig.getSystem();
		if (systemList == null)
			return null;

		for (Iterator iterator = systemList.iterator(); iterator.hasNext();) {
			UmSystem sys = (UmSystem) iterator.next();
			String ssopage = sys.getSsopage();
			if ("SY".equals(sys.getStatus())
					&& (ssopage != null && ssopage.length() > 0)) {
				String host = getLoginHost(sys.getSyscode(), loginfrom);
				if (ssopage.toLowerCase().indexOf("http") > -1) {
					map.put(host, ssopage);
					continue;
				}

				if (host == null || host.length() <= 0) {
					continue;
				} else {
					map.put(host, host + sys.getSsopage());
				}
			}
		}

		return new ArrayList(map.values());
	}

	/**
	 * 取得各个系统的运维界面
	 * 
	 * @return List
	 */
	public static List getServiceUrl(String loginfrom) {
		
		// Works like getLogoutAddr but uses each system's service address, keyed by login host, so
		// systems with the same host collapse to one entry.
		Map map = new HashMap();
		List systemList = URMSConfig.getSystem();
		if (systemList == null)
			return null;

		for (Iterator iterator = systemList.iterator(); iterator.hasNext();) {
			UmSystem sys = (UmSystem) iterator.next();
			String serviceUrl = sys.getServiceaddr();
			if ("SY".equals(sys.getStatus())
					&& (serviceUrl != null && serviceUrl.length() > 0)) {
				String host = getLoginHost(sys.getSyscode(), loginfrom);
				
				// Appends syscode when it is absent: "/svc/index.jsp" with syscode OA becomes
				// "/svc/index.jsp?syscode=OA", and "/svc?x=1" becomes "/svc?x=1&syscode=OA". A "?"
				// at position 0 is not counted as an existing query.
				if (serviceUrl.indexOf("syscode=")==-1) {
					if (serviceUrl.indexOf("?")>0) {
						serviceUrl+="&syscode="+sys.getSyscode();
					} else {
						serviceUrl+="?syscode="+sys.getSyscode();
					}
				}
				
				if (serviceUrl.toLowerCase().indexOf("http") > -1) {
					map.put(host, serviceUrl);
					continue;
				}

				if (host == null || host.length() <= 0) {
					continue;
				} else {
					map.put(host, host + serviceUrl);
				}
			}
		}


		
		return new ArrayList(map.values());	
	}
	
	/**
	 * 根据登陆的地方取到各系统的地址
	 * 
	 * @param syscode
	 * @param loginfrom
	 * @return
	 */
	public static String getLoginHost(String syscode, String loginfrom) {

		// Picks one entry of the system's comma-separated host list, chosen by loginfrom, and
		// appends the context path. Returns "" for an empty syscode, an unknown system or a null
		// host.
		if (syscode == null || syscode.length() == 0)
			return "";
		UmSystem system = getUmSystem(syscode);
		if (system == null)
			return "";
		int ifrom = 0;
		// loginfrom为host列表中的下标,默认为0
		if (loginfrom == null || loginfrom.length() == 0) {
			ifrom = 0;
		} else {
			// This tests whether loginfrom is a substring of "0123456789". So "1" and "12" are
			// parsed, while "21" or "x" fall back to index 0.
			if ("0123456789".indexOf((loginfrom)) == -1) {
				ifrom = 0;
			} else {
				ifrom = Integer.parseInt(loginfrom);
			}
		}

		String host = system.getHost();
		String ctx = system.getContext();
		if (ctx == null || "/".equals(ctx)) {
			ctx = "";
		}

		if (host == null)
			return "";
		String hosts[] = host.split(",");
		host = "";
		if (ifrom < hosts.length) {
			host = hosts[ifrom];
		} else {
			host = hosts[0];
		}
		// A host written as "0" means no host and yields "", without the context.
		if ("0".equals(host) || host == null) {
			host = "";
		} else {
			host = host + ctx;
		}
		return host;
	}

	/**
	 * 得到工作流的工作信息
	 * 
	 * @return WFWork
	 */
	public static WFWork getWFWork(String workPath) {
		// Exact match on the work path against the cached wfwork.xml list. Returns null when
		// nothing matches or the list cannot be loaded.
		List list = getWFWorks();
		if (list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				WFWork object = (WFWork) iterator.next();
				if (object.getPath().equals(workPath))
					return object;
			}

		}
		return null;
	}

	/**
	 * 得到工作流的工作信息
	 * 
	 * @return List of WFWork
	 */
	public static List getWFWorks() {
		// Parses action-mapping/action elements of wfwork.xml into WFWork objects with their
		// forward children. The result stays null and uncached when the file cannot be parsed,
		// action-mapping is missing or it has no actions. Actions without a path are skipped.
		String xmlFile = FileHelper
				.getFileRealPath("/WEB-INF/classes/work/wfwork.xml");
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getWFWorks");
		List workList = (List) FixEhCacheManager.get(key);
		if (workList == null) {
			try {
				Document fieldControlDoc = null;
				try {
					fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return workList;
				}
				Element root = fieldControlDoc.getRootElement();
				Element actElement = root.element("action-mapping");
				if (actElement == null)
					return workList;
				List eWorkList = actElement.elements("action");
				if (eWorkList == null || eWorkList.size() == 0)
					return workList;
				workList = new ArrayList();
				for (int i = 0; i < eWorkList.size(); i++) {
					Element eWork = (Element) eWorkList.get(i);

					String name = StringHelper.doWithNull(eWork
							.attributeValue("name"));
					String path = StringHelper.doWithNull(eWork
							.attributeValue("path"));
					String title = StringHelper.doWithNull(eWork
							.attributeValue("title"));
					String system = StringHelper.doWithNull(eWork
							.attributeValue("system"));
					String pageIndexStr = StringHelper.doWithNull(eWork
							.attributeValue("pageIndex"));
					String pageSizeStr = StringHelper.doWithNull(eWork
							.attributeValue("pageSize"));

					if (path == null || path.equals(""))
						continue;

					WFWork work = new WFWork();
					work.setName(name);
					work.setPath(path);
					work.setTitle(title);
					work.setSystem(system);
					// A missing or non-numeric pageIndex falls back to 1 and pageSize to 6; for
					// example, pageSize="abc" gives 6.
					int pageIndex = 1;
					try {
						pageIndex = Integer.parseInt(pageIndexStr);
					} catch (Exception ex) {
						pageIndex = 1;
					}
					int pageSize = 6;
					try {
						pageSize = Integer.parseInt(pageSizeStr);
					} catch (Exception ex) {
						pageSize = 6;
					}
					work.setPageIndex(pageIndex);
					work.setPageSize(pageSize);
					List list = eWork.elements("forward");
					List forwardList = new ArrayList();
					for (int k = 0; list != null && k < list.size(); k++) {
						Element forward = (Element) list.get(k);
						String fName = forward.attributeValue("name");
						String fPath = forward.attributeValue("path");
						Forward f = new Forward();
						f.setName(fName);
						f.setPath(fPath);
						forwardList.add(f);
					}
					work.setForwardList(forwardList);
					workList.add(work);
				}

				FixEhCacheManager.put(key, workList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return workList;
	}

	/**
	 * 得到工作流的操作信息
	 * 
	 * @return WFOperation
	 */
	public static WFOperation getWFOperation(String operationCode) {
		// Returns the first operation, in file order, whose code contains operationCode ignoring
		// case. "SAVE" thus matches a code "SAVEDRAFT" if that one comes first. When nothing
		// matches, or the list is unavailable, it returns a new empty WFOperation rather than
		// null.
		List list = getWFOperations();
		if (list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				WFOperation object = (WFOperation) iterator.next();
				if (object.getCode().toUpperCase().indexOf(
						operationCode.toUpperCase()) > -1)
					return object;
			}

		}
		return new WFOperation();
	}

	/**
	 * 得到工作流的操作信息
	 * 
	 * @return List of WFOperation
	 */
	public static List<WFOperation> getWFOperations() {
		// Parses activity/operation elements of wfoperation.xml. It returns null, uncached, when
		// the file cannot be parsed or holds no operations. Operations without a code are skipped.
		String xmlFile = FileHelper
				.getFileRealPath("/WEB-INF/classes/work/wfoperation.xml");
		String key = FixEhCacheManager.getCacheKey(URMSConfig.class,
				"getWFOperations");
		List operationList = (List) FixEhCacheManager.get(key);
		if (operationList == null) {
			try {
				Document doc = null;
				try {
					doc = Dom4jHelper.loadXML(new File(xmlFile));
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return operationList;
				}

				Element root = doc.getRootElement();
				Element actElement = root.element("activity");
				if (actElement == null)
					return operationList;
				List eOperationList = actElement.elements("operation");
				if (eOperationList == null || eOperationList.size() == 0)
					return operationList;
				operationList = new ArrayList();
				for (int i = 0; i < eOperationList.size(); i++) {
					Element eOperation = (Element) eOperationList.get(i);
					String name = eOperation.attributeValue("name");
					String code = eOperation.attributeValue("code");
					String function = eOperation.attributeValue("function");
					String bywfStr = eOperation.attributeValue("bywf");
					String title = eOperation.attributeValue("title");
					String icon = eOperation.attributeValue("icon");
					String visible = eOperation.attributeValue("visible");

					if (code == null || code.equals(""))
						continue;
					// bywf defaults to true only when the attribute is absent or blank. Otherwise
					// new Boolean accepts only "true" in any case, so "yes" gives false.
					boolean bywf = true;
					if (bywfStr != null && bywfStr.trim().length() > 0)
						try {
							bywf = new Boolean(bywfStr).booleanValue();
						} catch (Exception e) {
							bywf = true;
						}
					WFOperation operation = new WFOperation();
					operation.setCode(code);
					operation.setName(name);
					operation.setFunction(function);
					operation.setBywf(bywf);
					// A missing title or icon is stored as "" rather than null.
					operation.setTitle(title != null && !title.equals("") ? title
							: "");
					operation.setIcon(icon != null && !icon.equals("") ? icon
							: "");
					operation.setVisible(visible);

					// 取得该环节的期望的流转过来的值
					List list = eOperation.elements("success");
					List successList = new ArrayList();
					String arr1[];
					// The loop's update clause adds arr1 after the body has filled it and advanced
					// k, so each success element yields one [code, desc] pair in document order.
					for (int k = 0; list != null && k < list.size(); successList
							.add(arr1)) {
						Element success = (Element) list.get(k);
						arr1 = new String[2];
						arr1[0] = success.attributeValue("code");
						arr1[1] = success.attributeValue("desc");
						k++;
					}

					operation.setSuccessList(successList);

					// 取得该环节抛错误的值
					list = eOperation.elements("error");
					List errorList = new ArrayList();
					String arr[];
					// Same pattern as the success loop: each error element becomes one [code,
					// desc] pair added after the body runs.
					for (int k = 0; list != null && k < list.size(); errorList
							.add(arr)) {
						Element error = (Element) list.get(k);
						arr = new String[2];
						arr[0] = error.attributeValue("code");
						arr[1] = error.attributeValue("desc");
						k++;
					}

					operation.setErrorList(errorList);
					operationList.add(operation);
				}

				FixEhCacheManager.put(key, operationList);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return operationList;
	}
	
	/**
	 * 得到开发接口信息
	 * @return HashMap
	 */
	private static Map getWfDevelopMap() {
		// Parses wfdevelop.xml into a map holding "init" (text of the init element, null if
		// absent) and "developList" (one WfDevelop per object element with a class attribute, plus
		// its properties). A parse failure returns an empty map. A file without object elements
		// returns a map lacking "developList". Neither case is cached.
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/work/wfdevelop.xml");
		String key = InstantEhCacheManager.getCacheKey(URMSConfig.class, "getWfDevelopMap");
		Map map =  (Map)InstantEhCacheManager.get(key);
		if (map == null) {
		   try {
			   	map = new HashMap();
			   	List developList = new ArrayList();
				Document doc = null;
				try {
					doc = Dom4jHelper.loadXML(new File(xmlFile));
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return map;
				}
				Element root = doc.getRootElement();
				String init = root.elementText("init");
				map.put("init",init);
				List eObjectList = root.elements("object");
				if (eObjectList == null || eObjectList.size() == 0) return map;
				for (int i = 0; i < eObjectList.size(); i++) {
				    Element eObject = (Element) eObjectList.get(i);
				    String className = eObject.attributeValue("class");
				    String desc = eObject.attributeValue("desc");
				    String memo = eObject.elementText("memo");
				    if (className == null || className.equals("")) continue;
				    WfDevelop develop = new WfDevelop();
				    develop.setClassName(className);
				    develop.setDesc(desc);
				    develop.setMemo(memo);
				    List list = eObject.elements("property");
				    List propertyList = new ArrayList();
				    for (int k = 0; list != null && k < list.size(); k++) {
					    Element eProperty = (Element) list.get(k);
					    String _name = eProperty.attributeValue("name");
					    String _className = eProperty.attributeValue("class");
					    String _desc = eProperty.attributeValue("desc");
					    WfProperty property = new WfProperty();
					    property.setName(_name);
					    property.setClassName(_className);
					    property.setDesc(_desc);
					    propertyList.add(property);								    
				    }
				    develop.setWfProertyList(propertyList);
				    developList.add(develop);
				}	
				
				map.put("developList",developList);
				InstantEhCacheManager.put(key, map);				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
	    }
		return map;
	}
	
	/**
	 * 取到初始化接口
	 * @return
	 */
	public static String getWfDevelopInit() {
		// Null when the init element is missing or the file could not be parsed.
		Map map = getWfDevelopMap();
		return (String)map.get("init");	
	}
	
	/**
	 * 得到工作流的开发信息
	 * 
	 * @return WfDevelop
	 */
	public static WfDevelop getWfDevelop(Class _class) {

		// Returns the first entry whose configured className is a substring of the class's fully
		// qualified name; for example, "OrderService" matches com.x.OrderServiceImpl. Returns null
		// otherwise.
		List list = getWfDevelops();
		if (list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				WfDevelop object = (WfDevelop) iterator.next();
				String className = object.getClassName();
				if (_class.getName().indexOf(className) > -1)
					return object;
			}

		}
		return null;
	}

	/**
	 * 得到工作流的开发信息
	 * 
	 * @return List of WfDevelop
	 */
	public static List getWfDevelops() {
		// Null whenever getWfDevelopMap returned a map without "developList".
		Map map = getWfDevelopMap();
		return (List)map.get("developList");
	}	
	
	/**
	 * 取到工作项的查询说明
	 * 
	 * @return
	 */
	public static String getInstructionOfWorkitem(String type) {
		// type names the child element of the root to read, and the first such element's trimmed
		// text is returned. An absent element caches "". A missing file is logged at debug level
		// and returns "" without caching, so it is checked again next time.
		String xmlFile = FileHelper.getFileRealPath("/WEB-INF/classes/work/wfinstruction.xml");
			String key = FixEhCacheManager.getCacheKey(URMSConfig.class, "getInstructionOfWorkitem",type);
			String instruction =  (String)FixEhCacheManager.get(key);
			if (instruction == null) {
				try {
					if (!FileHelper.isExist(xmlFile)) {
						logger.debug("流程查询说明文件:/WEB-INF/classes/work/wfinstruction.xml"+"不存在");
						return "";
					}
					Document fieldControlDoc = Dom4jHelper.loadXML(new File(xmlFile));
					Element root = fieldControlDoc.getRootElement();
					List itemList = root.elements(type);
				    if (itemList != null && itemList.size() > 0) {
				    	Element e1 = (Element) itemList.get(0);
				    	instruction = e1.getTextTrim();
				    } else {
				    	instruction = "";
				    }
					
					FixEhCacheManager.put(key,instruction);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
			return instruction;
	}		
}
