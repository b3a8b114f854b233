/*
 * A year-month string paired with a check flag for selection; Serializable, so it can be passed in
 * an Intent or Bundle extra.
 */
package com.calvazo.mhbsdk.domain;

import java.io.Serializable;

/**
 * 可勾選的年月
 */
public class DataYearMonth implements Serializable {
    private String yearMonth;
    /**
     * Starts false, and setCheck takes a primitive boolean, so getCheck never returns null.
     */
    private Boolean check = false;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public Boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
