/*
 * Struts action that loads and saves the supervision configuration tied to a workflow process
 * instance. editSuperviseCfg looks the configuration up by process instance id. If none exists, it
 * builds a fresh one with a new GUID and the logged-in user as mandator, then copies it into a
 * SuperviseCfgForm for the "showcfg" view. saveSuperviseCfg reads the configuration as a JSON
 * string from the "cfg" parameter and chooses create or update by whether the umsvid already
 * exists. It converts the point time according to its type and replies with the plain text "suc"
 * or "err".
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.SuperviseCfgForm;
import com.torbedex.urms.core.model.UmSuperviseCfg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SuperviseCfgAction extends BaseStrutsAction{
	/**
	 * Injected through setUrmsAdaptor; every configuration lookup and write in this action goes
	 * through it.
	 */
	private UrmsAdaptor urmsAdaptor;
	
	//更新督办配置时表示添加(create)还是更新(update)
	private String LIGHT_CREATE="create";
	private String LIGHT_UPDATE="update";
	
	//时点类型——每日（ED），每月(EM),指定时间(AT)
	private String POINTTIMETYPE_ED="ED";
	private String POINTTIMETYPE_EM="EM";
	private String POINTTIMETYPE_AT="AT";
	
	

	public ActionForward editSuperviseCfg(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String processinstanceid=request.getParameter("processinstanceid");

		UmSuperviseCfg umsupervisecfg=urmsAdaptor.findSuperviseCfgByProcessinstanceid(processinstanceid);
		
		 SuperviseCfgForm cfgform=new SuperviseCfgForm();
		// The default record is only shown in the form here and nothing is stored yet; it is
		// persisted later, when saveSuperviseCfg finds no record for its umsvid and takes the
		// create path.
		if(umsupervisecfg==null) {
			//如果本流程没有督办配置，默认本人为督办人.
			LogonVO logon=WebHelper.getLogon(request);
			umsupervisecfg=new UmSuperviseCfg();
			umsupervisecfg.setUmsvid(GuidHelper.genRandomGUID());
			umsupervisecfg.setMandatorid(logon.getUserid());
			umsupervisecfg.setMandatorname(logon.getUsername());
			umsupervisecfg.setProcessinstanceid(processinstanceid);
		}
		  // Date fields of the entity become strings in the form using the yyyy-MM-dd HH:mm:ss
		  // pattern.
		  BeanUtil.copyProperties(cfgform, umsupervisecfg, "yyyy-MM-dd HH:mm:ss");

		 request.setAttribute("supervisecfgform", cfgform);
		return mapping.findForward("showcfg");
	}
	
   public ActionForward saveSuperviseCfg(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	   
	   //添加督办配置还是更新督办配置
	   String light=new String("update");
	   
	   String uvcfgstr=request.getParameter("cfg");
	   
	   JSONObject jsonobj=JSONObject.fromObject(uvcfgstr);
	   
	   UmSuperviseCfg cfg=null;
	  
	   // The id comes from the client. A form opened by editSuperviseCfg with a freshly generated
	   // umsvid therefore finds no record and switches light from its default update to create.
	   String umsvid=jsonobj.getString("umsvid");
	   cfg=urmsAdaptor.findSuperviseCfgByUmsvid(umsvid);
	   if(cfg==null) {
		   cfg=new UmSuperviseCfg();
		   light=LIGHT_CREATE;
	   }
	   cfg.setUmsvid(umsvid);
	   
	   //预期提醒时间
	   cfg.setAnticipanttime(DateHelper.converStrToCalendar(jsonobj.getString("anticipanttime")));

	   cfg.setMandatorid(jsonobj.getString("mandatorid"));
	   cfg.setMandatorname(jsonobj.getString("mandatorname"));
	   cfg.setMsgcontent(jsonobj.getString("msgcontent"));
	   cfg.setMsgtype(jsonobj.getString("msgtype"));
	   cfg.setPrincipalid(jsonobj.getString("principalid"));
	   cfg.setPrincipalname(jsonobj.getString("principalname"));
	   cfg.setProcessinstanceid(jsonobj.getString("processinstanceid"));
	   cfg.setIsover(jsonobj.getString("isover") );
	   
	   String svnumstr=jsonobj.getString("svnum");
	   // An empty svnum string is stored as 0 instead of being parsed.
	   if(svnumstr!=null && !"".equals(svnumstr))
	   {
	       cfg.setSvnum(Integer.parseInt(jsonobj.getString("svnum")));
	   }
	   else{
		   cfg.setSvnum(0);
	   }

	   
	   String pointtimestr=jsonobj.getString("pointtime");
	   String pointtimetype=jsonobj.getString("pointtimetype");
	   cfg.setPointtimetype(pointtimetype);
	   // For ED, pointtime is "HH:mm:ss" and is set on today's date. If that moment is not after
	   // now, it moves to tomorrow, so the next daily trigger is stored. Example: at 15:00,
	   // "09:30:00" gives tomorrow 09:30:00, while "18:00:00" gives today 18:00:00.
	   if(pointtimetype.equals(POINTTIMETYPE_ED)) {
		   //每日
		   Calendar t=Calendar.getInstance();
		   Calendar ot=(Calendar)t.clone();
		   String[]timearray=pointtimestr.split(":");
		   t.set(Calendar.YEAR, t.get(Calendar.YEAR));
		   t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timearray[0]));
		   t.set(Calendar.MINUTE, Integer.parseInt(timearray[1]));
		   t.set(Calendar.SECOND, Integer.parseInt(timearray[2]));
		   if(t.compareTo(ot)<=0) {
			   t.add(Calendar.DATE, 1);
		   }
		   cfg.setPointtime(t);
	   }
	   else if(pointtimetype.equals(POINTTIMETYPE_AT)) {
		   //指定时间
	       SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        // AT values must match yyyy-MM-dd HH:mm:ss. A parse failure throws out of the method
	        // before the try block, so nothing is saved and neither "suc" nor "err" is written.
	        Date	date =sf.parse(pointtimestr);
	        
	        Calendar t=Calendar.getInstance();
	        t.setTime(date);
	        
	       cfg.setPointtime(t); 
	   }
	   else if(pointtimetype.equals(POINTTIMETYPE_EM)) {
		   //每月
		  
	   }
	   
	   // Only the adaptor call and the reply sit inside the try, so a failed create or update is
	   // logged and reported to the client as "err".
	   try{
	   if(LIGHT_CREATE.equals(light)){
		   urmsAdaptor.createSuperviseCfg(cfg);
	   }else if(LIGHT_UPDATE.equals(light)){
	       urmsAdaptor.updateSuperviseCfg(cfg);
	   }
	   response.getWriter().write("suc");
	   }
	   catch (Exception e) {
		   logger.warn(e);
		   response.getWriter().write("err");
	}
	   
	// Returning null means Struts forwards nowhere; the text written to the response is the whole
	// reply.
	return null;
}
   
   public ActionForward listSupervise(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	
	   
	   return null;
   }

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	

}
