/*
 * Keeps two upload tables in step through service beans fetched by name from SpringHelper: an
 * update table holding file ids, and the upload info table. Callers record ids with addUpdateTable
 * and read them back with getUpdateTableIds or getUpdateTableRows. modUpdateTable then writes a
 * given id into the desResourceid of each listed upload record. The two init methods delete rows:
 * every row the update query returns, and upload records with no desResourceid. All methods but
 * addUpdateTable and getUpdateTableRows count rows first and query the list only when the count is
 * above zero.
 */
package com.torbedex.components.appauth.common.upload.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;
import com.torbedex.components.appauth.common.upload.model.UploadUpdate;
import com.torbedex.components.appauth.common.upload.service.IUploadInfoService;
import com.torbedex.components.appauth.common.upload.service.IUploadUpdateService;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.List;

public class OpFileInfo {
	/**
	 * Both service fields are looked up once per instance, when it is constructed.
	 */
	IUploadUpdateService service_UploadUpdate = (IUploadUpdateService)SpringHelper.getBean("Service_UploadUpdate");
	

	IUploadInfoService service_UploadInfo = 
			(IUploadInfoService)SpringHelper.getBean("Service_UploadInfo");
    /**
     * Packs year, month, day, hour, minute, second and millisecond into one 17-digit string, so
     * names made in the same millisecond collide.
     */
    public static String getFileNameByTime(){
    	java.sql.Date date=new java.sql.Date(java.lang.System.currentTimeMillis());
		Object[] args1 = { date };
		return MessageFormat.format("{0,date,yyyyMMddHHmmssSSS}", args1);
    }
	public void initUpdateTable(){
		UploadUpdate uploadUpdateDel = new UploadUpdate();
		int rows = service_UploadUpdate.getUploadUpdateRows(uploadUpdateDel);
		if (rows>0){
			List uploadUpdateList = service_UploadUpdate.qryUploadUpdatesByExample(uploadUpdateDel);
			if (uploadUpdateList.size()>0){
				for (int i=0;i<uploadUpdateList.size();i++){
					uploadUpdateDel = (UploadUpdate) uploadUpdateList.get(i);
					service_UploadUpdate.delUploadUpdates(uploadUpdateDel.getResourceid());
				}
			}
		}
	}
	public void initUploadInfoTable(){
		UploadInfo uploadInfo = new UploadInfo();
		int rows = service_UploadInfo.getUploadInfoRows(uploadInfo);	
		if (rows>0){
			List uploadInfoList = service_UploadInfo.qryUploadInfosByExample(uploadInfo);
			if (uploadInfoList.size()>0){
				for (int i=0; i<uploadInfoList.size();i++){
					uploadInfo = (UploadInfo)uploadInfoList.get(i);
					// A record counts as unlinked when desResourceid is null or empty; only those
					// are deleted.
					if (uploadInfo.getDesResourceid()==null||uploadInfo.getDesResourceid().length()<1){
						service_UploadInfo.delUploadInfos(uploadInfo.getResourceid());
					}
				}
			}
		}
	}
	public void addUpdateTable(String fileid){
		UploadUpdate uploadUpdate = new UploadUpdate();
		// Null or empty ids save nothing, so the call in main with "" changes no rows.
		if (fileid!=null&&fileid.length()>0){
			uploadUpdate.setFileid(fileid);
			service_UploadUpdate.saveUploadUpdate(uploadUpdate);
		}
	}
	
	public String[] getUpdateTableIds(){
		UploadUpdate uploadUpdate = new UploadUpdate();
		int rows = service_UploadUpdate.getUploadUpdateRows(uploadUpdate);
		// The array is sized from the count; a zero count returns an empty array without querying.
		String[] ids = new String[rows];
		
		if (rows>0){
			List uploadUpdateList = service_UploadUpdate.qryUploadUpdatesByExample(uploadUpdate);
			if (uploadUpdateList.size()>0){
				for (int i=0;i<uploadUpdateList.size();i++){
					uploadUpdate = (UploadUpdate) uploadUpdateList.get(i); 
					ids[i] = uploadUpdate.getFileid();
				}
			}
		}
		return ids;
	}
	public int getUpdateTableRows(){
		UploadUpdate uploadUpdate = new UploadUpdate();
		return service_UploadUpdate.getUploadUpdateRows(uploadUpdate);
	}
	public void modUpdateTable(String updateid){
		UploadUpdate uploadUpdate = new UploadUpdate();
		UploadInfo uploadInfoUpdate = new UploadInfo();
		int rows = service_UploadUpdate.getUploadUpdateRows(uploadUpdate);
		// Nothing changes when updateid is null or empty or the update table has no rows.
		if ((updateid!=null)&&(updateid.length()>0)&&(rows>0)){
			List  uploadUpdateList = service_UploadUpdate.qryUploadUpdatesByExample(uploadUpdate);
			for (int i=0;i<uploadUpdateList.size();i++){
				uploadUpdate = (UploadUpdate) uploadUpdateList.get(i);

				// Rows without a file id are skipped; for the rest the upload record with that id
				// is loaded, given updateid as desResourceid and saved.
				if (uploadUpdate.getFileid()!=null&&uploadUpdate.getFileid().length()>0){
					uploadInfoUpdate = service_UploadInfo.getUploadInfoById(uploadUpdate.getFileid());

					uploadInfoUpdate.setDesResourceid(updateid);
					service_UploadInfo.saveUploadInfo(uploadInfoUpdate);
				}
			}
		}
	}
	public static void main(String[] args) {
		OpFileInfo opFileInfo = new OpFileInfo();
		opFileInfo.addUpdateTable("");

	}
}
