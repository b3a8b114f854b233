/*
 * Holds one category's name, item condition and list of year-month strings, each set through its
 * own setter and stored as given.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 下載條件中的一個類別
 */
public class DataCategoryItem {
    private String category;
    private String itemCondition;
    private List<String> yearMonthList;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItemCondition(String itemCondition) {
        this.itemCondition = itemCondition;
    }

    public void setYearMonthList(List<String> yearMonthList) {
        this.yearMonthList = yearMonthList;
    }
}
