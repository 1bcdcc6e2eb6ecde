/*
 * Runs a fixed sequence of organization-type calls on the UrmsAdaptor obtained from SpringHelper:
 * lookup by id and by type code, a paged query and a full query, then create, update and delete.
 * Each call sits in its own try block, so a null or empty result or a RuntimeException only clears
 * the overall flag and appends a message, and the later steps still run. The create and delete
 * steps share typeId and typeCode, so the delete step finds the created record by the same
 * five-character code. The collected messages go to setResultValue before the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrgtype;

public class UrmsOrgtypeTest extends TestAdaptor<String> {
    /**
     * Assigned at the start of each validate call, not at construction, so it is null until
     * validate has run.
     */
    UrmsAdaptor urmsAdaptor;

    /**
     * Reports UrmsAdaptor as the class under test, while validate fetches the instance it calls
     * through SpringHelper.
     */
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
        // Every later step calls the adaptor through this field, so it must be set before the
        // first try block.
        urmsAdaptor = SpringHelper.getUrmsAdaptor();

        /*
         * 调用urms提供的接口，判断返回值。
         */
        boolean result = true;
        StringBuffer msg = new StringBuffer();
        // Appended after each message so every outcome ends with a CRLF line break;
        // StringBuffer.append(char[]) adds both characters.
        char[] enter = {'\r', '\n'};

        // These fixed values must match an organization type already in the database, because the
        // lookup and update checks read it back.
        String orgtypeIdInit = "2c9288991937b07a01193cbe4f432695"; // 组织类型id
        String orgtypeCodeInit = "type"; // 组织类型代码
        UmOrgtype orgtype = null;
        Pagelet page = null;

        try {
            orgtype = urmsAdaptor.findOrgtypeById(orgtypeIdInit);

            if (orgtype != null) {
                msg.append("findOrgtypeById(String)接口查询成功。").append(enter);
            } else {
                msg.append("findOrgtypeById(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findOrgtypeById(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            orgtype = urmsAdaptor.findOrgtypesByTypecode(orgtypeCodeInit);

            if (orgtype != null) {
                msg.append("findOrgtypesByTypecode(String)接口查询成功。").append(enter);
            } else {
                msg.append("findOrgtypesByTypecode(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("findOrgtypesByTypecode(String)接口查询异常。").append(enter);
            result = false;
        }

        try {
            // Passes 1 and 1 as the two paging arguments; success only needs a non-null page whose
            // list has at least one element.
            page = urmsAdaptor.queryOrgtypes(1, 1);

            if ((page != null) && (page.getPageList() != null) &&
                    (page.getPageList().length > 0)) {
                msg.append("queryOrgtypes(int, int)接口查询成功。").append(enter);
            } else {
                msg.append("queryOrgtypes(int, int)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryOrgtypes(int, int)接口查询异常。").append(enter);
            result = false;
        }

        try {
            page = urmsAdaptor.queryAllOrgtypes();

            if ((page != null) && (page.getPageList() != null) &&
                    (page.getPageList().length > 0)) {
                msg.append("queryAllOrgtypes()接口查询成功。").append(enter);
            } else {
                msg.append("queryAllOrgtypes()接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("queryAllOrgtypes()接口查询异常。").append(enter);
            result = false;
        }

        // A new GUID per run gives the created record its id, and its first five characters become
        // both code and name, so for a GUID starting with abcde, typeCode and typename are both
        // abcde.
        String typeId = GuidHelper.genRandomGUID();
        String typeCode = typeId.substring(0, 5);

        try {
            orgtype = new UmOrgtype();
            orgtype.setTypeid(typeId);
            orgtype.setTypecode(typeCode);
            orgtype.setTypename(typeId.substring(0, 5));

            urmsAdaptor.createOrgtype(orgtype);
            // Creation is confirmed by reading back through typeCode rather than typeId, so
            // success depends on the code lookup returning the new row.
            orgtype = urmsAdaptor.findOrgtypesByTypecode(typeCode);

            if (orgtype != null) {
                msg.append("createOrgtype(UmOrgtype)创建组织类型成功。").append(enter);
            } else {
                msg.append("createOrgtype(UmOrgtype)创建组织类型失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("createOrgtype(UmOrgtype)创建组织类型异常。").append(enter);
            result = false;
        }

        try {
            // Updates the fixed record with code "type", not the one just created; if the lookup
            // returns null, setTypename throws NullPointerException and the catch reports the step
            // as an exception.
            orgtype = urmsAdaptor.findOrgtypesByTypecode(orgtypeCodeInit);
            orgtype.setTypename(typeId.substring(0, 5));
            urmsAdaptor.updateOrgtype(orgtype);
            orgtype = urmsAdaptor.findOrgtypesByTypecode(orgtypeCodeInit);

            // Success needs the re-read name to equal the same five GUID characters written above.
            if ((orgtype != null) &&
                    typeId.substring(0, 5).equals(orgtype.getTypename())) {
                msg.append("updateOrgtype(UmOrgtype)接口修改组织类型成功。").append(enter);
            } else {
                msg.append("updateOrgtype(UmOrgtype)接口修改组织类型失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("updateOrgtype(UmOrgtype)接口修改组织类型异常。").append(enter);
            result = false;
        }

        try {
            // Depends on the create step having stored a record under typeCode; if the lookup
            // finds nothing, getTypeid throws and the step is reported as an exception.
            orgtype = urmsAdaptor.findOrgtypesByTypecode(typeCode);
            urmsAdaptor.deleteOrgtypeById(orgtype.getTypeid());
            orgtype = urmsAdaptor.findOrgtypesByTypecode(typeCode);

            // Only a null re-read counts as a successful delete.
            if (orgtype == null) {
                msg.append("deleteOrgtypeById(String)接口删除成功。").append(enter);
            } else {
                msg.append("deleteOrgtypeById(String)接口删除失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("deleteOrgtypeById(String)接口删除异常。").append(enter);
            result = false;
        }

        // Stores the combined messages so the caller can show them with the boolean result.
        setResultValue(msg.toString());

        return result;
    }
}
