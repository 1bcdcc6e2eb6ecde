package com.torbedex.components.appauth.common.upload.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.appauth.common.upload.model.AttachComponent;

import java.util.List;

/**
 * Data access for attachment records. A record is addressed either by its own id or by a form id
 * together with a type. createAttachComponent and saveAttachComponent return an id as a String.
 * Of the two delAttachComponentByNameAndFormId overloads, the three-argument one deletes by name, form id
 * and type, and the two-argument one deletes every record of a form id and type.
 */
public interface IAttachComponentDAO extends BaseDAO
{

    /**
     * 插入 AttachComponent,返回该记录的id
     * 
     * @param attachComponent
     */
    public String createAttachComponent(AttachComponent attachComponent);

    /**
     * 更新AttachComponent
     * 
     * @param attachComponent
     */
    public void updateAttachComponent(AttachComponent attachComponent);

    /**
     * 得到AttachComponent
     */
    public AttachComponent findAttachComponentById(String attachComponentId);

    /**
     * 删除某个AttachComponent
     */
    public void delAttachComponentById(String attachComponentId);

    /**
     * 删除formid全部记录
     * 
     * @param formId
     */
    public void delAttachComponentByFormId(String formId, String type);

    /**
     * 查询formId全部记录
     * 
     * @param formId
     * @param type
     * @return
     */
    public List getAttachComponentByFormId(String formId, String type);

    /**
     * 获取文件ID
     * 
     * @param formId
     * @return
     */

    public String getAttachComponentIdByFormId(String formId, String type);

    /**
     * 删除name和formId的记录
     * 
     * @param name
     * @param formId
     */
    public void delAttachComponentByNameAndFormId(String name, String formId, String type);

    /**
     * 删除formId和type的全部记录及其附件目录
     * 
     * @param formId
     * @param type
     */
    public void delAttachComponentByNameAndFormId(String formId, String type);

    /**
     * 返回所有的附件信息
     * 
     * @return
     */
    public List findAttachs();

    /**
     * 保存附件信息
     * 
     * @param files
     * @param formId
     * @param type
     * @return
     */
    public String saveAttachComponent(List files, String formId, String type);

    /**
     * 
     * 通过FormId分组来显示附件信息
     * 
     * @param type
     * @return List
     */
    public List findAttachsGoupByFormId(final String type);
}
