/*
 * Writes an operation record (UmDolog) through the URMS adaptor, but only when the requested level
 * is listed in the comma-separated LOGGER_LEVEL configuration value and lies between 0 and 7. The
 * request overload takes the logon from the request and delegates. Both return true only when the
 * record was created.
 */
package com.torbedex.bpaf.common.log;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmDolog;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

public class Logger {
	public static final int LOGGER_URMS_LEVEL_0 =0;
	public static final int LOGGER_URMS_LEVEL_1 =1;
	public static final int LOGGER_URMS_LEVEL_2 =2; //角色、用户动作
	public static final int LOGGER_URMS_LEVEL_3 =3; //角色、用户修改动作
	
	public static final int LOGGER_APP_LEVEL_4 =4; //一般日志记录	
	public static final int LOGGER_APP_LEVEL_5 =5; //岗位、角色、权限设置
	public static final int LOGGER_APP_LEVEL_6 =6; //用户设置
	public static final int LOGGER_APP_LEVEL_7=7; //岗位流程设置
	
	private static final String LOGGER_LEVEL ="LOGGER_LEVEL"; 
	
	/**
	 * Looked up once when the class is first initialised, so the Spring bean must already be
	 * obtainable at that moment.
	 */
	private static final UrmsAdaptor urmsAdaptor=(UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");

	public static boolean logger(HttpServletRequest request,
							     String docTitle, String operate, String extInfo,
							     int level){
		LogonVO logon=WebHelper.getLogon(request);
		return logger(logon,docTitle,operate,extInfo,level);
	}
	
	public static boolean logger(LogonVO logon,String docTitle, String operate,
			String extInfo, int level){
		boolean b=false;
		//只记录配置中已开启的日志级别
		String logger_level=URMSConfig.getCfgdbValue(LOGGER_LEVEL); 
		if(logger_level!=null && logger_level.trim().length()>0){
			// Entries are compared without trimming. For example, "2,4, 5" splits into "2", "4"
			// and " 5", so level 4 is enabled but level 5 is not.
			String[] levelArr = logger_level.split(",");
			for(int i=0;i<levelArr.length;i++){
				if(levelArr[i].equals(String.valueOf(level))){
					// A level that is listed in the configuration but lies outside 0..7, such as
					// 9, still leaves b false.
					if(level>=LOGGER_URMS_LEVEL_0 && level<=LOGGER_APP_LEVEL_7){
						b=true;
						break;
					}
				}
			}
		}
		if(b){
			UmDolog log=new UmDolog();
			log.setLogid(GuidHelper.genRandomGUID());
			// The logon is dereferenced without a check, so callers must pass a logged-on user,
			// including through the request overload.
			log.setUserid(logon.getUserid());
			log.setUsername(logon.getUsername());
			log.setCreatedate(Calendar.getInstance());
			log.setLogonid(logon.getLogonid());
			log.setDeptname(logon.getParentnames());
			// The CFG_ORG_BGS configuration value is passed to the logon to obtain the
			// organisation name.
			log.setCorpname(logon.getSelfOrgname(URMSConfig.getCfgdbValue("CFG_ORG_BGS")));
			log.setSpuser(logon.isSpuser()?"Y":"N");
			log.setHost(logon.getLoginhost());
			log.setIpaddr(logon.getLoginip());
			log.setDoctitle(docTitle);
			log.setOperate(operate);
			log.setExtinfo(extInfo);
			// A failure when creating the record is printed, and the method falls through to
			// return false.
			try {
				urmsAdaptor.createDolog(log);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
