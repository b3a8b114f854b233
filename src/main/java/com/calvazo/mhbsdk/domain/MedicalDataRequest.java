/*
 * Download conditions made of a request-condition string and the chosen categories. Only the
 * categories can be read back; requestCondition has a setter but no getter.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 資料下載條件 (sent as JSON to DataDownloadStatementActivity)
 */
public class MedicalDataRequest {
    private String requestCondition;
    private List<DataCategoryItem> categoryItems;

    public void setRequestCondition(String requestCondition) {
        this.requestCondition = requestCondition;
    }

    public List<DataCategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<DataCategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }
}
