/*
 * Checks the adaptor's common-opinion operations in a fixed order, and writes a line per check to
 * a CRLF-separated report that is passed to setResultValue. The read checks rely on stored records
 * with hard-coded opinion and user ids. Create makes a record under random ids. Update then
 * changes a different fixed record, setting its content to the new opinion id, and delete removes
 * the created record. A shared flag is cleared on any failed or exception-raising check, and
 * validate returns it.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOpinion;

/**
 * 系统常用意见业务操作封装测试<br/>
 *
 */
public class UrmsOpinionTest extends TestAdaptor<String> {
    /**
     * Assigned from SpringHelper at the start of validate; before that it is null.
     */
    UrmsAdaptor urmsAdaptor;

    @Override
    public Class<UrmsAdaptor> getTestClass() {
        return UrmsAdaptor.class;
    }

    /**
     * Each check catches only runtime exceptions, so the later checks run after such a failure. A
     * checked exception ends the method.
     */
    public boolean validate() throws Exception {
        this.urmsAdaptor = SpringHelper.getUrmsAdaptor();

        boolean result = true;
        StringBuffer msg = new StringBuffer();
        char[] enter = { '\r', '\n' };

        // The read checks pass only if these records already exist. The record with
        // opinionIdForUpdate has its content overwritten on every run.
        String opinionIdInit = "2c928899254164d001273b5d64bf0011";
        String opinionIdForUpdate = "eeab8899254164d001273b5d64bf0011";
        String userIdInit = "2c9289d21664d139011664d2a78f0001";
        String contentInit = "opiniontest";
        UmOpinion opinion = null;
        Pagelet page = null; // 分页查询

        // findOpinionById测试
        try {
            opinion = this.urmsAdaptor.findOpinionById(opinionIdInit);
            if (opinion != null) {
                msg.append("findOpinionById(String)查询成功。").append(enter);
            } else {
                msg.append("findOpinionById(String)查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("findOpinionById(String)查询异常。").append(enter);
            result = false;
        }

        // queryOpinionByUserId测试
        try {
            page = this.urmsAdaptor.queryOpinionByUserId(userIdInit);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length > 0) {
                msg.append("queryOpinionByUserId(String)查询成功。").append(enter);
            } else {
                msg.append("queryOpinionByUserId(String)查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("queryOpinionByUserId(String)查询异常。").append(enter);
            result = false;
        }

        // queryOpinionByUserId(String, int, int)
        try {
            // Succeeds as long as the returned page holds at least one row.
            page = this.urmsAdaptor.queryOpinionByUserId(userIdInit, 1, 1);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length > 0) {
                msg.append("queryOpinionByUserId(String, int, int)查询成功。").append(
                        enter);
            } else {
                msg.append("queryOpinionByUserId(String, int, int)查询失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("queryOpinionByUserId(String, int, int)查询异常。").append(
                    enter);
            result = false;
        }

        // queryOpinionRows(String)
        try {
            // Any positive count passes, so the stored user needs at least one opinion.
            int rows = this.urmsAdaptor.queryOpinionRows(userIdInit);
            if (rows > 0) {
                msg.append("queryOpinionRows(String)接口查询成功。").append(enter);
            } else {
                msg.append("queryOpinionRows(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("queryOpinionRows(String)接口查询异常。").append(enter);
            result = false;
        }

        // queryAllOpinion()
        try {
            page = this.urmsAdaptor.queryAllOpinion();
            if (page != null && page.getPageList() != null
                    && page.getPageList().length > 0) {
                msg.append("queryAllOpinion()查询成功。").append(enter);
            } else {
                msg.append("queryAllOpinion()查询失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("queryAllOpinion()查询异常。").append(enter);
            result = false;
        }

        // isExistOpinion(String, String)
        try {
            // Passes only if the fixed user already has an opinion whose content is exactly
            // "opiniontest".
            boolean isExist = this.urmsAdaptor.isExistOpinion(contentInit,
                    userIdInit);
            if (isExist) {
                msg.append("isExistOpinion(String, String)接口检查是否存在常用意见成功。").append(enter);
            } else {
                msg.append("isExistOpinion(String, String)接口是否存在常用意见失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("isExistOpinion(String, String)接口是否存在常用意见异常。").append(
                    enter);
            result = false;
        }

        // createOpinion(UmOpinion)
        String opinionId = GuidHelper.genRandomGUID();
        // With a fresh random owner, the owner query after the insert can only find the opinion
        // just created.
        String userId = GuidHelper.genRandomGUID();
        try {
            opinion = new UmOpinion();
            opinion.setOpinionid(opinionId);
            // The content is set to the opinion's own id, and the update check below reuses that
            // value as the expected content.
            opinion.setOpinioncontent(opinionId);
            opinion.setOwner(userId);
            this.urmsAdaptor.createOpinion(opinion);
            page = this.urmsAdaptor.queryOpinionByUserId(userId);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length > 0) {
                msg.append("createOpinion(UmOpinion)接口创建常用意见成功。").append(enter);
            } else {
                msg.append("createOpinion(UmOpinion)接口创建常用意见失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("createOpinion(UmOpinion)接口创建常用意见异常。").append(enter);
            result = false;
        }

        // updateOpinion(UmOpinion)
        try {
            // Works on the fixed record rather than the new one. If that record is missing, the
            // null result throws inside this try and the check is reported as an exception.
            opinion = this.urmsAdaptor.findOpinionById(opinionIdForUpdate);
            opinion.setOpinioncontent(opinionId);
            this.urmsAdaptor.updateOpinion(opinion);
            opinion = this.urmsAdaptor.findOpinionById(opinionIdForUpdate);
            // Compares the content after reload with the id used as content, putting the constant
            // first.
            if (opinion != null && opinionId.equals(opinion.getOpinioncontent())) {
                msg.append("updateOpinion(UmOpinion)接口更新常用意见成功。").append(enter);
            } else {
                msg.append("updateOpinion(UmOpinion)接口更新常用意见失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("updateOpinion(UmOpinion)接口更新常用意见异常。").append(enter);
            result = false;
        }

        // deleteOpinionByIds(String[] ids)
        try {
            // Deletes the opinion made by the create step. A null lookup afterwards is the only
            // result that counts as success.
            String[] opinionIds = { opinionId };
            this.urmsAdaptor.deleteOpinionByIds(opinionIds);
            opinion = this.urmsAdaptor.findOpinionById(opinionId);
            if (opinion == null) {
                msg.append("deleteOpinionByIds(String[])接口删除常用意见成功。").append(
                        enter);
            } else {
                msg.append("deleteOpinionByIds(String[])接口删除常用意见失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // 打印异常信息
            msg.append("deleteOpinionByIds(String[])接口删除常用意见异常。").append(enter);
            result = false;
        }

        // Stores the report text through the inherited setter, then returns whether every check
        // passed.
        setResultValue(msg.toString());
        return result;
    }
}
