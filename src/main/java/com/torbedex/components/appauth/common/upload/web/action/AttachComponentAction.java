/*
 * Saves, copies and lists attachment records for a business form and keeps the matching files on
 * disk under OAConstConfig.WEBCOMPONENT_ATTACHMENT, in one directory per attachment id.
 * saveAttachComponent reads the pipe-separated file lists posted by the page and turns each new
 * name into an AttachComponent record for the service. createAndCopyAttachComponent first runs
 * that save, then copies the parent form's files and records to the new form. It skips any parent
 * file whose name was re-uploaded or deleted on the page. copyAttachComponent copies only the
 * files, between directories named by the first 32 characters of the attachment ids.
 */
package com.torbedex.components.appauth.common.upload.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.appauth.common.upload.model.AttachComponent;
import com.torbedex.components.appauth.common.upload.service.IAttachComponentService;
import com.torbedex.components.appauth.common.upload.util.DateHelper;
import com.torbedex.components.appauth.common.upload.util.FileUtils;
import com.torbedex.components.appauth.common.upload.util.OAConstConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 描述     :附件信息Action
 */
public class AttachComponentAction extends BaseStrutsAction
{
    
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//依赖注入相关的属性和方法
	//////////////////////////////////////////////////////////////////////////////////////////////

    private IAttachComponentService attachComponentService;
    
	/*
     * 设置受容器管理的对象
     */
    public void setAttachComponentService( IAttachComponentService attachComponentService){
        // Both saveAttachComponent and getAttachComponentByFormId call this again with the bean
        // looked up by name, so the field is refreshed from Spring on those paths whether or not
        // the container set it.
        this.attachComponentService= attachComponentService;
    }
    
    /**
     * 描述为保存附件信息（可批量）
     * @param request HttpServletRequest
     * @param resourceId 关联ID
     * @param appType 关联ID所属的业务模块
     *  <p>前台提交信息有：attachId：附件ID，
     *      addFileName：保存所有新上传的附件（含修改上传的）名称，并用|分隔开，
     *      delFileName：保存所有删除掉的附件名称，
     *      addFileSize:保存新上传的附件大小，并用|分隔开，addFileDate:保存新上传的附件日期，并用|分隔开，
     *      listFileName:保存所有之前附件的（除了删除的之外的）名称
     */
    
