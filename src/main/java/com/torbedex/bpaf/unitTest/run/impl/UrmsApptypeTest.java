/*
 * Exercises the apptype operations of UrmsAdaptor in a fixed sequence: lookups and queries against
 * a seeded apptype, then creating, updating and deleting records. Each step has its own try block
 * catching RuntimeException, so a failing call records an exception line and clears the pass flag
 * but does not stop the later steps. Every step appends one success, failure or exception line to
 * a shared message buffer, which becomes the result value. validate() returns true only when every
 * step succeeds.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmSpuser;

/**
 * 业务类型测试类
 */
public class UrmsApptypeTest extends TestAdaptor<String> {
    /**
     * Reassigned from SpringHelper at the start of every validate() call and shared by all steps.
     */
    UrmsAdaptor urmsAdaptor;
    /**
     * 得到测试的类
     */
    @Override
    public Class<UrmsAdaptor> getTestClass() {
        return UrmsAdaptor.class;
    }

    /**
     * 验证测试
     */
    public boolean validate() throws Exception {
        // Checked exceptions from this lookup or from later steps are not caught by the step
        // handlers and propagate out of validate().
        urmsAdaptor = SpringHelper.getUrmsAdaptor();
        boolean result = true;
        StringBuffer msg = new StringBuffer("");
        // Appended after each message line; StringBuffer.append(char[]) adds the CR and LF
        // characters themselves, not the array's toString().
        char[] enter = {'\r','\n'};
        // Seed values the lookup and query steps expect to find; a missing record shows up as a
        // failure line for each step that depends on it.
        String appTypeIdInit = "AF265E6005760AB5085747AAF7D75AD2";
        String appTypeInit = "apptypetest";
        String sysCodeInit = "apptypetest";
        String appTypeNameInit = "请假流程";
        UmApptype appType = null;
        // Each query step assigns this before checking it, so the check never sees a page left
        // over from an earlier step.
        Pagelet page = null;
        try {
            appType = urmsAdaptor.findApptypeById(appTypeIdInit);
            if(appType != null) {
                msg.append("findApptypeById(String)接口查询成功。").append(enter);
            }
            else {
                msg.append("findApptypeById(String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            // Every catch prints the stack trace and writes an exception line, distinct from the
            // failure line written when a call returns but finds nothing.
            e.printStackTrace();
            msg.append("findApptypeById(String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            appType = urmsAdaptor.findApptypeByApptype(appTypeInit);
            if(appType != null) {
                msg.append("findApptypeByApptype(String)接口查询成功。").append(enter);
            }
            else {
                msg.append("findApptypeByApptype(String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("findApptypeByApptype(String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            page = urmsAdaptor.queryAllApptypes();
            // A page counts as success only when it exists and holds at least one row; a null
            // page, a null list or a zero-length list all count as failure.
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryAllApptypes()接口查询成功。").append(enter);
            }
            else {
                msg.append("queryAllApptypes()接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryAllApptypes()接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            page = urmsAdaptor.queryApptypes(sysCodeInit);
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryApptypes(String)接口查询成功。").append(enter);
            }
            else {
                msg.append("queryApptypes(String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryApptypes(String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            // Same method name with the numeric arguments 1, 1; success still requires at least
            // one returned row.
            page = urmsAdaptor.queryApptypes(1, 1);
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryApptypes(int, int)接口查询成功。").append(enter);
            }
            else {
                msg.append("queryApptypes(int, int)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryApptypes(int, int)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            // Combines the numeric arguments 1, 1 with the seeded system code; the same
            // at-least-one-row rule decides the outcome.
            page = urmsAdaptor.queryApptypes(1, 1, sysCodeInit);
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryApptypes(int, int, String)接口查询成功。").append(enter);
            }
            else {
                msg.append("queryApptypes(int, int, String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryApptypes(int, int, String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            // Filters by the seeded apptype code, name and system code together; if no record
            // matches all of them, the step reports a failure.
            page = urmsAdaptor.queryApptypes(appTypeInit, appTypeNameInit,
                                             1, 1, sysCodeInit);
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryApptypes(String, String, int, int, String)接口查询成功。").append(enter);
            }
            else {
                msg.append("queryApptypes(String, String, int, int, String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryApptypes(String, String, int, int, String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            page = urmsAdaptor.querySpusers(1, 1);
            // The first service user becomes the extra argument. A null page, an empty list or a
            // row that is not a UmSpuser throws NullPointerException,
            // ArrayIndexOutOfBoundsException or ClassCastException, which this step reports as an
            // exception.
            UmSpuser spuser = (UmSpuser)page.getPageList()[0];
            page = urmsAdaptor.queryApptypes(appTypeInit, appTypeNameInit,
                                             1, 1, sysCodeInit,
                                             spuser.getSpuserid());
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("queryApptypes(String, String, int, int, String, String)接口查询成功。").append(enter);
            }
            else {
                msg.append("queryApptypes(String, String, int, int, String, String)接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("queryApptypes(String, String, int, int, String, String)接口查询异常。").append(enter);
            result = false;
        }
        
        try {
            page = urmsAdaptor.listAllApptypes();
            if (page != null && page.getPageList() != null
                && page.getPageList().length > 0) {
                msg.append("listAllApptypes()接口查询成功。").append(enter);
            }
            else {
                msg.append("listAllApptypes()接口查询失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("listAllApptypes()接口查询异常。").append(enter);
            result = false;
        }
        
        // Generated once per run and shared by the create step, the update step (as the memo
        // marker) and the delete step.
        String appTypeId = GuidHelper.genRandomGUID();
        try {
            appType = new UmApptype();
            appType.setApptypeid(appTypeId);
            // The type code and the name both reuse the first five characters of the GUID.
            appType.setApptype(appTypeId.substring(0, 5));
            appType.setApptypename(appTypeId.substring(0, 5));
            urmsAdaptor.createApptype(appType);
            // Creation is judged by reading the record back by id, not by any result of
            // createApptype.
            appType = urmsAdaptor.findApptypeById(appTypeId);
            if(appType != null) {
                msg.append("createApptype(String)接口创建业务类型成功。").append(enter);
            }
            else {
                msg.append("createApptype(String)接口创建业务类型失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("createApptype(String)接口创建业务类型异常。").append(enter);
            result = false;
        }
        
        try {
            // Updates the seeded record, not the one just created: the new GUID is written into
            // its memo and the record is read again to confirm the memo matches. If the seeded
            // record is missing, setMemo throws NullPointerException, which is reported as this
            // step's exception.
            appType = urmsAdaptor.findApptypeById(appTypeIdInit);
            appType.setMemo(appTypeId);
            urmsAdaptor.updateApptype(appType);
            appType = urmsAdaptor.findApptypeById(appTypeIdInit);
            if(appType != null && appTypeId.equals(appType.getMemo())) {
                msg.append("updateApptype(UmApptype)接口修改业务类型成功。").append(enter);
            }
            else {
                msg.append("updateApptype(UmApptype)接口修改业务类型失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("updateApptype(UmApptype)接口修改业务类型异常。").append(enter);
            result = false;
        }
        
        try {
            // Deletes the record created above; success means a following lookup returns null.
            // This step runs even when creation failed.
            urmsAdaptor.deleteApptypeById(appTypeId);
            appType = urmsAdaptor.findApptypeById(appTypeId);
            if(appType == null) {
                msg.append("deleteApptypeById(String)接口删除业务类型成功。").append(enter);
            }
            else {
                msg.append("deleteApptypeById(String)接口删除业务类型失败。").append(enter);
                result = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            msg.append("deleteApptypeById(String)接口删除业务类型异常。").append(enter);
            result = false;
        }
        
        // The collected lines become the result, which TestAdaptor.getMessage() puts into the map
        // through toString().
        setResultValue(msg.toString());
        
        return result;
    }

}
