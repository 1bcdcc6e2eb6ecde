/*
 * Saves and restores a user's draft handling of a workflow work item as one XML file per work
 * item. The files sit in a folder named logonId(userid) beneath WF_Temp_Path under the web root.
 * save writes the opinion and, for each route, the ordinary and key handling organizations. read
 * rebuilds the same data as a map, and delete removes a file by name from any user folder. The
 * path is resolved when the class loads, so SpringHelper must already hold the servlet context by
 * then.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.process.model.WfActorProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 流程编辑临时信息保存、读取助手
 * <p>
 * 路径:WF_Temp_Path\LogonId(Userid)\WorkitemId.xml
 */
public class WFTempInfoHelper {
	/**
	 * Every user folder and file path is built from this root, so save, read and delete all work
	 * in the same tree.
	 */
	public final static String WF_Temp_Path = SpringHelper.getServletContext()
			.getRealPath("/")
			+ File.separator + "WF_Temp_Path";
	/**
	 * These are the map keys under which read returns the opinion string and the list of rebuilt
	 * actors.
	 */
	public final static String Current_Opinion = "Current_Opinion";
	public final static String Current_Actors = "Current_Actors";

	public static void save(LogonVO logon, String workitemId, String opinion,
			List actors) throws Exception {
		String logonId = logon.getLogonid();
		String userid = logon.getUserid();
		// The LogonVO and UmUser overloads only extract the logon id and user id, then delegate.
		WFTempInfoHelper.save(logonId, userid, workitemId, opinion, actors);
	}

	public static void save(UmUser logon, String workitemId, String opinion,
			List actors) throws Exception {
		String logonId = logon.getLogonid();
		String userid = logon.getUserid();
		WFTempInfoHelper.save(logonId, userid, workitemId, opinion, actors);
	}

	public static void save(String logonId, String userid, String workitemId,
			String opinion, List actors) throws Exception {
		// read builds the folder name the same way; the two must match, or saved drafts will not
		// be found.
		String currTmpPath = WF_Temp_Path + File.separator + logonId + "("
				+ userid + ")";
		boolean isExist = false;
		// The root folder and the user folder are created on demand, root first, because the user
		// folder sits inside it.
		isExist = FileHelper.isExist(WF_Temp_Path);
		if (!isExist) {
			FileHelper.createFolder(WF_Temp_Path);
		}
		isExist = FileHelper.isExist(currTmpPath);
		if (!isExist) {
			FileHelper.createFolder(currTmpPath);
		}
		// The file name is the work item id plus ".xml", which is also the name delete expects.
		String fileName = workitemId + ".xml";

		opinion = StringHelper.convertStringNull(opinion);

		// 创建文档及根元素
		Document doc = new Document();
		Element workitem = new Element("workitem");
		workitem.setAttribute("id", workitemId);
		// createtime and the desc attributes are written for the record only; read never looks at
		// them.
		workitem.setAttribute("createtime", DateHelper.converDateToLongStr(
				Calendar.getInstance(), 19));
		workitem.setAttribute("desc", "工作消息ID");

		doc.setRootElement(workitem);

		// 处理意见
		Element opinionE = new Element("opinion");
		opinionE.setText(opinion);
		opinionE.setAttribute("desc", "处理意见");
		workitem.addContent(opinionE);

		Element routes = new Element("routes");
		// Each list element is cast to WfActorProperty, so actors must be non-null and hold only
		// that type. An empty list writes an empty routes element.
		Iterator iAct = actors.iterator();
		while (iAct.hasNext()) {
			WfActorProperty actor = (WfActorProperty) iAct.next();
			String routeId = actor.getRouteId();
			String routeName = actor.getRouteName();
			String overTime = actor.getOvertime();
			Object[] keyOrgArr = actor.getKeyOrgs();
			Object[] commonOrgArr = actor.getOwnerOrgs();

			Element route = new Element("route");
			route.setAttribute("routeId", routeId);
			route.setAttribute("routeName", routeName);
			route.setAttribute("overTime", overTime);
			route.setAttribute("desc", "路由ID");
			{
				// common holds the getOwnerOrgs group and key holds the getKeyOrgs group; read
				// maps them back to setOwnerOrgs and setKeyOrgs.
				Element common = new Element("common");
				common.setAttribute("desc", "非关键处理人");
				route.addContent(common);
				// Each array element must be an Org; its id, name and type become attributes of
				// one org element.
				for (int i = 0; i < commonOrgArr.length; i++) {
					Org org = (Org) commonOrgArr[i];
					String orgId = org.getOrgid();
					String orgName = org.getOrgname();
					String orgType = org.getOrgtype();

					Element orgE = new Element("org");
					orgE.setAttribute("orgId", orgId);
					orgE.setAttribute("orgName", orgName);
					orgE.setAttribute("orgType", orgType);
					common.addContent(orgE);
				}
			}
			{
				Element key = new Element("key");
				key.setAttribute("desc", "关键处理人");
				route.addContent(key);
				for (int i = 0; i < keyOrgArr.length; i++) {
					Org org = (Org) keyOrgArr[i];
					String orgId = org.getOrgid();
					String orgName = org.getOrgname();
					String orgType = org.getOrgtype();

					Element orgE = new Element("org");
					orgE.setAttribute("orgId", orgId);
					orgE.setAttribute("orgName", orgName);
					orgE.setAttribute("orgType", orgType);
					key.addContent(orgE);
				}
			}
			routes.addContent(route);
		}
		workitem.addContent(routes);

		// The document is written as UTF-8 through XMLHelper to the work item's file in the user
		// folder.
		XMLHelper.createXML(currTmpPath + File.separator + fileName, doc,
				"UTF-8");
	}

