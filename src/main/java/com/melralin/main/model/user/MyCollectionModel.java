/*
 * Wraps a favourites response: the shared result fields come from ResultModel, and the entries
 * under the JSON key list land in a CollectionItemModel list, which stays null if the key is
 * absent.
 */
package com.melralin.main.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 本类作用：我的收藏
 */
public class MyCollectionModel extends ResultModel {
    @JSONField(name="list")
    private List<CollectionItemModel> collectionItemModelList;

    public List<CollectionItemModel> getCollectionItemModelList() {
        return collectionItemModelList;
    }

    public void setCollectionItemModelList(List<CollectionItemModel> collectionItemModelList) {
        this.collectionItemModelList = collectionItemModelList;
    }
}
