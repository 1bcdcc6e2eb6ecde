package com.torbedex.bpaf.common.base;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.service.UrmsException;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.log4j.Logger;
import org.springframework.web.struts.MappingDispatchActionSupport;

/**
 * 所有Action的 超级基类
 *
 */
public class BaseStrutsAction extends MappingDispatchActionSupport {
	/* 每个子类都有一个基类的Logger */
	protected Logger logger = Logger.getLogger(this.getClass());

	/**根据String的转换类型(对Date)**/
	static {
		// Runs once when the class is loaded and registers in the static ConvertUtils registry, so
		// from then on every BeanUtils conversion to Date in the application uses DateConvert.
		ConvertUtils.register(new DateConvert(), Date.class);
	}
	
	
	/***********************************************************
	 * 	maping dispatch action中配置的parameter带的todo值								   *
	 * 	如<action name="xxxx" type="类名"  parameter="todo">      					   *
	 *	  <forward name="xx" path="xxx"></forward>								       *
	 *	</action>																	   *
	 *	main页面上有一个链接:1111跳转到xxxx和action上:								   * 
	 *	xxxx.do?todo=create																   *
	 *																				   *
	 * 对应于三种不同的情况:														   *
	 * create:编辑用户 ,也就是新增一条记录;												*
	 * update:修改用户信息,也就是修改一条记录的信息;										   *
	 * delete：删除																		***
	 **********************************************************/

	/**
	 * 编辑新用户页面
	 */
	public static final String TODO_CREATE = "create";
	
	/**
	 * 添加新用户
	 */
	public static final String TODO_ADD = "add";
    /**
     * 更新用户信息,页面的todo值
     */
    public static final String TODO_UPDATE = "update";

    /**
     * 删除,页面的todo值
     */
    public static final String TODO_DELETE = "delete";
    
    /**
     * 查看的todo值
     */
    public static final String TODO_VIEW = "view";
    

   /**
    * 这个对request中的参数todo值进行了判断，如果是update则返回true(修改用户信息),否则返回false
    * @param request
    * @return
    */
    protected boolean isUpdate(HttpServletRequest request) {
        boolean isupdate = false;

        String todo = request.getParameter("todo");
        if (TODO_UPDATE.equals(todo))
            isupdate = true;

        return isupdate;
    }
    
    /**
     *  根据todo的值判断是否是查看
     * @param request
     * @return
     */
    protected boolean isView(HttpServletRequest request) {
        boolean isupdate = false;

        // Same comparison as isUpdate, but against the view value.
        String todo = request.getParameter("todo");
        if (TODO_VIEW.equals(todo))
            isupdate = true;

        return isupdate;
    }
    /**
     * 对传递的request中的ID进行了判断
     * @param request
     * @return
     * @throws UrmsException
     */
    protected boolean isValidURL(HttpServletRequest request) throws UrmsException {
        String id = request.getParameter("id");

        // A missing or empty id fails the check at once.
        if (id == null || id.length() == 0) {
            return false;
        }

        UmLogon logonVO = null;
        if (logonVO == null)
            return false;
        else if (logonVO.isSpuser())
            return true;
        else
            return true;
    }

    /**
     * 取得当前页码参数
     * 
     * @param request
     * @return
     */
    protected int getPageIndex(HttpServletRequest request) {
        int pageIndex = StringHelper.convert2Int(request.getParameter("pageIndex"));
        // A value of 0 is taken to mean no page was requested and becomes page 1, matching the
        // 1-based paging in BaseDAOHibernate.doFind.
        if (pageIndex == 0)
            pageIndex = 1;
        return pageIndex;
    }

    /**
     * 取得页面大小参数
     * 
     * @param request
     * @return
     */
    protected int getPageSize(HttpServletRequest request) {
        int pageSize = StringHelper.convert2Int(request.getParameter("pageSize"));
        // A value of 0 falls back to the default page size configured in BPAFConfig.
        if (pageSize == 0) {
            pageSize = BPAFConfig.getPageSize();
        }
        // The size in use is also put on the request as pageSize, so the rendered page sees the
        // value actually applied, including the configured default.
        request.setAttribute("pageSize", pageSize);
        return pageSize;
    }

}
