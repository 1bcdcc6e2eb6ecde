/*
 * Builds an inline deferred script that applies field and extended-function permissions to the
 * current user's page in the browser. doStartTag gathers function points. If
 * AuthCacheManager.inManagerRole returns a type, the fixed points for that type come first. Unless
 * that type is "M", the points of the user's roles for appTeamId and the parent ids are merged in,
 * with a stronger operation type overwriting a weaker one. buildFieldJs and buildExtFunc then turn
 * the two sets into parallel JavaScript arrays, plus functions that change page elements looked up
 * by name.
 */
package com.torbedex.components.appauth.taglib;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppRoleFunctionPoint;
import com.torbedex.components.appauth.util.AuthCacheManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Output is produced only in doStartTag, so the script appears where the start tag is placed.
 */
public class BuildAuthFieldJsTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	private String appTeamId;
	private String appTypeCode;
	/**
	 * Null or empty reads role points for the whole appTypeCode; any other value narrows the role
	 * lookup to that child function.
	 */
	private String childFuncCode;
	/**
	 * Accepts "field", "extFunc" or "all". Null or any other value merges nothing from roles and
	 * prints a script element with an empty body.
	 */
	private String buildJsType;

	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		// A logged-on user is a precondition: a null LogonVO makes the next line throw
		// NullPointerException.
		LogonVO logon = WebHelper.getLogon(request);
		String userId = logon.getUserid();
		String userParentIds = logon.getParentids();
		// A null result means no fixed points. "M" means fixed points only. Any other non-null
		// value means fixed points plus role points.
		String fixedType = AuthCacheManager.inManagerRole(userId, appTeamId);
    	Set<AppRoleFunctionPoint> fieldsSet = new HashSet<AppRoleFunctionPoint>();
    	Set<AppRoleFunctionPoint> extFuncsSet = new HashSet<AppRoleFunctionPoint>();
    	// With no fixed type both sets stay empty HashSets and are filled from roles alone.
    	if(null!=fixedType){
    		fieldsSet = AuthCacheManager.getFixedFunctionPointField(appTypeCode, childFuncCode, fixedType);//子系统固定函数点权限
    		extFuncsSet = AuthCacheManager.getFixedFunctionPointExtFunc(appTypeCode, childFuncCode, fixedType);
    	}
    	// The equals call is written on the literal, so a null fixedType also enters the role
    	// merge.
    	if(!"M".equals(fixedType)){
    		Set<AppRole> roleList = AuthCacheManager.getAppRoleSByOrgId(appTypeCode,userId,appTeamId,userParentIds);
    		boolean isadd = true;
    		// Each role is merged in turn, so a point granted by several roles ends with the
    		// strongest type seen across all of them.
    		for (AppRole ar : roleList) {
    			Set<AppRoleFunctionPoint> set = null;
    			// The same buildJsType test is repeated at output time, so a set is only merged
    			// when it will also be printed.
    			if((null!=buildJsType&&buildJsType.equals("field"))||"all".equals(buildJsType)){
    				if(null==childFuncCode||"".equals(childFuncCode)){
    					set = ar.getAppRoleFunctionPoints(appTypeCode,"_field");
    				}else{
    					set = ar.getAppRoleFunctionPoints(appTypeCode,childFuncCode,"_field");
    				}
    				for (AppRoleFunctionPoint arp : set) {
    					for (AppRoleFunctionPoint arfp : fieldsSet) {
    						// The role's type must contain the existing type as a substring. For
    						// example, role "010101" against existing "01" matches, and the
    						// existing entry becomes "010101". Role "01" against existing "0101"
    						// does not match, because "01".indexOf("0101") is -1. Every code
    						// listed here contains "0", so a role type always replaces an existing
    						// "0".
    						if(arp.getAppTypeCode().equals(arfp.getAppTypeCode())
    								&&arp.getPointCode().equals(arfp.getPointCode())
    								&&arp.getOperType().indexOf(arfp.getOperType())>=0){ //当业务类型权限类型优先时
    							// setOperType is called on the element already held in fieldsSet,
    							// which can be one returned by AuthCacheManager, rather than on a
    							// new object.
    							arfp.setOperType(arp.getOperType());
    						}
    					}
    					// Nothing in this loop sets isadd to false, so every role field point is
    					// passed to add. Whether an equal entry is kept once or twice depends on
    					// AppRoleFunctionPoint equality.
    					if(isadd){
    						fieldsSet.add(arp);
    					}
    				}
    			}
    			// Clears the flag before the extended-function pass.
    			isadd = true;
    			if((null!=buildJsType&&buildJsType.equals("extFunc"))||"all".equals(buildJsType)){
    				if(null==childFuncCode||"".equals(childFuncCode)){
    					set = ar.getAppRoleFunctionPoints(appTypeCode,"_extfunc");
    				}else{
    					set = ar.getAppRoleFunctionPoints(appTypeCode,childFuncCode,"_extfunc");
    				}
    				for (AppRoleFunctionPoint arp : set) {
    					for (AppRoleFunctionPoint arfp : extFuncsSet) {
    						// A match on app type and point code blocks the later add, so the
    						// existing entry is updated rather than duplicated.
    						if(arp.getAppTypeCode().equals(arfp.getAppTypeCode())
    								&&arp.getPointCode().equals(arfp.getPointCode())){
    							isadd = false;
    							// Types are compared as integers: role "1" over existing "0"
    							// upgrades it to "1", while "0" over "1" leaves it unchanged. A
    							// non-numeric type throws NumberFormatException out of doStartTag.
    							if(Integer.valueOf(arp.getOperType())>Integer.valueOf(arfp.getOperType()))  //当operType大时更新为operType大
        							arfp.setOperType(arp.getOperType());
    						}
    					}
    					if(isadd){
    						extFuncsSet.add(arp);
    					}
    					// Resets the flag for each role point, so one match does not block the
    					// next point.
    					isadd = true;
    				}
    			}
    			
    		}
    	}
    	
    	StringBuffer scriptBuff = new StringBuffer();
		// The defer attribute asks the browser to run the script after parsing. The script only
		// declares variables and functions; nothing printed here calls _buildAppField or
		// _buildExtFunc.
		scriptBuff.append("<script type='text/javascript' defer> \n");
		if((null!=buildJsType&&buildJsType.equals("field"))||"all".equals(buildJsType)){
			scriptBuff.append(buildFieldJs(fieldsSet));
		}
		if((null!=buildJsType&&buildJsType.equals("extFunc"))||"all".equals(buildJsType)){
			scriptBuff.append(buildExtFunc(extFuncsSet));
		}
		scriptBuff.append("\n</script>\n");

		JspWriter out = pageContext.getOut();
		try {
			// The write failure is wrapped in JspException so the container handles it as a tag
			// error.
			out.print(scriptBuff.toString());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}
	
	/**
	 * Returns "" for an empty set, so the page then gets no field arrays or functions. Otherwise
	 * it emits seven parallel arrays, _buildAppField and checkExtCode.
	 */
	public String buildFieldJs(Set<AppRoleFunctionPoint> fieldsSet){
		StringBuffer scriptBuff = new StringBuffer();
		String temp = "";
		int fieldSize = fieldsSet.size();
		if(fieldSize<=0) return "";
		// Each name becomes a JS array called name + "_field", read through PropertyUtils from
		// each point's bean getter.
		String[] jsArray = {"pointCode","inputType","operType","dataType"
				,"extCode","childTableType","childTableFlag"};
		for(String propName:jsArray){
			scriptBuff.append(" var ").append(propName).append("_field = new Array(");
			temp = "";
			// Every array iterates the same unmodified set, so index i refers to the same point in
			// all seven arrays.
			for (Iterator iterator = fieldsSet.iterator(); iterator.hasNext();) {
				AppRoleFunctionPoint arfp = (AppRoleFunctionPoint) iterator.next();
				try{
					// A missing property, a failing getter or a non-String value gives "". A null
					// String value is appended as the text null.
					temp = (String) PropertyUtils.getProperty(arfp,propName);
				}catch(Exception e){
					temp="";
				}
				// Values are quoted as-is. For example, points A and B give " var pointCode_field
				// = new Array('A','B');".
				scriptBuff.append("'").append(temp).append("',");
			}
			// Removes the trailing comma. The size check always holds here because of the early
			// return for an empty set.
			if(fieldSize>0)
				scriptBuff.delete(scriptBuff.length()-1, scriptBuff.length());
			scriptBuff.append(");       \n");
		}
		
		scriptBuff.append("\n function  _buildAppField(){ \n");
		scriptBuff.append(" for(var i=0;i<pointCode_field.length;i++){                          \n");
		// Text, textarea and select inputs get a per-type treatment. "01" makes them read-only and
		// disabled. "0101" makes them editable, except that a dataType containing "select" stays
		// read-only. "010101" does the same as "0101" and adds a red asterisk. "0" hides them
		// behind "******".
		scriptBuff.append("    if(inputType_field[i]=='text'||inputType_field[i]=='textarea'||inputType_field[i]=='select'){\n");
		scriptBuff.append("    \t\tinputObj = document.getElementsByName(pointCode_field[i]);      \n");
		scriptBuff.append("    \t\tif(null==inputObj||inputObj.length ==0)continue;\n");
		/****************拼接 权限类型判断*************************/
		scriptBuff.append("    \t\tif(operType_field[i]=='").append("01").append("'){\n");
		scriptBuff.append("    \t\t\tfor(var j=0;j<inputObj.length;j++){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = true ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = true ;\n");
		scriptBuff.append("    \t\t\t}\n");
		scriptBuff.append("    \t\t\tcheckExtCode(extCode_field[i],'',true); \n");
		scriptBuff.append("    \t    }else if(operType_field[i]=='").append("0101").append("'){\n");
		scriptBuff.append("    \t\t\tfor(var j=0;j<inputObj.length;j++){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
		scriptBuff.append("    \t    \t\tif(dataType_field[i].indexOf('select')>=0){\n");	//下拉框 置为只读
		scriptBuff.append("    \t    \t\t\tinputObj[j].readOnly = true ;\n");
		scriptBuff.append("    \t    \t\t}else{\n");
		scriptBuff.append("    \t    \t\t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\t}\n");
		scriptBuff.append("    \t    \t}\n");
		scriptBuff.append("    \t\t\tcheckExtCode(extCode_field[i],'',false); \n");
		scriptBuff.append("    \t    }else if(operType_field[i]=='").append("010101").append("'){\n");		//必输项
		scriptBuff.append("    \t\t\tfor(var j=0;j<inputObj.length;j++){\n");
		// Hidden inputs are skipped so that no asterisk is placed after an invisible element.
		scriptBuff.append("    \t    \t\tif(inputObj[j].type=='hidden')continue; \n");
		scriptBuff.append("    \t    \t\tinputObj[j].insertAdjacentHTML('afterEnd','<font color=red>*</font>');\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
	
		scriptBuff.append("    \t    \t\tif(dataType_field[i].indexOf('select')>=0){\n");	//下拉框 置为只读
		scriptBuff.append("    \t    \t\t\tinputObj[j].readOnly = true ;\n");
		scriptBuff.append("    \t    \t\t}else{\n");
		scriptBuff.append("    \t    \t\t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\t}\n");
		
		scriptBuff.append("    \t    \t}\n");
		scriptBuff.append("    \t\t\tcheckExtCode(extCode_field[i],'',false); \n");
		// For "0" every visible element with the name is replaced on screen by a mask string.
		scriptBuff.append("    \t    }else if(operType_field[i]=='").append("0").append("'){\n");	//失效项
		scriptBuff.append("    \t\t\tfor(var j=0;j<inputObj.length;j++){\n");
		scriptBuff.append("    \t    \t\tif(inputObj[j].type=='hidden')continue; \n");
		scriptBuff.append("    \t    \t\tinputObj[j].style.display = 'none' ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].insertAdjacentHTML('afterEnd','******');\n");
		scriptBuff.append("    \t    \t}\n");
		scriptBuff.append("    \t\t\tcheckExtCode(extCode_field[i],'none',true); \n");
		scriptBuff.append("    \t    }\n");
		// Radio and button rows change each element but do not call checkExtCode.
		scriptBuff.append("    }else if(inputType_field[i]=='radio'){\n");
		scriptBuff.append("    \t\tinputObj = document.getElementsByName(pointCode_field[i]);    \n");
		scriptBuff.append("    \t\tif(null==inputObj||inputObj.length ==0)continue;\n");
		scriptBuff.append("    \t\tfor(var j=0;j<inputObj.length;j++){\n");
		scriptBuff.append("    \t\t\tif(operType_field[i]=='").append("01").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = true ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = true ;\n");
		scriptBuff.append("    \t    \t}else if(operType_field[i]=='").append("0101").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
		scriptBuff.append("    \t   \t\t}else if(operType_field[i]=='").append("010101").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
		scriptBuff.append("    \t    \t}else if(operType_field[i]=='").append("0").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].style.display = 'none' ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].insertAdjacentHTML('afterEnd','******');\n");
		scriptBuff.append("    \t    \t}\n");
		scriptBuff.append("    \t    }\n");
		// Radio groups get a single asterisk after the last element with the name, unlike text
		// inputs, which get one per element.
		scriptBuff.append("    \t   \tif(operType_field[i]=='010101'){\n");
		scriptBuff.append("    \t    \tinputObj[inputObj.length-1].insertAdjacentHTML('afterEnd','<font color=red>*</font>');\n");
		scriptBuff.append("    \t    }\n");
		// Buttons get the same per-element states as radio inputs, including the single trailing
		// asterisk for "010101".
		scriptBuff.append("    }else if(inputType_field[i]=='button'){\n");
		scriptBuff.append("    \t\tinputObj = document.getElementsByName(pointCode_field[i]);      \n");
		scriptBuff.append("    \t\tif(null==inputObj||inputObj.length ==0)continue;\n");
		scriptBuff.append("    \t\tfor(var j=0;j<inputObj.length;j++){\n");
		scriptBuff.append("    \t\t\tif(operType_field[i]=='").append("01").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = true ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = true ;\n");
		scriptBuff.append("    \t    \t}else if(operType_field[i]=='").append("0101").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
		scriptBuff.append("    \t   \t\t}else if(operType_field[i]=='").append("010101").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].readOnly = false ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].disabled = false ;\n");
		scriptBuff.append("    \t    \t}else if(operType_field[i]=='").append("0").append("'){\n");
		scriptBuff.append("    \t    \t\tinputObj[j].style.display = 'none' ;\n");
		scriptBuff.append("    \t    \t\tinputObj[j].insertAdjacentHTML('afterEnd','******');\n");
		scriptBuff.append("    \t    \t}\n");
		scriptBuff.append("    \t    }\n");
		scriptBuff.append("    \t   \tif(operType_field[i]=='010101'){\n");
		scriptBuff.append("    \t    \tinputObj[inputObj.length-1].insertAdjacentHTML('afterEnd','<font color=red>*</font>');\n");
		scriptBuff.append("    \t    }\n");
		scriptBuff.append("    }\n");
		scriptBuff.append("}\n}                                                      \n");
		/*** 结束验证 ***/
		/**************联动表单处理****************************************************/
		scriptBuff.append("function checkExtCode(objArrTempStr,dispType,boole){                       \n");
		// Declares the helper that applies a display value and a disabled flag to linked elements
		// listed in extCode.
		scriptBuff.append("    \t\t\tif(null==objArrTempStr || ''==objArrTempStr.trim)return;   \n");
		// extCode is a comma-separated list. Empty items are skipped inside the loop.
		scriptBuff.append("    \t\t\tobjArrTemp = objArrTempStr.split(','); \n");
		scriptBuff.append("\t\t\t\tfor(var jj=0;jj<objArrTemp.length;jj++){                   \n");
		scriptBuff.append("   \t\t\t\tif(null!=objArrTemp[jj]&&''!=objArrTemp[jj]){    \n");
		// Each item is cut at its last underscore to get an element name. For example,
		// "amount_1,rate_2" targets the elements named "amount" and "rate".
		scriptBuff.append("   \t\t\t\t\ttempStr = objArrTemp[jj].substr(0,objArrTemp[jj].lastIndexOf('_'));      \n");
		scriptBuff.append("   \t\t\t\t\ttempObj = document.getElementsByName(tempStr);      \n");
		scriptBuff.append("\t\t\t\t\t\tfor(var toi=0;toi<tempObj.length;toi++){                   \n");
		scriptBuff.append("    \t    \t\t\t\ttempObj[toi].style.display = dispType ;\n");
		scriptBuff.append("   \t\t\t\t\t\ttempObj[toi].disabled = boole;      \n");
		scriptBuff.append("   \t\t\t\t\t}     \n");
		scriptBuff.append("   \t\t\t\t}     \n");
		scriptBuff.append("    \t\t\t}\n");
		scriptBuff.append("}                                    \n");
		return scriptBuff.toString();
	}
	
	/**
	 * Mirrors buildFieldJs for extended functions, with four parallel arrays suffixed "_extFunc".
	 * It returns "" for an empty set.
	 */
	public String buildExtFunc(Set<AppRoleFunctionPoint> extFuncsSet){
		StringBuffer scriptBuff = new StringBuffer();
		String temp = "";
		int extFuncsSize = extFuncsSet.size();
		if(extFuncsSize<=0) return "";
		// dataType and the child-table properties are not emitted for extended functions.
		String[] jsArray = {"pointCode","inputType","operType","extCode"};
		for(String propName:jsArray){
			scriptBuff.append(" var ").append(propName).append("_extFunc = new Array(");
			temp = "";
			// One pass over the unmodified set per property keeps the four arrays index-aligned.
			for (Iterator iterator = extFuncsSet.iterator(); iterator.hasNext();) {
				AppRoleFunctionPoint arfp = (AppRoleFunctionPoint) iterator.next();
				try{
					temp = (String) PropertyUtils.getProperty(arfp,propName);
				}catch(Exception e){
					temp="";
				}
				scriptBuff.append("'").append(temp).append("',");
			}
			if(extFuncsSize>0)
				scriptBuff.delete(scriptBuff.length()-1, scriptBuff.length());
			scriptBuff.append(");       \n");
		}
		scriptBuff.append("\n function  _buildExtFunc(){ \n");
		scriptBuff.append(" for(var i=0;i<pointCode_extFunc.length;i++){                          \n");
		// Points whose name matches no element are skipped.
		scriptBuff.append("    inputObj = document.getElementsByName(pointCode_extFunc[i]);      \n");
		scriptBuff.append("    if(null==inputObj||inputObj.length==0)continue;\n");
	
		/****************拼接 权限类型判断****************************/
		scriptBuff.append("    if(inputType_extFunc[i]=='button'){\n");
		// Button type "0" disables and hides every element with the name and hides its linked
		// elements. Type "1" enables them and shows them as block.
		scriptBuff.append("    \t\tif(operType_extFunc[i]=='").append("0").append("'){\n");
		scriptBuff.append("    \t       for(var k=0;k<inputObj.length;k++){\n");
		scriptBuff.append("    \t    \tinputObj[k].readOnly = true ;\n");
		scriptBuff.append("    \t    \tinputObj[k].disabled = true ;\n");
		scriptBuff.append("    \t    \tinputObj[k].style.display='none'\n");
		scriptBuff.append("    \t       }\n");
		scriptBuff.append("    \t\t   checkExtFuncExtCode(extCode_extFunc[i],'none',true); \n");
		// Any type other than "0" or "1" leaves the button untouched.
		scriptBuff.append("    \t    }else if(operType_extFunc[i]=='").append("1").append("'){\n");
		scriptBuff.append("    \t       for(var k=0;k<inputObj.length;k++){\n");
		scriptBuff.append("    \t    \tinputObj[k].readOnly = false ;\n");
		scriptBuff.append("    \t    \tinputObj[k].disabled = false ;\n");
		scriptBuff.append("    \t    \tinputObj[k].style.display = 'block' ;\n");
		scriptBuff.append("    \t       }\n");
		scriptBuff.append("    \t\t   checkExtFuncExtCode(extCode_extFunc[i],'',false); \n");
		scriptBuff.append("    \t    }\n");
		// Link type "0" calls clearAttributes, disables the element and replaces its handlers with
		// a string. Linked elements are not changed for links.
		scriptBuff.append("    }else if (inputType_extFunc[i]=='link'){\n");
		scriptBuff.append("    \t\tif(operType_extFunc[i]=='").append("0").append("'){\n");
		scriptBuff.append("    \t       for(var k=0;k<inputObj.length;k++){\n");
		scriptBuff.append("    \t    \tinputObj[k].clearAttributes();\n");
		scriptBuff.append("    \t    \tinputObj[k].readOnly = true ;\n");
		scriptBuff.append("    \t    \tinputObj[k].disabled = true ;\n");
		scriptBuff.append("    \t    \tinputObj[k].onclick = 'void(0)' ;\n");
		scriptBuff.append("    \t    \tinputObj[k].ondbclick = 'void(0)' ;\n");
		scriptBuff.append("    \t       }\n");
		
		// Link type "1" only re-enables; it does not restore anything removed for "0".
		scriptBuff.append("    \t    }else if(operType_extFunc[i]=='").append("1").append("'){\n");
		scriptBuff.append("    \t       for(var k=0;k<inputObj.length;k++){\n");
		scriptBuff.append("    \t    \tinputObj[k].readOnly = false ;\n");
		scriptBuff.append("    \t    \tinputObj[k].disabled = false ;\n");
		scriptBuff.append("    \t       }\n");
		scriptBuff.append("    \t    }\n");
		scriptBuff.append("    }\n");
		scriptBuff.append("}\n}                                                      \n");
		// Declares the extended-function copy of checkExtCode under its own name, so both scripts
		// can share a page without one replacing the other.
		scriptBuff.append("function checkExtFuncExtCode(objArrTempStr,dispType,boole){                       \n");
		scriptBuff.append("    \t\t\tif(null==objArrTempStr || ''==objArrTempStr.trim)return;   \n");
		scriptBuff.append("    \t\t\tobjArrTemp = objArrTempStr.split(','); \n");
		scriptBuff.append("\t\t\t\tfor(var jj=0;jj<objArrTemp.length;jj++){                   \n");
		scriptBuff.append("   \t\t\t\tif(null!=objArrTemp[jj]&&''!=objArrTemp[jj]){    \n");
		// Uses the same last-underscore cut as checkExtCode to turn an extCode item into an
		// element name.
		scriptBuff.append("   \t\t\t\t\ttempStr = objArrTemp[jj].substr(0,objArrTemp[jj].lastIndexOf('_'));      \n");
		scriptBuff.append("   \t\t\t\t\ttempObj = document.getElementsByName(tempStr);      \n");
		scriptBuff.append("\t\t\t\t\t\tfor(var toi=0;toi<tempObj.length;toi++){                   \n");
		scriptBuff.append("    \t    \t\t\t\ttempObj[toi].style.display = dispType ;\n");
		scriptBuff.append("   \t\t\t\t\t\ttempObj[toi].disabled = boole;      \n");
		scriptBuff.append("   \t\t\t\t\t}     \n");
		scriptBuff.append("   \t\t\t\t}     \n");
		scriptBuff.append("    \t\t\t}\n");
		scriptBuff.append("}                                    \n");
		return scriptBuff.toString();
	}


	/**
	 * Only delegates to TagSupport, so the four attribute fields keep their values here.
	 */
	public void release() {
		super.release();
	}

	public String getAppTeamId() {
		return appTeamId;
	}

	/**
	 * Set from the tag attribute. Used both as the manager-role scope and in the role lookup.
	 */
	public void setAppTeamId(String appTeamId) {
		this.appTeamId = appTeamId;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	/**
	 * Set from the tag attribute. Keys every fixed and role function-point lookup.
	 */
	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getChildFuncCode() {
		return childFuncCode;
	}

	/**
	 * Set from the tag attribute. Decides between the whole-type and per-child role lookups.
	 */
	public void setChildFuncCode(String childFuncCode) {
		this.childFuncCode = childFuncCode;
	}

	public String getBuildJsType() {
		return buildJsType;
	}

	/**
	 * Set from the tag attribute. Decides which sets are merged and which scripts are printed.
	 */
	public void setBuildJsType(String buildJsType) {
		this.buildJsType = buildJsType;
	}

}
