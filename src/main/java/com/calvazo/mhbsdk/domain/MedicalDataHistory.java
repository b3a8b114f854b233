/*
 * One year of data: the year oYear, its month strings oMonth, and dataYearMonthList, the checkable
 * year-month entries that record which months are chosen.
 */
package com.calvazo.mhbsdk.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 一年的資料月份 (oYear with its months oMonth; dataYearMonthList holds the user's choice)
 */
public class MedicalDataHistory implements Serializable {
    private String oYear;
    private List<String> oMonth;
    /**
     * This is the only field with a setter; oYear and oMonth can only be read here.
     */
    private List<DataYearMonth> dataYearMonthList;

    public String getoYear() {
        return oYear;
    }

    public List<String> getoMonth() {
        return oMonth;
    }

    public List<DataYearMonth> getDataYearMonthList() {
        return dataYearMonthList;
    }

    public void setDataYearMonthList(List<DataYearMonth> dataYearMonthList) {
        this.dataYearMonthList = dataYearMonthList;
    }
}
