/*
 * Provides a generic Struts base action that turns list, edit, save and delete requests into calls
 * on an injected BaseService for entity type T, copying data between the posted form bean F and
 * the entity. The final entry methods list, edit, save and del each call an overridable exe* hook
 * and then pick a forward by name, so subclasses change behaviour by overriding the hooks and
 * reassigning the forward fields. When the request carries runFlow=Y, save also saves or submits a
 * workflow record for the entity, and it removes a newly added entity if that step fails. Child
 * collections are rebuilt by reflection from form fields annotated with ChildTableTag.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.ChildTableHelper;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 业务Action基类
 * 对BaseAction结构进一步封装：
 * 
 * 封装delete；封装save规范；
 * 把获取分页对象，用户信息等方法封装到基类方法中。
 * 
 * 规则：子类的save或edit配置需配置成edit_child。
 * @param <T>  Entity
 * @param <F>  FormBean
 */
@SuppressWarnings("unchecked")
public class BaseAction<T,F> extends BaseStrutsAction {
	
	/**
	 * Named after the runtime subclass, so log lines show the concrete action rather than
	 * BaseAction.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Forward names are instance fields so a subclass can reassign them; list, edit and the
	 * non-workflow branch of save look them up on every call.
	 */
	public String F_List = "list_child";
	public String F_Save = "edit_child"; 
	public String F_Edit = "edit_child";
	/**
	 * Forward used after a workflow submit when the next step stays in this database.
	 */
	public final static String F_Pend = "pend";	

