/*
 * Renders one table cell as HTML and as export text. getHtmlDisplay wraps the fragment from
 * getALinkHtml in a td through ColumnBuilder. getALinkHtml starts from the subclass's getCellValue
 * and may swap the value for a label taken from a request-attribute map. It then shortens the
 * value for the default HTML view and wraps it in a plain div, a link, or a clickable div that
 * calls a script function. getDynamicURL and getDynamicJsFunction fill in values from the current
 * row bean by bean property name. Export text reuses the HTML and strips it to plain text.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.ecside.view.DefaultHtmlView;
import com.torbedex.components.customtable.ecside.view.html.ColumnBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 单元格接口抽象类.
 * <p>
 * 封装一些基本的公共方法.例如生成链接的方法,Exportc的格式化等.
 * </p>
 */
public abstract class AbstractCell implements Cell {

	/**
	 * 导出xls或者csv方法.
	 * 
	 * @param theTableModel
	 *            表格数据模型对象
	 * @param theColumn
	 *            当前表格列
	 * @return 格式输出到xls或者csv该列内容
	 */
	public String getExportDisplay(TableModel theTableModel,
			Column theColumn) {
		// Export goes through the same HTML as display, so shortening and wrappers apply first and
		// HTMLToTEXT then removes the markup.
		return ECSideUtils.HTMLToTEXT(getHtmlDisplay(theTableModel,theColumn).trim());
	}

	/**
	 * 生成在html中显示的方法.
	 * 
	 * @param theTableModel
	 *            表格数据模型对象
	 * @param theColumn
	 *            当前表格列
	 * @return 该列返回html的显示格式
	 */
	public String getHtmlDisplay(TableModel theTableModel, Column theColumn) {
		
		// The calls must run in this order, start, body, end, to produce one complete td around
		// the div or link fragment.
		ColumnBuilder columnBuilder = new ColumnBuilder(theColumn);
		columnBuilder.tdStart();
		columnBuilder.tdBody(getALinkHtml(theTableModel, theColumn));
		columnBuilder.tdEnd();

		return columnBuilder.toString();
	}

	/**
	 * 取得数据库中原有数据，此方法由子类实现.
	 */
	protected abstract String getCellValue(TableModel theTableModel,
			Column theColumn);
	
	/**
	 * 通过key在request中取得对应mappingItem的value值实现.
	 * @param theTableModel
	 *            表格数据模型对象
	 * @param theColumn
	 *            当前表格列
	 * @return value
	 */
	public String getValueByMappingItem(TableModel theTableModel, Column theColumn){
		// For example, if the mapping item is statusMap, the request attribute is the map
		// {"1"="Active"} and the value is "1", the result is "Active". The lookup key is always
		// the value as a String.
		String value = getCellValue(theTableModel, theColumn);
		String mappingItem = theColumn.getMappingItem();
		String result = null;
		if (mappingItem != null && !"".equals(mappingItem) && value != null && !"".equals(value)) {
			Object obj = theTableModel.getContext().getRequestAttribute(mappingItem);
			
			Object object = null;
			if(obj instanceof Map){
				Map map = (Map) obj;
				object = map.get(String.valueOf(value));
			}
			if (object != null){
				result = object.toString();
			}
		}
		// 如果没有找到对应的MappingItem数据
		if(result == null || (result != null && result instanceof String && StringUtils.isBlank(result.toString()))){
			result = value;
		}
		return result;
	}
	
	
	/**
	 * 生成超链接的方法.
	 * 
	 * @param theTableModel
	 *            表格数据模型对象
	 * @param theColumn
	 *            当前表格列
	 * @return html片断
	 */
	public String getALinkHtml(TableModel theTableModel, Column theColumn) {
		String value;
		// The raw value is replaced only when the mapping item is non-blank after trimming.
		value = getCellValue(theTableModel, theColumn);
		
		if (theColumn.getMappingItem() != null && !"".equals(theColumn.getMappingItem().trim())) {
			value = getValueByMappingItem(theTableModel, theColumn);
		}
		// 截取字符串
		int cutSize = theColumn.getCutSize();
		// With cutSize 5, "abcdefg" (length 7, at least 6) becomes "abcde...", while a 5-character
		// value stays as it is. This happens only when the view is DefaultHtmlView.
		if(cutSize > 0 && value.length() >= cutSize+1){
			Class viewClass = theTableModel.getViewHandler().getView().getClass();
			if(viewClass.equals(DefaultHtmlView.class)){
				value = value.substring(0, cutSize) + "...";
			}
		}
		
		
		// Any non-null nowrap, true or false alike, selects the single-line clipped style.
		Boolean nowrap = theColumn.getNowrap();
		String wrapcode ;
		if(nowrap != null){
			wrapcode = "width:100%;text-overflow:ellipsis;overflow:hidden;white-space: nowrap;";
		}else{
			wrapcode = "word-wrap:break-word";
		}
		// 判断是否加超链
		if (theColumn.isLink() && theColumn.getUrl() != null) {
			StringBuffer buf = new StringBuffer();
			String colURL = theColumn.getUrl();
			//当url 字段中传递的是js函数
			if(colURL.indexOf("js:")==0)
			{
				
				// A URL starting with "js:" is rendered as a div whose onclick runs the built
				// function call, not as an anchor.
				buf.append("<div style='" + "CURSOR: hand;"+wrapcode+"' ");
				buf.append("onclick=\"javascript:");
				buf.append(getDynamicJsFunction(colURL,theTableModel,theColumn));
				buf.append("\" >");
				buf.append(value);
				buf.append("</div>");
			}
			else
			{
				// Otherwise an anchor is built from the URL plus the row's parameters, and it
				// opens in the column's target.
				buf.append("<div style=\""+wrapcode+"\">");
				buf.append("<a ");
				buf.append("href=\"");
				buf.append(getDynamicURL(colURL,theTableModel,theColumn));
				buf.append("\" ");
				buf.append(" target=\""+theColumn.getTarget()+"\" "); 
				buf.append(">");
				buf.append(value);
				buf.append("</a>");
				buf.append("</div>");

			}
			return buf.toString();
		} else {
			// Columns without a link still get the wrap style div.
			StringBuffer buf = new StringBuffer();
        	
        	buf.append("<div style=\""+wrapcode+"\">").append(value).append("</div>");
        	return buf.toString();
		}
	}
	
