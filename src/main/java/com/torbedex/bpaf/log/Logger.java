/*
 * Supplies the shared base for audit-log writers that describe a record's state before and after
 * an operation as XML-like field elements. A caller runs init with the request parameters, request
 * attributes and session attributes, which are copied into three concurrent maps that the getters
 * later read. Subclasses decide through isExecute, before, after and getInfo what gets logged.
 * They use getFieldInfo, which reads a named value from each state with objectValue, escapes it
 * with changeValue and may add a translated value from doTranslate. Failures go through error,
 * which logs against the LogVO path and then throws a LogException.
 */
package com.torbedex.bpaf.log;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.log.model.CustomVO;
import com.torbedex.bpaf.log.model.FieldVO;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.log.model.LogVO;
import com.torbedex.bpaf.log.model.MethodVO;
import com.torbedex.bpaf.log.model.TranslateVO;
import com.torbedex.bpaf.log.service.LogService;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.BpseAdaptor;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Logger implements Serializable {
    /**
     * Created with getClass(), so log4j output is filed under the concrete subclass's name rather
     * than under this base class.
     */
    protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(getClass());
    
    /**
     * This always throws. The return statements that follow its calls in getFieldValue and
     * doTranslate are therefore never reached, and callers receive a LogException that wraps e.
     */
    public void error(String msg, Throwable e) throws LogException{
        LogException logException = new LogException(e);
        logger.error(this.log.getPath()+":"+msg,e); 
        throw logException;
    }

    /**
     * Supplies the path, run status, module code and name, log type, system code and the
     * translator map read by the methods below.
     */
    protected LogVO log;
    /**
     * Emptied by every init call and otherwise changed only through setAppid.
     */
    protected String appid;

    protected UrmsAdaptor urmsAdaptor;
    protected WfeAdaptor wfeAdaptor;
    protected EsbAdaptor esbAdaptor;
    protected BpseAdaptor bpseAdaptor;
    protected LogService logService;

    /**
     * Every adaptor and the bean named "_logService" are fetched from the Spring context through
     * SpringHelper, so construction depends on that context being available.
     */
    public Logger(LogVO log) {
        this.log = log;

        this.urmsAdaptor = SpringHelper.getUrmsAdaptor();
        this.wfeAdaptor = SpringHelper.getWfeAdaptor();
        this.esbAdaptor = SpringHelper.getEsbAdaptor();
        this.bpseAdaptor = SpringHelper.getBpseAdaptor();

        this.logService = (LogService) SpringHelper.getBean("_logService");
    }

    public void setLog(LogVO log) {
        this.log = log;
    }

    public LogVO getLog() {
        return this.log;
    }

    //----request parameter----
    private Map<String, String[]> requestParameterMap = new ConcurrentHashMap<String, String[]>();
    private Map<String, Object> sessionAttributeMap = new ConcurrentHashMap<String, Object>();
    private Map<String, Object> requestAttributeMap = new ConcurrentHashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public void init(Map parameter, Map reqAttribute, Map sesAttribute) {
        // Clearing before copying means a reused instance never keeps entries from an earlier
        // request.
        requestParameterMap.clear();
        sessionAttributeMap.clear();
        requestAttributeMap.clear();

        requestParameterMap.putAll(parameter);
        requestAttributeMap.putAll(reqAttribute);
        sessionAttributeMap.putAll(sesAttribute);

        this.appid = "";
    }

    public String[] getRequestParameterValues(String key) {
        return requestParameterMap.get(key);
    }

    /**
     * Returns null when the key is missing or has no values, and uses a comma when split is null
     * or empty. For example, {"a","b"} with split "|" builds "|a|b", and the leading separator is
     * then cut off to give "a|b".
     */
    public String getRequestParameterValues(String key, String split) {
        String[] values = this.getRequestParameterValues(key);
        if (values == null) {
            return null;
        } else if (values.length == 0) {
            return null;
        }

        if (split == null || split.length() == 0) {
            split = ",";
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            sb.append(split).append(values[i]);
        }
        return sb.substring(split.length());
    }

    /**
     * Only the first value of a multi-valued parameter is returned, and null is returned when
     * there is none.
     */
    public String getRequestParameter(String key) {
        String[] values = this.getRequestParameterValues(key);
        if (values != null && values.length > 0) {
            return values[0];
        }
        return null;
    }

    public Object getRequestAttribute(String key) {
        return requestAttributeMap.get(key);
    }

    public Object getSessionAttribute(String key) {
        return sessionAttributeMap.get(key);
    }

    /**
     * Reads the session attribute "LOGONVO" from the map filled by init. The cast fails if that
     * attribute holds another type.
     */
    protected LogonVO getLogon() {
        return (LogonVO) this.getSessionAttribute("LOGONVO");
    }

    public boolean isLazy() {
        return this.log.isLazy();
    }

    /**
     * Any status other than "stop", in any letter case, counts as started, and that includes a
     * null status.
     */
    public boolean isStart() throws LogException {
        return !"stop".equalsIgnoreCase(this.log.getRunstatus());
    }

    public abstract boolean isExecute() throws LogException;

    public abstract List<InfoVO> before() throws LogException;

    public abstract List<InfoVO> after() throws LogException;

    public abstract String getInfo(List<InfoVO> beforeList, List<InfoVO> afterList) throws LogException;

    /**
     * When the module name is missing it is looked up once by module code and stored back into the
     * LogVO, so later calls skip the lookup. A lookup failure is rethrown as a LogException that
     * carries the code.
     */
    public String getTitle() throws LogException {
        String modulename = this.log.getModulename();
        if (modulename == null || modulename.length() == 0) {
            try {
                modulename = LogConfig.getModulename(this.log.getModulecode());
                this.log.setModulename(modulename);
            } catch (Exception e) {
                throw new LogException("运行阶段获取模块名称异常：模块编码=" + this.log.getModulecode(), e);
            }
        }
        return modulename;
    }

    public String getOperate() throws LogException {
        return LogRun.showLogtype(log.getLogtype());
    }

    public String getLogtype() throws LogException {
        return log.getLogtype();
    }

    public String getSyscode() throws LogException {
        return log.getSyscode();
    }

    public void setAppid(String appid) throws LogException {
        this.appid = appid;
    }

    public String getAppid() throws LogException {
        return this.appid;
    }
    
    public static final String Split = ",";

    /**
     * Null becomes an empty string. Date and Calendar values are formatted through DateHelper, and
     * any other value is turned into text with toString before escaping.
     */
    protected String changeValue(Object value) {
        String v = "";
        if (value == null) {
            return v;
        }

        if (value instanceof Date) {
            Date date = (Date) value;
            v = DateHelper.converDateToLongStr(date,19);
        } else if (value instanceof Calendar) {
            Calendar cal = (Calendar) value;
            v = DateHelper.converDateToLongStr(cal.getTime(),19);
        } else {
            v = value.toString();
        }
        // The ampersand is escaped before the other characters so that the entities added below
        // are not escaped a second time. For example, "a<b & c" becomes "a&lt;b &amp; c". Trimming
        // happens after escaping.
        if (v.indexOf("&") > -1) {
            v = v.replaceAll("\\&", "&amp;");
        }
        if (v.indexOf("<") > -1) {
            v = v.replaceAll("\\<", "&lt;");
        }
        if (v.indexOf(">") > -1) {
            v = v.replaceAll("\\>", "&gt;");
        }
        if (v.indexOf("'") > -1) {
            v = v.replaceAll("\\'", "&apos;");
        }
        if (v.indexOf("\"") > -1) {
            v = v.replaceAll("\\\"", "&quot;");
        }
        return v.trim();
    }
    /**
     * Formats values the same way as changeValue but without escaping or trimming. The translators
     * are given this unescaped text, so a value such as "a&b" is looked up as "a&b" and not as
     * "a&amp;b".
     */
    private String rawValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return DateHelper.converDateToLongStr((Date) value, 19);
        } else if (value instanceof Calendar) {
            return DateHelper.converDateToLongStr(((Calendar) value).getTime(), 19);
        }
        return value.toString();
    }

    @SuppressWarnings("unchecked")
    protected Object objectValue(Object o, String fields) throws LogException {
        if (o == null) {
            return "";
        } else if (o.getClass() == String.class) {
            return o;
        }

        // a dotted path walks into nested objects
        int index = fields.indexOf(".");
        if (index == -1) {
            if (o instanceof Map) {
                Map map = (Map) o;
                return map.get(fields.toLowerCase());
            } else {
                return getFieldValue(o, fields);
            }
        } else {
            return objectValue(getFieldValue(o, fields.substring(0, index)), fields.substring(index + 1));
        }
    }

    /**
     * getDeclaredField only finds fields declared on the object's own class. An inherited field
     * therefore falls through to the accessor lookup, which tries getX first and then isX; for
     * "active" that is getActive, then isActive.
     */
    private Object getFieldValue(Object o, String fieldName) throws LogException {
        Class clazz = o.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            try {
                return field.get(o);
            } catch (Exception e) {
                this.error("获取字段值时出错：" + clazz.getName() + "." + fieldName, e);
                return null;
            }
        } catch (java.lang.NoSuchFieldException e) {
            try {
                return clazz.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1)).invoke(o);
            } catch (Exception e1) {
                try {
                    return clazz.getMethod("is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1)).invoke(o);
                } catch (Exception e2) {
                    this.error("获取字段值时出错：" + clazz.getName() + "." + fieldName, e2);
                    return null;
                }
            }
        } catch (java.lang.SecurityException e) {
            try {
                return clazz.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1)).invoke(o);
            } catch (Exception e1) {
                try {
                    return clazz.getMethod("is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1)).invoke(o);
                } catch (Exception e2) {
                    this.error("获取字段值时出错：" + clazz.getName() + "." + fieldName, e2);
                    return null;
                }
            }
        }
    }

    /**
     * A blank translator name, or a name not in the LogVO translator map, gives "". Otherwise the
     * translator's from setting, in any letter case, selects one of three modes, and an
     * unrecognised mode also gives "".
     */
    protected String doTranslate(String translatename, String value) throws LogException {
        if (translatename == null || translatename.trim().length() == 0) {
            return "";
        }

        TranslateVO tran = log.getTranMap().get(translatename);
        if (tran == null) {
            return "";
        }

        if ("map".equalsIgnoreCase(tran.getFrom())) {
            // A value with no entry in the map comes back as null. getFieldInfo passes that result
            // through changeValue, which turns it into an empty attribute.
            Map<String, String> map = tran.getMap();
            try {
                return map.get(value);
            } catch (Exception e) {
                this.error("日志通过键值对翻译器获取翻译值时出错:" + translatename + "-" + value, e);
                return "";
            }
        } else if ("method".equalsIgnoreCase(tran.getFrom())) {
            // Calls the method named by the MethodVO value, which takes one String argument, on
            // the Spring bean named by from. It then reads the configured field from the result
            // through objectValue and casts that field's value to String.
            MethodVO method = tran.getMethod();
            String name = method.getValue();
            String from = method.getFrom();
            String field = method.getField();

            Object bean = SpringHelper.getBean(from);
            Class clazz = bean.getClass();
            try {
                return (String) this.objectValue(clazz.getMethod(name, String.class).invoke(bean, value), field);
            } catch (Exception e) {
                this.error("日志通过方法翻译器获取翻译值时出错:" + translatename + "-" + value, e);
                return "";
            }
        } else if ("custom".equalsIgnoreCase(tran.getFrom())) {
            CustomVO custom = tran.getCustom();
            String customClassName = custom.getClassName();
            try {
                // Builds a new instance for each call through the no-argument constructor, and the
                // class must implement LogTranslate.
                LogTranslate logTran = (LogTranslate) Class.forName(customClassName).newInstance();
                return logTran.translate(value);
            } catch (Exception e) {
                this.error("日志通过自定义翻译器获取翻译值时出错:" + translatename + "-" + value, e);
                return "";
            }
        }

        return "";
    }

    /**
     * Returns "" when the field is not set to be recorded or when both states are null. Otherwise
     * it builds one field element, with before and after attributes when both states exist or with
     * a single value attribute when only one does.
     */
    protected String getFieldInfo(FieldVO fieldVO, Object before, Object after) throws LogException {
        if (!fieldVO.isRecord() || (before == null && after == null)) {
            return "";
        }

        StringBuffer info = new StringBuffer("");

        if (before != null && after != null) {
            String name = fieldVO.getName();
            String text = fieldVO.getText();

            Object beforeRaw = this.objectValue(before, name);
            Object afterRaw = this.objectValue(after, name);
            String beforeValue = this.changeValue(beforeRaw);
            String afterValue = this.changeValue(afterRaw);
            // Values are compared after escaping. A non-primary field that is unchanged, such as
            // "a<b" in both states, is left out of the log. A primary field is always written, so
            // each entry still identifies its record.
            if (!fieldVO.isPrimary() && beforeValue.equals(afterValue)) {
                return "";
            }
            String primary = fieldVO.isPrimary() ? "primary=\"true\"" : "";

            String translate = fieldVO.getTranslate();
            String beforeTran = "";
            String afterTran = "";
            if (translate != null && translate.trim().length() > 0) {
                // Each side is translated from its raw value and the result is then escaped. A
                // null result from the map mode therefore becomes an empty attribute.
                beforeTran = " beforeTran=\"" + this.changeValue(this.doTranslate(translate, this.rawValue(beforeRaw))) + "\" ";
                afterTran = " afterTran=\"" + this.changeValue(this.doTranslate(translate, this.rawValue(afterRaw))) + "\" ";
            }
            info.append("<field name=\"").append(name).append("\" text=\"").append(text).append("\" ").append(primary).append(" before=\"")
                    .append(beforeValue).append("\" ").append(beforeTran).append(" after=\"").append(afterValue).append("\" ").append(afterTran)
                    .append("/>");
        } else {
            // Only one state exists on this path, so its value is written as value, and tran is
            // added when a translator is configured.
            Object obj = before == null ? after : before;
            String name = fieldVO.getName();
            String text = fieldVO.getText();

            Object raw = this.objectValue(obj, name);
            String v = this.changeValue(raw);

            String primary = fieldVO.isPrimary() ? "primary=\"true\"" : "";
            String translate = fieldVO.getTranslate();
            String tran = "";
            if (translate != null && translate.trim().length() > 0) {
                tran = " tran=\"" + this.changeValue(this.doTranslate(translate, this.rawValue(raw))) + "\" ";
            }
            info.append("<field name=\"").append(name).append("\" text=\"").append(text).append("\" ").append(primary).append(tran)
                    .append(" value=\"").append(v).append("\"/>");
        }
        return info.toString();
    }
}
