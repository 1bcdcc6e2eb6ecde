/*
 * Holds static workflow settings and builds the participant filter choices as key/value items. The
 * list starts with an entry whose value is empty, adds one entry per org type fetched through the
 * URMS adaptor, then appends five fixed role entries. A failed org type lookup is logged and only
 * skips those entries.
 */
package com.torbedex.bpaf.common.config;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmOrgtype;
import com.torbedex.wfengine.process.model.WfMapItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class WFConfig {
	private static final long serialVersionUID = -6556685061986820001L;
	private static Logger logger = Logger.getLogger(WFConfig.class);
	public static String Home = null;
	public static HashMap RoleMap = null;
	public static boolean failedLoading = false;
	public static String CONFIG_DIR; // 流程设计器文件存放的路径
	public static String UploadFile_DIR;// 上传表单附件的路径
	public static int PageSize = 20;
	private static Object[] ParticipantFilterList = null;// 配置所有的参与者过滤器,参数为UmOrgtype

	public static String webRoot = "";
	public static String pathSeparator = System.getProperty("file.separator");

	/**
	 * 
	 * <li>说明：获得当前所有参与者过滤器,参数为UmOrgtype
	 * 
	 * @return WfMapItem数组
	 */
	public static Object[] getParticipantFilterList() {

		try {
			List list = new ArrayList();
			Object[] preList = null;
			try {
				UrmsAdaptor urmsAdaptor = SpringHelper
						.getUrmsAdaptor();
				// Any failure here is logged and swallowed, leaving preList null so the fixed
				// entries are still returned.
				preList = urmsAdaptor.queryAllOrgtypes().getPageList();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			WfMapItem data = new WfMapItem();
			data.setKey("无过滤");
			data.setValue("");
			list.add(data);
			if (preList != null) {
				for (Object o : preList) {
					// Each page element is cast to UmOrgtype; any other type throws
					// ClassCastException, which the outer catch handles.
					UmOrgtype type = (UmOrgtype) o;
					WfMapItem temp = new WfMapItem();
					temp.setKey(type.getTypename());
					// The key is the display name and the value is the type code.
					temp.setValue(type.getTypecode());
					list.add(temp);
				}
			}
			// With two org types the result holds eight items: the first entry, the two org types,
			// then these five.
			WfMapItem temp = new WfMapItem();
			temp.setKey("负责人");
			temp.setValue("FZR");
			list.add(temp);
			temp = new WfMapItem();
			temp.setKey("领导人");
			temp.setValue("LDR");
			list.add(temp);
			temp = new WfMapItem();
			temp.setKey("收发员");
			temp.setValue("SFY");
			list.add(temp);
			temp = new WfMapItem();
			temp.setKey("秘书");
			temp.setValue("MS");
			list.add(temp);
			WfMapItem end = new WfMapItem();
			end.setKey("其它");
			end.setValue("QT");
			list.add(end);
			return list.toArray();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// Reached only when building the list throws; it returns whatever the static field holds.
		return ParticipantFilterList;
	}
}
