/*
 * One data category: its code oCtgy, its display name oCtgyName and its per-year histories.
 * allSelect records whether the whole category is checked.
 */
package com.calvazo.mhbsdk.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 醫療資料類別 (one category of the "sub" list the data production API answers)
 */
public class MedicalInfoData implements Serializable {
    private String oCtgy;
    private String oCtgyName;
    private List<MedicalDataHistory> oDataHistory;
    /**
     * A primitive, so it starts false and is never null.
     */
    private boolean allSelect;

    public String getoCtgy() {
        return oCtgy;
    }

    public String getoCtgyName() {
        return oCtgyName;
    }

    public List<MedicalDataHistory> getoDataHistory() {
        return oDataHistory;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }
}
