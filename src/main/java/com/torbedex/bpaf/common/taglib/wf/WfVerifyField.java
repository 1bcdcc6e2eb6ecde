/*
 * A JSP tag that writes client-side validation script into the page when the tag closes, after its
 * body has been rendered unchanged. It first includes the Validator script and stylesheet. For a
 * workflow item that is a to-do or is being created, it reads the current activity's editable,
 * required and masked field lists and registers each configured field with Validator, setting a
 * status and validation type from those lists. In any other state it emits a function that
 * disables form controls not named in enableFields. The load flag decides whether the generated
 * function is attached to the window load event or left for the page to call.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.FieldHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.wfengine.definition.model.WfActivity;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * Tag attributes are set through the setters below before doStartTag and doEndTag run.
 */
public class WfVerifyField extends BodyTagSupport {

	private static final long serialVersionUID = -7008500588952502992L;

	/**
	 * Created per instance from the runtime class, so subclasses log under their own category.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());

	//业务模块,未指定verifyFile时按此获取域配置
	private String appType;
	//非待办/新建状态下可编辑的字段,以逗号分隔
	private String enableFields;
	
	/**
	 * When non-empty, field definitions are read from this file and appType is ignored.
	 */
	private String verifyFile;
	
	/**
	 * 是否追加onload事件
	 * <li>true:追加onload事件,会调用onload_verifyField()或onload_disabledField()方法
	 * <li>false:不追加onload事件,这需要手动调用onload_verifyField()或onload_disabledField()方法
	 */
	private boolean load = true;
	/**
	 * The body is included as-is; all generated output comes afterwards from doEndTag.
	 */
	public int doStartTag() {
		return EVAL_BODY_INCLUDE;
	}

	
	public String getVerifyFile() {
		return verifyFile;
	}

	public void setVerifyFile(String verifyFile) {
		this.verifyFile = verifyFile;
	}

