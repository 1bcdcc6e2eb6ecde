/*
 * Sends BsCommonVO objects to the search index through the shared BpseAdaptor. Every method first
 * rejects a VO with an empty resourceid by throwing BpseException. The add, update and delete
 * methods stamp controlFlag with AddIndex, UpdateIndex or DeleteIndex before submit.
 * addBsCommonVO2 submits without touching controlFlag, so whatever flag the caller set is kept.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.service.BpseAdaptor;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;

import java.rmi.RemoteException;

/**
 * 
* <p>Function: 发布和撤销</p>
 */
public class BpseServiceUtil {
    
    /**
     * Fetched from Spring once, when the class is initialized, and shared by every call.
     */
    private static BpseAdaptor bpseAdaptor = SpringHelper.getBpseAdaptor();
    
    /**
     * 更新索引
     * @param vo
     * @throws RemoteException
     * @throws BpseException
     */
    public static void updateBsCommonVO(BsCommonVO vo) throws RemoteException, BpseException {
        // The resourceid check runs before the flag is set, so a rejected VO is left unchanged.
        if (StringHelper.convertStringNull(vo.getResourceid()).equals("")) {
            throw new BpseException("主键不允许为空！");
        }
        vo.setControlFlag("UpdateIndex");
        bpseAdaptor.submit(vo);
    }
    
    /**
     * 增加索引
     * @param vo
     * @throws RemoteException
     * @throws BpseException
     */
    public static void addBsCommonVO(BsCommonVO vo) throws RemoteException, BpseException {
        if (StringHelper.convertStringNull(vo.getResourceid()).equals("")) {
            throw new BpseException("主键不允许为空！");
        }
        vo.setControlFlag("AddIndex");
        bpseAdaptor.submit(vo);
    }
    
    /**
     * 删除索引
     * @param vo
     * @throws RemoteException
     * @throws BpseException
     */
    public static void deleteBsCommonVO(BsCommonVO vo) throws RemoteException, BpseException {
        if (StringHelper.convertStringNull(vo.getResourceid()).equals("")) {
            throw new BpseException("主键不允许为空！");
        }
        vo.setControlFlag("DeleteIndex");
        bpseAdaptor.submit(vo);
    }
    
    /**
     * 增加索引2
     * @param vo
     * @throws RemoteException
     * @throws BpseException
     */
    public static void addBsCommonVO2(BsCommonVO vo) throws RemoteException, BpseException {
        if (StringHelper.convertStringNull(vo.getResourceid()).equals("")) {
            throw new BpseException("主键不允许为空！");
        }
        // Unlike addBsCommonVO, controlFlag is not set here, so the adaptor acts on whatever value
        // the VO already carries.
        bpseAdaptor.submit(vo);
    }
}