	public static Map read(String logonId, String userid, String workitemId)
			throws Exception {
		// An empty map, with neither key present, is returned whenever the root, the user folder
		// or the file is missing, so callers must handle absent keys.
		Map map = new HashMap();
		String currTmpPath = WF_Temp_Path + File.separator + logonId + "("
				+ userid + ")";
		boolean isExist = false;
		isExist = FileHelper.isExist(WF_Temp_Path);
		if (!isExist) {
			return map;
		}
		isExist = FileHelper.isExist(currTmpPath);
		if (!isExist) {
			return map;
		}
		String fileName = workitemId + ".xml";
		isExist = FileHelper.isExist(currTmpPath + File.separator + fileName);
		if (!isExist) {
			return map;
		}
		// load the document
		Document jdomDoc = XMLHelper.loadXML(new File(currTmpPath
				+ File.separator + fileName));
		Element workitem = jdomDoc.getRootElement();

		// These lookups assume the layout written by save: opinion and routes under the root, and
		// common and key inside each route.
		Element opinionE = workitem.getChild("opinion");
		String opinion = StringHelper.convertStringNull(opinionE.getText());
		map.put(WFTempInfoHelper.Current_Opinion, opinion);

		Element routes = workitem.getChild("routes");
		List routeList = routes.getChildren("route");
		List actors = new ArrayList();
		Iterator iterR = routeList.iterator();
		while (iterR.hasNext()) {
			Element route = (Element) iterR.next();
			String routeId = StringHelper.convertStringNull(route
					.getAttributeValue("routeId"));
			String routeName = StringHelper.convertStringNull(route
					.getAttributeValue("routeName"));
			String overTime = StringHelper.convertStringNull(route
					.getAttributeValue("overTime"));

			Element common = route.getChild("common");
			List commonOrgList = common.getChildren("org");
			Iterator iterC = commonOrgList.iterator();
			List commonList = new ArrayList();
			while (iterC.hasNext()) {
				Element org = (Element) iterC.next();
				String orgId = StringHelper.convertStringNull(org
						.getAttributeValue("orgId"));
				String orgName = StringHelper.convertStringNull(org
						.getAttributeValue("orgName"));
				String orgType = StringHelper.convertStringNull(org
						.getAttributeValue("orgType"));
				Org o = new Org();
				o.setOrgid(orgId);
				o.setOrgname(orgName);
				o.setOrgtype(orgType);
				commonList.add(o);
			}

			Element key = route.getChild("key");
			List keyOrgList = key.getChildren("org");
			Iterator iterK = keyOrgList.iterator();
			List keyList = new ArrayList();
			while (iterK.hasNext()) {
				Element org = (Element) iterK.next();
				String orgId = StringHelper.convertStringNull(org
						.getAttributeValue("orgId"));
				String orgName = StringHelper.convertStringNull(org
						.getAttributeValue("orgName"));
				String orgType = StringHelper.convertStringNull(org
						.getAttributeValue("orgType"));
				Org o = new Org();
				o.setOrgid(orgId);
				o.setOrgname(orgName);
				o.setOrgtype(orgType);
				keyList.add(o);
			}

			// Each route becomes a new WfActorProperty with owner and key orgs as Object arrays,
			// matching what save read from getOwnerOrgs and getKeyOrgs. Routes keep their file
			// order.
			WfActorProperty actor = new WfActorProperty();
			actor.setRouteId(routeId);
			actor.setRouteName(routeName);
			actor.setOwnerOrgs(commonList.toArray());
			actor.setKeyOrgs(keyList.toArray());
			actor.setOvertime(overTime);
			actors.add(actor);
		}
		map.put(WFTempInfoHelper.Current_Actors, actors);

		return map;
	}

	public static Map read(LogonVO logon, String workitemId) throws Exception {
		String logonId = logon.getLogonid();
		String userid = logon.getUserid();
		return WFTempInfoHelper.read(logonId, userid, workitemId);
	}

	public static Map read(UmUser logon, String workitemId) throws Exception {
		String logonId = logon.getLogonid();
		String userid = logon.getUserid();
		return WFTempInfoHelper.read(logonId, userid, workitemId);
	}

	/**
	 * fileName must include the ".xml" suffix. Only one level of user folders is searched, and
	 * only the first match is deleted, even if other users hold a file with the same name.
	 */
	public static void delete(String fileName) {
		File tmp_folder = new File(WF_Temp_Path);
		boolean isExist = false;
		isExist = tmp_folder.exists();
		if (!isExist) {
			return;
		}
		File[] files = tmp_folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			File childD = files[i];
			// Plain files directly under the root are skipped; only subfolders are searched.
			if (childD.isDirectory()) {
				File[] names = childD.listFiles();
				for (int j = 0; j < names.length; j++) {
					File name = names[j];
					if (name.getName().equals(fileName)) {
						name.delete();
						return;
					}
				}
			}
		}
	}
}
