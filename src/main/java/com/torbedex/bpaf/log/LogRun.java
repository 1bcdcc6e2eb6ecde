/*
 * Keeps two static caches, Logger instances grouped by path and log type records keyed by name,
 * both filled from LogConfig and rebuilt, patched or read under the class lock. load fills types
 * and then loggers. putLogger picks a Logger implementation from the record's logsource and
 * appends it to that path's list, and updateLogger swaps one by id. The show methods turn stored
 * log info text into display strings: plain text is passed through, while text prefixed with
 * "xml:" is parsed and rendered as HTML lists or as a table of before and after field values.
 * getDolog builds a UmDolog record from the session logon and the logger's title, type, operation
 * and info.
 */
package com.torbedex.bpaf.log;

import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.log.impl.OperateLoggerImpl;
import com.torbedex.bpaf.log.impl.TemplateLoggerImpl;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.log.model.LogVO;
import com.torbedex.bpaf.log.model.LogtypeVO;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmDolog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * @说明:实现日志运行管理,按路径缓存日志实施类Logger及日志类型。<br>
 *         修改logger时可调用updateLogger方法刷新。
 */
public class LogRun implements Serializable {
	private static final long serialVersionUID = -2333485989594982515L;
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(LogRun.class);
	
	/**
	 * Maps a path to the Logger objects loaded for it, in load order; several config records with
	 * the same path share one list.
	 */
	private static ConcurrentHashMap<String, List<Logger>> loggerMap = new ConcurrentHashMap<String, List<Logger>>();
	/**
	 * Keyed by LogtypeVO name, so a later record with a name already present replaces the earlier
	 * one.
	 */
	private static ConcurrentHashMap<String, LogtypeVO> logtypeMap = new ConcurrentHashMap<String, LogtypeVO>();

	/**
	 * Both steps run under one class lock, so other synchronized readers here never see types
	 * reloaded without loggers.
	 */
	public synchronized static void load() {
		loadLogtypes();
		loadLoggers();
	}
	
	public synchronized static void loadLoggers() {
		// Clearing first drops loggers whose records are gone from the config; readers wait on the
		// lock rather than seeing a half-filled map.
		loggerMap.clear();
		List<LogVO> list = LogConfig.getLogConfig(true);
		for (LogVO logVO : list) {
			putLogger(logVO);
		}
	}

	public synchronized static void loadLogtypes() {
		logtypeMap.clear();
		List<LogtypeVO> list = LogConfig.getLogtype();
		for (LogtypeVO o : list) {
			logger.debug(new StringBuilder("loading logtype :").append(o
					.getName()).append(" : ").append(o.getText()).toString());
			logtypeMap.put(o.getName(), o);
		}
	}

	/**
	 * Only loggers whose LogVO matches both syscode and modulecode get a new translation map,
	 * fetched again for each matching logger.
	 */
	public synchronized static void reloadTranslate(String syscode,
			String modulecode) {
		Set<String> keySet = loggerMap.keySet();
		for (String key : keySet) {
			List<Logger> list = loggerMap.get(key);
			for (Logger logger : list) {
				LogVO log = logger.getLog();
				if (log.getSyscode().equals(syscode)
						&& log.getModulecode().equals(modulecode)) {
					log.setTranMap(LogConfig.getTranslateMap(syscode,
							modulecode));
				}
			}
		}
	}

