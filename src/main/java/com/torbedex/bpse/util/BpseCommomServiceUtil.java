/*
 * Turns annotated entity objects into BsCommonVO search records and either writes them to the
 * search engine at once or hands them to BpseQueue. saveIndex reads the class-level
 * BpseTableMetaData annotation to learn which getters supply id, title, owner and timestamp, then
 * gathers fields marked with BpseFieldMetaData into summary and content text before calling
 * BpseServiceUtil. The queue methods enqueue under the keys AddIndex and DeleteIndex. deleteIndex
 * builds a VO carrying only the resource id and deletes it directly.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpse.common.metadata.BpseFieldMetaData;
import com.torbedex.bpse.common.metadata.BpseTableMetaData;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.reportserver.datasource.service.IDataSourceService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public class BpseCommomServiceUtil {

	
	/**
	 * Looked up by bean name from the Spring context once, when the class is initialised.
	 */
	private static IDataSourceService dataSourceService = (IDataSourceService) SpringHelper .getBean("DataSourceService");	
	
	/**
	 * 保存搜索内容，将对象列表写入到搜索引擎中
	 * @param objList
	 * @throws Exception 
	 */
	public static void saveIndexList(List objList) throws Exception
	{
		// Each object is written synchronously through saveIndex rather than queued; the list must
		// be non-null, and an exception from one object stops the remaining ones.
		for(int i=0 ; i< objList.size() ; i++) {			
			saveIndex(objList.get(i));
		}
	}
	
	
	
	/**
	 * 保存搜索内容，将对象列表加入添加索引队列
	 * @param bsvoList
	 */
	public static void saveBsCommonVOList(List<BsCommonVO> bsvoList)
	{
		// A null or empty list is skipped; otherwise the whole list is queued as one batch.
		if(bsvoList != null && bsvoList.size() >0 )
		{
			BpseQueue.add(bsvoList, "AddIndex");

		}
	}
	
	/**
	 * 保存搜索内容，将对象加入添加索引队列
	 * @param commonVO
	 */
	public static void saveBsCommonVO(BsCommonVO commonVO)
	{
		
		// The single object is wrapped into a one-element batch by BpseQueue.
		BpseQueue.add(commonVO, "AddIndex");

	}
	/**
	 * 根据模块节点清除搜索内容
	 * @param menucode
	 * @throws RemoteException
	 * @throws BpseException
	 */
	public static void deleteBsCommonVOByMenucode(String menucode) throws RemoteException, BpseException
	{
		int perPageSizse=1000;
		// Pages are numbered from zero; the result holds the page's VOs at index 0 and a paging
		// map with pageCount at index 1.
		List list = BpseRequestUtil.getXmlDocument(0,perPageSizse, "menucode:" + menucode);
		List<BsCommonVO> bslist = null;
		Map<String, Integer> splitPageMap = null;
		
		if(list != null && list.size() > 0)
		{
			bslist = ( List<BsCommonVO>)list.get(0);
			if(bslist != null && bslist.size() > 0 )
			{
				BpseQueue.add(bslist, "DeleteIndex");
			}
			splitPageMap = (Map<String, Integer>)list.get(1);
			int pageCount =  splitPageMap.get("pageCount");
			int maxNum = splitPageMap.get("totalCount");

			if(pageCount > 0 )
			{
				// Page 0 was already handled, so the loop starts at 1; with pageCount 3 it fetches
				// pages 1 and 2, queuing each non-empty page as its own DeleteIndex batch.
				for(int i = 1 ;i <pageCount ;i ++)
				{
					list = BpseRequestUtil.getXmlDocument(i,perPageSizse, "menucode:" + menucode);
					if(list != null && list.size() > 0)
					{
						bslist = ( List<BsCommonVO>)list.get(0);
						if(bslist != null && bslist.size() > 0 )
						{
							BpseQueue.add(bslist, "DeleteIndex");
						}
					}
				}					
			}
		}
	}
	
	/**
	 * 删除搜索内容，将对象列表加入删除索引队列
	 * @param list
	 * @throws BpseException 
	 * @throws RemoteException 
	 */
	public static void deleteBsCommonVOList(List<BsCommonVO> list) throws RemoteException, BpseException
	{
		if(list != null && list.size() >0 )
		{
			BpseQueue.add(list, "DeleteIndex");
		}
	}
	
	/**
	 * 删除搜索内容，将对象加入删除索引队列
	 * @param commonVO
	 * @throws BpseException 
	 * @throws RemoteException 
	 */
	public static void deleteBsCommonVO(BsCommonVO commonVO) throws RemoteException, BpseException
	{
		
		BpseQueue.add(commonVO, "DeleteIndex");
	}
	
	/**
	 * 保存搜索内容，将对象写入到搜索引擎中
	 * @param obj
	 * @throws Exception 
	 */
	public static void saveIndex(Object obj) throws Exception
	{		
		Class c = obj.getClass();
		// Without this annotation none of the header fields below are filled and the VO keeps its
		// defaults.
		Annotation ts = c.getAnnotation(BpseTableMetaData.class);
		BsCommonVO vo = new BsCommonVO();	
		if (null != ts) {
					
			String resourceidFieldName = BeanUtil.getAnnotationValue("resourceid", ts);
			String indexTitleFieldName = BeanUtil.getAnnotationValue("indexTitle", ts);
			String lastmodifiedFieldName = BeanUtil.getAnnotationValue("lastmodified", ts);	
			String creatorCodeFieldName = BeanUtil.getAnnotationValue("creatorCode", ts);
			String creatorNameFieldName = BeanUtil.getAnnotationValue("creatorName", ts);
			
			String resourceid = "", indexTitle = "",lastmodified = "",creatorCode="",creatorName="";					
			
			// Each getter is called separately, so a failing one leaves that value as the empty
			// string and the rest still load.
			try{resourceid = (String)BeanUtil.invokeGetMethod(obj, resourceidFieldName) ;
			}catch(Exception e){System.err.println("resourceid字段为空或没有声明！");}
			
			try{indexTitle = (String)BeanUtil.invokeGetMethod(obj, indexTitleFieldName) ;
			}catch(Exception e){System.err.println("indexTitle字段为空或没有声明！");}
		   
			try{lastmodified = (String)BeanUtil.invokeGetMethod(obj, lastmodifiedFieldName) ;
			}catch(Exception e){System.err.println("lastmodified字段为空或没有声明！");}			 	
			
			try{creatorCode = (String)BeanUtil.invokeGetMethod(obj, creatorCodeFieldName) ;
			}catch(Exception e){System.err.println("lastmodified字段为空或没有声明！");}	
			
			try{creatorName = (String)BeanUtil.invokeGetMethod(obj, creatorNameFieldName) ;
			}catch(Exception e){System.err.println("lastmodified字段为空或没有声明！");}						
	  
			String url = BeanUtil.getAnnotationValue("url", ts);
			// A null url attribute yields an empty url; otherwise BpseOtherUtil expands it against
			// the object.
			url = (url != null )?BpseOtherUtil.getUrl(url, obj) :"";
			// Each & in the URL is stored as &amp;.
			url = url.replaceAll("&", "&amp;");
			String menucode = BeanUtil.getAnnotationValue("menucode", ts);
			String menuname = BeanUtil.getAnnotationValue("menuname", ts);
			String syscode = BeanUtil.getAnnotationValue("syscode", ts);
			String dataType = BeanUtil.getAnnotationValue("dataType", ts);
			String isSecret = BeanUtil.getAnnotationValue("isSecret", ts);
	
			vo.setMenucode(menucode);
			vo.setMenuname(menuname);
			vo.setSyscode(syscode);
			vo.setDataType(dataType);
			vo.setIsSecret(isSecret);
			vo.setUrl(url);
			vo.setResourceid(resourceid);
			vo.setIndexTitle(indexTitle);
			vo.setLastmodified(lastmodified);	
			vo.setOwnerId(creatorCode);
			vo.setOwnername(creatorName);
	
		}
		
		StringBuffer shortExplain = new StringBuffer();
		StringBuffer indexContent = new StringBuffer();
		indexContent.append(vo.getMenuname()).append(",");
		// Only fields declared on the concrete class are scanned, not inherited ones, in the order
		// getDeclaredFields returns, which the JVM does not promise matches source order.
		for (Field f : c.getDeclaredFields()){
			String fieldValue = "";	
			String fieldName = StringHelper.convertStringNull(f.getName());  
			Annotation fs = f.getAnnotation(BpseFieldMetaData.class);
			if (null != fs){									
					String isShortExplain = BeanUtil.getAnnotationValue("isShortExplain", fs);
					String isIndexContent = BeanUtil.getAnnotationValue("isIndexContent", fs);			
					
					if(isShortExplain.equals("true")){
						fieldValue =(String) BeanUtil.invokeGetMethod(obj, fieldName);	
						if(fieldValue == null) fieldValue = "";
						shortExplain.append(fieldValue).append(",");
					}
					if(isIndexContent.equals("true")){
						// A value already read for the short explanation is reused instead of
						// calling the getter again; for example, menuname News, a field marked for
						// both holding A and a content-only field holding B give shortExplain "A,"
						// and indexContent "News,A,B," with a trailing comma.
						if("".equals(fieldValue)) fieldValue =(String) BeanUtil.invokeGetMethod(obj, fieldName);	
						if(fieldValue == null) fieldValue = "";
						indexContent.append(fieldValue).append(",");
					}
			}
	}
		vo.setShortExplain(shortExplain.toString());
		vo.setIndexContent(indexContent.toString());
		// Written straight to the search engine, bypassing BpseQueue.
		BpseServiceUtil.addBsCommonVO(vo);
	  }
	
	/**
	 * 删除搜索内容，将对象从搜索引擎中删除
	 * @param obj
	 * @throws Exception 
	 */
	public static void deleteIndex(Object obj) throws Exception
	{
		Class c = obj.getClass();
		Annotation ts = c.getAnnotation(BpseTableMetaData.class);
		BsCommonVO vo = new BsCommonVO();	
		if (null != ts) {
			
			String resourceidFieldName = BeanUtil.getAnnotationValue("resourceid", ts);
			
			String resourceid = "";					
			
			try{resourceid = (String)BeanUtil.invokeGetMethod(obj, resourceidFieldName) ;
			}catch(Exception e){System.err.println("resourceid字段为空或没有声明！");}
			// Only the resource id is set on the VO; every other property keeps its default, and
			// the VO is deleted immediately rather than queued.
			vo.setResourceid(resourceid);	
		}
		BpseServiceUtil.deleteBsCommonVO(vo);
	}
	
	/**
	 * 删除搜索内容，按资源ID逐个从搜索引擎中删除
	 * @param c
	 * @param agrs
	 * @throws Exception 
	 */
	public static void deleteIndex(Class c, String... agrs) throws Exception
	{
		Annotation ts = c.getAnnotation(BpseTableMetaData.class);
		String resourceidFieldName ="";
		
		if (null != ts) {
			// Without the annotation the id field name stays empty.
			resourceidFieldName = BeanUtil.getAnnotationValue("resourceid", ts);
		}
		
		for(String resourceid : agrs)
		{
			// Failures are printed per id, so one bad id does not stop deletion of the others.
			try {
				// Needs an accessible no-argument constructor; each id gets a fresh instance whose
				// id field is set through its setter before deletion.
				Object obj = c.newInstance();
				BeanUtil.invokeSetMethod(obj, resourceidFieldName ,resourceid);
				deleteIndex(obj);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
	
		}
	
	}
}
