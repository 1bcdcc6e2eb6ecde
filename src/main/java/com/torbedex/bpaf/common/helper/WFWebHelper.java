/*
 * Collects the workflow and form parameters of one HTTP request into a helper and writes them back
 * out as a URL query string, hidden HTML inputs, Struts forwards or a text dump. getInstance
 * creates a helper, attaches the request and calls init. For each known property, init takes the
 * first usable value from the exact request parameter, the lower-cased parameter, the exact
 * attribute or the lower-cased attribute, and sets it through a reflective setter. When openSrc is
 * LIST and runFlow is Y, init also takes the first to-do work item owned by one of the logged-on
 * user's identities and copies its workflow ids into the helper. The output methods walk the
 * declared fields, keep only whitelisted names, read each value through its getter, and for the
 * URL also add String entries stored with put.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * web页面与流程处理相关的参数处理。
 * 用于封装Web页面参数。
 * ResourceId：应用表单数据ID
 * Todo：应用表单业务操作标志：add-新建、update-修改
 * OpenSrc：流程操作标志：NEW-新建、DB-待办、YB-已办、CY-传阅、CS-抄送、SQ-授权、WD-文档、LIST-列表页面、OTHER-其他
 * AppType：业务类型标志
 * ProcessId：流程ID
 * ProcessInstanceId：流程实例ID
 * ActivityId：流程环节ID
 * ActivityInstanceId：流程环节实例ID
 * WorkitemId：流程列表表单ID
 * ToReadId：传阅ID
 * IsLogon：当前文档处理人是否为当前登录者
 */
public class WFWebHelper implements Serializable {
	private static final long serialVersionUID = 7103905437042101560L;
	/**
	 * 日志。
	 */
	private static Logger logger = Logger.getLogger(WFWebHelper.class);
	/**
	 * request中缓存待办列表的属性名。
	 */
	public static final String ListWorkitems = "ListWorkitems";
	/**
	 * Source for every lookup in init and for the showRoutes attribute in getHiddenHtml, so it
	 * must be set before init runs.
	 */
	private HttpServletRequest request;
	// 当前文档处理人是否为当前登录者，默认N
	private String isLogon = "N";
	/**
	 * Filled from the request, or from the matched work item in list mode; getHiddenHtml does not
	 * emit this field and writes ownerId from the WFOperator owner instead.
	 */
	private String ownerId;
	private String resourceId;
	private String todo;
	private String openSrc;
	private String appType;
	private String processId;
	private String processInstanceId;
	private String activityId;
	private String activityInstanceId;
	private String workitemId;
	private String toReadId;
	/**
	 * Only "Y" in any case enables the list-mode work item lookup in init, and only when openSrc
	 * is also LIST.
	 */
	private String runFlow;

	/**
	 * Extra key/value pairs added with put; getMappingURL appends only the entries whose value is
	 * a String, while getHiddenHtml and toString ignore this map.
	 */
	private HashMap map = new HashMap();

	/**
	 * Private, so instances come only from getInstance or clone.
	 */
	private WFWebHelper() {
	}

	/**
	 * 根据request创建新的实例。
	 * @return
	 */
	public synchronized static WFWebHelper getInstance(HttpServletRequest request) {
		// A null request is only logged; callers must still pass a real request, because init
		// reads from it straight away.
		if (request == null) {
			logger.error("request == null");
		}
		WFWebHelper wfWebHelper = new WFWebHelper();
		wfWebHelper.setRequest(request);
		// A null resourceId argument makes init read the resource id from a request parameter or
		// attribute named "resourceId".
		init(wfWebHelper, null);
		return wfWebHelper;
	}