	/**
	 * Removes only the first logger whose LogVO id equals id, across all paths, then stops; an
	 * unknown id changes nothing, and a list left empty stays in the map under its path.
	 */
	public synchronized static void removeLogger(String id) {
		Set<String> keySet = loggerMap.keySet();
		for (String key : keySet) {
			List<Logger> list = loggerMap.get(key);
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Logger logger = (Logger) iterator.next();
				LogVO log = logger.getLog();
				if (id.equals(log.getId())) {
					// The return right after this removal means the iterator is never advanced
					// once the list has changed.
					list.remove(logger);
					return;
				}
			}
		}
	}

	/**
	 * The new record is stored under its own path, which may differ from the old one, and it lands
	 * at the end of that path's list.
	 */
	public synchronized static void updateLogger(LogVO logVO) {
		removeLogger(logVO.getId());
		putLogger(logVO);
	}

	public synchronized static void putLogger(LogVO logVO) {
		// Reusing the existing list is what lets several loggers share one path.
		List<Logger> temp = loggerMap.get(logVO.getPath());
		if (temp == null) {
			temp = new ArrayList<Logger>();
		}
		Logger o = null;
		// logsource is matched ignoring case; any other value, null included, leaves o null, so
		// nothing is stored.
		if ("template".equalsIgnoreCase(logVO.getLogsource())) {
			o = new TemplateLoggerImpl(logVO);
		} else if ("operate".equalsIgnoreCase(logVO.getLogsource())) {
			o = new OperateLoggerImpl(logVO);
		} else if ("custom".equalsIgnoreCase(logVO.getLogsource())) {
			// The custom class is looked up by name and must have a public constructor taking a
			// LogVO.
			String customClassName = logVO.getCustom().getClassName();
			try {
				// A missing class, a missing constructor, a constructor that throws or a class
				// that is not a Logger is caught below, logged, and leaves o null.
				o = (Logger) Class.forName(customClassName).getConstructor(
						new Class[] { LogVO.class }).newInstance(
						new Object[] { logVO });
			} catch (Exception e) {
				logger.error("初始化日志自定义类出错.", e);
			}
		}
		if (o != null) {
			// getOperate can throw LogException; catching it here keeps a failed debug line from
			// stopping the logger being stored.
			try {
				logger.debug(new StringBuilder("loading logger :").append(
						logVO.getPath()).append(" : ").append(o.getOperate()).toString());
			} catch (LogException e) {
				logger.warn("打印加载日志配置信息错误.", e);
			}
			temp.add(o);
			// Needed when the list is new; for an existing list it writes the same list back under
			// the same key.
			loggerMap.put(logVO.getPath(), temp);
		}
	}

	public synchronized static List<Logger> getLogger(String path) {
		return loggerMap.get(path);
	}

	public synchronized static LogtypeVO getLogtype(String logtype) {
		return logtypeMap.get(logtype);
	}

	/**
	 * Null or blank gives ""; a name with no cached type is returned as is, so showLogtype("add")
	 * with no "add" entry gives "add"; a known name gives its text.
	 */
	public static String showLogtype(String logtype) {// 日志类型显示
		if (logtype == null || logtype.trim().length() == 0) {
			return "";
		} else {
			LogtypeVO type = getLogtype(logtype);
			if (type == null) {
				return logtype;
			} else {
				return type.getText();
			}
		}
	}

	/**
	 * A null value gives "". A value without the "xml:" prefix is returned HTML-escaped. Otherwise
	 * the 4-character prefix is stripped and the XML is rendered as lists. An unrecognised status
	 * gives "". A parse error is logged and whatever was built so far is returned.
	 */
	public static String showLogInfo(String logInfo) {// 日志信息显示
		StringBuffer sb = new StringBuffer();
		if (logInfo != null) {
			if (logInfo.startsWith("xml:")) {
				try {
					Document doc = Dom4jHelper.loadXML(logInfo.substring(4));
					Element root = doc.getRootElement();
					String status = root.attributeValue("status");
					// Each primary element becomes one list: a bold title item, then one item per
					// info/field showing text, the before value, an arrow and the after value;
					// each sub element below it gets its own list of the same shape.
					if ("before-after".equalsIgnoreCase(status)) {
						List<Element> primaryEs = root.elements("primary");
						for (Element primaryE : primaryEs) {
							sb.append(
									"<UL style='font:11px;border=1;list-style: none;margin: 0;padding: 0px;'>")
									.append("<LI style='font:bold'>").append(
											escapeHtml(primaryE.attributeValue("title")))
									.append("</LI>");

							List<Element> fieldEs = primaryE
									.selectNodes("info/field");
							for (int i = 0; i < fieldEs.size(); i++) {
								Element fieldE = fieldEs.get(i);
								sb
										.append("<LI>")
										.append(escapeHtml(fieldE.attributeValue("text")))
										.append(":<font style='font-style:italic;'>");

								// The translated attribute wins; the raw before value is used only
								// when beforeTran is absent.
								String before = fieldE
										.attributeValue("beforeTran");
								if (before == null) {
									before = fieldE.attributeValue("before");
								}
								sb
										.append(escapeHtml(before))
										.append(
												" <font style='font:bold;'>--></font> ");

								// Same rule for the after side: afterTran first, then after.
								String after = fieldE
										.attributeValue("afterTran");
								if (after == null) {
									after = fieldE.attributeValue("after");
								}
								sb.append(escapeHtml(after));

								sb.append("</font></LI>");
							}

							sb.append("</UL>");

							List<Element> subEs = primaryE.selectNodes("sub");
							for (int i = 0; i < subEs.size(); i++) {
								Element subE = subEs.get(i);
								sb
										.append(
												"<UL style='font:11px;border=1;list-style: none;margin: 0;padding: 0px;'>")
										.append("<LI style='font:bold'>")
										.append(escapeHtml(subE.attributeValue("title")))
										.append("</LI>");

								List<Element> subFieldEs = subE
										.selectNodes("info/field");
								for (int k = 0; k < subFieldEs.size(); k++) {
									Element subFieldE = subFieldEs.get(k);
									sb
											.append("<LI>")
											.append(
													escapeHtml(subFieldE
															.attributeValue("text")))
											.append(
													":<font style='font-style:italic;'>");

									String before = subFieldE
											.attributeValue("beforeTran");
									if (before == null) {
										before = subFieldE
												.attributeValue("before");
									}
									sb
											.append(escapeHtml(before))
											.append(
													" <font style='font:bold'>--></font> ");

									String after = subFieldE
											.attributeValue("afterTran");
									if (after == null) {
										after = subFieldE
												.attributeValue("after");
									}
									sb.append(escapeHtml(after));

									sb.append("</font></LI>");
								}
								sb.append("</LI>");
								sb.append("</UL>");
							}
						}
					} else if ("before".equalsIgnoreCase(status)
							|| "after".equalsIgnoreCase(status)) {
						List<Element> primaryEs = root.elements("primary");
						for (Element primaryE : primaryEs) {
							sb.append(
									"<UL style='font:11px;border=1;list-style: none;margin: 0;padding: 0px;'>")
									.append("<LI style='font:bold'>").append(
											escapeHtml(primaryE.attributeValue("title")))
									.append("</LI>");

							List<Element> fieldEs = primaryE
									.selectNodes("info/field");
							for (int i = 0; i < fieldEs.size(); i++) {
								Element fieldE = fieldEs.get(i);
								sb
										.append("<LI>")
										.append(escapeHtml(fieldE.attributeValue("text")))
										.append(":<font style='font-style:italic;'>");

								// The translated value wins; the raw value attribute is used only
								// when tran is absent.
								String tran = fieldE.attributeValue("tran");
								if (tran != null) {
									sb.append(escapeHtml(tran));
								} else {
									sb.append(escapeHtml(fieldE.attributeValue("value")));
								}
								sb.append("</font></LI>");
							}

							sb.append("</UL>");

							List<Element> subEs = primaryE.selectNodes("sub");
							for (int i = 0; i < subEs.size(); i++) {
								Element subE = subEs.get(i);
								sb
										.append(
												"<UL style='font:11px;border=1;list-style: none;margin: 0;padding: 0px;'>")
										.append("<LI style='font:bold'>")
										.append(escapeHtml(subE.attributeValue("title")))
										.append("</LI>");

								List<Element> subFieldEs = subE
										.selectNodes("info/field");
								for (int k = 0; k < subFieldEs.size(); k++) {
									Element subFieldE = subFieldEs.get(k);
									sb
											.append("<LI>")
											.append(
													escapeHtml(subFieldE
															.attributeValue("text")))
											.append(
													":<font style='font-style:italic;'>");

									String tran = subFieldE
											.attributeValue("tran");
									if (tran != null) {
										sb.append(escapeHtml(tran));
									} else {
										sb
												.append(escapeHtml(subFieldE
														.attributeValue("value")));
									}
									sb.append("</font></LI>");
								}
								sb.append("</LI>");
								sb.append("</UL>");
							}
						}
					}
				} catch (Exception e) {
					logger.error("解析日志信息时出错", e);
				}
			} else {
				sb.append(escapeHtml(logInfo));
			}
		}
		return sb.toString();
	}

	/**
	 * Only the before-after status produces output here; before, after and unknown statuses give
	 * "". Text without the "xml:" prefix is appended unchanged, without escaping.
	 */
	public static String showTableLogInfo(String logInfo) {// 日志信息显示
		StringBuffer sb = new StringBuffer();
		if (logInfo != null) {
			if (logInfo.startsWith("xml:")) {
				try {
					Document doc = Dom4jHelper.loadXML(logInfo.substring(4));
					Element root = doc.getRootElement();
					String status = root.attributeValue("status");
					if ("before-after".equalsIgnoreCase(status)) {
						List<Element> primaryEs = root.elements("primary");
						// One table per primary element; rows for its own fields come first, then
						// rows for each sub element, all in the same tbody.
						for (Element primaryE : primaryEs) {
							sb
									.append(
											"<table style='font:11px' border='1'>")
									.append(
													"<thread><td>标题</td><td>字段名</td><td>修改前</td><td>修改后</td></thread>")
									.append("<tbody>");

							List<Element> fieldEs = primaryE
									.selectNodes("info/field");
							for (int i = 0; i < fieldEs.size(); i++) {
								Element fieldE = fieldEs.get(i);
								sb.append("<tr>");
								// The title cell spans its whole group, so with 3 fields the first
								// row carries rowspan='3' and the next two rows hold only three
								// cells.
								if (i == 0) {
									sb.append("<td rowspan='").append(
											fieldEs.size()).append("'>").append(
											escapeHtml(primaryE.attributeValue("title")))
											.append("</td>");
								}
								sb.append("<td>").append(
										escapeHtml(fieldE.attributeValue("text"))).append(
										"</td>");

								// This view reads only the raw before and after attributes;
								// beforeTran and afterTran are not used.
								sb.append("<td>").append(
										escapeHtml(fieldE.attributeValue("before")))
										.append("</td>");

								sb.append("<td>").append(
										escapeHtml(fieldE.attributeValue("after")))
										.append("</td>");

								sb.append("</tr>");
							}

							List<Element> subEs = primaryE.selectNodes("sub");
							for (int i = 0; i < subEs.size(); i++) {
								Element subE = subEs.get(i);

								List<Element> subFieldEs = subE
										.selectNodes("info/field");
								for (int k = 0; k < subFieldEs.size(); k++) {
									Element subFieldE = subFieldEs.get(k);
									sb.append("<tr>");
									// Sub element groups get their own title cell spanning their
									// rows, with the same rule as the primary rows above.
									if (k == 0) {
										sb.append("<td rowspan='").append(
												subFieldEs.size()).append("'>")
												.append(
														escapeHtml(subE
																.attributeValue("title")))
												.append("</td>");
									}
									sb.append("<td>").append(
											escapeHtml(subFieldE.attributeValue("text")))
											.append("</td>");

									sb
											.append("<td>")
											.append(
													escapeHtml(subFieldE
															.attributeValue("before")))
											.append("</td>");

									sb.append("<td>").append(
											escapeHtml(subFieldE.attributeValue("after")))
											.append("</td>");

									sb.append("</tr>");
								}
							}
							sb.append("</tbody>");
							sb.append("</table>");
						}
					} else if ("before".equalsIgnoreCase(status)) {
						// before/after 状态不做表格显示
					} else if ("after".equalsIgnoreCase(status)) {
					}
				} catch (Exception e) {
					// On a parse error the partly built table text is returned.
					logger.error("解析日志信息时出错", e);
				}
			} else {
				sb.append(logInfo);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null for null input, and StringBuffer.append(null) writes "null". Escapes the five
	 * characters that could open a tag or close a quoted attribute. For example, a<b becomes
	 * a&lt;b.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * after() is called here, so the after snapshot is taken when this method runs, while befores
	 * must already have been captured by the caller. The session attribute "LOGONVO" is cast to
	 * LogonVO.
	 */
	public static UmDolog getDolog(Logger baseLogger, List<InfoVO> befores)
			throws LogException {
		LogonVO logon = (LogonVO) baseLogger.getSessionAttribute("LOGONVO");
		List<InfoVO> afters = baseLogger.after();
		String logInfo = baseLogger.getInfo(befores, afters);
		UmDolog log = getDolog(logon);
		log.setDoctitle(baseLogger.getTitle());
		log.setLogtype(baseLogger.getLogtype());
		log.setOperate(baseLogger.getOperate());
		log.setExtinfo(logInfo);
		// Overrides the syscode that getDolog(logon) set from the logon's current system.
		log.setSyscode(baseLogger.getSyscode());
		log.setAppid(baseLogger.getAppid());
		return log;
	}

	public static UmDolog getDolog(LogonVO logon) {
		UmDolog log = new UmDolog();
		// Each record gets a new random GUID and the current time as its creation date.
		log.setLogid(GuidHelper.genRandomGUID());
		log.setSyscode(logon.getCurrsys());
		log.setUserid(logon.getUserid());
		log.setUsername(logon.getUsername());
		log.setCreatedate(Calendar.getInstance());
		log.setLogonid(logon.getLogonid());
		String deptname = "";
		// Ordinary users get the part of parentnames after the first "-", e.g. "Corp-Sales-East"
		// gives "Sales-East"; with no "-" indexOf is -1 and the whole string is kept. Superusers
		// get a fixed label instead.
		if (!logon.isSpuser()) {
			String parentnames = logon.getParentnames();
			deptname = parentnames.substring(parentnames.indexOf("-") + 1);
		} else {
			deptname = "(超级管理员)";
		}
		log.setDeptname(deptname);
		log.setCorpname(logon.getSelfOrgname(1));
		// The boolean is stored as "Y" or "N".
		log.setSpuser(logon.isSpuser() == true ? "Y" : "N");
		log.setHost(logon.getLoginhost());
		log.setIpaddr(logon.getLoginip());
		return log;
	}
}
