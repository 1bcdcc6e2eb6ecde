/*
 * Exposes server-side Java methods to browser scripts over HTTP and wraps several workflow and
 * login queries for the same callers. getJs builds a JavaScript proxy for a Spring bean or a named
 * class with Java2Js. js, when asked to invoke, reads a JSON call descriptor and argument array,
 * turns each argument into a typed Java value from its declared type name, calls the method
 * reflectively through BeanUtil and writes the result as JSON text or a throw statement. script
 * and wfScript make similar calls with Arg-wrapped arguments on a bean, a new instance, a class's
 * static methods or a WFOperator. Every handler sets GBK encoding, disables caching, writes
 * straight to the response and returns null, so Struts forwards nowhere.
 */
package com.torbedex.bpaf.script.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.script.json.Java2Js;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.script.model.Arg;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.model.WfActorProperty;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ScriptAction extends BaseStrutsAction {

  /**
   * Chooses the target class from a Spring bean when beanName is non-blank, and otherwise loads
   * the class named by className. jsName defaults to the fully qualified class name. The fragment
   * passed as the third argument assigns beanName or className on method, the same two keys that
   * js looks for in its call descriptor.
   */
  public ActionForward getJs(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    // The request encoding must be set before any parameter is read, or the container decodes the
    // parameters with its default charset instead of GBK.
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String beanName = request.getParameter("beanName");
    String jsName = request.getParameter("jsName");
    String js = "";
    if(beanName!=null && beanName.trim().length()>0) {
      // getClass is taken from the bean instance Spring returns, so the generated script describes
      // that runtime class, whatever it is.
      Class clazz = SpringHelper.getBean(beanName).getClass();
      if(jsName==null || jsName.trim().length()==0) {
        jsName = clazz.getName();
      }
      js = Java2Js.js(clazz, jsName, "method.beanName='"+beanName+"'");
    }else {
      // A blank or missing beanName falls through to here; if className is also missing,
      // Class.forName receives null and throws a NullPointerException out of the handler.
      String className = request.getParameter("className");
      Class clazz = Class.forName(className);
      if(jsName==null || jsName.trim().length()==0) {
        jsName = clazz.getName();
      }
      js = Java2Js.js(clazz, jsName, "method.className='"+clazz.getName()+"'");
    }
    response.getWriter().write(js);

    return null;
  }
  
  /**
   * Serves two kinds of request. Unless the js parameter equals "invoke", ignoring case, it
   * behaves exactly like getJs. With "invoke", the method parameter is a URL-encoded JSON object
   * holding fn, argTypes and either beanName or className. The args parameter is a JSON array
   * whose elements line up by position with argTypes.
   */
  public ActionForward js(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String js = request.getParameter("js");
    if(!"invoke".equalsIgnoreCase(js)) {
      return getJs(mapping, form, request, response);
    }
    
    try {
      String method = StringHelper.convertStringNull(request.getParameter("method"));
      // The descriptor is percent-decoded once as UTF-8 before parsing, unlike args, which is
      // decoded twice below.
      method = URLDecoder.decode(method, "UTF-8");
      JSONObject jsonObj = JSONObject.fromObject(method);
      Object value = null;
      String fn = jsonObj.getString("fn");
      String args = StringHelper.convertStringNull(request.getParameter("args"));
      JSONArray argTypes = jsonObj.getJSONArray("argTypes");
      // An empty argTypes array skips args entirely and calls fn with no arguments.
      if(argTypes.size() > 0) {
        // the arguments arrive URL-encoded twice
        args = URLDecoder.decode(args, "UTF-8");
        args = URLDecoder.decode(args, "UTF-8");
        // After decoding, args must parse as a JSON array. Its length, not the length of argTypes,
        // sets the sizes of params and cls.
        JSONArray argsArray = JSONArray.fromObject(args);
        int size = argsArray.size();
        Object[] params = new Object[size];
        Class[] cls = new Class[size];
        // Class.forName cannot load primitive names such as "int", so primitives and their
        // wrappers are resolved through this table. Any other type name goes to Class.forName.
        Map<String,Class> map = new HashMap<String,Class>();
        map.put("int", int.class);
        map.put("float", float.class);
        map.put("double", double.class);
        map.put("byte", byte.class);
        map.put("long", long.class);
        map.put("short", short.class);
        map.put("boolean", boolean.class);
        
        map.put("java.lang.String", String.class);
        map.put("java.lang.Integer", Integer.class);
        map.put("java.lang.Float", Float.class);
        map.put("java.lang.Double", Double.class);
        map.put("java.lang.Byte", Byte.class);
        map.put("java.lang.Long", Long.class);
        map.put("java.lang.Short", Short.class);
        map.put("java.lang.Boolean", Boolean.class);
        // Fills params with converted values and cls with the parameter types used for the
        // reflective lookup. For example, argTypes ["int","java.lang.String"] with args [3,"x"]
        // gives cls {int.class, String.class} and params {3, "x"}.
        for (int i = 0; i < size; i++) {
          String arg = argsArray.getString(i);
          String argType = argTypes.getString(i);
          // Array types have every "[]" stripped to find the element class. "int[]" becomes int,
          // and Array.newInstance then builds an int[] whose class is recorded in cls. A name such
          // as "int[][]" is also reduced to int, so a one-dimensional array is built for it.
          if(argType.endsWith("[]")) {
            argType = argType.replaceAll("\\[\\]", "");
            Class c = map.get(argType);
            if(c==null) {
              c = Class.forName(argType);
            }
            JSONArray paramArray = JSONArray.fromObject(arg);
            int len = paramArray.size();
            Object array = Array.newInstance(c, len);
            cls[i] = array.getClass();
            for(int j=0; j<len; j++) {
              if(int.class == c) {
                Array.setInt(array, j, paramArray.getInt(j));
              }else if(float.class == c) {
                Array.setFloat(array, j, Float.parseFloat(paramArray.getString(j)));
              }else if(double.class == c) {
                Array.setDouble(array, j, paramArray.getDouble(j));
              }else if(boolean.class == c) {
                Array.setBoolean(array, j, paramArray.getBoolean(j));
              }else if(long.class == c) {
                Array.setLong(array, j, paramArray.getLong(j));
              }else if(String.class == c) {
                String v = paramArray.getString(j);
                // The literal text "null" in a String array becomes a Java null element.
                if("null".equals(v)) {
                  v = null;
                }
                Array.set(array, j, v);
              }else if(Integer.class == c) {
                Array.set(array, j, Integer.valueOf(paramArray.getString(j)));
              }else if(Float.class == c) {
                Array.set(array, j, Float.valueOf(paramArray.getString(j)));
              }else if(Double.class == c) {
                Array.set(array, j, Double.valueOf(paramArray.getString(j)));
              }else if(Boolean.class == c) {
                Array.set(array, j, Boolean.valueOf(paramArray.getString(j)));
              }else if(Long.class == c) {
                Array.set(array, j, Long.valueOf(paramArray.getString(j)));
              }else {
                if("null".equals(arg)) {
                  params[i] = null;
                }else if(c == Date.class){
                  String date = paramArray.getString(j);
                  if(date.trim().length()==0) {
                    params[i] = null;
                  }else {
                    String format = "yyyy-MM-dd HH:mm:ss";
                    if(date.length()==("yyyy-MM-dd".length())) {
                      format = "yyyy-MM-dd";
                    }
                    SimpleDateFormat dateParser = new SimpleDateFormat(format);
                    Array.set(array, j, dateParser.parse(date));
                  }
                }else if(c == Calendar.class) {
                  String date = paramArray.getString(j);
                  if(date.trim().length()==0) {
                    params[i] = null;
                  }else {
                    String format = "yyyy-MM-dd HH:mm:ss";
                    if(date.length()==("yyyy-MM-dd".length())) {
                      format = "yyyy-MM-dd";
                    }
                    SimpleDateFormat dateParser = new SimpleDateFormat(format);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateParser.parse(date));
                    Array.set(array, j, cal);
                  }
                }else {
                  // Any other element type is built from the element's JSON object by json-lib's
                  // toBean.
                  Array.set(array, j, JSONObject.toBean(paramArray.getJSONObject(j), c));
                }
              }
            }
            // The filled array replaces anything set in params[i] while its elements were being
            // converted.
            params[i] = array;
          }else {
            // For a scalar argument, a type name missing from the table is loaded by name and
            // recorded in cls. A table hit is recorded at the else branch below.
            Class c = map.get(argType);
            if(c==null) {
              c = cls[i] = Class.forName(argType);
              // A "null" argument still leaves the declared class in cls[i], so an overload can be
              // matched by type even though the value is null.
              if("null".equals(arg)) {
                params[i] = null;
              }else if(c == Date.class){
                String date = argsArray.getString(i);
                if(date.trim().length()==0) {
                  params[i] = null;
                }else {
                  String format = "yyyy-MM-dd HH:mm:ss";
                  // Uses the same length rule as for arrays: exactly ten characters selects
                  // "yyyy-MM-dd", otherwise "yyyy-MM-dd HH:mm:ss". A blank string yields null.
                  if(date.length()==("yyyy-MM-dd".length())) {
                    format = "yyyy-MM-dd";
                  }
                  SimpleDateFormat dateParser = new SimpleDateFormat(format);
                  params[i] = dateParser.parse(date);
                }
              }else if(c == Calendar.class) {
                String date = argsArray.getString(i);
                if(date.trim().length()==0) {
                  params[i] = null;
                }else {
                  String format = "yyyy-MM-dd HH:mm:ss";
                  if(date.length()==("yyyy-MM-dd".length())) {
                    format = "yyyy-MM-dd";
                  }
                  SimpleDateFormat dateParser = new SimpleDateFormat(format);
                  Calendar cal = Calendar.getInstance();
                  cal.setTime(dateParser.parse(date));
                  params[i] = cal;
                }
              }else {
                // Other classes are built by parsing the argument text as a JSON object and
                // converting it with toBean.
                params[i] = JSONObject.toBean(JSONObject.fromObject(arg), c);
              }
            }else {
              cls[i] = c;
              // Primitive values are boxed into params, while cls keeps the primitive class so
              // that the lookup matches primitive signatures. float, byte and short are parsed
              // from the element text, and the others use JSONArray's typed getters.
              if(int.class == c) {
                params[i] = argsArray.getInt(i);
              }else if(float.class == c) {
                params[i] = Float.parseFloat(arg);
              }else if(double.class == c) {
                params[i] = argsArray.getDouble(i);
              }else if(boolean.class == c) {
                params[i] = argsArray.getBoolean(i);
              }else if(long.class == c) {
                params[i] = argsArray.getLong(i);
              }else if(byte.class == c) {
                params[i] = Byte.parseByte(arg);
              }else if(short.class == c) {
                params[i] = Short.parseShort(arg);
              }else if(String.class == c) {
                if("null".equals(arg)) {
                  arg = null;
                }
                params[i] = arg;
              }else if(Integer.class == c) {
                params[i] = Integer.valueOf(arg);
              }else if(Float.class == c) {
                params[i] = Float.valueOf(arg);
              }else if(Double.class == c) {
                params[i] = Double.valueOf(arg);
              }else if(Boolean.class == c) {
                params[i] = Boolean.valueOf(arg);
              }else if(Long.class == c) {
                params[i] = Long.valueOf(arg);
              }else if(Byte.class == c) {
                params[i] = Byte.valueOf(arg);
              }else if(Short.class == c) {
                params[i] = Short.valueOf(arg);
              }
            }
          }
        }
        
        // beanName is checked first and wins if both keys are present. If neither key is present,
        // value stays null and an empty body is written.
        if(jsonObj.has("beanName")) {
          String beanName = jsonObj.getString("beanName");
          value = BeanUtil.invokeMethod(SpringHelper.getBean(beanName), fn, params, cls);
        }else if(jsonObj.has("className")) {
          String className = jsonObj.getString("className");
          value = BeanUtil.invokeStaticMethod(Class.forName(className), fn, params, cls);
        }
      }else {
        if(jsonObj.has("beanName")) {
          String beanName = jsonObj.getString("beanName");
          value = BeanUtil.invokeMethod(SpringHelper.getBean(beanName), fn, new Object[0]);
        }else if(jsonObj.has("className")) {
          String className = jsonObj.getString("className");
          value = BeanUtil.invokeStaticMethod(Class.forName(className), fn, new Object[0]);
        }
      }
      // Booleans and numbers are written as bare literals and strings as JSON-quoted literals. Any
      // other value goes through JsonUtil with the full timestamp pattern, and a null result gives
      // an empty body.
      String json = "";
      if(value != null) {
        if(JSONUtils.isBoolean(value)) {
          json = ((Boolean)value).toString();
        }else if(JSONUtils.isNumber(value)) {
          json = ((Number)value).toString();
        }else if(JSONUtils.isString(value)){
          json = JSONUtils.quote((String)value);
        }else {
          json = JsonUtil.getJsonString4JavaPOJO(value, new String[0], "yyyy-MM-dd HH:mm:ss");
        }
      }
      response.getWriter().write(json);
    } catch (Exception ex) {
      // On any failure in parsing, conversion or invocation, the body becomes a JavaScript throw
      // statement carrying the quoted exception message instead of a value.
      response.getWriter().write("throw new Error("+JSONUtils.quote(ex.getMessage())+")");
      logger.error("js调java接口异常：", ex);
    } 
    return null;
  }
  
  /**
   * The type parameter picks the target. "bean" looks up a Spring bean, "new" creates a fresh
   * instance through the no-argument constructor, and "static" uses the Class itself for a static
   * call. Any other value, including a missing one, writes an alert statement and returns.
   */
  public ActionForward script(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String type = request.getParameter("type");
    String name = request.getParameter("name");
    String method = request.getParameter("method");
    // The date format defaults to "yyyy-MM-dd". It is used both when Arg converts date arguments
    // and when the result is serialized.
    String dateFormat = request.getParameter("dateFormat");
    if(dateFormat==null || dateFormat.trim().equals("")) {
      dateFormat = "yyyy-MM-dd";
    }
    // Arguments are read only when hasArgs is the text "true", ignoring case. A missing value
    // parses as false.
    boolean hasArgs = Boolean.parseBoolean(request.getParameter("hasArgs"));
    Object obj = null;
    String json = "";
    if("bean".equals(type)) {
      try {
        obj = SpringHelper.getBean(name);
      } catch (Exception e) {
        // Each setup failure writes an alert statement and returns early, so the invocation step
        // below never runs.
        json ="alert('No bean named "+name+" is defined');";
        logger.error("script error："+e.getMessage(), e);
        response.getWriter().write(json);
        return null;
      }
      
    }else if("new".equals(type) || "static".equals(type)) {
      try {
        obj = "static".equals(type) ? Class.forName(name) : Class.forName(name).newInstance();
      } catch (Exception e) {
        json = "alert('new  "+name+" error');";
        logger.error("script error："+e.getMessage(), e);
        response.getWriter().write(json);
        return null;
      }
    }else {
      json = "alert('must specify type "+type+" !');";
      logger.error("script error："+"must specify type "+type+" !");
      response.getWriter().write(json);
      return null;
    }
    
    try {
      if(hasArgs) {
        String args = request.getParameter("args");
        // args is percent-decoded only once here, unlike the double decoding in js.
        args = URLDecoder.decode(args, "UTF-8");
        // Each element maps to an Arg, which supplies both the converted value for the given date
        // format and the class used to choose the overload.
        List argList = JsonUtil.getList4Json(args, Arg.class);
        Object[] objArr = new Object[argList.size()];
        Class[] clsArr = new Class[argList.size()];
        for(int i=0; i<argList.size(); i++) {
          Arg arg = (Arg)argList.get(i);
          objArr[i] = arg.getObject(dateFormat);
          clsArr[i] = arg.getObjectClass();
        }
        Object value = null;
        if("static".equals(type)) {
          value = BeanUtil.invokeStaticMethod((Class)obj, method, objArr, clsArr);
        }else {
          value = BeanUtil.invokeMethod(obj, method, objArr, clsArr);
        }
        if(value != null) {
          if(JSONUtils.isBoolean(value)) {
            json = ((Boolean)value).toString();
          }else if(JSONUtils.isNumber(value)) {
            json = ((Number)value).toString();
          }else if(JSONUtils.isString(value)){
            // String results are wrapped in single quotes as a script literal, whereas js uses
            // JSONUtils.quote.
            json = "'"+((String)value)+"'";
          }else {
            json = JsonUtil.getJsonString4JavaPOJO(value, new String[0], dateFormat);
          }
        }
      }else {
        // Without arguments, every non-null result goes through JsonUtil, including strings and
        // numbers, which the argument path writes as bare literals.
        Object value = null;
        if("static".equals(type)) {
          value = BeanUtil.invokeStaticMethod((Class)obj, method, new Object[0]);
        }else {
          value = BeanUtil.invokeMethod(obj, method, new Object[0]);
        }
        if(value != null) {
          json = JsonUtil.getJsonString4JavaPOJO(value, new String[0], dateFormat);
        }
      }
    } catch (Exception e) {
      // The doubled backslash emits the two characters backslash and n, which become a line break
      // inside the alert's string literal.
      json = "alert('error："+e.getClass().getName()+"\\n"+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }

    response.getWriter().write(json);
    return null;
  }
  
  @SuppressWarnings("unchecked")
  public ActionForward wfScript(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");

    // The WFOperator is built from a WFWebHelper bound to this request, and it is the only target
    // object this handler calls.
    WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
    WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
    String methodName = request.getParameter("method");
    
    String dateFormat = request.getParameter("dateFormat");
    if (dateFormat == null || dateFormat.trim().equals("")) {
      dateFormat = "yyyy-MM-dd";
    }
    boolean hasArgs = Boolean.parseBoolean(request.getParameter("hasArgs"));
    Object value = null;
    
    if(hasArgs) {
      String args = request.getParameter("args");
      args = URLDecoder.decode(args, "UTF-8");
      Map<String,Class> m = new HashMap<String,Class>();
      // This map tells JsonUtil to build the property named arg as a HashMap when it reads each
      // Arg element.
      m.put("arg", HashMap.class);
      List argList = JsonUtil.getList4Json(args, Arg.class, m);
      Object[] objArr = new Object[argList.size()];
      Class[] clsArr = new Class[argList.size()];
      for(int i=0; i<argList.size(); i++) {
        Arg arg = (Arg)argList.get(i);
        objArr[i] = arg.getObject(dateFormat);
        clsArr[i] = arg.getObjectClass();
      }
      // The invocation sits outside the try block, so reflective or workflow errors propagate out
      // of the handler. Only serialization failures become an alert.
      value = BeanUtil.invokeMethod(wfOperator, methodName, objArr, clsArr);
    }else {
      value = BeanUtil.invokeMethod(wfOperator, methodName, new Object[0]);
    }

    String json = "";
    try {
      // A null result is also passed to JsonUtil, with the full timestamp pattern, whatever
      // dateFormat the caller sent.
      json = JsonUtil.getJsonString4JavaPOJO(value, new String[0], "yyyy-MM-dd HH:mm:ss");
    } catch (Exception e) {
      json = "alert('error："+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }
    
    response.getWriter().write(json);
    return null;
  }
  
  /**
   * Queries work items for the given resource id with application type "DB" and writes the page
   * list as JSON. A null pagelet or an empty list gives an empty body.
   */
  public ActionForward getDBsByResourceId(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String resourceId = StringHelper.convertStringNull(request.getParameter("resourceId"));
    WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
    Pagelet pagelet = wfeAdaptor.queryWorkitemsByAppIdAppType(resourceId, null, null, "DB");
    String json = "";
    try {
      if(pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length>0) {
        json = JsonUtil.getJsonString4JavaPOJO(pagelet.getPageList(), new String[0], "yyyy-MM-dd HH:mm:ss");
      }
    } catch (Exception e) {
      json = "alert('error："+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }
    
    response.getWriter().write(json);
    return null;
  }
  
  /**
   * Identical to getDBsByResourceId except that it queries application type "YB".
   */
  public ActionForward getYBsByResourceId(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String resourceId = StringHelper.convertStringNull(request.getParameter("resourceId"));
    WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
    Pagelet pagelet = wfeAdaptor.queryWorkitemsByAppIdAppType(resourceId, null, null, "YB");
    String json = "";
    try {
      if(pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length>0) {
        json = JsonUtil.getJsonString4JavaPOJO(pagelet.getPageList(), new String[0], "yyyy-MM-dd HH:mm:ss");
      }
    } catch (Exception e) {
      json = "alert('error："+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }
    
    response.getWriter().write(json);
    return null;
  }
  
  /**
   * postVars is a URL-encoded JSON object with resourceId, processId, title, operatorId and
   * refData. Unparsable text or a JSON null object is only logged, and the response body stays
   * empty.
   */
  public ActionForward startupWf(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String postVars = StringHelper.convertStringNull(request.getParameter("postVars"));
    postVars = URLDecoder.decode(postVars, "UTF-8");
    JSONObject json = null;
    try {
      json = JSONObject.fromObject(postVars);
    } catch (Exception ex) {
      logger.error("JSONObject.fromObject(postVars) 错误："+postVars, ex);
      return null;
    }
    if(json.isNullObject()) {
      logger.error("json.isNullObject() 为空对象！");
      return null;
    }
    String resourceId = json.getString("resourceId");
    String processId = json.getString("processId");
    String title = json.getString("title");
    String operatorId = json.getString("operatorId");

    Org owner = null;
    LogonVO logon = WebHelper.getLogon(request);
    // The owner is resolved from operatorId with type "YG" only when it equals the logged-in
    // user's id. A blank operatorId, a missing login or a different id all fall back to resolving
    // the owner from the login itself.
    if(operatorId!=null && operatorId.trim().length()!=0 && logon!=null && operatorId.equals(logon.getUserid())) {
      owner = WFOperator.getWfOrg(operatorId, "YG");
    }else {
      owner = WFOperator.getWfOrg(logon);
    }
    
    JSONObject refData = json.getJSONObject("refData");
    HashMap map = new HashMap();
    // refData entries are copied key by key into a plain HashMap that is passed to the workflow
    // engine. A null refData object contributes no entries.
    if(!refData.isNullObject()) {
      Set keys = refData.keySet();
      for (Object object : keys) {
        String key = (String)object;
        Object value = refData.get(key);
        map.put(key, value);
      }
    }
    WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
    String workitemId = wfeAdaptor.startup(resourceId, processId, title, owner, map);
    // The new work item id returned by startup is written as plain text, not as JSON.
    response.getWriter().write(workitemId);
    
    return null;
  }
  
  /**
   * Advances an existing work item and uses the same postVars parsing and owner rules as
   * startupWf. In addition, it reads workitemId, wfOpinion, wfHintInfo and an optional actors
   * array.
   */
  public ActionForward runWf(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    String postVars = StringHelper.convertStringNull(request.getParameter("postVars"));
    postVars = URLDecoder.decode(postVars, "UTF-8");
    JSONObject json = null;
    try {
      json = JSONObject.fromObject(postVars);
    } catch (Exception ex) {
      logger.error("JSONObject.fromObject(postVars) 错误："+postVars, ex);
      return null;
    }
    if(json.isNullObject()) {
      logger.error("json.isNullObject() 为空对象！");
      return null;
    }

    String workitemId = json.getString("workitemId");
    String wfOpinion = json.getString("wfOpinion");
    String wfHintInfo = json.getString("wfHintInfo");
    String operatorId = json.getString("operatorId");

    Org owner = null;
    LogonVO logon = WebHelper.getLogon(request);
    if(operatorId!=null && operatorId.trim().length()!=0 && logon!=null && operatorId.equals(logon.getUserid())) {
      owner = WFOperator.getWfOrg(operatorId, "YG");
    }else {
      owner = WFOperator.getWfOrg(logon);
    }
    
    List<WfActorProperty> actorList = new ArrayList<WfActorProperty>();
    // Only a real JSON array of actors is read. A missing or non-array value leaves actorList
    // empty, and run still proceeds.
    if(json.get("actors") instanceof JSONArray) {
      JSONArray actors = json.getJSONArray("actors");
      for(int j=0; j<actors.size(); j++) {
        JSONObject actor = (JSONObject)actors.get(j);
        String overTime = actor.getString("overTime");
        String routeId = actor.getString("routeId");
        String comActorIds = actor.getString("comActorIds");
        String comActorTypes = actor.getString("comActorTypes");
        String keyActorIds = actor.getString("keyActorIds");
        String keyActorTypes = actor.getString("keyActorTypes");
        WfActorProperty wfActor = new WfActorProperty();
        wfActor.setRouteId(routeId);
        // Each actor's common and key ids are paired with their type strings through
        // WFOperator.getWfOrg, and the resulting lists are stored as arrays on the route's actor
        // property.
        wfActor.setOwnerOrgs(WFOperator.getWfOrg(comActorIds, null, comActorTypes).toArray());
        wfActor.setKeyOrgs(WFOperator.getWfOrg(keyActorIds, null, keyActorTypes).toArray());
        wfActor.setOvertime(overTime);
        actorList.add(wfActor);
      }
    }
    
    JSONObject refData = json.getJSONObject("refData");
    HashMap map = new HashMap();
    if(!refData.isNullObject()) {
      Set keys = refData.keySet();
      for (Object object : keys) {
        String key = (String)object;
        Object value = refData.get(key);
        map.put(key, value);
      }
    }
    WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
    wfeAdaptor.run(workitemId, wfOpinion, wfHintInfo, owner, actorList, map);
    // Echoes back the work item id sent by the caller once run returns without an exception.
    response.getWriter().write(workitemId);
    
    return null;
  }

  /**
   * <p>异步获取登录人员信息。</p>
   */
  public ActionForward getLogon(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    LogonVO logon = WebHelper.getLogon(request);
    String json = "";
    try {
      // The current login is serialized with the date-only pattern, unlike the timestamp pattern
      // used by the invocation handlers.
      json = JsonUtil.getJsonString4JavaPOJO(logon, new String[0], "yyyy-MM-dd");
    } catch (Exception e) {
      json = "alert('error："+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }
    
    response.getWriter().write(json);
    return null;
  }
  
  public ActionForward getSelfOrg(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setCharacterEncoding("GBK");
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    
    // orgType selects which superior organization of the logged-in user is returned: "GS", "BM",
    // "KS" or "BZ". Any other value leaves umOrg null, which is still passed to JsonUtil.
    String orgType = request.getParameter("orgType");
    LogonVO logon = WebHelper.getLogon(request);
    // A super user gets a JSON object with an error property instead of an organization. It is
    // checked before any lookup, and it dereferences the login without a null check.
    if(logon.isSpuser()) {
      response.getWriter().write("{error:\"超级用户，没有上层组织！\"}");
      return null;
    }
    UmOrg umOrg = null;
    if("GS".equals(orgType)) {
      umOrg = WebHelper.getBGS(logon.getUserid());
    }else if("BM".equals(orgType)){
      umOrg = WebHelper.getBBM(logon.getUserid());
    }else if("KS".equals(orgType)){
      umOrg = WebHelper.getBKS(logon.getUserid());
    }else if("BZ".equals(orgType)){
      umOrg = WebHelper.getBBZ(logon.getUserid());
    }
    String json = "";
    try {
      json = JsonUtil.getJsonString4JavaPOJO(umOrg, new String[0], "yyyy-MM-dd");
    } catch (Exception e) {
      json = "alert('error："+e.getMessage()+"');";
      logger.error("script error："+e.getMessage(), e);
    }
    
    response.getWriter().write(json);
    return null;
  }
}
