/*
 * Builds the HTML pager bar for a form as a single table row. It holds first, previous, next and
 * last controls, a record count with a page-size dropdown, the page total, and a jump link with a
 * page-number box. Each active control calls the client-side goDispartPage with an action name,
 * the current page and the form id, while the dropdown calls onDispartPageChange with the form id.
 * The Pager is only read, and the filled buffer is returned for the caller to write out.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.components.appauth.common.vo.pager.Pager;

/**
 * 功能：为详细分页实现一个拼写HTML的专用类
 */

public class DispartPageHTMLHelper{
   /**
    * 拼写专用的表单分页HTML
    * @param pager 传入的分页对像
    * @param formId 表单名称
    * @return 返回拼写好的HTML,将表单显示在本地
    */
   public static StringBuffer getDispartPageHTML(Pager pager , String formId){
   	 StringBuffer buf=new StringBuffer();

 		 buf.append("<table  border='0' width='100%' style='font-size:9pt;'>\n");
 		 buf.append("<tr>\n");
 		 buf.append("<td colspan='1' align='right'>\n");
 		 String disabled="";
 		 // First page is plain text when there is only one page or the current page is already 1;
 		 // the link branch runs only when the disabled string is empty.
 		 if(pager.getTotalPages()==1 || pager.getCurrentPage()==1) disabled=" disabled='true'";
 		 if(disabled.equals(""))
 		  buf.append("<a href='#' "+disabled+" onClick=\"goDispartPage('first',"+pager.getCurrentPage()+",'"+formId+"')\">第一页</a>\n");
 		 else buf.append("第一页 \n");
 		 
 		 disabled=" disabled='true' ";
 		 if(pager.getTotalPages()>1 && pager.getCurrentPage()!=1) disabled="";
 		 if(disabled.equals(""))
 		  buf.append("<a href='#' "+disabled+" onClick=\"goDispartPage('previous',"+pager.getCurrentPage()+",'"+formId+"')\">上一页</a>\n");
 		 else
 		 	buf.append("上一页 \n");
 		 
 		 disabled=" disabled='true'";
 		 // Next needs a later page: page 3 of 5 gives a link, while page 5 of 5 gives plain text.
 		 if(pager.getCurrentPage()< pager.getTotalPages()) disabled="";
 		 if(disabled.equals(""))
 		  buf.append("<a href='#' "+disabled+" onClick=\"goDispartPage('next',"+pager.getCurrentPage()+",'"+formId+"')\">下一页</a>\n");
 		 else
 		 	buf.append("下一页 \n");
 		 
 		 disabled=" disabled='true'";
 		 if(pager.getCurrentPage()!= pager.getTotalPages() && pager.getTotalPages()>1) disabled="";
 		 if(disabled.equals(""))
 		  buf.append("<a href='#' "+disabled+" onClick=\"goDispartPage('last',"+pager.getCurrentPage()+",'"+formId+"')\">最后一页</a>\n");
 		 else
 		 	buf.append("最后一页 \n"); 
 		 
 		 buf.append("共<font color='#0000FF'>"+pager.getTotalRows()+"</font>条记录，每页<font color='#0000FF'> <select name='pageSize' id='pageSize' onchange=\"onDispartPageChange('"+formId+"')\"><option>"+pager.getPageSize()+"</option>");
     
     // The current size is the first option so the dropdown shows it, and configured sizes follow
     // without it; size 20 with the default list gives 20,10,15,30,40,50. Each entry must parse as
     // an int or Integer.parseInt throws.
     String pageSizes=BPAFConfig.getProperty("PAGE_SIZES");
     
     if(pageSizes==null) pageSizes="10,15,20,30,40,50";
     String [] pageSizeSel=pageSizes.split("\\,");  
     for(int i=0;i<pageSizeSel.length;i++){
     	  if(pager.getPageSize()!= Integer.parseInt(pageSizeSel[i])){
           buf.append("<option value='"+pageSizeSel[i]+"'>"+pageSizeSel[i]+"</option>");
        }
     }
     
     buf.append("</select></font>&nbsp;条，分为<font color='#0000FF'>"+pager.getTotalPages()+"</font>页，");
     
 		 disabled=" disabled='true'";
 		 // The jump link here and the page box below stay active only when the page total is
 		 // neither 0 nor 1.
 		 if(pager.getTotalPages()!=1 && pager.getTotalPages()!=0) disabled="";
 		 if(disabled.equals(""))
 		  buf.append("<a href='#' "+disabled+" onClick=\"goDispartPage('go',"+ pager.getCurrentPage()+",'"+formId+"')\">跳转到</a>\n"); 
 		 else
 		 	buf.append(" 跳转到\n");
 		 
 		 disabled=" disabled='true'";
 		 if(pager.getTotalPages()!=1 && pager.getTotalPages()!=0) disabled="";
 		 buf.append("<input type='text' name='currentPage' "+disabled+" size='4' id='currentPage' value='"+ pager.getCurrentPage()+"' class='formStyleall'>&nbsp;页\n");
 		 
 		 buf.append("</td>\n"); 
 		 buf.append("</tr>\n");
 		 buf.append("</table>\n");
     return buf;
   }
}