    public String saveAttachComponent(HttpServletRequest request, String resourceId,String appType)
    {
        
        request.getSession(false);
        // Replaces the injected service with the "Service_AttachComponent" bean, so this method
        // works even when the action was built without injection.
        setAttachComponentService( (IAttachComponentService) SpringHelper.getBean("Service_AttachComponent") );
        List attachList=new ArrayList();
        String fileListName="";
        // Throws if getLogon yields no logon, because the organisation and user name are read
        // straight from it; this happens before the try, so it is not wrapped.
        LogonVO logon = WebHelper.getLogon(request);
        // 获取当前登录用户
        String creatorInDep = logon.getOrgname();
        String creator = logon.getUsername();
        
         try
         {
             String attachId = StringHelper.doWithNull(request.getParameter("attachId"));
             String addFileName = StringHelper.doWithNull(request.getParameter("addFileName"));
             String addFileSize = StringHelper.doWithNull(request.getParameter("addFileSize"));
             String addFileDate = StringHelper.doWithNull(request.getParameter("addFileDate"));
             String nodeCode=StringHelper.doWithNull(request.getParameter("nodeCode"));
             String listFileName = StringHelper.doWithNull(request.getParameter("listFileName"));
             String delFileName = StringHelper.doWithNull(request.getParameter("delFileName"));
    
             // Work happens only with an attachment id and some deleted or kept names. Otherwise
             // the method returns null; with no new names it returns "", and it returns the
             // service's string only when new names were posted.
             if (attachId.length() > 0&&(delFileName.length()>0||listFileName.length()>0))//attachId为空或既无删除也无原有附件时无需操作
             {
             	if(addFileName.length()>0)
             	{
	                // Names, sizes and dates line up by position: the i-th size and date belong to
	                // the i-th name.
	                String[] addFileNameList = StringHelper.split(addFileName,"|");//存放所有新上传的附件
	                String[] addFileSizeList = StringHelper.split(addFileSize,"|");
	                String[] addFileDateList = StringHelper.split(addFileDate,"|");
	               
	                //增加新附件的信息
	                for(int i=0;i<addFileNameList.length;i++)
	                {
	                    // Empty entries, such as those from "a.doc||b.doc", are skipped, so no
	                    // blank record is made.
	                    if(addFileNameList[i] != null&&addFileNameList[i].length()>0)
	                    {
	                        // The extension is what follows the last dot, so "plan.v2.pdf" gives
	                        // "pdf"; a name with no dot leaves the extension unset.
	                        int dotindex = addFileNameList[i].lastIndexOf(".");
	                        // A new object for each file, because the list keeps references and
	                        // reusing one would make every entry the last file.
	                        AttachComponent attachComponent=new AttachComponent();//申明一个vo实例(当一次保存一个对象是必须重新初始化)
	                        attachComponent.setAttachid(attachId);
	                        attachComponent.setFormid(resourceId);
	                        attachComponent.setBusinesstype(appType);
	                        attachComponent.setDepname(creatorInDep);
	                        attachComponent.setOrgname(creator);
	                        attachComponent.setNodecode(nodeCode);
	                        attachComponent.setFilename(addFileNameList[i]);
	                        if(dotindex!=-1)
	                            attachComponent.setExtendname(addFileNameList[i].substring(dotindex+1,addFileNameList[i].length()));
	                        // If fewer sizes than names were posted, the missing ones get 0.0; a
	                        // size that is not a number makes Double.valueOf throw, which the
	                        // catch turns into a RuntimeException.
	                        if(addFileSizeList.length>i)
	                            attachComponent.setFilesize(Double.valueOf(addFileSizeList[i]));
	                        else
	                            attachComponent.setFilesize(new Double(0.00));
	                        // A missing date falls back to the current time cut to its first 19
	                        // characters.
	                        if(addFileDateList.length>i)
	                            attachComponent.setUploadtime(addFileDateList[i]);
	                        else
	                            attachComponent.setUploadtime(DateHelper.getCurrentDateTimeStr().substring(0,19));
	                        attachList.add(attachComponent);	 
	                    }
	               } 
	            
                   fileListName=attachComponentService.saveAttachComponent(attachList,resourceId,appType);//保存附件实体的记录到数据库
                   
        		}
             	else if(listFileName.length()==0)
             	{
             		// No new names and no kept names means every attachment was removed, so all
             		// records for this form and app type are deleted together.
             		attachComponentService.delAttachComponentByFormId(resourceId,appType);//有可能多个附件都被删除了 在后台就根据formID将附件删除掉
             	}
             }
            else
            {
            	fileListName = null;
            }
         }
         catch(Exception e)
         {
             e.printStackTrace();
             // Wrapping in an unchecked exception lets the failure reach the caller even though
             // the method declares no checked exceptions.
             throw new RuntimeException(e);
         }
         return fileListName;
   }
    
