/*
 * Exercises the UrmsAdaptor portlet calls in one pass: lookups by id and by code within a frame
 * and frameset, three overloads of queryPortlets, the forward URL and portal frame lookups, then
 * create, update and delete. The read checks rely on fixed ids and codes already in the database,
 * while the create and delete steps share a GUID generated during the run. Each step is wrapped in
 * its own try block, so a null or empty result or a RuntimeException clears the flag and appends a
 * CRLF-terminated message, and the remaining steps still run. The messages go to setResultValue
 * before the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmPortlet;

public class UrmsPortletTest extends TestAdaptor<String> {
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
        // These four fixed values must match existing rows; framesetIdInit and frameIdInit are
        // reused in the code lookup, the frameset and frame queries, and both URL lookups.
        String portletIdInit = "33ba210bd921ead3aa02c56bb127063a"; // 框架内容id
        String framesetIdInit = "37101089f69241ca9dee49c4e9cc3850"; // 框架集id
        String frameIdInit = "contentFrame"; // 框架id
        String portletCodeInit = "portlettest"; // 框架内容代码
        UmPortlet portlet = null;
        Pagelet page = null;

        try {
            portlet = urmsAdaptor.findPortletById(portletIdInit);

            if (portlet != null) {
                msg.append("findPortletById(String)接口查询成功。").append(enter);
            } else {
                msg.append("findPortletById(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findPortletById(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            // Argument order is code, frame id, frameset id, matching the three fixed values
            // above.
            portlet = urmsAdaptor.findPortletByCode(portletCodeInit,
                    frameIdInit, framesetIdInit);

            if (portlet != null) {
                msg.append("findPortletByCode(String, String, String)接口查询成功。")
                        .append(enter);
            } else {
                msg.append("findPortletByCode(String, String, String)接口查询失败。")
                        .append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findPortletByCode(String, String, String)接口查询异常。")
                    .append(enter);
            result = false;
        }

        try {
            // Filters by frameset id alone; like every page check here, only a non-null page with
            // at least one element passes.
            page = urmsAdaptor.queryPortlets(framesetIdInit);

            if ((page != null) && (page.getPageList() != null) &&
                    (page.getPageList().length > 0)) {
                msg.append("queryPortlets(String)接口查询成功。").append(enter);
            } else {
                msg.append("queryPortlets(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryPortlets(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            // This overload takes two ints, 1 and 1, unlike the String overloads around it.
            page = urmsAdaptor.queryPortlets(1, 1);

            if ((page != null) && (page.getPageList() != null) &&
                    (page.getPageList().length > 0)) {
                msg.append("queryPortlets(int, int)接口查询成功。").append(enter);
            } else {
                msg.append("queryPortlets(int, int)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryPortlets(int, int)接口查询异常。").append(enter);
            result = false;
        }

        try{
            // Filters by both frame id and frameset id.
            page = urmsAdaptor.queryPortlets(frameIdInit, framesetIdInit);

            if ((page != null) && (page.getPageList() != null) &&
                    (page.getPageList().length > 0)) {
                msg.append("queryPortlets(String, String)接口查询成功。").append(enter);
            } else {
                msg.append("queryPortlets(String, String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryPortlets(String, String)接口查询异常。").append(enter);
            result = false;
        }

        try{
            // Passes an empty string as the first argument; any non-null return, even an empty
            // string, counts as success, unlike the getPortalFrame check below.
            String strReturn = urmsAdaptor.getForwardURL("", frameIdInit, framesetIdInit);

            if (strReturn != null) {
                msg.append("getForwardURL(String, String, String)接口查询成功。")
                        .append(enter);
            } else {
                msg.append("getForwardURL(String, String, String)接口查询失败。")
                        .append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("getForwardURL(String, String, String)接口查询异常。")
                    .append(enter);
            result = false;
        }

        try{
            String frame = urmsAdaptor.getPortalFrame("0#/bpaf", frameIdInit, framesetIdInit);

            // Stricter than the forward URL check: a result that is empty or only whitespace after
            // trim is a failure.
            if ((frame != null) && !("".equals(frame.trim()))) {
                msg.append("getPortalFrame(String, String, String)接口查询成功。")
                        .append(enter);
            } else {
                msg.append("getPortalFrame(String, String, String)接口查询失败。")
                        .append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("getPortalFrame(String, String, String)接口查询异常。")
                    .append(enter);
            result = false;
        }

        // The new GUID is the created portlet's id, and its first five characters become its code
        // and name; the update and delete steps reuse it.
        String portletId = GuidHelper.genRandomGUID();

        try {
            portlet = new UmPortlet();
            portlet.setPortletid(portletId);
            portlet.setPortletcode(portletId.substring(0, 5));
            portlet.setPortletname(portletId.substring(0, 5));
            portlet.setSyscode("URMS");

            urmsAdaptor.createPortlet(portlet);
            // Creation is confirmed by reading back with the same generated id.
            portlet = urmsAdaptor.findPortletById(portletId);

            if (portlet != null) {
                msg.append("createPortlet(UmPortlet)接口创建框架内容成功。").append(enter);
            } else {
                msg.append("createPortlet(UmPortlet)接口创建框架内容失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("createPortlet(UmPortlet)接口创建框架内容异常。").append(enter);
            result = false;
        }

        try {
            // Updates the fixed portlet, not the created one, by writing the new GUID into its
            // memo; a null lookup makes setMemo throw NullPointerException, which the catch
            // reports as an exception.
            portlet = urmsAdaptor.findPortletById(portletIdInit);
            portlet.setMemo(portletId);

            urmsAdaptor.updatePortlet(portlet);
            portlet = urmsAdaptor.findPortletById(portletIdInit);

            // Success needs the re-read memo to equal the full GUID, showing the update was
            // stored.
            if ((portlet != null) && portletId.equals(portlet.getMemo())) {
                msg.append("updatePortlet(UmPortlet)接口修改框架内容成功。").append(enter);
            } else {
                msg.append("updatePortlet(UmPortlet)接口修改框架内容失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("updatePortlet(UmPortlet)接口修改框架内容异常。").append(enter);
            result = false;
        }

        try {
            // Deletes by the generated id directly, so this step runs even if creation failed;
            // success is judged only by the follow-up lookup returning null.
            urmsAdaptor.deletePortletById(portletId);
            portlet = urmsAdaptor.findPortletById(portletId);

            if (portlet == null) {
                msg.append("deletePortletById(String)接口删除框架内容成功。").append(enter);
            } else {
                msg.append("deletePortletById(String)接口删除框架内容失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("deletePortletById(String)接口删除框架内容异常。").append(enter);
            result = false;
        }

        // Hands the combined messages to the caller before the flag is returned.
        setResultValue(msg.toString());

        return result;
    }
}
