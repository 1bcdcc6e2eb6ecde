/*
 * Emits a JSP scriptlet that, when the page runs, picks a work item id and prints the route XML
 * built for it and the logged-on user; if the request gave no work item id, it falls back to the
 * process's first activity.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.MapService;

public class MapRoute extends MapServImpl implements MapService, Attribute {
	
	@Override
	public String composeTag(){
		StringBuffer buf = new StringBuffer();
		// The generated code refers to _workitemid, _processid, wfeAdaptor, mapformService and
		// logonVO, so it compiles only in a page that declares them; the if (1==1) block scopes
		// workitemId and routeXml so that repeated tags do not redeclare them.
		buf.append("<%").append("if (1==1){")
		    .append("   String workitemId = _workitemid;\n")
		    .append("   if (_workitemid == null || _workitemid.length()==0){\n")
		    .append("     \tWfProcess process = wfeAdaptor.findProcessById(_processid);\n")
		    .append(" \tif(process != null)\tworkitemId = process.getFirstactivityid();\n")
		    .append("   }\n")
		    .append("   String routeXml = mapformService.buildRoutes(workitemId,logonVO.getUserid());")
		    .append("   out.println(routeXml);")
		    .append("}").append("%>");
		return buf.toString();
	}
}
