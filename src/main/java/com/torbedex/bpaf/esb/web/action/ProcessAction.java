/*
 * Serves the notification-settings pages for workflow activities. getProcessList builds an XML
 * tree of one system, its app types and their processes for the page. getActivitys takes the type
 * and id of a clicked tree node and loads each activity's Advice record, or a blank placeholder,
 * into a ProcessForm. saveActAdivce reads a JSON "quickcfg" request and writes Advice updates and
 * creations through the ESB adaptor, answering with plain text instead of forwarding. The three
 * adaptors are plain fields set through setters and shared by every request this action handles.
 */
package com.torbedex.bpaf.esb.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.esb.web.form.ActivityAdviceForm;
import com.torbedex.bpaf.esb.web.form.ProcessForm;
import com.torbedex.bpaf.esb.web.form.ProcessSubItemForm;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ProcessAction extends BaseStrutsAction {
    /**
     * The adaptors are never null-checked here, so all three must be set before any action method
     * runs.
     */
    private EsbAdaptor esbAdaptor;
    private UrmsAdaptor urmsAdaptor;
    private WfeAdaptor wfeAdaptor;

    /**
     * These match the type markers written into the tree by getProcessList and sent back by
     * getActivitys: "sys" and "apptype" appear as userdata text, while process nodes carry
     * "process" as a "type" attribute.
     */
    private final static String TYPE_SYS = "sys";
    private final static String TYPE_APP = "apptype";
    private final static String TYPE_PRO = "process";

    public EsbAdaptor getEsbAdaptor() {
        return esbAdaptor;
    }

    public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
        this.esbAdaptor = esbAdaptor;
    }

    public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    public WfeAdaptor getWfeAdaptor() {
        return wfeAdaptor;
    }

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
        this.wfeAdaptor = wfeAdaptor;
    }

    /**
     * Returns the "process_tree" forward in every case, but sets the "atree" attribute only once
     * the syscode resolves to a known system. The tree has root "tree" with id 0, one open and
     * selected system item, and under it one item per app type. Each app-type item holds one leaf
     * per process, with the process id as the leaf id.
     */
    public ActionForward getProcessList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        //根据系统代码取得系统名称
        String selectSysCode = request.getParameter("syscode");
        // A missing or empty syscode, like an unknown one below, leaves "atree" unset, so the page
        // gets no tree at all.
        if (selectSysCode == null || "".equals(selectSysCode)) {
            return mapping.findForward("process_tree");
        }

        UmSystem umsystem = urmsAdaptor.findSystemsBySyscode(selectSysCode);
        if(umsystem == null){
            return mapping.findForward("process_tree");
        }
        String selectSysName = umsystem.getSysname();

        Pagelet allAppTypes = wfeAdaptor.findWfApptypeBySyscode(selectSysCode);
        Object[] allAppTypeList = allAppTypes.getPageList();

        //创建xml的document对象
        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element root = document.addElement("tree");
        root.addAttribute("id", "0");

        Element sysNode = root.addElement("item");
        sysNode.addAttribute("text", selectSysName);
        sysNode.addAttribute("id", selectSysCode);
        sysNode.addAttribute("open", "1");
        sysNode.addAttribute("call", "1");
        sysNode.addAttribute("select", "1");
        Element sysUserNode = sysNode.addElement("userdata");
        sysUserNode.addAttribute("name", "type");
        sysUserNode.setText("sys");
        if (allAppTypeList != null && allAppTypeList.length != 0) {
            //获取应用和流程
            for (int i = 0; i < allAppTypeList.length; i++) {
                WfApptype t = (WfApptype) allAppTypeList[i];
                String appName = t.getAppname();
                String appType = t.getApptype();
                //根据app取得流程
                Object[] processList = wfeAdaptor.queryProcessNotDeleteBySystem(null, selectSysCode, appType, "N", 1, 1000).getPageList();
                // An app type whose query returns no processes gets no node, so the tree shows
                // only app types that have something to configure.
                if (processList != null && processList.length != 0) {
                    Element procTypeNode = sysNode.addElement("item");
                    procTypeNode.addAttribute("text", appName);
                    procTypeNode.addAttribute("id", appType);
                    Element procTypeUserNode = procTypeNode.addElement("userdata");
                    procTypeUserNode.addAttribute("name", "type");
                    procTypeUserNode.setText("apptype");
                    for (int j = 0; j < processList.length; j++) {
                        List wfProcesslist = (List) processList[j];
                        WfProcess wfProcess = (WfProcess) wfProcesslist.get(0);
                        Element proNode = procTypeNode.addElement("item");
                        proNode.addAttribute("text", wfProcess.getProcessname());
                        proNode.addAttribute("id", wfProcess.getProcessid());
                        proNode.addAttribute("type", "process");
                    }
                }
            }
            // Line breaks are stripped so the XML fits in one line when the page writes it out as
            // a string. The else branch does the same, leaving a tree that holds only the system
            // node.
            request.setAttribute("atree", document.asXML().replaceAll("\r|\n", ""));
            return mapping.findForward("process_tree");
        } else {
            request.setAttribute("atree", document.asXML().replaceAll("\r|\n", ""));
            return mapping.findForward("process_tree");
        }
    }

    /**
     * A null type forwards without setting "processForm". A "sys" type, or any value that is not
     * "apptype" or "process", stores a null "processForm". For "apptype" the id is an app type
     * code looked up within syscode; for "process" the id is a process id and syscode is not used.
     */
    public ActionForward getActivitys(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String type = request.getParameter("type");
        String id = request.getParameter("id");
        String selectSysCode = request.getParameter("syscode");
        ProcessForm processForm = null;
        if (type == null) {
            return mapping.findForward("activity_menu");
        } else if (!TYPE_SYS.equals(type)) {
            if (TYPE_APP.equals(type)) {
                processForm = findProcessAdviceByAppType(selectSysCode, id);
            } else if (TYPE_PRO.equals(type)) {
                processForm = findProcessAdviceByProcessId(id);
            }
        }
        request.setAttribute("processForm", processForm);
        return mapping.findForward("activity_menu");
    }

    /**
     * 查找指定应用下流程和环节的通知设置配置状态
     * @param selectSysCode
     * @param appType
     * @return
     * @throws EsbException
     */
    private ProcessForm findProcessAdviceByAppType(String selectSysCode, String appType) throws EsbException{
        ProcessForm processForm = new ProcessForm();
        try {
            List<ProcessSubItemForm> processSubItemFormList = new ArrayList<ProcessSubItemForm>();
            // Uses the same single page of up to 1000 processes as the tree, so both list the same
            // processes.
            Object[] processList = wfeAdaptor.queryProcessNotDeleteBySystem(null, selectSysCode, appType, "N", 1, 1000).getPageList();
            for (int i = 0; i < processList.length; i++) {
                // A fresh map per process keeps activities of different processes apart. A HashMap
                // has no order, so the show order is stored on each entry for the page to sort by.
                HashMap<String, ActivityAdviceForm> adviceMap = new HashMap<String, ActivityAdviceForm>();
                List wfProcesslist = (List) processList[i];
                WfProcess tmProcess = (WfProcess) wfProcesslist.get(0);
                ProcessSubItemForm processSubItemForm = new ProcessSubItemForm();
                processSubItemForm.setProcess(tmProcess);
                Object[] actList = wfeAdaptor.getAllActivityByProcessid(tmProcess.getProcessid()).getPageList();
                for (int j = 0; j < actList.length; j++) {
                    WfActivity act = (WfActivity) actList[j];
                    Advice advice = esbAdaptor.getAdviceByActiveId(act.getActivityid());
                    ActivityAdviceForm actadvForm = new ActivityAdviceForm();
                    // An activity with no stored advice still gets an entry: a new Advice with
                    // only its activity id and name, flagged as not existing. This lets the page
                    // list it and later send it back as isexist "N" so it is created.
                    if (advice == null) {
                        advice = new Advice();
                        advice.setActiveId(act.getActivityid());
                        advice.setActiveName(act.getActivityname());
                        actadvForm.setIsadvicedataexit(false);
                    } else {
                        actadvForm.setIsadvicedataexit(true);
                    }
                    actadvForm.setAdvice(advice);
                    actadvForm.setActshoworder(act.getShoworder());
                    adviceMap.put(act.getActivityid(), actadvForm);
                }
                processSubItemForm.setAdviceMap(adviceMap);
                processSubItemFormList.add(processSubItemForm);
            }
            processForm.setProcessSubItemFormList(processSubItemFormList);
        } catch (WfeException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return processForm;
    }

    /**
     * Same result shape as the app-type lookup, but the list holds exactly one sub item for the
     * given process. Activities come from findWfActivityByprocessid here rather than
     * getAllActivityByProcessid. The process itself is fetched after its activities have been
     * read.
     */
    private ProcessForm findProcessAdviceByProcessId(String processid) throws EsbException{
        List<ProcessSubItemForm> processSubItemFormList = new ArrayList<ProcessSubItemForm>();
        HashMap<String, ActivityAdviceForm> adviceMap = new HashMap<String, ActivityAdviceForm>();
        ProcessForm processForm = new ProcessForm();
        try {
            ProcessSubItemForm processSubItemForm = new ProcessSubItemForm();
            Object[] actList = wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
            for (int i = 0; i < actList.length; i++) {
                WfActivity act = (WfActivity) actList[i];
                Advice advice = esbAdaptor.getAdviceByActiveId(act.getActivityid());
                ActivityAdviceForm actadvForm = new ActivityAdviceForm();
                if (advice == null) {
                    advice = new Advice();
                    advice.setActiveId(act.getActivityid());
                    advice.setActiveName(act.getActivityname());
                    actadvForm.setIsadvicedataexit(false);
                } else {
                    actadvForm.setIsadvicedataexit(true);
                }
                actadvForm.setActshoworder(act.getShoworder());
                actadvForm.setAdvice(advice);
                adviceMap.put(act.getActivityid(), actadvForm);
            }
            WfProcess process = wfeAdaptor.findProcessById(processid);
            processSubItemForm.setProcess(process);
            processSubItemForm.setAdviceMap(adviceMap);
            processSubItemFormList.add(processSubItemForm);
            processForm.setProcessSubItemFormList(processSubItemFormList);
        } catch (WfeException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return processForm;
    }

    /**
     * ajax保存变更
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward saveActAdivce(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The encoding must be set before getWriter is called, or the Chinese result text would
        // not be written as UTF-8.
        response.setCharacterEncoding("UTF-8");
        String quickcfg = request.getParameter("quickcfg");

        // All six keys are read with getString, which in json-lib throws when a key is absent, so
        // the client must always send every one of them. The throw happens before any write.
        JSONObject jsquickcfg = JSONObject.fromObject(quickcfg);
        String syscode = jsquickcfg.getString("syscode");
        String sysname = jsquickcfg.getString("sysname");
        String message = jsquickcfg.getString("message");
        String mode = jsquickcfg.getString("mode");
        String state = jsquickcfg.getString("state");
        String cfgtype = jsquickcfg.getString("cfgtype");

        List<Advice> updatelist = new ArrayList<Advice>();
        List<Advice> createlist = new ArrayList<Advice>();

        // "ALL" applies one rule to every released activity of one system, or of all systems. A
        // cfgtype that is neither "ALL" nor "APART" leaves both lists empty and still answers with
        // the success text.
        if ("ALL".equals(cfgtype)) {
            HashMap<String, String> sysmap = new HashMap<String, String>();
            // "AllSys" expands to every workflow system code, and the map collapses any duplicate
            // codes. Any other syscode is used alone with the sysname the client sent.
            if ("AllSys".equals(syscode)) {
                // 取得所有系统
                Object[] obj = wfeAdaptor.listAllWfSyscodes().getPageList();
                for (int i = 0; i < obj.length; i++) {
                    sysmap.put(((WfSyscode) obj[i]).getSyscode(), ((WfSyscode) obj[i]).getSysname());
                }
            } else {
                sysmap.put(syscode, sysname);
            }
            Set keys = sysmap.keySet();

            // For state "TY", each system is handed to cfgAdviceBySysCode as a whole, and the
            // per-activity pass below is skipped. If one system fails, the systems already handled
            // keep their change while the client is told the whole request failed.
            if ("TY".equals(state)) {
                try {
                    for (Iterator iter = keys.iterator(); iter.hasNext();) {
                        String key = (String) iter.next();
                        esbAdaptor.cfgAdviceBySysCode(key, state);
                    }
                    response.getWriter().write("配置成功");
                    return null;
                } catch (Exception e) {
                    response.getWriter().write("配置失败");
                    e.printStackTrace();
                }
                return null;
            }

            // 向sysmap中的对象建立通知配置数据
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                String key = (String) iter.next();
                // 转义单引号，防止拼接进查询语句的系统代码破坏语句
                String hql = "select WfActivity from WfActivity WfActivity where processid in (select processid from WfProcess WfProcess where status='SY' and systemcode='"
                        + String.valueOf(key).replace("'", "''") + "')";
                // Reads at most 100000 activities per system from processes whose status is 'SY'.
                Object[] letobj = wfeAdaptor.doFind(hql, 1, 100000).getPageList();
                for (int i = 0; i < letobj.length; i++) {
                    WfActivity tmpActivity = (WfActivity) letobj[i];
                    List advicelist = esbAdaptor.findAdviceByActiveId(tmpActivity.getActivityid());
                    // Only the first stored advice for an activity is updated. For example, two
                    // records for one activity leave the second unchanged.
                    if (advicelist != null && advicelist.size() > 0) {
                        // 存在环节的通知配置记录将其状态修改
                        Advice tpadvice = (Advice) advicelist.get(0);
                        tpadvice.setMessage(message);
                        tpadvice.setAdviceMode(mode);
                        tpadvice.setStatus(state);
                        updatelist.add(tpadvice);
                    } else {
                        // 否则创建通知配置的新记录
                        Advice tpadvice = new Advice();
                        tpadvice.setSysCode(key);
                        tpadvice.setSysName(sysmap.get(key));
                        tpadvice.setMessage(message);
                        tpadvice.setAdviceMode(mode);
                        tpadvice.setStatus(state);
                        tpadvice.setActiveId(tmpActivity.getActivityid());
                        tpadvice.setActiveName(tmpActivity.getActivityname());
                        tpadvice.setProcessId(tmpActivity.getProcessid());
                        // 设置流程名
                        tpadvice.setProcessName(wfeAdaptor.findProcessById(tmpActivity.getProcessid()).getProcessname());
                        tpadvice.setStrategy("USERDEFINE");
                        tpadvice.setUserDefineStrategy("ALL");
                        createlist.add(tpadvice);
                    }
                }
            }
        } else if ("APART".equals(cfgtype)) {
            // 解析出本次通配的环节（修改后的），分离为更新集合和创建集合

            JSONArray actadvicearray = jsquickcfg.getJSONArray("actadvice");
            // "APART" works only on the activities listed in "actadvice". Each item carries
            // isexist, adviceid, activeid, activename, processid and processname.
            if ("TY".equals(state)) {
                // 如果统一规则为停用
                for (int i = 0; i < actadvicearray.size(); i++) {
                    Advice tmpadvice = null;
                    // Existing records found by adviceid change only their status to "TY", keeping
                    // their message and mode. If the adviceid is not found, tmpadvice stays null
                    // and the activity is created below instead.
                    if ("Y".equals(actadvicearray.getJSONObject(i).getString("isexist"))) {// 该环节对应的通知数据库中是否存在
                        tmpadvice = esbAdaptor.getAdviceById(actadvicearray.getJSONObject(i).getString("adviceid"));
                        if (tmpadvice != null) {
                            tmpadvice.setStatus("TY");
                        }
                    }

                    // 已存在的规则加入更新队列
                    if ("Y".equals(actadvicearray.getJSONObject(i).getString("isexist")) && tmpadvice != null) {
                        updatelist.add(tmpadvice);
                    } else if (tmpadvice == null) {
                        // 不存在该规则默认状态为停用
                        tmpadvice = new Advice();
                        tmpadvice.setActiveId(actadvicearray.getJSONObject(i).getString("activeid"));
                        tmpadvice.setActiveName(actadvicearray.getJSONObject(i).getString("activename"));
                        tmpadvice.setProcessId(actadvicearray.getJSONObject(i).getString("processid"));
                        tmpadvice.setProcessName(actadvicearray.getJSONObject(i).getString("processname"));
                        tmpadvice.setStrategy("USERDEFINE");
                        tmpadvice.setUserDefineStrategy("ALL");
                        tmpadvice.setSysCode(syscode);
                        tmpadvice.setSysName(sysname);
                        tmpadvice.setMessage("");
                        tmpadvice.setAdviceMode("");
                        tmpadvice.setStatus("TY");
                        // 添加到创建队列
                        createlist.add(tmpadvice);
                    }
                }
            } else {
                // 除规则为停用外的其他统一规则
                for (int i = 0; i < actadvicearray.size(); i++) {
                    Advice tmpadvice = null;
                    // 如果该环节已存在通知配置数据库中
                    if ("Y".equals(actadvicearray.getJSONObject(i).getString("isexist"))) {
                        tmpadvice = esbAdaptor.getAdviceById(actadvicearray.getJSONObject(i).getString("adviceid"));
                    } else {
                        tmpadvice = new Advice();
                        tmpadvice.setActiveId(actadvicearray.getJSONObject(i).getString("activeid"));
                        tmpadvice.setActiveName(actadvicearray.getJSONObject(i).getString("activename"));
                        tmpadvice.setProcessId(actadvicearray.getJSONObject(i).getString("processid"));
                        tmpadvice.setProcessName(actadvicearray.getJSONObject(i).getString("processname"));
                        tmpadvice.setStrategy("USERDEFINE");
                        tmpadvice.setUserDefineStrategy("ALL");
                    }
                    if (tmpadvice != null) {
                        // The request's syscode and sysname overwrite those of existing records
                        // too, so the client must send the values it wants stored.
                        tmpadvice.setSysCode(syscode);
                        tmpadvice.setSysName(sysname);
                        tmpadvice.setMessage(message);
                        tmpadvice.setAdviceMode(mode);
                        tmpadvice.setStatus(state);
                    }
                    // 已存在的规则加入更新队列，新规则加入创建队列
                    if ("Y".equals(actadvicearray.getJSONObject(i).getString("isexist")) && tmpadvice != null) {
                        updatelist.add(tmpadvice);
                    } else if ("N".equals(actadvicearray.getJSONObject(i).getString("isexist")) && tmpadvice != null) {
                        createlist.add(tmpadvice);
                    }
                }
            }
        }
        // 批量更新和创建
        try {
            // All updates run before any creates, and each write is separate. A failure part way
            // through leaves the earlier writes in place and answers "配置失败".
            for (int i = 0; i < updatelist.size(); i++) {
                esbAdaptor.modAdvice(updatelist.get(i));
            }

            for (int i = 0; i < createlist.size(); i++) {
                // Each new record gets a random GUID as its advice id just before it is created.
                createlist.get(i).setAdviceId(GuidHelper.genRandomGUID());
                esbAdaptor.createAdvice(createlist.get(i));
            }
            response.getWriter().write("配置成功");
            return null;
        }catch(Exception e){
            response.getWriter().write("配置失败");
            e.printStackTrace();
        }
        // Returning null tells Struts not to forward, so the text written above is the whole
        // response body.
        return null;
    }
}
