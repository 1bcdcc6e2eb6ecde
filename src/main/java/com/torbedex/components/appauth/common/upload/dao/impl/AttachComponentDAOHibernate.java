/*
 * Stores, looks up and removes attachment records with Hibernate, mostly keyed by a form id and a
 * business type code. Lookups run HQL with named parameters through the inherited
 * doFindObjectListByParams. Most deletes load the matching rows first and then delete each one
 * through the current session. saveAttachComponent replaces a form's attachments of one type and
 * returns their joined file names, and one delete variant also removes a directory on disk.
 */
package com.torbedex.components.appauth.common.upload.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.appauth.common.upload.dao.IAttachComponentDAO;
import com.torbedex.components.appauth.common.upload.model.AttachComponent;
import com.torbedex.components.appauth.common.upload.util.FileDirOperate;
import com.torbedex.components.appauth.common.upload.util.OAConstConfig;

import java.io.IOException;
import java.util.List;

/**
 * AttachComponent DAO implements operation for persisting AttachComponent
 * POJO to relation data store
 *
 */
public class AttachComponentDAOHibernate extends BaseDAOHibernate implements
        IAttachComponentDAO {

    /**
     * Names AttachComponent as the model class for the inherited base DAO.
     */
    protected Class getModelClass() {
        return AttachComponent.class;
    }

    /**
     * @see IAttachComponentDAO#createAttachComponent(AttachComponent)
     */
    public String createAttachComponent(AttachComponent attachComponent) {
        super.doCreateObject(attachComponent);
        // The resource id is read after the create call, so the caller gets whatever id the object
        // holds once it has been persisted.
        return attachComponent.getResourceid();
    }

    /**
     * @see IAttachComponentDAO#updateAttachComponent(AttachComponent)
     */
    public void updateAttachComponent(AttachComponent attachComponent) {
        super.doUpdateObject(attachComponent);
    }

    /**
     * 根据Id获取附件对象
     * @see IAttachComponentDAO#findAttachComponentById(String)
     */
    public AttachComponent findAttachComponentById(String id) {
        return (AttachComponent) super.doFindObjectById(id);
    }

    /**
     * 根据id删除
     * @see IAttachComponentDAO#delAttachComponentById(String)
     */
    public void delAttachComponentById(String id) {
        // The record is loaded first because the delete helper takes an object, not an id.
        super.doDeleteObject(findAttachComponentById(id));
    }

    /**
     * 根据主表ID及业务类型删除
     * @see IAttachComponentDAO#delAttachComponentByFormId(String,String)
     * @param formid
     */
    public void delAttachComponentByFormId(String formid,String typeCode) {
    	List list = this.getAttachComponentByFormId(formid, typeCode);
    	if (list != null && list.size() > 0) {
    		for (int i = 0; i < list.size(); i++) {
    			// Each matching row is deleted on its own; a null or empty result does nothing,
    			// and no files on disk are touched here.
    			getSession().delete((AttachComponent)list.get(i));
    		}
    	}
    }

    /**
     * 根据主表ID及业务类型获取附件列表
     * @param formid
     * @return 附件列表
     */
    public List getAttachComponentByFormId(String formid,String typeCode) {
        String qrySql="from AttachComponent where formid=:formid";
    	// Each entry in properties is a named parameter in the query and pairs by index with
    	// values, so formid binds to :formid and typeCode binds to :typeCode.
    	String[] properties = {"formid", "typeCode"};
        // The businesstype property is compared to the parameter named typeCode.
        qrySql+= " and businesstype = :typeCode";
    	Object[] values = {formid, typeCode};
        return doFindObjectListByParams(qrySql, properties, values);
    }
    /**
     * 根据主表ID及业务类型获得第一个附件的附件ID
     * @param formid
     * @return
     */
    public String getAttachComponentIdByFormId(String formid,String typeCode){
    	String attachid = null;
    	List list = this.getAttachComponentByFormId(formid, typeCode);
    	if(list!=null && list.size()>0){
    		// The query has no order by clause, so the first row is whatever order the query
    		// returns.
    		AttachComponent vo = (AttachComponent)list.get(0);
    		attachid = vo.getAttachid();
    	}
    	// Returns null when the form has no attachments of this type.
    	return attachid;
    }

    /**
     * 根据主表ID、附件名称及业务类型删除附件
     * @param attachname 附件名称
     */
    public void delAttachComponentByNameAndFormId(String attachname, String formid,String typeCode) {
        // Matches on all three fields; filename must equal attachname exactly.
        String queryString = "from AttachComponent attach where attach.formid = :formid and attach.filename = :filename and attach.businesstype = :businesstype";
        String[] properties = {"formid", "filename", "businesstype"};
        Object[] values = {formid, attachname, typeCode};
    	List list = doFindObjectListByParams(queryString, properties, values);
    	if (list != null && list.size() > 0) {
    		for (int i = 0; i < list.size(); i++) {
    			getSession().delete((AttachComponent)list.get(i));
    		}
    	}
    }

    /**
     * 根据主表ID及业务类型删除特定的附件
     * @param formid
     */
    public void delAttachComponentByNameAndFormId(String formid,String typeCode){
    	//查询当前主表对应业务类型的附件对象列表
    	String delSql="from AttachComponent where formid=:formid and businesstype=:typeCode";
    	String[] properties = {"formid", "typeCode"};
    	Object[] values = {formid, typeCode};
    	List list=super.doFindObjectListByParams(delSql, properties, values);
    	// Starting empty lets the check below take the first attachid; with ids A then B, delFile
    	// ends as A. If the first id is null, delFile stays null, and if it is empty, the next
    	// record's id is taken.
    	String delFile="";
    	if(list!=null && list.size()>0){
    		for (int i = 0; i < list.size(); i++) {
    			AttachComponent attachComponent=(AttachComponent)list.get(i);
    			if( delFile!=null && delFile.length()==0)
    				delFile=attachComponent.getAttachid();
    			getSession().delete(attachComponent);
    		}
    	}
    	
    	//删除对应的物理文件信息
    	if(delFile!=null && delFile.length()>0){
    		FileDirOperate fileDirOperate=new FileDirOperate();
    		try {
				// The directory path is WEBCOMPONENT_ATTACHMENT, then a slash, then the attach id.
				fileDirOperate.delDir(OAConstConfig.WEBCOMPONENT_ATTACHMENT + "/" + delFile);
			} catch (IOException e) {
				// The exception is printed and swallowed, so the record deletes above still stand
				// and the method returns normally.
				e.printStackTrace();
			}
    	}
    }

    /**
     * 列出全部附件列表
     * @return
     */    
    public List findAttachs() {
        return doListAllObject();
    }

    /**
     * 附件保存，先删除主表对应业务类型的原有附件
     * @param attachList
     * @return 以"，"连接的附件名称
     */
    public String saveAttachComponent(List attachList, String formId, String typeCode) {
        AttachComponent attachComponent;
        StringBuffer fileName = new StringBuffer("");
        // attachList must not be null, because size is called on it directly.
        int counts = attachList.size();
        // An empty list skips the delete, keeps the existing attachments and returns an empty
        // string.
        if (counts > 0) {
        	// A bulk HQL delete runs in the database without loading the entities.
        	String delSql="delete from AttachComponent where formid=:formid and businesstype=:typeCode";
            super.getSession().createQuery(delSql)
                    .setString("formid", formId)
                    .setString("typeCode", typeCode)
                    .executeUpdate();
            for (int i = 0; i < counts; i++) {
                attachComponent = (AttachComponent) attachList.get(i);
                // A full-width comma goes between names but not after the last, so names a, b and
                // c give "a，b，c".
                if (i != counts - 1) {
                    fileName.append(attachComponent.getFilename() + "，");
                } else {
                    fileName.append(attachComponent.getFilename());
                }
                super.doCreateObject(attachComponent);
            }
        }
        return fileName.toString();
    }

    public List findAttachsGoupByFormId(String typeCode) {
    	// Returns each distinct form id that has at least one attachment of the given type, as
    	// plain values rather than entities.
    	String sql="select formid from AttachComponent where businesstype=:typeCode group by formid ";
    	String[] properties = {"typeCode"};
    	Object[] values = {typeCode};
    	return super.doFindObjectListByParams(sql, properties, values);
    }
}
