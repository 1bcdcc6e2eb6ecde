/*
 * Reads and writes UploadInfo records through the Hibernate base DAO and logs each step with one
 * shared class logger. Filtering uses Hibernate query-by-example: the non-null properties of a
 * sample UploadInfo become conditions, and string properties match anywhere in the stored value.
 * One variant adds paging. getUploadInfoRows derives its count from the unpaged example query.
 */
package com.torbedex.components.appauth.common.upload.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.appauth.common.upload.dao.IUploadInfoDAO;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;

/**
 * UploadInfoDAOImpl：上传文件信息表DAO
 */
public class UploadInfoDAOImpl extends BaseDAOHibernate  implements IUploadInfoDAO{

	private static final Log log = LogFactory.getLog(UploadInfoDAOImpl.class);

	/**
	 * The entity type used by the base helpers and by createCriteria below.
	 */
	protected Class getModelClass(){ 
		return UploadInfo.class;
	}
	
	/**
	* 方法说明：删除上传文件信息表
	* 参数类型：UploadInfo	 required	上传文件信息表
	 */
	public void delUploadInfo(UploadInfo uploadInfo){
		log.info("DAO开始删除上传文件信息表："+uploadInfo.getResourceid());
		super.doDeleteObject(uploadInfo);
		log.info("DAO删除上传文件信息表成功");
	}
	
	/**
	* 方法说明：按id查询上传文件信息
	* 参数类型：String	 required	
	* 返回值类型：上传文件信息表 
	 */
	public UploadInfo getUploadInfoById(String id){
		UploadInfo UploadInfo1 = (UploadInfo)super.doFindObjectById(id);
		log.info("DAO按id查询上传文件信息表结束id为："+id);
		return UploadInfo1;
	}

	/**
	* 方法说明：查询上传文件信息列表页面的所有记录数
	* 参数类型：UploadInfo	 required	
	* 返回值类型：  int 
	 */
	public int getUploadInfoRows(UploadInfo uploadInfo){
		int returnValue = 0;
		// The count is the size of the full list loaded by the example query, and an empty result
		// gives 0.
		if(qryUploadInfosByExample(uploadInfo)!=null&&!qryUploadInfosByExample(uploadInfo).isEmpty()){
			returnValue = qryUploadInfosByExample(uploadInfo).size();
		}
		log.info("DAO查询上传文件信息表所有记录结束：记录数："+returnValue);
		return returnValue;
	}

	/**
	* 方法说明：查询所有上传文件信息
	* 返回值类型：上传文件信息List 
	 */
	public List qryAllUploadInfo(){
    	// Loads every row without a filter.
    	List list = super.doListAllObject();
		log.info("DAO查询上传文件信息表所有记录结束：记录数："+list.size());
		return list;
	}
	
	/**
	* 方法说明：查询上传文件信息列表页面
	* 参数类型：int	 required	
	* 参数类型：int	 required	
	* 参数类型：UploadInfo	 required	
	* 返回值类型：上传文件信息List 
	 */
	@SuppressWarnings("unchecked")
	public List qryUploadInfosByExample(int rowSize, int startRow, UploadInfo uploadInfo){
		Session session=super.getSession();
		// startRow is a zero-based offset and rowSize a row limit, so 20 and 10 return the 21st to
		// 30th matches; Example ignores the identifier, so a sample's resourceid does not filter.
		List result=session.createCriteria(this.getModelClass())
        .add(Example.create(uploadInfo).enableLike(MatchMode.ANYWHERE))
        .setFirstResult(startRow)
        .setMaxResults(rowSize)
        .list();
		log.info("DAO查询上传文件信息表所有记录结束：记录数："+result.size());
		return result;
	}

	/**
	* 方法说明：按样本查询上传文件信息
	* 参数类型：UploadInfo	 required	
	* 返回值类型：上传文件信息List 
	 */
	@SuppressWarnings("unchecked")
	public List qryUploadInfosByExample(UploadInfo uploadInfo){
		Session session=super.getSession();
		List result=session.createCriteria(this.getModelClass())
        .add(Example.create(uploadInfo).enableLike(MatchMode.ANYWHERE))
        .list();
		log.info("DAO查询上传文件信息表所有记录结束：记录数："+result.size());
		return result;
	}

	/**
	* 方法说明：新增上传文件信息表
	 */
	public void addUploadInfo(UploadInfo uploadInfo){
		// The resourceid is logged after the create, so it shows any value set during it.
		super.doCreateObject(uploadInfo);
		log.info("DAO保存上传文件信息表信息成功，id:"+uploadInfo.getResourceid());
	}

	/**
	* 方法说明：修改上传文件信息表
	 */
	public void modUploadInfo(UploadInfo uploadInfo){
		super.doUpdateObject(uploadInfo);
		log.info("DAO更新上传文件信息表信息成功,id:"+uploadInfo.getResourceid());
	}
	
}
