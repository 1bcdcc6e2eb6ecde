/*
 * Runs a fixed sequence of checks against the message operations of the adaptor that SpringHelper
 * supplies, and records one report line per check. The read checks need stored records whose ids
 * are hard-coded in the method. The write checks create their own records under random ids. Every
 * check runs even if an earlier one failed, clearing a shared result flag on a miss or an
 * exception. The later steps reuse the owner ids and the page left behind by earlier steps, so the
 * order of the blocks matters. The report text goes to setResultValue and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMessage;

/**
 * 系统消息业务操作封装测试<br/>
 *
 */
public class UrmsMessageTest extends TestAdaptor<String> {
    /**
     * Stays null until validate assigns it, so every adaptor call has to come after that first
     * statement.
     */
    UrmsAdaptor urmsAdaptor;

    @Override
    public Class<UrmsAdaptor> getTestClass() {
        // Names the adaptor type whose operations validate exercises.
        return UrmsAdaptor.class;
    }

    /**
     * Returns true only when no check appended a failure or exception line. Each block catches its
     * own exception so that later checks still run.
     */
    public boolean validate() throws Exception {
        this.urmsAdaptor = SpringHelper.getUrmsAdaptor();

        // Starts true and is only ever cleared; once any check fails, the method returns false.
        boolean result = true;
        StringBuffer msg = new StringBuffer();
        // Appending this char array puts a CRLF after each report line, so the text shows one
        // check per line.
        char[] enter = { '\r', '\n' };

        // These checks pass only if records with these ids are already stored, because the lookups
        // below must return data.
        String messageIdInit = "2901F6DE870776B07FA90ED2EC9768B0";
        String ownerIdInit = "2901F6DE870776B07FA90ED2EC9475B0";
        String appId = "2901F6DE870776B07FA90ED2EC975695";
        String messageTypeInit = "messagetest1";
        // Set at the create step and read again by the deleteMessage step, which deletes the
        // record made there.
        String ownerIdCreate;
        String ownerId;
        UmMessage message = null;
        Pagelet page = null;

        // findMessageById(String)
        try {
            // A null result counts as a failure, so the record must exist beforehand.
            message = this.urmsAdaptor.findMessageById(messageIdInit);
            if (message == null) {
                msg.append("findMessageById(String)接口查询失败。").append(enter);
                result = false;
            } else {
                msg.append("findMessageById(String)接口查询成功。").append(enter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("findMessageById(String)接口查询异常。").append(enter);
            result = false;
        }

        // queryMessages(String)
        try {
            page = this.urmsAdaptor.queryMessages(ownerIdInit);
            // Counts as success only when the page, its list and at least one element are all
            // present; an empty page fails.
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("queryMessages(String)接口查询成功。").append(enter);
            } else {
                msg.append("queryMessages(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("queryMessages(String)接口查询异常。").append(enter);
            result = false;
        }

        // queryMessages(String,String)
        try {
            page = this.urmsAdaptor.queryMessages(ownerIdInit, "1");
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("queryMessages(String, String)接口查询成功。").append(
                        enter);
            } else {
                msg.append("queryMessages(String, String)接口查询失败。").append(
                        enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("queryMessages(String, String)接口查询异常。").append(enter);
            result = false;
        }

        // queryMessages(String,int,int)
        try {
            page = this.urmsAdaptor.queryMessages(ownerIdInit, 1, 10);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("queryMessages(String, int, int)接口查询成功。").append(enter);
            } else {
                msg.append("queryMessages(String, int, int)接口查询失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("queryMessages(String, int, int)接口查询失败。").append(enter);
            result = false;
        }

        // queryMessages(String,String,int,int)
        try {
            page = this.urmsAdaptor.queryMessages(ownerIdInit, messageTypeInit,
                    1, 10);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("queryMessages(String, String, int, int)接口查询成功。").append(enter);
            } else {
                msg.append("queryMessages(String, String, int, int)接口查询失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("queryMessages(String, String, int, int)接口查询异常。").append(enter);
            result = false;
        }

        // queryMessagesByAppId(String)
        try {
            page = this.urmsAdaptor.queryMessagesByAppId(appId);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("queryMessagesByAppId(String)接口查询成功。").append(enter);
            } else {
                msg.append("queryMessagesByAppId(String)接口查询失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("queryMessagesByAppId(String)接口查询异常。").append(enter);
            result = false;
        }


        // createMessage(UmMessage)
        ownerIdCreate = GuidHelper.genRandomGUID();
        // The owner id is fresh and random, so any row the owner query returns must be the message
        // inserted here.
        try {
            message = createMessage(ownerIdCreate, "1");
            this.urmsAdaptor.createMessage(message);
            page = this.urmsAdaptor.queryMessages(ownerIdCreate, 1, 10);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("createMessage(UmMessage)接口新建消息成功。").append(enter);
            } else {
                msg.append("createMessage(UmMessage)接口新建消息失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("createMessage(UmMessage)接口新建消息失败。").append(enter);
            result = false;
        }

        // updateMessage(UmMessage)
        try {
            // Uses the page still held from the create step. If that step left it null or empty,
            // the resulting exception lands in the catch below.
            message = (UmMessage) page.getPageList()[0];
            // Derives the new apptype from the message's own id, so it can be recomputed after
            // reload: an id starting "A1B2" gives "A1B".
            message.setApptype(message.getMessageid().substring(0, 3));
            this.urmsAdaptor.updateMessage(message);
            // When the reload returns rows, its first row replaces the local object before the
            // comparison.
            page = this.urmsAdaptor.queryMessages(message.getOwnerid(), 1, 10);
            if (page != null && page.getPageList() != null
                    && page.getPageList().length > 0) {
                message = (UmMessage) page.getPageList()[0];
            }
            // Passes only when the stored apptype still equals the first three characters of the
            // message id.
            if (message != null
                    && message.getApptype().equals(
                    message.getMessageid().substring(0, 3))) {
                msg.append("updateMessage(UmMessage)接口修改消息成功。").append(enter);
            } else {
                msg.append("updateMessage(UmMessage)接口修改消息失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("updateMessage(UmMessage)接口修改消息异常。").append(enter);
            result = false;
        }

        // createMessages(UmMessage[])
        UmMessage[] messages = new UmMessage[2];
        // A second fresh owner keeps the batch-created rows apart from the single message created
        // above.
        ownerId = GuidHelper.genRandomGUID();
        try {
            // The two messages differ only in their random ids and their isread values, "1" and
            // "0".
            messages[0] = createMessage(ownerId, "1");
            messages[1] = createMessage(ownerId, "0");
            this.urmsAdaptor.createMessages(messages);
            page = this.urmsAdaptor.queryMessages(ownerId, 1, 10);
            // One returned row is enough to pass, so this does not check that both messages were
            // stored.
            if (page != null && page.getPageList() != null
                    && page.getPageList().length >= 1) {
                msg.append("createMessages(UmMessage[])接口新建消息成功。").append(enter);
            } else {
                msg.append("createMessages(UmMessage[])接口新建消息失败。").append(enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("createMessages(UmMessage[])接口新建消息异常。").append(enter);
            result = false;
        }

        try {
            // Re-reads the batch owner's rows and takes the first one, which needs the batch
            // create to have stored at least one.
            page = this.urmsAdaptor.queryMessages(ownerId, 1, 10);
            message = (UmMessage) page.getPageList()[0];
            // Characters 1 to 3 of the id, e.g. an id "A1B2C" gives "1B2". The same value is also
            // written into ownerid.
            String apptype = message.getMessageid().substring(1, 4);
            message.setApptype(apptype);
            message.setOwnerid(message.getMessageid().substring(1, 4));
            messages = new UmMessage[1];
            messages[0] = message;
            // Sends the one edited message as an array, together with that message's own appid.
            this.urmsAdaptor.updateMessages(message.getAppid(), messages);
            // Searches by the changed ownerid, so finding the row confirms the new owner value was
            // stored as well.
            page = this.urmsAdaptor.queryMessages(message.getOwnerid(), 1, 10);
            message = (UmMessage) page.getPageList()[0];
            if (message != null && message.getApptype().equals(apptype)) {
                msg.append("updateMessages(UmMessage[])接口修改消息成功。").append(
                        enter);
            } else {
                msg.append("updateMessages(UmMessage[])接口修改消息失败。").append(
                        enter);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.append("updateMessages(UmMessage[])接口修改消息异常。").append(
                    enter);
            result = false;
        }

        // deleteMessage(UmMessage)
        try {
            // Picks the message made in the create step through its owner id, which was saved for
            // this step.
            page = this.urmsAdaptor.queryMessages(ownerIdCreate, 1, 10);
            message = (UmMessage) page.getPageList()[0];
            this.urmsAdaptor.deleteMessage(message);
            // Deletion counts as successful only if looking the same id up again returns null.
            message = this.urmsAdaptor.findMessageById(message.getMessageid());
            if (message == null) {
                msg.append("deleteMessage(UmMessage)删除消息成功。").append(enter);
            } else {
                msg.append("deleteMessage(UmMessage)删除消息失败。").append(enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("deleteMessage(UmMessage)删除消息异常。").append(enter);
            result = false;
        }

        // deleteMessagesByAppId(String)
        try {
            // The helper gives the message a random appid, so deleting by that appid targets only
            // this new message.
            message = this.createMessage(GuidHelper.genRandomGUID(), "1");
            this.urmsAdaptor.createMessage(message);
            this.urmsAdaptor.deleteMessagesByAppId(message.getAppid());
            message = this.urmsAdaptor.findMessageById(message.getMessageid());
            if (message == null) {
                msg.append("deleteMessagesByAppId(String)接口删除消息成功。").append(
                        enter);
            } else {
                msg.append("deleteMessagesByAppId(String)接口删除消息失败。").append(
                        enter);
                result = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            msg.append("deleteMessagesByAppId(String)接口删除消息异常。").append(
                    enter);
            result = false;
        }

        // Hands the whole CRLF-separated report to the inherited setResultValue before returning
        // the flag.
        setResultValue(msg.toString());
        return result;
    }

    /**
     * Builds an unsaved message with random message, app and sender ids. The owner and isread
     * values come from the caller.
     */
    private UmMessage createMessage(String ownerId, String isread)
            throws Exception {
        String messageId = GuidHelper.genRandomGUID();
        String appId = GuidHelper.genRandomGUID();
        String senderId = GuidHelper.genRandomGUID();

        UmMessage message = new UmMessage();
        message.setMessageid(messageId);
        // The type and the owner and sender names are cut from the message id, e.g. "A1B2C3D4"
        // gives apptype "A1B", ownername "1B2C3" and sendername "B2C3D". The id therefore needs at
        // least seven characters.
        message.setApptype(messageId.substring(0, 3));
        message.setOwnerid(ownerId);
        message.setOwnername(messageId.substring(1, 6));
        message.setAppid(appId);
        message.setSenderid(senderId);
        message.setSendername(messageId.substring(2, 7));
        message.setIsread(isread);
        return message;
    }
}