	/**
	 * Collaborators are set through the setters at the end of the class; baseService must be set
	 * before any exe* hook runs, and wfeAdaptor whenever workflow data is deleted.
	 */
	public BaseService<T> baseService;
	public UrmsAdaptor urmsAdaptor;
	public WfeAdaptor wfeAdaptor;
	public EsbAdaptor esbAdaptor;
	
	
	/**
	 * 查询
	 */
	public final ActionForward list(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
		throws Exception{
			
		// The query hook runs first so voList and the total count are already in the request when
		// the list page renders.
		exeList(mapping,form,request,response);
		return mapping.findForward(this.F_List);
	}
	
	/**
	 * 查询的业务逻辑
	 */	
	public void exeList(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{
		
		LogonVO logon = WebHelper.getLogon(request);
		int pageIndex = super.getPageIndex(request);	
		int pageSize = super.getPageSize(request);		
		
		// An empty criteria map is passed; subclasses that need search filters override exeList
		// and supply their own.
		Pagelet page = baseService.findEntity(pageIndex,pageSize,logon,new HashMap(0));
		// The total count drives the SplitPage tag's page links, while voList holds the rows of
		// the requested page.
		SplitPage.setTotalRecord(request, page.getTotalRecord());		
		request.setAttribute("voList", page.getPageList());
	}	
	
	/**
	 * 保存逻辑
	 * 规范了入口方法，子类只需重写保存逻辑即可。
	 * 约定最终成功后返回edit_child，这样子类就只需配置edit_child。
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public final ActionForward save(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{
		
		// Only the exact value Y turns on the workflow path; a missing or different value takes
		// the plain save branch.
		String runFlow = request.getParameter("runFlow");
		if("Y".equals(runFlow)){
			//保存业务实体数据
			exeSave(mapping,form,request,response);
			
			//保存流程实体数据并进行流程加信
			String resid = this.getResid(form,request);
			// The resid above is read only after exeSave, which ends by copying the saved entity
			// back onto the form, so a new record's id is available as the workflow's resourceId.
			WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
			WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);	
			//设置resid
			Map attribs = new HashMap();
			// The workflow record is keyed by the entity's resourceId and titled by getTitle,
			// which subclasses may override.
			attribs.put("resourceId", resid);			
			attribs.put("_TITLE", this.getTitle(form));	
			String submit = request.getParameter("submit");
			// exeSaveLater runs inside the try, so an exception from it is handled exactly like a
			// workflow failure.
			try{
				if("Y".equals(submit)){
					wfOperator.submit(attribs);
				}else{
					wfOperator.save(attribs);
				}	
				exeSaveLater(mapping,form,request,response);
			}catch (Exception e) {
				//发生流程相关异常则删除本业务数据
				logger.info("流程出错异常，删除不完整数据 resid "+resid);
				// Cleanup happens only when the helper reports a new record; for an existing
				// record nothing is deleted before the exception is rethrown.
				if(wfWebHelper.isAdd()){
					T entity = baseService.getEntityById(resid);
					baseService.remove(entity);								
					wfeAdaptor.deleteWorkflowInfo(resid,null);									
				}
				throw e;
			}
			//如果是提交转待处理 
			if("Y".equals(submit)){
				//如果是在本DB流转，则直接返回至带处理待处理，否则转到下DB
				if("Y".equals(URMSConfig.getCfgdbValue("SUBMIT_TO_NEXT_DB"))){
					// toNext writes the response itself, so null is returned to tell Struts not to
					// forward.
					wfOperator.toNext(response);
					return null;
				}else{
					return mapping.findForward(F_Pend);
				}				
			}
			//如果是暂存
			return wfWebHelper.findForward(mapping, F_Edit);
		}else{
			String resid = this.getResid(form,request);
			//保存业务实体信息
			exeSave(mapping,form,request,response);
			String resourceid = this.getResid(form,request);
			if(resid==null||"".equals(resid)){
				if(resourceid!=null&&!"".equals(resourceid)){
				}
			}
			// Non-workflow saves always end on F_Save, which defaults to edit_child like F_Edit.
			return mapping.findForward(F_Save);
		}			
	}
	
	/**
	 * 保存的业务逻辑
	 */
	public void exeSave(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{	
		
        // A blank entity is created from the class GenericsUtils reports for this subclass; the
        // cast to T requires that class to be the entity type with a public no-argument
        // constructor. The instance is replaced when an existing record is loaded.
        Class cls = Class.forName(GenericsUtils.getGenericClass(this.getClass()).getName()); 
        Constructor cs = cls.getConstructor(); 
        T entity = (T)cs.newInstance();   

        F cusForm = (F)form;
		String resid = getResid(form,request);
		// A non-blank resid means update: the stored entity is loaded and overwritten with form
		// values. Otherwise audit fields are stamped on the form before it is copied into the new
		// entity.
		if(resid!=null&&!"".equals(resid)){			
			entity = baseService.getEntityById(resid);				
			ChildTableHelper.copyProperties(entity, cusForm);
			// Child sets are rebuilt from the request after the form copy, so their final contents
			// come from the posted grid columns.
			entity = setChildTable(request,cusForm,entity);			
			baseService.updateEntity(entity);
		}else{	
			initBaseForm(cusForm,request);		
			ChildTableHelper.copyProperties(entity, cusForm);
			entity = setChildTable(request,cusForm,entity);			
			baseService.saveEntity(entity);
		}
		// Copying the saved entity back onto the form lets the page show generated values such as
		// a new resourceId; the form is then published as cusActionForm.
		BeanUtil.copyProperties(cusForm,entity);
		request.setAttribute("cusActionForm", cusForm);
	}
	
	/**
	 * exeSave的后替方法。
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void exeSaveLater(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{
	
	}
	
	
	/**
	 * 编辑
	 */	
	public final ActionForward edit(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
		throws Exception{
			
		exeEdit(mapping,form,request,response);
		return mapping.findForward(this.F_Edit);
	}	
	
	/**
	 * 编辑的业务逻辑
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void exeEdit(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{
		
		// Index 1 selects the second type argument, the form bean class, which needs a public
		// no-argument constructor; the posted form argument is not used here.
		Class cls = Class.forName(GenericsUtils.getGenericClass(this.getClass(),1).getName()); 
		Constructor cs = cls.getConstructor(); 
		F cusForm = (F)cs.newInstance(); 	
			
		// A freshly constructed form normally has an empty resourceId, so getResid falls back to
		// the resourceId request parameter.
		String resid = getResid((ActionForm)cusForm,request);
		if(resid!=null&&!"".equals(resid)){			
			T entity = baseService.getEntityById(resid);				
			// If no entity is found the form stays blank and does not get the defaults from
			// initBaseForm.
			if(entity!=null){
				BeanUtil.copyProperties(cusForm,entity);	
				cusForm = getChildTable(cusForm,entity);
			}
		}else{	
			this.initBaseForm(cusForm,request);
		}
		request.setAttribute("cusActionForm", cusForm);
	}
	
	/**
	 * 删除
	 */
	public final ActionForward del(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
	throws Exception{
		
		this.exeDel(mapping,form,request,response);
		// After deleting, the list is queried again so the page shows the remaining rows under the
		// F_List forward.
		return this.list(mapping,form,request,response);
	}
	
	/**
	 * 删除的业务逻辑
	 */
	public void exeDel(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
		throws Exception{	
		
		String resids[] = request.getParameterValues("selectedRow");
		if(resids!=null&&resids.length>0){
			// All selected rows are deleted in one call; workflow records are removed afterwards
			// one by one, and only when runFlow is Y.
			baseService.delEntitys(resids);	
			
			String runFlow = request.getParameter("runFlow");
			for(String resid:resids){
				if("Y".equals(runFlow)){			
					wfeAdaptor.deleteWorkflowInfo(resid,null);	
				}
			}
		}
	}	

	/**
	 * 获取resourceId，表单中为空时取请求参数
	 * @param form
	 * @param request
	 * @return
	 */
	public String getResid(ActionForm form,HttpServletRequest request){
		String result = null;
		try {
			// If the form has no readable resourceId property, the exception is swallowed and null
			// is returned without consulting the request. A whitespace-only form value counts as
			// empty.
			result = (String)PropertyUtils.getProperty(form, "resourceId");
			if(result==null||"".equals(result.trim())){
				result = request.getParameter("resourceId");
			}	
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * 初始化基本信息 
	 * @param cusForm
	 */
	public Object initBaseForm(Object cusForm,HttpServletRequest request){
		
		// Properties are set in order inside one try, so if the form lacks one of them, or logon
		// is null, that property and every later one are silently left unset.
		LogonVO logon = WebHelper.getLogon(request);
		try {
			PropertyUtils.setProperty(cusForm,"createTime", new Date());
			PropertyUtils.setProperty(cusForm,"creator", logon.getUsername());
			PropertyUtils.setProperty(cusForm,"creatorIndexid", logon.getUserid());
			PropertyUtils.setProperty(cusForm,"updater", logon.getUsername());
			PropertyUtils.setProperty(cusForm,"updateTime", new Date());
			PropertyUtils.setProperty(cusForm,"updaterIndexid", logon.getUserid());
			PropertyUtils.setProperty(cusForm,"flgDeleted", "N");
			PropertyUtils.setProperty(cusForm,"curOperator", logon.getUsername());
			PropertyUtils.setProperty(cusForm,"operatorIds", logon.getUserid());
			PropertyUtils.setProperty(cusForm,"isMaintain", "N");
		} catch (Exception e) {}	
		return cusForm;
	}	
	
	/**
	 * 流程标题 注：子类可复写此方法
	 * 
	 * @return
	 */
	public String getTitle(Object obj) {
		// Default title used for every workflow record unless a subclass overrides this.
		return "审批信息";
	}
	
	
	/**
	 * 根据页面提交的子表数据填充Entity的子表集合
	 * @param request
	 * @param cusForm
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public T setChildTable(HttpServletRequest request,F cusForm,T entity) throws Exception{
		// Only fields declared directly on the form class are scanned, not inherited ones. For a
		// field items tagged with type Item, htmlPrimaryKey itemPk and modelPrimaryKey id, the
		// entity's items set is rebuilt with one child per itemPk value, each column taken from
		// the same index of its parameter array.
		Class classForm = cusForm.getClass();
		Class classVO = entity.getClass();	
		
		Field[] fields = classForm.getDeclaredFields();   	    
		for(Field f:fields){	
			//遍历某个子表所有的注解
			for(Annotation a:f.getAnnotations()){
				if(a instanceof ChildTableTag){ 
					ChildTableTag ctt = (ChildTableTag)a;
					Class typeCls = ctt.type();
					
					//主表对应的子表集合
					String chidVONameForFormSet = f.getName();
					String chidVONameForFormUcaseS = chidVONameForFormSet;
					String chidVONameForVO = null;
					chidVONameForFormUcaseS = chidVONameForFormUcaseS.subSequence(0, 1).toString().toUpperCase()+chidVONameForFormUcaseS.substring(1);
					//主表对应的子表VO种类
					Set<T> childvos = (Set<T>)classVO.getMethod("get"+chidVONameForFormUcaseS).invoke(entity);
					if(childvos==null){
						childvos = new LinkedHashSet<T>();
					}
					T childvo = null;	
					
					//子表所有字段
					Field[] fieldForms = typeCls.getDeclaredFields();
					// Each value is one row's key; an empty string marks a new row.
					String gridModel[] = request.getParameterValues(ctt.htmlPrimaryKey());
					
					Map<Object,T> map = new HashMap<Object,T>();		//页面主键和VO
					Map<String,String[]> mm = new HashMap<String,String[]>();	//键和值
					
					if(gridModel!=null&&gridModel.length>0){
						//页面对应的子表信息集合
						for(Field fForm:fieldForms){
							String paramNameOrModelPkID = fForm.getName();
							//忽略主键
							if(!paramNameOrModelPkID.equals(ctt.modelPrimaryKey())){
								for(Annotation a2:fForm.getAnnotations()){
									// A ParentTableTag field names the back-reference property set
									// on each child; because of the break, that field is still
									// looked up as a request parameter under its own name.
									if(a2 instanceof ParentTableTag){
										chidVONameForVO = fForm.getName();
										chidVONameForVO = chidVONameForVO.subSequence(0, 1).toString().toUpperCase()+chidVONameForVO.substring(1);
										break;
									}								
									// A FormElementTag renames the request parameter for this
									// column; without one the field name is used.
									if(a2 instanceof FormElementTag){
										FormElementTag felt = (FormElementTag)a2;
										paramNameOrModelPkID = felt.name();
										break;
									}
								}	
								String pValues[] = request.getParameterValues(paramNameOrModelPkID);	//页面对应的子表属性值
								//获取子表对应页面每列的信息
								if(pValues!=null&&pValues.length>=gridModel.length){
									mm.put(fForm.getName(), pValues);
								}
							}
						}
						String primaryKey = ctt.modelPrimaryKey();
						primaryKey = primaryKey.subSequence(0, 1).toString().toUpperCase()+primaryKey.substring(1);
						//已存在的对象Map
						if(childvos.size()>0){
							for(T v:childvos){		
								// Existing children are indexed by their key value, and lookups
								// below use the submitted string, so a match requires the stored
								// id to be a String equal to it, for example "12".
								Object idValue = typeCls.getMethod("get"+primaryKey).invoke(v); 
								map.put(idValue, v);
							}											
						}
					}		
	
					// The set is always cleared, so children not resubmitted, or all of them when
					// no row keys were posted, drop out; matched children are re-added as the same
					// objects.
					childvos.clear();	
					//--GridModel负责是新增
					for(int i=0;gridModel!=null&&i<gridModel.length&&mm.size()>0;i++){
						// No rows are built when no column collected values, even if row keys were
						// posted. A row whose key matches an existing child updates it; otherwise
						// a new instance of the tag's type is created.
						childvo = null;
						//Input对象主键的值
						if(gridModel[i].length()>0&&map.containsKey(gridModel[i])){															
							childvo = map.get(gridModel[i]);
						}else{
							childvo = (T)typeCls.newInstance();
						}	
						for(Field fForm:fieldForms){
							//循环子表的每一项值 排除子表主键
							if(!fForm.getName().equals(ctt.modelPrimaryKey())&&mm.containsKey(fForm.getName())){
								if(mm.get(fForm.getName()).length<gridModel.length){
									continue;
								}
								String childMethodName = "set"+fForm.getName().subSequence(0, 1).toString().toUpperCase()+fForm.getName().substring(1);
								String value = mm.get(fForm.getName())[i];
								// Blank values are skipped for non-String fields, which keep their
								// current value, while String fields receive the empty string; a
								// null conversion result is not applied.
								if(value!=null&&(value.length()>0||fForm.getType()==String.class)){
									//0.0会转换成0											
									Object cValue = ConvertUtils.convert(value,fForm.getType());
									if(cValue!=null)
										MethodUtils.invokeMethod(childvo, childMethodName, cValue);
								}
							}
						}
						//主表反写至子表
						MethodUtils.invokeMethod(childvo, "set"+chidVONameForVO, entity);
						
						childvos.add(childvo);
					}
					
					// The rebuilt set is written back through the entity's setter, replacing
					// whatever set it held.
					MethodUtils.invokeMethod(entity, "set"+chidVONameForFormUcaseS, childvos);
				}
			}
		}
		return entity;	
	}	
	
	
	/**
	 *根据FormBean和Entity带出其子表数据
	 */
	public F getChildTable(F cusForm,T entity) throws Exception{
		// Copies each ChildTableTag-tagged child set from the entity onto the same-named form
		// property; a null set becomes a new empty set on the form only, leaving the entity
		// unchanged.
		Class classForm = cusForm.getClass();
		Class classVO = entity.getClass();	
		
		Field[] fields = classForm.getDeclaredFields();   	    
		for(Field f:fields){			
			//遍历某个子表所有的注解
			for(Annotation a:f.getAnnotations()){
				if(a instanceof ChildTableTag){ 
					//主表对应的子表集合
					String chidVONameForForm = f.getName();
					String chidVONameForFormUcaseS = chidVONameForForm;
					chidVONameForFormUcaseS = chidVONameForFormUcaseS.subSequence(0, 1).toString().toUpperCase()+chidVONameForFormUcaseS.substring(1);
					//主表对应的子表VO种类
					Set<T> childvos = (Set<T>)classVO.getMethod("get"+chidVONameForFormUcaseS).invoke(entity);
					if(childvos==null){
						childvos = new LinkedHashSet<T>();
					}
					MethodUtils.invokeMethod(cusForm, "set"+chidVONameForFormUcaseS, childvos);
				}
			}
		}
		return cusForm;
	}	
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	public WfeAdaptor getWfeAdaptor() {
		return wfeAdaptor;
	}

	public void setBaseService(BaseService<T> baseService) {
		this.baseService = baseService;
	}	

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	
	public EsbAdaptor getEsbAdaptor() {
		return esbAdaptor;
	}

	public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
		this.esbAdaptor = esbAdaptor;
	}
}