	/**
	 * 根据request创建新的实例。
	 * @param request
	 * @param resourceId 表单ID
	 * @return
	 */
	public synchronized static WFWebHelper getInstance(HttpServletRequest request, String resourceId) {
	    if (request == null) {
	    	logger.error("request == null");
	    }
	    WFWebHelper wfWebHelper = new WFWebHelper();
	    wfWebHelper.setRequest(request);
	    // The second argument is the name of the request parameter or attribute that holds the
	    // resource id, not the id itself; passing "docId" makes init read parameter docId, then
	    // docid, then the attributes with those names.
	    init(wfWebHelper, resourceId);
	    return wfWebHelper;
	}

	private synchronized static void init(WFWebHelper wfWebHelper, String resourceId) {
		// Maps each property name to the request name to look up; only resourceId's request name
		// can differ from the property name.
		HashMap _map = new HashMap();
		if (resourceId != null && !"".equals(resourceId)) {
			_map.put("resourceId", resourceId);
		} else {
			_map.put("resourceId", "resourceId");
		}
		_map.put("todo", "todo");
		_map.put("openSrc", "openSrc");
		_map.put("appType", "appType");
		_map.put("processId", "processId");
		_map.put("processInstanceId", "processInstanceId");
		_map.put("activityId", "activityId");
		_map.put("activityInstanceId", "activityInstanceId");
		_map.put("workitemId", "workitemId");
		_map.put("toReadId", "toReadId");
		_map.put("isLogon", "isLogon");
		_map.put("ownerId", "ownerId");
		// 是否跑流程
		_map.put("runFlow", "runFlow");

		// Each key is looked up on its own, so HashMap iteration order does not change the result.
		Set keySet = _map.keySet();// 获得关键字的集合
		Iterator iter = keySet.iterator();// 设置关键字集合的迭代器
		while (iter.hasNext()) { // 循环检查关键字集合
			String key = (String) iter.next(); // 读取关键字
			String value = (String) _map.get(key); // 读取关键字对应的参数名
			String paramValue = wfWebHelper.getRequest().getParameter(value); // 读取关键字对应的参数值

			// A value counts as missing when it is null, blank after trimming, or the text "null";
			// for processInstanceId with no such parameter, the parameter processinstanceid is
			// tried next.
			if (paramValue == null || paramValue.trim().equals("") || paramValue.trim().equals("null")) {
				// 再尝试全小写的参数名
				paramValue = wfWebHelper.getRequest().getParameter(value.toLowerCase());
			}
			if (paramValue == null || paramValue.trim().equals("") || paramValue.trim().equals("null")) {
				paramValue = (String) wfWebHelper.getRequest().getAttribute(value);
			}
			if (paramValue == null || paramValue.trim().equals("") || paramValue.trim().equals("null")) {
				paramValue = (String) wfWebHelper.getRequest().getAttribute(value.toLowerCase());
			}

			// When all four lookups miss, the field keeps its default (isLogon stays "N", the
			// others stay null); a found value is stored untrimmed.
			if (paramValue != null && !paramValue.trim().equals("") && !paramValue.trim().equals("null")) {
				// setProperty finds the setter by the value's runtime class, which is String here,
				// matching the String setters below.
				wfWebHelper.setProperty(key, paramValue);
			}
		}
		// List状态下根据resourceId和appType获取待办
		if (wfWebHelper.isList() && wfWebHelper.isRunFlow()) {
			WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
			try {
				// A work item array already cached in the request under ListWorkitems is used as
				// is; only when it is absent is the engine queried for the DB items of this
				// resourceId and appType.
				Object[] workitems = (Object[]) wfWebHelper.getRequest().getAttribute(ListWorkitems);
				if (workitems == null) {
					workitems =
						wfeAdaptor.queryWorkitemsByAppIdAppType(
							wfWebHelper.getResourceId(),
							wfWebHelper.getAppType(),
							null,
							"DB").getPageList();
				}

				if (workitems != null && workitems.length > 0) {
					LogonVO logon = WebHelper.getLogon(wfWebHelper.getRequest());
					// Holds the comma-separated identity ids of the logged-on user.
					String allIdentityIds = logon.getAllIdentityIds(); // 获得所有身份ID(自身+兼职)
					for (int i = 0; i < workitems.length; i++) {
						WfWorkitem workitem = (WfWorkitem) workitems[i];
						// 判断该待办的处理人是否为当前用户的某个身份
						if (("," + allIdentityIds + ",").indexOf("," + workitem.getOwnerid() + ",") > -1) {
							// If the process instance cannot be found, the call on it below fails,
							// the catch logs it and the helper keeps the work item values already
							// set.
							WfProcessInstance processInstance = wfeAdaptor.findWfProcessInstanceById(workitem.getProcessinstanceid());
						    wfWebHelper.setOpenSrc("DB");// 赋值流程操作标志
							wfWebHelper.setAppType(workitem.getApptype()); // 赋值AppType
							wfWebHelper.setActivityId(workitem.getActivityid());
							wfWebHelper.setActivityInstanceId(workitem.getActivityinstanceid());
							wfWebHelper.setOwnerId(workitem.getOwnerid());
							wfWebHelper.setProcessInstanceId(workitem.getProcessinstanceid());
							wfWebHelper.setWorkitemId(workitem.getWorkitemid());
							wfWebHelper.setProcessId(processInstance.getProcessid());
							// The first matching work item wins; later items owned by the user are
							// ignored.
							break;
						}
					}
				}
			} catch (Exception e) {
				// Any failure in the lookup is logged and swallowed, so the helper keeps whatever
				// the request supplied.
				logger.error("List状态下根据resourceId和appType获取待办出错：resourceId=" + wfWebHelper.getResourceId() + ",appType=" + wfWebHelper.getAppType(), e);
			}
		}
	}

