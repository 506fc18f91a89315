/*
 * Wraps a list of message entries in a response bean, and the list stays null until setData is
 * called.
 */
package com.melralin.main.model.message;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class MessageModel extends ResultModel {

    private List<MessageItemModel> Data;

    public List<MessageItemModel> getData() {
        return Data;
    }

    public void setData(List<MessageItemModel> data) {
        Data = data;
    }
}
