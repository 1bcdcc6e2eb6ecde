/*
 * Reads and writes UploadUpdate records through the Hibernate base DAO and logs each operation
 * with a class-wide logger. Searches use Hibernate query-by-example: a sample UploadUpdate's
 * non-null properties become conditions, and strings match as substrings. A paged variant
 * restricts the window, and getUploadUpdateRows counts by loading the unpaged matches.
 */
package com.torbedex.components.appauth.common.upload.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.appauth.common.upload.dao.IUploadUpdateDAO;
import com.torbedex.components.appauth.common.upload.model.UploadUpdate;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;

/**
 * UploadUpdateDAOImpl：上传id更新表DAO
 */
public class UploadUpdateDAOImpl extends BaseDAOHibernate  implements IUploadUpdateDAO{

	private static final Log log = LogFactory.getLog(UploadUpdateDAOImpl.class);

	/**
	 * Names the mapped entity that the inherited find, list and delete helpers and the criteria
	 * queries operate on.
	 */
	protected Class getModelClass(){ 
		return UploadUpdate.class;
	}
	
	/**
	* 方法说明：删除上传id更新表
	* 参数类型：UploadUpdate	 required	上传id更新表
	 */
	public void delUploadUpdate(UploadUpdate uploadUpdate){
		log.info("DAO开始删除上传id更新表："+uploadUpdate.getResourceid());
		super.doDeleteObject(uploadUpdate);
		log.info("DAO删除上传id更新表成功");
	}
	
	/**
	* 方法说明：按id查询上传id更新
	* 参数类型：String	 required	
	* 返回值类型：上传id更新表 
	 */
	public UploadUpdate getUploadUpdateById(String id){
		UploadUpdate UploadUpdate1 = (UploadUpdate)super.doFindObjectById(id);
		log.info("DAO按id查询上传id更新表结束id为："+id);
		return UploadUpdate1;
	}

	/**
	* 方法说明：查询上传id更新列表页面的所有记录数
	* 参数类型：UploadUpdate	 required	
	* 返回值类型：  int 
	 */
	public int getUploadUpdateRows(UploadUpdate uploadUpdate){
		int returnValue = 0;
		// The returned count is the size of the full unpaged match list, so no match yields 0.
		if(qryUploadUpdatesByExample(uploadUpdate)!=null&&!qryUploadUpdatesByExample(uploadUpdate).isEmpty()){
			returnValue = qryUploadUpdatesByExample(uploadUpdate).size();
		}
		log.info("DAO查询上传id更新表所有记录结束：记录数："+returnValue);
		return returnValue;
	}

	/**
	* 方法说明：查询所有上传id更新
	* 返回值类型：上传id更新List 
	 */
	public List qryAllUploadUpdate(){
    	// Returns every UploadUpdate row, unfiltered.
    	List list = super.doListAllObject();
		log.info("DAO查询上传id更新表所有记录结束：记录数："+list.size());
		return list;
	}
	
	/**
	* 方法说明：查询上传id更新列表页面
	* 参数类型：int	 required	
	* 参数类型：int	 required	
	* 参数类型：UploadUpdate	 required	
	* 返回值类型：上传id更新List 
	 */
	@SuppressWarnings("unchecked")
	public List qryUploadUpdatesByExample(int rowSize, int startRow, UploadUpdate uploadUpdate){
		Session session=super.getSession();
		// setFirstResult takes a zero-based offset and setMaxResults caps the rows, so startRow 0
		// and rowSize 15 return the first 15 matches; the sample's identifier is not used as a
		// condition.
		List result=session.createCriteria(this.getModelClass())
        .add(Example.create(uploadUpdate).enableLike(MatchMode.ANYWHERE))
        .setFirstResult(startRow)
        .setMaxResults(rowSize)
        .list();
		log.info("DAO查询上传id更新表所有记录结束：记录数："+result.size());
		return result;
	}

	/**
	* 方法说明：按样本查询上传id更新
	* 参数类型：UploadUpdate	 required	
	* 返回值类型：上传id更新List 
	 */
	@SuppressWarnings("unchecked")
	public List qryUploadUpdatesByExample(UploadUpdate uploadUpdate){
		Session session=super.getSession();
		// Uses the same example conditions as the paged query, without limits.
		List result=session.createCriteria(this.getModelClass())
        .add(Example.create(uploadUpdate).enableLike(MatchMode.ANYWHERE))
        .list();
		log.info("DAO查询上传id更新表所有记录结束：记录数："+result.size());
		return result;
	}

	/**
	* 方法说明：新增上传id更新表
	 */
	public void addUploadUpdate(UploadUpdate uploadUpdate){
		super.doCreateObject(uploadUpdate);
		// The id is logged once doCreateObject has returned, so an id set during the create
		// appears in the message.
		log.info("DAO保存上传id更新表信息成功，id:"+uploadUpdate.getResourceid());
	}

	/**
	* 方法说明：修改上传id更新表
	 */
	public void modUploadUpdate(UploadUpdate uploadUpdate){
		super.doUpdateObject(uploadUpdate);
		log.info("DAO更新上传id更新表信息成功,id:"+uploadUpdate.getResourceid());
	}
	
}
