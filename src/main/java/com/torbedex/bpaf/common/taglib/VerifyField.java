/*
 * Writes the Validator script and stylesheet links and a generated onload_validate function. That
 * function registers one object per field definition through Validator.add, then calls
 * Validator.load. Definitions come from verifyFile when it is set, otherwise from appType. When
 * load is true, onload_validate is attached to window load; otherwise the page must call it
 * itself.
 */
package com.torbedex.bpaf.common.taglib;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.FieldHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.urms.core.model.UmField;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 生成域校验JS脚本标签
 */
public class VerifyField extends BodyTagSupport {

    private static final long serialVersionUID = -8131258410026942706L;
    protected Logger logger = Logger.getLogger(this.getClass());
    private String verifyFile;
    private String appType;
    /**
     * Defaults to true, so validation is attached to window load unless the tag sets it false.
     */
    private boolean load=true;

    @Override
    public int doStartTag() {
        return EVAL_BODY_INCLUDE;
    }

    /**
     * 返回域定义文件名称
     */
    public String getVerifyFile() {
        return verifyFile;
    }

    /**
     * 设置域定义文件名称
     */
    public void setVerifyFile(String verifyFile) {
        this.verifyFile = verifyFile;
    }

    /**
     * 组装域check的JS代码
     */
    public String composeJs() throws Exception {
        // With neither source set, or when the lookup returns null, no field objects are emitted,
        // but the surrounding script is still written. verifyFile wins when both are set.
        if ((appType == null || appType.length() == 0) && (verifyFile == null || verifyFile.length() == 0)) {
            return "";
        }
        StringBuffer strbuf = new StringBuffer();
        List list = null;
        if (verifyFile != null && verifyFile.length() != 0) {
            list = URMSConfig.getFieldsByFile(verifyFile);
        } else {
            list = URMSConfig.getFieldsByAppType(appType);
        }


        if (list == null) {
            return "";
        }

        strbuf.append("\n var obj;");

        for (int i = 0; i < list.size(); i++) {
            UmField field = (UmField) list.get(i);
            String fieldname = StringHelper.doWithNull(field.getFieldname());
            String fieldcode = StringHelper.doWithNull(field.getFieldcode());
            String validatetype = StringHelper.doWithNull(field.getValidatetype());
            String status = StringHelper.doWithNull(field.getStatus());
            String enableerrortip = StringHelper.doWithNull(field.getEnableerrortip());
            String errortip = StringHelper.doWithNull(field.getErrortip());
            String enableinfotip = StringHelper.doWithNull(field.getEnableinfotip());
            String infotip = StringHelper.doWithNull(field.getInfotip());
            //前缀
            String prefix = StringHelper.doWithNull(field.getPrefix());
            // prefix becomes true only for the exact text "true", enableInfoTip only for "Y", and
            // enableErrorTip is false only for "N", so it defaults to true.
            prefix = "true".equals(prefix)?"true":"false";
            StringHelper.doWithNull(field.getSigned());
            enableinfotip = "Y".equals(enableinfotip) ? "true" : "false";
            enableerrortip = "N".equals(enableerrortip) ? "false" : "true";
            // Text properties are single-quoted, so every value goes through escapeJs to keep
            // quotes or line breaks from ending the literal.
            strbuf.append("\n obj={name:'").append(escapeJs(fieldcode)).append("',text:'").append(escapeJs(fieldname)).append("',validateType:'").
                    append(escapeJs(validatetype)).append("',enableErrorTip:").append(enableerrortip).append(",enableInfoTip:").append(enableinfotip).append(",errorTip:'").append(escapeJs(errortip)).append("',infoTip:'").
                    append(escapeJs(infotip)).append("',status:'").append(escapeJs(status)).append("',prefix:").append(prefix);

            // Each extra attribute is written as a bare property name with an escaped
            // single-quoted value after the fixed properties.
            List  keys=FieldHelper.getAttributeKeys(field);
            for (Object object : keys) {
                String key = (String) object;
                String value=FieldHelper.getAttribute(field, key);
                strbuf.append(",").append(key).append(":'").append(escapeJs(value)).append("'");

            }
            strbuf.append("\n };");
            strbuf.append("\n Validator.add(obj);");



        }

        return strbuf.toString();
    }

    /**
     * 转义单引号JS字符串中的特殊字符
     */
    private static String escapeJs(String s) {
        // Backslashes are escaped first; otherwise the backslashes added before quotes would be
        // doubled again. For example it's becomes it\'s and a\b becomes a\\b. A null input returns
        // null, which StringBuffer.append writes as the text "null".
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }

    @Override
    public int doEndTag() {
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String baseUrl = request.getContextPath();
        StringBuffer buf = new StringBuffer();
        
        buf.append("\n <script src='").append(baseUrl).append("/bpaf/js/validator/Validator.js'></script>");
        buf.append("\n <link rel='stylesheet' type='text/css' href='").append(baseUrl).append("/bpaf/js/validator/css/Validator.css' />");
        buf.append("\n <script language='javascript'>");
        // fv.checkValue delegates to Validator.vd, giving pages a fixed name to call.
        buf.append("\n var fv={checkValue:function(){return Validator.vd();}}");
        // buf is printed only after composeJs succeeds, so on an exception none of this tag's
        // output is written and the error is only logged.
        try {
            buf.append("\n function onload_validate(){");
            buf.append(composeJs());
            buf.append("\n Validator.load();");
            buf.append("\n }");
            // When load is false only a script comment is emitted, and the application must call
            // onload_validate itself.
            if(load){
                buf.append("\n Validator.addEvent(window,'load',onload_validate);");
            }else{
                buf.append("\n //load=false;将交由应用手动调用onload_verifyField();");
            }
            buf.append("\n \n </script>");
            out.println(buf.toString());

        } catch (Exception e) {
            logger.error("域校验标签错误：" + e.getMessage(), e);
        }

        return EVAL_PAGE;
    }

    /**
     * 获取应用类型
     */
    public String getAppType() {
        return appType;
    }

    /**
     * 设置应用类型
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * 是否自动加载
     */
    public boolean isLoad() {
        return load;
    }

    /**
     * 设置是否自动加载
     */
    public void setLoad(boolean load) {
        this.load = load;
    }
    
}
