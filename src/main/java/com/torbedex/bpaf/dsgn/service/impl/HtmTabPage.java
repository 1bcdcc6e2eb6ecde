/*
 * Renders the current page of the open tab pane held by the page builder. The output is a tab-page
 * div, its h2 title and a script that registers the div through addTabPage on the variable named
 * by the pane id. The pane then advances to its next page, or is popped from the builder's cache
 * once exhausted, so calls must follow the page order.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmTabPage extends HtmServImpl implements HtmlService,Attribute{

	public String composeTag() {
		PageBuilder.DTabPane tab=pb.getDTabPane();
		StringBuffer buf=new StringBuffer(500);
		String paneid=tab.getTabpaneid();
		String pageid=tab.getTabpageid();
		String tabtitle=tab.getPagetitle();	
	
		String style=pb.getStyleHW(map.get("style"));
		if("static".equals( tab.getPosition())){//static
			style=pb.removeStyleAttribute(style, "height");
		}

		buf.append("<div class=\"tab-page\" id=\"").append(pageid).append("\" ")
            .append("style").append("=\"").append(style).append("\" > \n")

			.append("<h2 class=\"tab\">").append(tabtitle).append("</h2> \n")
			.append("<script type=\"text/javascript\">")
			.append(paneid).append(".addTabPage(document.getElementById(\"")
			.append(pageid).append("\" ) ); </script> \n");			
		
		if(tab.isExhausted()){
			pb.popCache();
		}else{
			tab.incPix();
		};
		return buf.toString();
	}
	
}