	/**
	 * 返回当前登录者是否为流程操作者
	 * @return true/false
	 */
	public boolean isLogon() {
	    // True only for "Y" in any case; the default "N", null and any other text give false.
	    return "Y".equalsIgnoreCase(isLogon);
	}

	/**
	 * 是否为其他处理情况：openSrc为OTHER或不属于任何已知的流程操作标志。
	 * @return true/false
	 */
	public boolean isOther() {
		// Besides an explicit OTHER, any openSrc matching none of the known flags counts as other,
		// including null: with openSrc null every check below is false, so true is returned.
		if ("OTHER".equalsIgnoreCase(openSrc)) {
			return true;
		} else {
			// 表示不是新建、待办、已办、传阅、抄送、授权、文档、列表
			if (!isNew() && !isDB()
					&& !isYB() && !isCY()
					&& !isCS() && !isSQ()
					&& !isWD() && !isList()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 流程是否已经结束。
	 * @return true/false
	 */
	public boolean isEnd() {
		// Asks WFOperator for the current process instance of this helper; a missing instance
		// counts as not ended, and only statuses ZZ, GQ and JS count as ended.
		WFOperator wfOperator = WFOperator.getInstance(this);
		WfProcessInstance processInstance = wfOperator.getCurrentProcessInstance();
		if (processInstance != null) {
			String prossStatus = processInstance.getStatus();
			if ("ZZ".equals(prossStatus)
					|| "GQ".equals(prossStatus)
					|| "JS".equals(prossStatus)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为列表页面操作。
	 * @return true/false
	 */
	public boolean isList() {
		// Like the other flag checks below, this compares openSrc without regard to case and gives
		// false when openSrc is null.
		return "LIST".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为文档操作。
	 * @return true/false
	 */
	public boolean isWD() {
		return "WD".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为授权操作。
	 * @return true/false
	 */
	public boolean isSQ() {
		return "SQ".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为传阅操作。
	 * @return true/false
	 */
	public boolean isCY() {
		return "CY".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为抄送操作。
	 * @return true/false
	 */
	public boolean isCS() {
		return "CS".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为待办操作。
	 * @return true/false
	 */
	public boolean isDB() {
		return "DB".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为已办操作。
	 * @return true/false
	 */
	public boolean isYB() {
		return "YB".equalsIgnoreCase(openSrc);
	}

	/**
	 * 是否为新建操作。
	 * @return true/false
	 */
	public boolean isNew() {
		return "NEW".equalsIgnoreCase(openSrc);
	}

	public boolean isRunFlow() {
		if ("Y".equalsIgnoreCase(runFlow)) {
			return true;
		}
		return false;
	}

	/**
	 * 应用表单新建。
	 * @return true/false
	 */
	public boolean isAdd() {
		return "add".equalsIgnoreCase(todo);
	}

	/**
	 * 应用表单编辑。
	 * @return
	 */
	public boolean isUpdate() {
		return "update".equalsIgnoreCase(todo);
	}

	/**
	 * 关键字是唯一的，但不是强校验。
	 * @param key
	 * @param value
	 */
	public void put(Object key, Object value) {
	    // Keys are compared with HashMap equality; an existing value is replaced after a warning.
	    if (map.containsKey(key)) {
	    	logger.warn("已经存在 key = " + key + " 的值，将被覆盖。");
	    }
	    map.put(key, value);
	}

	/***
	 * 返回Map对象值。
	 * @param key
	 * @return
	 */
	public Object get(Object key) {
	    // A missing key is logged and yields null; a key stored with a null value also yields
	    // null, but without a warning.
	    if (!map.containsKey(key)) {
	    	logger.warn("不存在 key = " + key + " 的值");
	    }
	    return map.get(key);
	}

	/**
	 * 返回KEY=VALUE格式的URL片段
	 * @return
	 */
	public String getMappingURL() {
	    // The fixed "a=a" pair lets every later pair start with "&"; a result looks like
	    // "a=a&openSrc=DB&resourceId=42", in the order getDeclaredFields returns.
	    StringBuffer url = new StringBuffer("a=a");
	    HashMap useMap = new HashMap();
	    // Only the keys act as a whitelist here; the descriptions are not written into the URL.
	    useMap.put("resourceId", "应用表单ID");
	    useMap.put("todo", "应用表单业务操作标志：add-新建、update-修改");
	    useMap.put("openSrc", "流程操作标志：NEW-新建、DB-待办、YB-已办、CY-传阅、CS-抄送、SQ-授权、WD-文档、LIST-列表页面、OTHER-其他");
	    useMap.put("appType", "业务类型标志");
	    useMap.put("processId", "流程ID");
	    useMap.put("processInstanceId", "流程实例ID");
	    useMap.put("activityId", "流程环节ID");
	    useMap.put("activityInstanceId", "流程环节实例ID");
	    useMap.put("workitemId", "流程消息ID");
	    useMap.put("toReadId", "传阅ID");
	    useMap.put("isLogon", "当前文档处理人是否为当前登录者。Y-是/N-否");
	    useMap.put("ownerId", "当前文档处理人id");
	    // 是否跑流程
	    useMap.put("runFlow", "是否跑流程 Y/N 是/否。用于openSrc=LIST时是否确认要跑流程");
	    Class _class = this.getClass();
	    Field[] fields = _class.getDeclaredFields();
	    if (fields != null) {
	      for (int i = 0; i < fields.length; i++) {
	        Field field = fields[i];
	        String name = field.getName();
	        if (useMap.containsKey(name)) {
	          // The field name is turned into a getter name, so isLogon is read through
	          // getIsLogon; its default "N" is non-blank and is therefore always included.
	          String value = (String) getProperty(name);
	          if (value != null && !value.trim().equals("")) {
	            url.append("&").append(name).append("=").append(encodeUrl(value));
	          }
	        }
	      }
	    }
	    Set keySet = map.keySet();// 获得关键字的集合
	    Iterator iter = keySet.iterator();// 设置关键字集合的迭代器
	    while (iter.hasNext()) { // 循环检查关键字集合
	    	String key = (String) iter.next(); // 读取关键字
	    	Object obj = map.get(key); // 读取关键字对应的Object对象
	    	if (obj instanceof String) {
	    		String value = (String) obj;
	    		if (value != null && !value.trim().equals("")) {
	    	        // Unlike the field names above, keys from the extra map are encoded as well,
	    	        // since callers can choose any text for them.
	    	        url.append("&").append(encodeUrl(key)).append("=").append(encodeUrl(value));
	    	    }
	    	}
	    }
	    return url.toString();
	}

	/**
	 * 对URL参数名或参数值进行编码。
	 */
	private static String encodeUrl(String text) {
	    try {
	        // Form encoding turns a space into "+" and reserved characters into percent escapes,
	        // so "a b&c" becomes "a+b%26c".
	        return URLEncoder.encode(text, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        logger.error(e.getMessage(), e);
	        // UTF-8 is a charset every Java platform must support, so this fallback to the raw
	        // text is not expected to run.
	        return text;
	    }
	}

	  /***
	   * 返回Hidden字符串（HTML）。
	   * @return
	   */
	  public String getHiddenHtml() {
	    StringBuffer html = new StringBuffer("");
	    // The whitelist leaves out ownerId and runFlow; ownerId is written later from the
	    // WFOperator owner with extra user attributes.
	    HashMap useMap = new HashMap();
	    useMap.put("todo", "应用表单业务操作标志");
	    useMap.put("openSrc", "流程操作标志");
	    useMap.put("appType", "业务类型标志");
	    useMap.put("resourceId", "应用表单ID");
	    useMap.put("processId", "流程ID");
	    useMap.put("processInstanceId", "流程实例ID");
	    useMap.put("activityId", "流程环节ID");
	    useMap.put("activityInstanceId", "流程环节实例ID");
	    useMap.put("workitemId", "流程列表表单ID");
	    useMap.put("toReadId", "传阅ID");
	    useMap.put("isLogon", "当前文档处理人是否为当前登录者。Y-是/N-否");
	    Class _class = this.getClass();
	    Field[] fields = _class.getDeclaredFields();
	    if (fields != null) {
	      for (int i = 0; i < fields.length; i++) {
	        Field field = fields[i];
	        String name = field.getName();
	        if (useMap.containsKey(name)) {
	          String value = (String) getProperty(name);
	          String desc = (String) useMap.get(name);
	          if (value != null && !value.trim().equals("")) {
	            // Values are escaped for the single-quoted attribute; desc comes from the fixed
	            // texts above and is appended as is.
	            html.append("\n<input type='hidden' id='").append(name).append("' name='").append(name).append("' value='").append(escapeHtml(value)).append("' desc='").append(desc).append("'> \n");
	          }
	        }
	      }
	    }
	    // 获取路由规则赋值给表单
	    String showRoutes = StringHelper.doWithNull(request.getAttribute("showRoutes"));
	    // The showRoutes input is written whatever its value, unlike the field inputs, which are
	    // skipped when blank.
	    html.append("\n<input type='hidden' id='showRoutes' name='showRoutes' value='").append(escapeHtml(showRoutes)).append("' desc='").append("允许显示的路由别名").append("'> \n");
	    try {
	      // Any failure while resolving the owner is logged, and the HTML is returned without the
	      // ownerId input.
	      WFOperator wfOperator = WFOperator.getInstance(this);
	      UmUser user = wfOperator.getOwner();
	      if (user != null) {
	        html.append("\n<input type='hidden' id='ownerId' name='ownerId' value='").append(escapeHtml(user.getUserid())).append("' userName='").append(escapeHtml(user.getUsername())).append("' logonid='").append(escapeHtml(user.getLogonid())).append("' parentIds='").append(escapeHtml(user.getParentids())).append("' parentTypes='").append(escapeHtml(user.getParenttypes())).append("' parentNames='").append(escapeHtml(user.getParentnames())).append("' desc='当前文档的处理人'> \n");
	      }
	    } catch (Exception ex) {
	      logger.error(ex.getMessage(), ex);
	    }

	    return html.toString();
	  }

	  /**
	   * 转义HTML属性值中的特殊字符。
	   */
	  private static String escapeHtml(String text) {
	    if (text == null) {
	      return null;
	    }
	    // "&" must be replaced first so that the entities added by the later replacements are not
	    // escaped again; "<a>" becomes "&lt;a&gt;".
	    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
	        .replace("\"", "&quot;").replace("'", "&#39;");
	  }

 	private void setProperty(String propertyName, Object value) {
		Class objCls = this.getClass();
		// Builds the setter name from the property name, e.g. "toReadId" becomes "setToReadId";
		// the lookup uses the value's exact runtime class as the parameter type.
		String methodName = "set" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);
		try {
			Method method = objCls.getMethod(methodName, value.getClass());
			method.invoke(this, value);
		} catch (Exception e) {
			// Errors, including a value of null, are logged rather than thrown, so a failed set
			// leaves the field unchanged.
			logger.error("设置属性值 " + propertyName + " 出错，请查看是否有 set 方法。", e);
		}
	}

	private Object getProperty(String propertyName) {
		Class objCls = this.getClass();
		// "isLogon" becomes "getIsLogon"; on any failure the error is logged and null is returned,
		// which callers then treat as blank.
		String methodName = "get" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);
		try {
			Method method = objCls.getMethod(methodName, new Class[]{});
			return method.invoke(this, new Object[]{});
		} catch (Exception e) {
			logger.error("获取属性值 " + propertyName + " 出错，请查看是否有 get 方法。", e);
		}
		return null;
	}

	public ActionForward findForward(ActionMapping mapping, String pathName) {
		// 把所有的参数放到URL中，然后跳转
		String path = mapping.findForward(pathName).getPath();
		// Appends the parameters with "&" when the configured path already has a query and with
		// "?" otherwise, so "/doc/edit.do?x=1" becomes "/doc/edit.do?x=1&a=a&...".
		if (path.indexOf('?') >= 0) {
			path += '&' + getMappingURL();
		} else {
			path += '?' + getMappingURL();
		}
		// The single-argument ActionForward constructor gives a forward that does not redirect.
		return new ActionForward(path);
	}

	public ActionForward findForward(ActionMapping mapping, String pathName,
			boolean redirect) {
		// 把所有的参数放到URL中，然后跳转
		String path = mapping.findForward(pathName).getPath();
		if (path.indexOf('?') >= 0) {
			path += '&' + getMappingURL();
		} else {
			path += '?' + getMappingURL();
		}
		// Same path building as above, but the caller decides whether the result redirects.
		return new ActionForward(path, redirect);
	}

	public ActionForward findForward(ActionForward forward) {
		// 把所有的参数放到URL中，然后跳转
		String path = forward.getPath();
		if (path.indexOf('?') >= 0) {
			path += '&' + getMappingURL();
		} else {
			path += '?' + getMappingURL();
		}
		return new ActionForward(path);
	}

	public ActionForward findForward(String path) {
		// 把所有的参数放到URL中，然后跳转
		if (path.indexOf('?') >= 0) {
			path += '&' + getMappingURL();
		} else {
			path += '?' + getMappingURL();
		}
		return new ActionForward(path);
	}



    public String getActivityId() {
      return activityId;
    }

    public void setActivityId(String activityId) {
      this.activityId = activityId;
    }

    public String getAppType() {
      return appType;
    }

    public void setAppType(String appType) {
      this.appType = appType;
    }

    public String getOpenSrc() {
      return openSrc;
    }

    public void setOpenSrc(String openSrc) {
      this.openSrc = openSrc;
    }

    public String getProcessId() {
      return processId;
    }

    public void setProcessId(String processId) {
      this.processId = processId;
    }

    public String getResourceId() {
      return resourceId;
    }

    public void setResourceId(String resourceId) {
      this.resourceId = resourceId;
    }

    public String getWorkitemId() {
      return workitemId;
    }

    public void setWorkitemId(String workitemId) {
      this.workitemId = workitemId;
    }

    public String getProcessInstanceId() {
      return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
      this.processInstanceId = processInstanceId;
    }

    /**
     * @return Returns the request.
     */
    public HttpServletRequest getRequest() {
      return request;
    }

    /**
     * @param request The request to set.
     */
    public void setRequest(HttpServletRequest request) {
      this.request = request;
    }

    public String getTodo() {
      return todo;
    }

    public void setTodo(String todo) {
      this.todo = todo;
    }

    public String getActivityInstanceId() {
      return activityInstanceId;
    }

    public void setActivityInstanceId(String activityInstanceId) {
      this.activityInstanceId = activityInstanceId;
    }

    public String getToReadId() {
      return toReadId;
    }

    public void setToReadId(String toReadId) {
      this.toReadId = toReadId;
    }

    /**
     * @return Returns the isLogon.
     */
    public String getIsLogon() {
      return isLogon;
    }

    /**
     * @param isLogon The isLogon to set.
     */
    public void setIsLogon(String isLogon) {
      this.isLogon = isLogon;
    }

    public void setOwnerId(String ownerId) {
    	this.ownerId = ownerId;
    }

    public String getOwnerId() {
    	return ownerId;
    }

    public String getRunFlow() {
        return runFlow;
    }

    public void setRunFlow(String runFlow) {
        this.runFlow = runFlow;
    }

    public WFWebHelper clone() {
      // Builds the copy through the private constructor and BeanUtil, not through Object.clone.
      WFWebHelper helper = new WFWebHelper();
      BeanUtil.copyProperties(helper, this);
      return helper;
    }

    /***
     * 获取中文说明。
     * @return
     */
    public String getOpenSrcDesc() {
      // The branches are checked in this order; when none of the named flags match, isOther is
      // always true, so the empty default is never returned.
      String desc = "";
      if (isCS()) {
        desc = "抄送";
      } else if (isCY()) {
        desc = "传阅";
      } else if (isNew()) {
        desc = "新建";
      } else if (isDB()) {
        desc = "待办";
      } else if (isYB()) {
        desc = "已办";
      } else if (isWD()) {
        desc = "文档";
      } else if (isSQ()) {
        desc = "授权";
      } else if (isList()) {
          desc = "列表";
      } else if (isOther()) {
          desc = "其他";
      }
      return desc;
    }

    /***
     * 获取中文说明。
     * @return
     */
    public String getTodoDesc() {
      String desc = "";
      if (isAdd()) {
        desc = "新建";
      } else if (isUpdate()) {
        desc = "更新";
      }
      return desc;
    }

    public String toString() {
      // Uses the same property whitelist as init; the result is one unencoded "name=value" line
      // per non-blank field, ending in CRLF, and entries added with put are not included.
      Map _map = new HashMap();
      _map.put("resourceId", "resourceId");
      _map.put("todo", "todo");
      _map.put("openSrc", "openSrc");
      _map.put("appType", "appType");
      _map.put("processId", "processId");
      _map.put("processInstanceId", "processInstanceId");
      _map.put("activityId", "activityId");
      _map.put("activityInstanceId", "activityInstanceId");
      _map.put("workitemId", "workitemId");
      _map.put("toReadId", "toReadId");
      _map.put("isLogon", "isLogon");
      _map.put("ownerId", "ownerId");
      _map.put("runFlow", "runFlow");
      Class _class = this.getClass();
      Field[] fields = _class.getDeclaredFields();
      StringBuffer sb = new StringBuffer();
      if (fields != null) {
        for (int i = 0; i < fields.length; i++) {
          Field field = fields[i];
          String name = field.getName();
          if (_map.containsKey(name)) {
            String value = (String) getProperty(name);
            if (value != null && !value.trim().equals("")) {
              sb.append(name).append("=").append(value).append("\r\n");
            }
          }
        }
      }
      return sb.toString();
    }
}
