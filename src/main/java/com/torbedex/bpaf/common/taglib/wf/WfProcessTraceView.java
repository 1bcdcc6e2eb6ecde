/*
 * A JSP body tag that emits a script to load process-trace HTML into the element named by divId.
 * After page load and a 10 ms timer, that HTML is fetched by a synchronous AjaxLoader GET. The
 * endpoint depends on WFWebHelper's state: for isDB, isYB, isWD or isList it is
 * processTraceView_1.do or processTraceView.do, chosen by showType; for isCY or isCS it is
 * docToreadView.do. The mapping URL is always appended, and traceUseEsign is added when non-empty.
 * isOther writes nothing, and isNew writes a plain notice instead of the script.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.WFWebHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 显示流程跟踪信息
 */
public class WfProcessTraceView extends BodyTagSupport {

    private static final long serialVersionUID = 7300747235138828870L;

    private Logger logger = org.apache.log4j.Logger.getLogger(WfProcessTraceView.class);

    /**
     * Id of the container element. Both generated functions look it up, and showCertSign expects
     * the loaded table to be that element's first child.
     */
    private String divId;
    
    /**
     * 显示类型：
     * 1：使用processTraceView_1
     * 其它：使用processTraceView（默认0）
     */
    private int showType = 0;
    /**
     * 为'Y'时显示电子签名信息，并作为参数传给跟踪页面
     */
	private String traceUseEsign;
    
    

    /**
     * @return the showType
     */
    public int getShowType() {
        return showType;
    }

