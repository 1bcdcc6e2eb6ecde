/*
 * Checks two read-only patch queries on the UrmsAdaptor: the patch list for one fixed version
 * string and the patch count data. Each query runs in its own try block, so a RuntimeException or
 * an empty result clears the flag and adds a CRLF-terminated message without stopping the other
 * query. The messages are then passed to setResultValue and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;

import java.util.List;

/**
 * 补丁管理单元测试。
 */
public class UrmsPatchTest extends TestAdaptor<String> {
    /**
     * Set from SpringHelper at the start of each validate call.
     */
    UrmsAdaptor urmsAdaptor;

    @Override
    public Class<UrmsAdaptor> getTestClass() {
        return UrmsAdaptor.class;
    }

    /**
     * 校验方法。
     *
     * @return true/false
     * @throws Exception
     */
    public boolean validate() throws Exception {
        urmsAdaptor = SpringHelper.getUrmsAdaptor();

        /*
         * 调用urms提供的接口，判断返回值。
         */
        boolean result = true;
        StringBuffer msg = new StringBuffer();
        char[] enter = {'\r', '\n'};
        // The query for this version must return at least one patch for the first check to pass.
        String versionInit = "1.0.12.20101209";
        List list = null;

        try {
            list = urmsAdaptor.queryPatchByVersion(versionInit);

            // Both null and an empty list count as failure.
            if ((list != null) && (list.size() > 0)) {
                msg.append("queryPatchByVersion(String)接口查询成功。").append(enter);
            } else {
                msg.append("queryPatchByVersion(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryPatchByVersion(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            Object[] objs = urmsAdaptor.queryPatchNum();

            // Any non-empty array counts as success; the element values are not inspected.
            if ((objs != null) && (objs.length > 0)) {
                msg.append("queryPatchNum()接口查询成功。").append(enter);
            } else {
                msg.append("queryPatchNum()接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryPatchNum()接口查询异常。").append(enter);
            result = false;
        }

        setResultValue(msg.toString());

        return result;
    }
}
