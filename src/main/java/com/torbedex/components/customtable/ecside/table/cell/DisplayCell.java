/*
 * Renders a cell as a td through ColumnBuilder, with an optional link carrying a single
 * name=property parameter from the current row bean. The cell text may be wrapped in an ellipsis
 * div with a tooltip. Export text is the same HTML stripped to plain text.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.ecside.view.html.ColumnBuilder;

import java.net.URLEncoder;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 单元格实现类.
 * </p>
 *
 */
public class DisplayCell implements Cell
{

	public String getHtmlDisplay(TableModel theTableModel,
			Column theColumn)
	{

		ColumnBuilder columnBuilder = new ColumnBuilder(theColumn);
		columnBuilder.tdStart();
		if (theColumn.isLink() && theColumn.getUrl() != null) {
			StringBuffer aLink = new StringBuffer();
			aLink.append("<a ");
			aLink.append("href=\"");
			aLink.append(theColumn.getUrl());
			
			if (theColumn.getParameters() != null && !"".equals(theColumn.getParameters()) && theColumn.getParameters().length()>=3 && theColumn.getParameters().indexOf("=")>0) {
				// Splitting on "=" alone supports only one pair, for example "id=userId" appends
				// ?id= or &id= plus the row's encoded userId.
				String[] pars = theColumn.getParameters().split("=");
				Object row = theTableModel.getCurrentRowBean();
				if(theColumn.getUrl().indexOf("?")>0){
					aLink.append("&");
				}else{
					aLink.append("?"); 
				}
				aLink.append(pars[0] + "=");
				try {
					aLink.append(StringEscapeUtils.escapeHtml(URLEncoder.encode(String.valueOf(PropertyUtils.getProperty(row, pars[1])), "UTF-8")));
				} catch (Exception e) {
				}
			}
			
			aLink.append("\" ");
			aLink.append(" target=\""+theColumn.getTarget()+"\" "); 
			aLink.append(">");
			// The link text comes from getCellValue, so it may be the ellipsis div.
			aLink.append(getCellValue(theTableModel, theColumn));
			aLink.append("</a>");
			columnBuilder.tdBody(aLink.toString());
		} else {
			columnBuilder.tdBody(getCellValue(theTableModel, theColumn));
		}

		columnBuilder.tdEnd();

		return columnBuilder.toString();
	}
	
	/**
	 * For example, "name" becomes "Name", and null or empty input is returned unchanged.
	 */
	public String getFirstToUpperCase(String str){
		String strA = "";
		if(str != null && !"".equals(str) && str.length() > 0){
			strA = str.substring(0, 1).toUpperCase();
			return strA + str.substring(1);
		}
		return str;
	}

	public String getExportDisplay(TableModel theTableModel,
			Column theColumn)
	{
		return ECSideUtils.HTMLToTEXT(getHtmlDisplay(theTableModel,theColumn).trim());
	}

	protected String getCellValue(TableModel theTableModel, Column theColumn)
	{
		// A null ellipsis setting counts as false.
		boolean useEllipsis = theColumn.getEllipsis()==null?false:theColumn.getEllipsis();
		if (useEllipsis){
			StringBuffer cellHtml = new StringBuffer();
			cellHtml.append("<div class=\"ellipsis\" ");
			String width = theColumn.getWidth();
			// A width such as "120" becomes width:120px, while a blank or percentage width like
			// "50%" adds no style.
			if(StringUtils.isNotBlank(width) && !width.endsWith("%")){
				cellHtml.append(" style=\"width:"+width+"px\" ");
			}
			// The title holds the plain-text form of the value, so the full content shows on
			// hover.
			cellHtml.append("title=\"").append(ECSideUtils.HTMLToTEXT(theColumn.getValueAsString())).append("\" >");
			cellHtml.append(theColumn.getValueAsString());
			cellHtml.append("</div>");
			return cellHtml.toString();
		}
		return theColumn.getValueAsString();
	}
}