	/**
	 * 功能描述： url 字段中传递是js函数 的处理方式
	 * @param jsStr 以"js:"开头的js函数调用
	 * @param theTableModel TableModel 对象
	 * @param theColumn   Column 对象
	 */
	public  static String getDynamicJsFunction(String jsStr,TableModel theTableModel,Column theColumn)
	{
		//拼成一临时的函数，最后直接赋给 onclick 的调用
		StringBuffer jsFun=new StringBuffer(jsStr.substring(3,jsStr.indexOf("(")+1));
		// The arguments are the text between the first "(" and the first ")", split on commas with
		// no trimming. So " $id" with a leading space is copied literally instead of resolved.
		String parameter=jsStr.substring(jsStr.indexOf("(")+1,jsStr.indexOf(")"));
		String[] parameters=parameter.split(",");
		for(int i=0;i<parameters.length;i++)
		{   
			//说明:当参数中包含$符号的时候,会根据Column对象取得相应字段名作为此函数的参数
			if(parameters[i].indexOf("$")==0)
			{
				// "$column.title" reads the Column property title, and any form other than exactly
				// two dot-separated parts yields an empty argument.
				String temp=parameters[i].substring(1);
				//表示取 Column 的字段值
				if(temp.indexOf("column.")==0)
				{
					String[] tempArr=temp.split("\\.");
					String attName=tempArr.length==2?tempArr[1]:"";
					try
					{   
						Object val=(attName.length()==0?"":PropertyUtils.getProperty(theColumn, attName));
						//取到的值前后加上单引号
						jsFun.append("'"+toJsArgument(val)+"',");
					} catch (IllegalAccessException e)
					{
						// Each reflection failure still appends an empty quoted argument, so the
						// argument count is kept.
						e.printStackTrace();
						jsFun.append("'',");
					} catch (InvocationTargetException e)
					{
						e.printStackTrace();
						jsFun.append("'',");
					} catch (NoSuchMethodException e)
					{
						e.printStackTrace();
						jsFun.append("'',");
					}
				
				}
				else
				{
					//利用反射机制,从bean中取得对象值(注意此对象的get方法命名规范命名大小写问题)
					Object row=theTableModel.getCurrentRowBean();
					// Any other "$name" reads property name from the current row bean, and any
					// exception yields ''.
					try
					{
						jsFun.append("'"+toJsArgument(PropertyUtils.getProperty(row, temp))+"',");;
					} catch (Exception e)
					{
						jsFun.append("'',");
						
					}
				}
			}
			else
			{
				// Literal arguments are copied unquoted.
				jsFun.append(parameters[i]+",");
			}
		}
		// This drops the trailing comma before closing the call. For example, "js:show(a,$id)"
		// with row id 7 gives show(a,'7').
		if(jsFun.substring(jsFun.length()-1,jsFun.length()).equals(","))
          jsFun=jsFun.delete(jsFun.length()-1,jsFun.length());
		jsFun.append(")");
		
		return 	jsFun.toString();
	}

	private static String toJsArgument(Object val)
	{
		// The value sits inside a single-quoted script string inside a double-quoted onclick
		// attribute, so it is escaped for JavaScript first and then for HTML.
		return StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeJavaScript(String.valueOf(val)));
	}
	
	/**
	 * Parameters such as "id=userId,type=kind" turn url into url?id=<row userId>&type=<row kind>.
	 * The separator is "&" once the growing buffer holds "?" past its first character. Each value
	 * is URL-encoded as UTF-8, then HTML-escaped for the href. On failure the name= part stays
	 * with no value.
	 */
	public static String getDynamicURL(String url,TableModel theTableModel,Column theColumn){
		StringBuffer aLink = new StringBuffer();
		aLink.append(url);
		if (theColumn.getParameters() != null && !"".equals(theColumn.getParameters()) && theColumn.getParameters().length()>=3 && theColumn.getParameters().indexOf("=")>0) {
			String[] pars = theColumn.getParameters().split(",");
			for (int i =0;i<pars.length;i++){
				String[] par = pars[i].split("=");
				Object row = theTableModel.getCurrentRowBean();
				if(aLink.indexOf("?")>0){
					aLink.append("&");
				}else{
					aLink.append("?"); 
				}
				aLink.append(par[0] + "=");
				try {
					aLink.append(StringEscapeUtils.escapeHtml(URLEncoder.encode(String.valueOf(PropertyUtils.getProperty(row, par[1])), "UTF-8")));
				} catch (Exception e) {
				}
			}
		}
		return aLink.toString();
	}
}