    /**描述创建业务附件和父业务附件，批量复制父业务附件拷贝到创建业务附件上 
     * 
     * 
     * @param request
     * @param resourceId 资源ID
     * @param oldResourceId 父业务ID
     */
    public void createAndCopyAttachComponent(HttpServletRequest request, String resourceId,String oldResourceId)
    {
    	String modulTypeCode=StringHelper.doWithNull(request.getParameter("modulTypeCode"));
		String attachId = StringHelper.doWithNull(request.getParameter("attachId"));
		String delFileName = StringHelper.doWithNull(request.getParameter("delFileName"));
		String addFileName = StringHelper.doWithNull(request.getParameter("addFileName"));
		// These lists mark parent files that must not be copied, because the page re-uploaded or
		// deleted a file of that name.
		String[] delFileNameList=StringHelper.split(delFileName,"|");
		String[] addFileNameList=StringHelper.split(addFileName,"|");
		// The new uploads and deletions are saved first, with modulTypeCode as the app type,
		// before parent files are merged in.
		this.saveAttachComponent(request, resourceId,modulTypeCode);//1先增加新加的附件( 2删除掉删除的附件)
    	List oldList = getAttachComponentByFormId(oldResourceId, modulTypeCode);//父业务的附件
    	FileUtils fileUtils = new FileUtils();
    	if(oldList != null && oldList.size() > 0)
    	{
    		for(int i = 0;i < oldList.size();i++)
    		{
    			AttachComponent attachComponent =(AttachComponent)oldList.get(i);
    			String saveFileName = StringHelper.doWithNull(attachComponent.getFilename());
    			String saveDir = StringHelper.doWithNull(attachComponent.getAttachid());
    			//获取实际路径：得到保存文件的完整路径-绝对路径+文件名
    			File isexitFile = new File(OAConstConfig.WEBCOMPONENT_ATTACHMENT + "/" + saveDir +"/" + saveFileName);
    			boolean iscopy=true;
    			// Only parent records that have both a name and a directory, and whose file is
    			// still on disk, are candidates for copying.
    			if(saveFileName.length() > 0&&saveDir.length()>0 && isexitFile.exists())
    			{
    				for(int b=0;b<addFileNameList.length;b++)
    				{
    					if(saveFileName.equals(StringHelper.doWithNull(addFileNameList[b])))
    					{
    						iscopy=false;
    						break;
    					}
    				}
    				for(int c=0;c<delFileNameList.length;c++)
    				{
    					if(saveFileName.equals(StringHelper.doWithNull(delFileNameList[c])))
    					{
    						iscopy=false;
    						break;
    					}
    				}
    				// The new attachment id becomes a directory name, so it must pass
    				// isSafeDirName; if it does not, no parent file is copied.
    				if(iscopy && isSafeDirName(attachId))
    				{
    					// The parent's record object is changed in place to point at the new form
    					// and attachment id, then stored as a new record.
    					attachComponent.setFormid(resourceId);
    					attachComponent.setAttachid(attachId);
        				File isCreateFile = new File(OAConstConfig.WEBCOMPONENT_ATTACHMENT + "/" + attachId);
        	   	        if(!isCreateFile.exists())
        	   	        {
        	   	    	    isCreateFile.mkdirs();
        	   	        }
        	   	     try
        	   	     {
        	   	        // fileCopy receives the target path first and the source path second, the
        	   	        // same order used in copyAttachComponent.
        	   	        fileUtils.fileCopy(OAConstConfig.WEBCOMPONENT_ATTACHMENT + "/" + attachId+"/"+saveFileName, OAConstConfig.WEBCOMPONENT_ATTACHMENT + "/" + saveDir+"/"+saveFileName);
        	   	        // The record is created only after the copy returns, so a failed copy
        	   	        // leaves no record for that file.
        	   	        attachComponentService.createAttachComponent(attachComponent);
        	   	     }catch(Exception e)
        	   	     {
        	   	    	 // A failure is printed and the loop goes on with the next parent file.
        	   	    	 e.printStackTrace();
        	   	     }
    				}
    			}
    		}
    	}
    }
    
    
    /** 
     * 描述  : 根据源申请单获取源申请单的附近列表拷贝到目的资源下 返回值 false 为源文件不存在或文件名为空
     * @return boolean 是否全部拷贝成功
     */
    public boolean copyAttachComponent(String sourceResourceId,String sourceTypeCode,String destinationAttachId) throws Exception
    {
    	boolean result = true;
    	// If no id is found, or it is shorter than 32 characters, nothing is copied and the method
    	// still returns true.
    	String sourceAttachId = attachComponentService.getAttachComponentIdByFormId(sourceResourceId,sourceTypeCode);
    	if(sourceAttachId != null && sourceAttachId.length()>=32)
    	{
    		String oldpath = OAConstConfig.WEBCOMPONENT_ATTACHMENT;
    		String sourceFileDir = oldpath+"/"+sourceAttachId;
    		/*附件ID只保留前32个字符*/
    		sourceFileDir = oldpath+"/"+StringUtils.substring(sourceAttachId, 0, 32);
    		String destinationFileDir = oldpath+"/"+destinationAttachId;
    		destinationFileDir = oldpath+"/"+StringUtils.substring(destinationAttachId, 0, 32);
			// An empty or null list also returns true, since no copy was tried.
			List attachComponentlist = attachComponentService.getAttachComponentByFormId(sourceResourceId,sourceTypeCode);
			if(attachComponentlist != null && attachComponentlist.size()>0)
			{
				FileUtils fileUtils = new FileUtils();
				fileUtils.mkDirs(destinationFileDir+"/"+"noExits.txt");
				for(int i= 0 ;i<attachComponentlist.size();i++)
				{
					AttachComponent vo = (AttachComponent)attachComponentlist.get(i);
					String needCopyFileName = vo.getFilename();
					if(needCopyFileName != null && needCopyFileName.trim().length()>0)
					{
						if(fileUtils.isExistFile(sourceFileDir+"/"+needCopyFileName))
						{
							fileUtils.fileCopy(destinationFileDir+"/"+needCopyFileName,sourceFileDir+"/"+needCopyFileName);
						}
						else result = false;
					}
					else result = false;
				}
			}
    	}
    	return result;
    }
    
  //根据关联的FORMID的附件列表
    public List getAttachComponentByFormId(String resourceId,String typeCode)
    {
    	setAttachComponentService( (IAttachComponentService) SpringHelper.getBean("Service_AttachComponent") );
        return attachComponentService.getAttachComponentByFormId(resourceId, typeCode);
    }

    /**
     * Returns true only for a single path segment with no forward or back slash that is not "." or
     * "..".
     */
    private static boolean isSafeDirName(String name)
    {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !name.equals(".") && !name.equals("..");
    }

    
}
