/*
 * Holds one message entry: an id, the text content, the time it was added as text, a read flag and
 * a further int flag.
 */
package com.melralin.main.model.message;

public class MessageItemModel {
    private String MessagesID;
    private String Content;
    private String AddTime;
    /**
     * IsRead and FLG are plain ints that default to 0, and this class attaches no meaning or check
     * to their values.
     */
    private int IsRead;
    private int FLG;

    public String getMessagesID() {
        return MessagesID;
    }

    public void setMessagesID(String messagesID) {
        MessagesID = messagesID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getFLG() {
        return FLG;
    }

    public void setFLG(int FLG) {
        this.FLG = FLG;
    }
}
