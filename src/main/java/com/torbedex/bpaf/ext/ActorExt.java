package com.torbedex.bpaf.ext;

import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActorProperty;

/**
 *  <p>Title:流程节点参与者扩展 </p>
 *  <p>Description: 流程节点参与者扩展接口</p>
 */
public interface ActorExt {
	/** 
	 * 抽象方法,其具体实现由扩展者来实现
	 */
	public void ext(WfActorProperty wfActorProperty,WfRoute wfRoute,WfActivity oactivity);

}