	/**
	 * Builds the whole script in one buffer and writes it once, so a failure part way through
	 * still produces a closed script element.
	 */
	public int doEndTag() {
		JspWriter out = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		WFWebHelper wfWebHelper  = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		String baseURL = request.getContextPath();
		StringBuffer buf = new StringBuffer();
		buf.append("\n <script src='").append(baseURL).append("/bpaf/js/validator/Validator.js'></script>");
		buf.append("\n <link rel='stylesheet' type='text/css' href='").append(baseURL).append("/bpaf/js/validator/css/Validator.css' />");
		// isDB or isNew selects full validation setup; every other state gets the read-only
		// disabling script.
		if(wfWebHelper.isDB()||wfWebHelper.isNew()){
			buf.append("\n <script language='javascript'>");
			buf.append("\n var fv={checkValue:function(){return Validator.vd();}}");
			try{
				// Any exception from here on is logged and swallowed, leaving the buffer with
				// whatever was appended before it.
				WfActivity wfActivity =wfOperator.getCurrentActivity();
				String editFields="";
				String notnullFields="";
				String maskFields="";
				String operation="";
				// With no current activity only the fv object is emitted, and onload_verifyField
				// is not defined.
				if(wfActivity!=null){
					editFields = StringHelper.convertStringNull(wfActivity.getEditfields());
					// Each list is given a trailing semicolon so lookups of the form ";code;" also
					// match the last entry, e.g. "a;b" becomes "a;b;".
					if(editFields.length()>0){
						if(!editFields.endsWith(";")){
							editFields=editFields+";";
						}
					}
					notnullFields = StringHelper.convertStringNull(wfActivity.getNotnullfields());
					if(notnullFields.length()>0){
						if(!notnullFields.endsWith(";")){
							notnullFields=notnullFields+";";
						}
					}
					maskFields = StringHelper.convertStringNull(wfActivity.getMaskfields());
					if(maskFields.length()>0){
						if(!maskFields.endsWith(";")){
							maskFields=maskFields+";";
						}
					}
					operation = StringHelper.convertStringNull(wfActivity.getOperation());
					buf.append("\n //回调js方法，获取可编辑字段");
					buf.append("\n function getEditFields(){");
					buf.append("\n return '").append(editFields).append("';");
					buf.append("\n }");		
					buf.append("\n //回调js方法，获取必填字段");
					buf.append("\n function getNotNullFields(){");
					buf.append("\n return '").append(notnullFields).append("';");
					buf.append("\n }");		
					buf.append("\n //回调js方法，获取隐藏字段");
					buf.append("\n function getMaskFields(){");
					buf.append("\n return '").append(maskFields).append("';");
					buf.append("\n }");		
					
					List fieldList = null;
					// An empty verifyFile string counts as unset, the same as null.
					if(this.verifyFile!=null&&this.verifyFile.length()!=0){
						fieldList = URMSConfig.getFieldsByFile(this.verifyFile);
					}else{
						fieldList = URMSConfig.getFieldsByAppType(this.appType);
					}
					
					buf.append("\n function onload_verifyField(){");
					buf.append("\n if(typeof wf_itemControl == 'function') wf_itemControl('").append(editFields).append("','").append(notnullFields).append("','").append(maskFields).append("');");
					
					// The opinion field always gets a length limit. It becomes required as well
					// when the activity operation contains BV_BTCLYJ, and its maximum comes from
					// window.WfOpinionMax or else 512.
					String vt="Limit";
					if(operation.indexOf("BV_BTCLYJ")>-1){
						vt=vt+",Require";
					}
					buf.append("\n Validator.add({name:'wf_opinion',text:'处理意见',validateType:'")
								.append(vt)
								.append("',max:window['WfOpinionMax']||512});");
					if(fieldList!=null){
						buf.append("\n var obj;");
						for(int i=0;i<fieldList.size();i++){
							UmField field = (UmField)fieldList.get(i);
							String _fieldname = StringHelper.doWithNull(field.getFieldname());
							String _fieldcode = StringHelper.doWithNull(field.getFieldcode());
							String _validatetype = StringHelper.doWithNull(field.getValidatetype());
							String _status = StringHelper.doWithNull(field.getStatus());
							String _enableerrortip = StringHelper.doWithNull(field.getEnableerrortip());
							String _errortip = StringHelper.doWithNull(field.getErrortip());
							String _enableinfotip = StringHelper.doWithNull(field.getEnableinfotip());
							String _infotip = StringHelper.doWithNull(field.getInfotip());
							String _prefix = StringHelper.doWithNull(field.getPrefix());
							// Only "Y" or "true" yields true, so a blank prefix becomes false.
							_prefix = ("Y".equals(_prefix)||"true".equals(_prefix)?"true":"false");
							StringHelper.doWithNull(field.getSigned());
							_enableinfotip = ("Y".equals(_enableinfotip)||"true".equals(_enableinfotip)?"true":"false");
							_enableerrortip = ("N".equals(_enableerrortip)||"false".equals(_enableerrortip)?"false":"true");
							
							// The configured status is replaced: a field is enabled only if listed
							// as editable, and masking overrides both cases. With editFields
							// "a;b;" and maskFields "b;", field a is enable, b is hidden and c is
							// disabled.
							_status="enable";
							// The leading ";" lets the first entry match as well: ";a;b;" contains
							// ";a;".
							if((";"+editFields).indexOf(";"+_fieldcode+";")<=-1){
								_status = "disabled";
							}
							if((";"+maskFields).indexOf(";"+_fieldcode+";")>-1){
								_status = "hidden";						
							}
							// The configured Require is removed and added back only when the
							// activity lists the field as not-null, so the activity alone decides
							// whether a field is required. For example, "Limit,Require" becomes
							// "Limit", then "Limit,Require" again only if the field is in
							// notnullFields.
							if(_validatetype.indexOf("Require")>-1){
								_validatetype=_validatetype.replace(",Require","").replace("Require,","").replace("Require","");
							}
							if((";"+notnullFields).indexOf(";"+_fieldcode+";")>-1){
								_validatetype+=",Require";
							}
							buf.append("\n obj={");
							buf.append("name:'").append(escapeJs(_fieldcode))
								.append("',text:'").append(escapeJs(_fieldname))
								.append("',validateType:'").append(escapeJs(_validatetype))
								.append("',enableErrorTip:").append(_enableerrortip)
								.append(",enableInfoTip:").append(_enableinfotip)
								.append(",errorTip:'").append(escapeJs(_errortip))
								.append("',infoTip:'").append(escapeJs(_infotip))
								.append("',status:'").append(_status)
								.append("',prefix:").append(_prefix);
							// Any extra field attributes are added as string properties of the
							// same object, escaped like the other quoted values.
							List keys = FieldHelper.getAttributeKeys(field);
							for(Object object:keys){
								String key = (String)object;
								String value = FieldHelper.getAttribute(field, key);
								buf.append(",").append(key).append(":'").append(escapeJs(value)).append("'");
							}
							buf.append("\n };");	
							buf.append("\n Validator.add(obj);");
						}
					}
					// Called after every field is added, so Validator sees the complete set.
					buf.append("\n Validator.load();");
					buf.append("\n }");	
					if(this.load){
						buf.append("\n Validator.addEvent(window,'load',onload_verifyField);");		
					}else{
						buf.append("\n //load=false;将交由应用手动调用onload_verifyField();");
					}
				}
			}catch(Exception ex){
				logger.error("域校验标签错误："+ex.getMessage(),ex);
			}
			buf.append("\n \n </script>");
		}else{
			buf.append("\n <script language='javascript'>");
			buf.append("\n function onload_disabledField(){");
			// A null or blank value becomes "", which makes the generated script disable every
			// element.
			this.enableFields=(this.enableFields==null||this.enableFields.trim().equals("")?"":this.enableFields);
			buf.append("\n \tvar _enableFields = '").append(this.enableFields).append("';");
			buf.append("\n \tvar _forms = document.forms;");
			buf.append("\n \tfor(var i=0;_forms&&i<_forms.length;i++){");
			buf.append("\n \t\tvar _form = _forms[i];");
			buf.append("\n \t\tfor(var j=0;_form.elements&&j<_form.elements.length;j++){");
			buf.append("\n \t\t\tvar _element = _form.elements[j];");
			buf.append("\n \t\t\tvar _name = _element.name||_element.id;");
			// A name stays enabled only if the regex built from it equals the whole list, matches
			// its end after a comma, or sits between commas. Otherwise Validator.disable is
			// applied.
			buf.append("\n \t\t\tif(_enableFields==''||! new RegExp('(^'+_name+'$)|(,'+_name+'$)|(,'+_name+',)').test(_enableFields))");
			buf.append("\n \t\t\t\tValidator.disable(_element);");
			buf.append("\n \t\t\telse");
			buf.append("\n \t\t\t\t_element.disabled = false;");
			buf.append("\n \t\t}");
			// Anchors are handled in a separate pass because they are not form elements.
			buf.append("\n \t\tvar as = _form.getElementsByTagName('A');//A元素无法用form.elements获取到");
			buf.append("\n \t\tfor(var j=0;j<as.length;j++){");
			buf.append("\n \t\t\tvar _element = as[j];");
			buf.append("\n \t\t\tvar _name = _element.name||_element.id;");
			// Only anchors whose name or id contains attachDel_ are affected; other links stay
			// untouched.
			buf.append("\n \t\t\tif (_name.indexOf('attachDel_')==-1)continue;");
			buf.append("\n \t\t\tif(_enableFields==''||! new RegExp('(^'+_name+'$)|(,'+_name+'$)|(,'+_name+',)').test(_enableFields))");
			buf.append("\n \t\t\t\tValidator.disable(_element);");
			buf.append("\n \t\t\telse");
			buf.append("\n \t\t\t\t_element.disabled = false;");
			buf.append("\n \t\t}");
			buf.append("\n \t}");
			// Optional page hook that runs after all elements have been processed.
			buf.append("\n if(typeof window['onload_disabledField_after']=='function')onload_disabledField_after();");
			buf.append("\n }");	
			if(this.load){
				buf.append("\n Validator.addEvent(window,'load',onload_disabledField);");
			}else{
				buf.append("\n //load=false;将交由应用手动调用onload_disabledField();");
			}
			buf.append("\n \n </script>");
		}
		try {
			// An IOException here is logged and not rethrown, so the page still continues
			// rendering.
			out.println(buf.toString());
		} catch (IOException e) {
			logger.error("IO输出错误："+e.getMessage(),e);
		}
		// The rest of the JSP page is evaluated after the tag.
		return EVAL_PAGE;
	}

	/**
	 * 转义单引号JS字符串中的特殊字符
	 */
	private static String escapeJs(String s) {
		// Backslashes are escaped first so the backslashes added for quotes and line breaks are
		// not doubled; for example, it's becomes it\'s.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * @return the enableFields
	 */
	public String getEnableFields() {
		return enableFields;
	}

	/**
	 * @param enableFields the enableFields to set
	 */
	public void setEnableFields(String enableFields) {
		this.enableFields = enableFields;
	}


	/**
	 * @return the load
	 */
	public boolean isLoad() {
		return load;
	}


	/**
	 * @param load the load to set
	 */
	public void setLoad(boolean load) {
		this.load = load;
	}

}
