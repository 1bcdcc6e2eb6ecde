/*
 * Serves a Struts page that edits the escalation (上报) settings of one workflow activity: a Report
 * found by activity id, together with its Leader rows. getReportCfg loads the report and its
 * leaders through EsbAdaptor and turns each leader's comma-separated user ids into user names via
 * UrmsAdaptor. It then forwards to the "reportcfgpage" view, or shows a blank three-leader form
 * when nothing is stored. modReportCfg takes the edited form back as a JSON string and first
 * creates a default Advice for the activity if none exists. It then inserts or updates the report
 * and three leaders and writes a plain-text result. All three adaptors are injected through the
 * setters and must be set before the actions run.
 */
package com.torbedex.bpaf.esb.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.esb.web.form.ReportCfgForm;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfSyscode;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportCfgAction extends BaseStrutsAction {
	private EsbAdaptor esbAdaptor;
	private WfeAdaptor wfeAdaptor;
	private UrmsAdaptor urmsAdaptor;
	private static final String SUCCESS = "";
	private static final String ERROR = "";
	private static final String FRONGPAGE = "reportcfgpage";

	/**
	 * 取得上报配置
	 */
	public ActionForward getReportCfg(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The incoming ActionForm is not used; a fresh form is built and exposed to the view as
		// the "reportCfgForm" request attribute.
		ReportCfgForm reportCfgForm = new ReportCfgForm();
		String activeid = request.getParameter("activeid");
		
		request.setAttribute("activeid", activeid);
		// Holds one display string per leader position, indexed like the leaders list; when no
		// report is stored, all three slots stay null.
		String[] namearray = new String[3];//留三个名字位置为空
		List<Leader> leaders = null;
		Report report = esbAdaptor.queryReportByActiveId(activeid);
		
		// When nothing is stored, the new report id and three blank leaders sharing it are only
		// shown, not saved. modReportCfg replaces these ids with freshly generated ones when it
		// creates the report.
		if (report == null) {
			report = new Report();
			report.setReportid(GuidHelper.genRandomGUID());
			leaders = new ArrayList<Leader>();
			for(int i=0; i<3; i++){
				Leader tpleader = new Leader();
				tpleader.setLeaderid(GuidHelper.genRandomGUID());
				tpleader.setReportid(report.getReportid());
				tpleader.setOrglevel("");
				leaders.add(tpleader);
			}
			reportCfgForm.setReport(report);
			reportCfgForm.setLeaders(leaders);
			request.setAttribute("reportCfgForm", reportCfgForm);
			request.setAttribute("reportUserNames", namearray);
			return mapping.findForward(FRONGPAGE);
		} 
		String reportid = report.getReportid();
		leaders = esbAdaptor.queryLeaderByReportId(reportid);
		for(int i=0; i<leaders.size(); i++){
			// Null org level and user ids become "" so the page renders empty fields instead of
			// null.
			if(leaders.get(i).getOrglevel()==null){
				leaders.get(i).setOrglevel("");
			}
			if(leaders.get(i).getUserids() ==null || "".equals(leaders.get(i).getUserids())){
				leaders.get(i).setUserids("");
				namearray[i] = "";
				continue;
			}
			// Each id is looked up separately and ids with no user are skipped. Every name found
			// gets a trailing comma, so "u1,u2" with only u1 known gives "nameA,".
			String[] userids = leaders.get(i).getUserids().split(",");
			StringBuffer names = new StringBuffer();

			for(int j=0; j<userids.length; j++){
				UmUser tpuser = urmsAdaptor.findUserById(userids[j]);
				if(tpuser != null){
					names.append(tpuser.getUsername()+",");
				}
				
			}
			namearray[i] = names.toString();
			
		}
		reportCfgForm.setReport(report);
		reportCfgForm.setLeaders(leaders);
		request.setAttribute("reportUserNames", namearray);
		request.setAttribute("reportCfgForm", reportCfgForm);
		return mapping.findForward(FRONGPAGE);
	}

	/**
	 * 修改上报配置
	 */
	public ActionForward modReportCfg(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Every reply from this method is a plain-text message written straight to the response;
		// returning null tells Struts not to forward.
		response.setCharacterEncoding("gbk");
		String reportCfgJsonStr = request.getParameter("reportCfgJsonStr");
		// The JSON must carry reportmode, activeid, status and a leaders array, plus syscode when
		// the activity has no advice yet; a missing key makes getString throw before anything is
		// written.
		JSONObject jsreportcfg = JSONObject.fromObject(reportCfgJsonStr);
		String reportmode = jsreportcfg.getString("reportmode");
		String activeid = jsreportcfg.getString("activeid");
		String status = jsreportcfg.getString("status");
		
		// An Advice has to exist for the activity before the report is saved. If none is found,
		// one is built from the workflow activity, its process and the system code, with strategy
		// "DEFAULT" and zero alarm and overdue times.
		List list = this.esbAdaptor.findAdviceByActiveId(activeid);
		String syscode = null;
		if(list == null || list.size() == 0){
				syscode = jsreportcfg.getString("syscode");
				WfActivity wfactivity = this.wfeAdaptor.findWfActivityById(activeid);
				WfProcess wfprocess = this.wfeAdaptor.findWfProcessById(wfactivity.getProcessid());

				WfSyscode wfsyscode = this.wfeAdaptor.findWfSyscodeByCode(syscode);

				Advice advice = new Advice();
				advice.setAdviceId(GuidHelper.genRandomGUID());
				
				advice.setStrategy("DEFAULT");
				advice.setAdviceMode("");
				advice.setStatus("TY");
				advice.setShowOrder(0L);

				advice.setSysCode(syscode);
				advice.setSysName(wfsyscode.getSysname());
				advice.setActiveId(wfactivity.getActivityid());
				advice.setActiveName(wfactivity.getActivityname());

				advice.setAlarmPerTime(0);
				advice.setOverPerTime(0);

				advice.setUserDefineStrategy("ALL");

				advice.setProcessId(wfactivity.getProcessid());
				advice.setProcessName(wfprocess.getProcessname());

				try{
					this.esbAdaptor.createAdvice(advice);
				}catch(Exception e){
					response.getWriter().write("操作失败");
					return null;
				}
				
		}
		JSONArray leaders_array = jsreportcfg.getJSONArray("leaders");
		List<Leader> leaders = new ArrayList<Leader>();
		
		// Only the first three array entries are read. Blank leaderalarmtime, reportnum and
		// stoptime become 0, so stoptime "" gives 0f and "1.5" gives 1.5f.
		for(int i=0; i<3; i++){
			JSONObject tpleader = leaders_array.getJSONObject(i);
			Leader tpaleader = new Leader();
			tpaleader.setLeaderid(tpleader.getString("leaderid"));
			tpaleader.setIsownleader(tpleader.getString("isownleader"));
			if("".equals(tpleader.getString("leaderalarmtime")) || tpleader.getString("leaderalarmtime")==null){
				tpaleader.setLeaderalarmtime(0f);
			}else{
				tpaleader.setLeaderalarmtime(Float.parseFloat(tpleader.getString("leaderalarmtime")));
			}
			tpaleader.setOrglevel(tpleader.getString("orglevel"));
			
			if("".equals(tpleader.getString("reportnum")) || tpleader.getString("reportnum")==null){
				tpaleader.setReportnum(0);
			}else{
				tpaleader.setReportnum(tpleader.getInt("reportnum"));
			}
			if("".equals(tpleader.getString("stoptime")) || tpleader.getString("stoptime")==null){
				tpaleader.setStoptime(0f);
			}else{
				tpaleader.setStoptime(Float.parseFloat(tpleader.getString("stoptime")));
			}
			tpaleader.setUserids(tpleader.getString("userids"));
			tpaleader.setShoworder(tpleader.getInt("showorder"));
			leaders.add(tpaleader);
		}
		
		
		Report report = esbAdaptor.queryReportByActiveId(activeid);
		// On first save, the report gets a new id, and each leader gets that id plus a new leader
		// id that overrides whatever leaderid the page sent.
		if(report == null){
			report = new Report();
			report.setActiveid(activeid);
			report.setReportmode(reportmode);
			report.setStatus(status);
			report.setReportid(GuidHelper.genRandomGUID());
			for(int i=0; i<3; i++){
				leaders.get(i).setReportid(report.getReportid());
				leaders.get(i).setLeaderid(GuidHelper.genRandomGUID());
			}
			esbAdaptor.createReportCfg(report, leaders);
			response.getWriter().write("新增成功");
			return null;
		}
		// The update path keeps the stored report id and the leader ids from the JSON, so the page
		// must send back the leader ids that getReportCfg gave it.
		report.setReportmode(reportmode);
		report.setStatus(status);
		for(int i=0; i<leaders.size(); i++){
			leaders.get(i).setReportid(report.getReportid());
		}
		esbAdaptor.modReportCfg(report, leaders);
		response.getWriter().write("修改成功");
		return null;
		
		
	}


	public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
		this.esbAdaptor = esbAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	
	
}
