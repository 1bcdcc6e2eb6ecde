/*
 * Checks the UrmsAdaptor menu-parameter calls: lookup by id and by menu id with one fixed value,
 * creation of a parameter keyed by a new GUID, and an update of the fixed record. Each step has
 * its own try block, so a null result or RuntimeException only sets the flag to false and appends
 * a CRLF-terminated message before the next step runs. The accumulated text goes to setResultValue
 * and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmParam;

public class UrmsParamTest extends TestAdaptor<String> {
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
        // The same fixed value is passed both as a parameter id and as a menu id, so both lookups
        // must find a record under it.
        String menuIdInit = "0536c68d11e44f8c97d791f8c2565517";
        UmParam param = null;

        try {
            param = urmsAdaptor.findParamById(menuIdInit);

            if (param != null) {
                msg.append("findParamById(String)接口查询成功。").append(enter);
            } else {
                msg.append("findParamById(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findParamById(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            param = urmsAdaptor.findParamByMenuid(menuIdInit);

            if (param != null) {
                msg.append("findParamByMenuid(String)接口查询成功。").append(enter);
            } else {
                msg.append("findParamByMenuid(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findParamByMenuid(String)接口查询异常。").append(enter);
            result = false;
        }

        // The new GUID is the created record's menu id and, in the update step, the value written
        // into the fixed record's paramin.
        String menuId = GuidHelper.genRandomGUID();

        try {
            param = new UmParam();
            param.setMenuid(menuId);
            param.setParamin(menuId.substring(0, 5));
            param.setParamin(menuId.substring(1, 6));

            urmsAdaptor.createParam(param);
            // Creation is checked through findParamById with menuId, so it passes only when the
            // stored record can be found by that value.
            param = urmsAdaptor.findParamById(menuId);

            if (param != null) {
                msg.append("createParam(UmParam)接口创建菜单参数成功。").append(enter);
            } else {
                msg.append("createParam(UmParam)接口创建菜单参数失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("createParam(UmParam)接口创建菜单参数异常。").append(enter);
            result = false;
        }

        try {
            // Modifies the fixed record, not the new one; a null lookup makes setParamin throw
            // NullPointerException, which the catch reports as an exception.
            param = urmsAdaptor.findParamById(menuIdInit);
            param.setParamin(menuId);

            urmsAdaptor.updateParam(param);
            param = urmsAdaptor.findParamById(menuIdInit);

            // Passes only when the re-read paramin equals the full GUID just written.
            if ((param != null) && menuId.equals(param.getParamin())) {
                msg.append("updateParam(UmParam)接口修改菜单参数成功。").append(enter);
            } else {
                msg.append("updateParam(UmParam)接口修改菜单参数失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("updateParam(UmParam)接口修改菜单参数异常。").append(enter);
            result = false;
        }

        // Hands the combined messages to the caller before the flag is returned.
        setResultValue(msg.toString());

        return result;
    }
}