    /**
     * @param showType the showType to set
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int doStartTag() {
        return BodyTag.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);

        // isOther pages get no output at all from this tag.
        if (wfWebHelper.isOther()) {
            return BodyTag.EVAL_PAGE;
        }
        JspWriter out = pageContext.getOut();
        
        // A page with no bound process gets only the notice; the fetch script is never written.
        if(wfWebHelper.isNew()){
        	try {
        		out.println("尚未绑定流程。");
        	} catch (IOException e) {
        		logger.error(e);
        	}
        	return BodyTag.EVAL_PAGE;
        }

        StringBuffer sb = new StringBuffer();

        sb.append("<script> \n");
        sb.append("//组装签名 \n");
        sb.append("function showCertSign(){ \n");
        sb.append("    var div = document.getElementById('" + divId + "'); \n");
        sb.append("    var _table = div.children[0]; \n");
        sb.append("    var _rows = _table.rows; \n");
        sb.append("    var totalRows = _rows.length; \n");
        sb.append("    var currentRow = '' ; \n");
        sb.append("    var currentAid = '' ; \n");
        sb.append("    var currentSignature = '' ; \n");
        sb.append("    var currentSignaDate = '' ; \n");
        sb.append("    var currentVertify = '' ; \n");
        sb.append("    var signatureId = '' ; \n");
        sb.append("    var signaDateId = '' ; \n");
        sb.append("    var currentVertifyId = '' ; \n");
        // Row 0 is skipped as the header, and rows without cells are skipped. Each row's last cell
        // holds an id that is read, cleared, and used to find three hidden inputs. For example,
        // the id A12 leads to idsignatureA12, idsignDateA12 and idsignVertifyA12.
        sb.append("    for(var i = 1; i < totalRows; i++){ \n");
        sb.append("        currentRow = _rows[i];  \n");
        sb.append("        if(currentRow.cells.length==0)continue;  \n");

        sb.append("        var lastcellNo = currentRow.cells.length - 1;  \n");
        sb.append("        currentAid = currentRow.cells[lastcellNo].innerHTML; \n");
        sb.append("        currentRow.cells[lastcellNo].innerHTML = '&nbsp;' ; \n");
        sb.append("        signatureId = 'idsignature' + currentAid ; \n");
        sb.append("        signaDateId = 'idsignDate' + currentAid ; \n");
        sb.append("        currentVertifyId = 'idsignVertify' + currentAid ; \n");
        sb.append("        currentSignature = document.getElementById(signatureId) ; \n");
        sb.append("        currentSignaDate = document.getElementById(signaDateId) ; \n");
        sb.append("        currentVertify = document.getElementById(currentVertifyId) ; \n");
        
        // Decoration happens only when all three inputs exist; otherwise the cell stays blank. A
        // verify value other than 'Y' shows the red notice instead of the link.
        sb.append("        if(currentSignature && currentVertify && currentSignaDate){ \n");
        sb.append("            if(currentVertify.value!='Y'){ \n");
        sb.append("                currentRow.cells[lastcellNo].innerHTML = '<font color=red>签名被改动</font>' ; \n");
        sb.append("            }else{ \n");
        sb.append("                var aViewCert = document.createElement(\"A\") ; \n");
        sb.append("                aViewCert.href='javascript:void(0)' ; \n");
        sb.append("                aViewCert.cid = currentAid ; \n");
        // The id is stored on the link itself because var is function-scoped in JavaScript. Every
        // handler reading currentAid would otherwise see the last row's id.
        sb.append("                aViewCert.onclick = function(){viewCert(this.cid);} ; \n");
        sb.append("                aViewCert.innerHTML = '<font color=blue>' + currentSignature.value + ' ' + currentSignaDate.value ; \n");
        sb.append("                currentRow.cells[lastcellNo].appendChild(aViewCert) ; \n");
        sb.append("            } \n");
        sb.append("        } \n");
        sb.append("    } \n");
        sb.append("} \n");

        sb.append("function onload_processTrace(){ \n");
        // The conditions are checked in order, so the first group wins. When none hold, no url
        // assignment is written before the loader line.
        if(wfWebHelper.isDB() || wfWebHelper.isYB() || wfWebHelper.isWD() || wfWebHelper.isList()){
            if(showType==1){
                // equals("")==false with the null check means non-empty. For example, "Y" gives
                // processTraceView_1.do?traceUseEsign=Y&<mapping>, while null or "" gives
                // processTraceView_1.do?<mapping>.
                if(traceUseEsign!=null&&traceUseEsign.equals("")==false){
                    sb.append("var url = baseURL+'/processTraceView_1.do?traceUseEsign="
                                    +traceUseEsign+"&" + wfWebHelper.getMappingURL() + "'; \n");
                }else{
                    sb.append("var url = baseURL+'/processTraceView_1.do?" 
                               + wfWebHelper.getMappingURL() + "'; \n");
                }
            }else{
                if(traceUseEsign!=null&&traceUseEsign.equals("")==false){
                    sb.append("var url = baseURL+'/processTraceView.do?traceUseEsign="
                                    +traceUseEsign+"&" + wfWebHelper.getMappingURL() + "'; \n");
                }else{
                    sb.append("var url = baseURL+'/processTraceView.do?" 
                               + wfWebHelper.getMappingURL() + "'; \n");
                }
            }
        }else if (wfWebHelper.isCY() || wfWebHelper.isCS()){
        	if(traceUseEsign!=null&&traceUseEsign.equals("")==false){
                sb.append("var url = baseURL+'/docToreadView.do?traceUseEsign="
                              				+traceUseEsign+"&" + wfWebHelper.getMappingURL() + "'; \n");
            }else{
                sb.append("var url = baseURL+'/docToreadView.do?" 
                                        + wfWebHelper.getMappingURL() + "'; \n");
            }
        
        }
        		
        // The loader is used synchronously: getReturnText supplies the HTML that replaces the
        // div's contents on the next lines.
        sb.append("var loader = new AjaxLoader('GET',url); \n");
        sb.append("var text = loader.getReturnText(); \n");
        sb.append("var div = document.getElementById('" + divId + "'); \n");
        sb.append("div.innerHTML = text; \n");
        // isNew has already returned above, so this effectively excludes isCY and isCS. The value
        // is inlined as a literal, so a null traceUseEsign becomes 'null' and never equals 'Y'.
        if(!wfWebHelper.isNew() && !wfWebHelper.isCY() && !wfWebHelper.isCS()) {
            sb.append("  if('"+traceUseEsign+"' == 'Y'){ \n");
            sb.append("    showCertSign(); \n");
            sb.append("  } \n");
        }
        sb.append("} \n");
        // The 10 ms timer starts the fetch only after the current load event's handlers have
        // returned.
        sb.append("if(_isIE)window.attachEvent('onload',function(){setTimeout(onload_processTrace,10);}); \n");
        sb.append("else window.addEventListener('load',function(){setTimeout(onload_processTrace,10);},false); \n");
        sb.append("</script> \n");
        try {
            out.println(sb.toString());
        } catch (IOException e) {
            logger.error(e);
        }

        return BodyTag.EVAL_PAGE;
    }

    public void release() {
        super.release();
    }

    public void setId(String id) {
        super.setId(id);
    }

	/**
	 * @return the divId
	 */
	public String getDivId() {
		return divId;
	}

	/**
	 * @param divId the divId to set
	 */
	public void setDivId(String divId) {
		this.divId = divId;
	}

	/**
	 * @return the traceUseEsign
	 */
	public String getTraceUseEsign() {
		return traceUseEsign;
	}

	/**
	 * @param traceUseEsign the traceUseEsign to set
	 */
	public void setTraceUseEsign(String traceUseEsign) {
		this.traceUseEsign = traceUseEsign;
	}

	
}
