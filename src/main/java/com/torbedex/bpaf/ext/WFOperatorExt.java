/*
 * Dispatches a workflow operation to one hook method of a subclass, after filtering by application
 * type. The engine calls ext with four positional values: operator code, runtime helper, operation
 * object and an extra map. ext casts them by position and checks appTypes against the helper's app
 * type. It then compares the operator code with a fixed set of codes and passes the helper,
 * operation object and map to the matching hook. Eleven hooks are abstract and must be
 * implemented, while alterOperatorExt and goBackExt default to returning 0.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;

import java.util.Map;

/**
 * 工作流操作类型扩展接口，定义工作流的各个操作时的扩展
 */
public abstract class WFOperatorExt extends Ext {
	
	protected String appTypes;	//应用类型，为空时对所有应用生效

	public String getAppTypes() {
		return appTypes;
	}

	public void setAppTypes(String appTypes) {
		this.appTypes = appTypes;
	}

	/**
	 * Needs at least four arguments in this order; fewer throw ArrayIndexOutOfBoundsException, and
	 * a value of the wrong type throws ClassCastException. Returns 0 when it skips, otherwise
	 * whatever the chosen hook returns.
	 */
	@Override
	public int ext(Object... objects) throws Exception {
		String operator = (String) objects[0];				//操作类型 
		WFWebHelper wfWebHelper = (WFWebHelper) objects[1];	//流程运行时Helper
		WFOperator wfOperator = (WFOperator)objects[2];		//流程操作对象，存放操作需要的所有数据
		Map map = (Map) objects[3];							//其他
		
		String appTypes = getAppTypes();
		// A null or blank appTypes lets the extension run for every app. Otherwise the test is
		// substring containment, so a comma-separated list works: with appTypes "HR,FIN", an app
		// type of "FIN" passes, while "OPS" returns 0 without calling any hook.
		if (appTypes != null && appTypes.trim().length() > 0 ) {
			if (appTypes.indexOf(wfWebHelper.getAppType()) == -1){
				return 0;
			}
		}
		
		//提交操作,执行任务移出
		if ("Wfe_Submit".equals(operator)){
			return  submitExt(wfWebHelper,wfOperator,map);
		}
		//任务分配,对应数据生成新任务
		else if ("Wfe_Assign".equals(operator)){
			return  assignExt(wfWebHelper,wfOperator,map);
		}
		//任务协办,对应数据结束已有任务,生成新任务
		else if ("Wfe_Assist".equals(operator)){
			return  assistExt(wfWebHelper,wfOperator,map);
		}
		//流程分身
		else if ("Wfe_Clone".equals(operator)){
			return  cloneExt(wfWebHelper,wfOperator,map);
		}
		//任务跳转,结束其他任务，生成新任务
		else if ("Wfe_Jump".equals(operator)){
			return  jumpExt(wfWebHelper,wfOperator,map);
		}
		//任务批阅,对应数据状态更新
		else if ("Wfe_Reading".equals(operator)){
			return  readingExt(wfWebHelper,wfOperator,map);
		}
		//任务退回
		else if ("Wfe_SendBack".equals(operator)){
			return  sendBackExt(wfWebHelper,wfOperator,map);
		}
		//中止流程
		else if ("Wfe_AbortProcess".equals(operator)){
			return  abortProcessExt(wfWebHelper,wfOperator,map);
		}
		//退回到起草人
		else if ("Wfe_ToCreator".equals(operator)){
			return  toCreatorExt(wfWebHelper,wfOperator,map);
		}
		//送批阅人,生成新任务
		else if ("Wfe_Toread".equals(operator)){
			return  toreadExt(wfWebHelper,wfOperator,map);
		}
		//撤回流程
		else if ("Wfe_Withdraw".equals(operator)){
			return  withdrawExt(wfWebHelper,wfOperator,map);
		}
		//变更办理人
		else if ("Wfe_AlterOperator".equals(operator)){
			return  alterOperatorExt(wfWebHelper,wfOperator,map);
		}
		//返回操作
		else if ("Wfe_GoBack".equals(operator)){
			return  goBackExt(wfWebHelper,wfOperator,map);
		}
		// An operator code outside this set is ignored and reported as 0.
		return 0;
	}
	/**
	 * 提交操作,执行任务移出
	 */
	abstract protected int submitExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 流程分身
	 */
	abstract protected int cloneExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 中止流程操作
	 */
	abstract protected int abortProcessExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 任务退回操作
	 */
	abstract protected int sendBackExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 任务分配,对应数据生成新任务
	 */
	abstract protected int assignExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 任务跳转操作
	 */
	abstract protected int jumpExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 任务协办,对应数据结束已有任务,生成新任务
	 */
	abstract protected int assistExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 送批阅人,生成新任务
	 */
	abstract protected int toreadExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 退回到起草人
	 */
	abstract protected int toCreatorExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 撤回流程
	 */
	abstract protected int withdrawExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	/**
	 * 任务批阅,对应数据状态更新
	 */
	abstract protected int readingExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception;
	
	/**
	 * 变更流程办理人
	 */
	protected int alterOperatorExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception {
		// Not abstract, so subclasses need not override it; the default does nothing and returns
		// 0.
		return 0;
	}
	/**
	 * 返回操作
	 */
	protected int goBackExt(WFWebHelper wfWebHelper,WFOperator wfOperator,Map map) throws Exception {
		// Same no-op default as alterOperatorExt, returning 0 unless a subclass overrides it.
		return 0;
	}
}
