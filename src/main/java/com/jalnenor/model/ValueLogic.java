/*
 * Lazily created, process-wide singleton holding one list reference. getInsatnce is synchronized,
 * so concurrent first calls create one instance. The list itself is stored and returned as the
 * same reference, without locking.
 */
package com.jalnenor.model;

import java.util.HashMap;
import java.util.List;

/**
 * 在页面之间传递列表数据的单例：前一页面 setDataList，搜索页面 getDataList。
 */
public class ValueLogic {

    private static ValueLogic instance;

    private List<HashMap<String, String>> dataList;

    private ValueLogic() {
    }

    public static synchronized ValueLogic getInsatnce() {
        if (instance == null) {
            instance = new ValueLogic();
        }
        return instance;
    }

    public List<HashMap<String, String>> getDataList() {
        return dataList;
    }

    public void setDataList(List<HashMap<String, String>> dataList) {
        this.dataList = dataList;
    }
}
