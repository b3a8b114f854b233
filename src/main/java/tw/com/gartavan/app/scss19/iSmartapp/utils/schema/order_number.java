/*
 * Holds one ORDER_NUMBER row as seven boxed fields, created only through the full constructor and
 * then read or changed through getters and setters. order_numberDao builds it from cursor columns
 * 0 to 6 in constructor order and fills id after an insert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of ORDER_NUMBER: invoice and tax settings.
 */
public class order_number {

    private Long id;
    private String MS_field;
    private String M_field;
    private String doc_remark;
    /**
     * Kept as a String, like tax_method. Any numeric use of tax_ratio needs parsing, and a null or
     * non-numeric value would fail at that point.
     */
    private String tax_ratio;
    private String tax_method;
    private String TC_field;

    /**
     * All seven arguments are Long or String, so any two of the six String arguments can be
     * swapped without a compile error.
     */
    public order_number(Long id, String MS_field, String M_field, String doc_remark, String tax_ratio, String tax_method, String TC_field) {
        this.id = id;
        this.MS_field = MS_field;
        this.M_field = M_field;
        this.doc_remark = doc_remark;
        this.tax_ratio = tax_ratio;
        this.tax_method = tax_method;
        this.TC_field = TC_field;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMS_field() {
        return this.MS_field;
    }

    public void setMS_field(String MS_field) {
        this.MS_field = MS_field;
    }

    public String getM_field() {
        return this.M_field;
    }

    public void setM_field(String M_field) {
        this.M_field = M_field;
    }

    public String getDoc_remark() {
        return this.doc_remark;
    }

    public void setDoc_remark(String doc_remark) {
        this.doc_remark = doc_remark;
    }

    public String getTax_ratio() {
        return this.tax_ratio;
    }

    public void setTax_ratio(String tax_ratio) {
        this.tax_ratio = tax_ratio;
    }

    public String getTax_method() {
        return this.tax_method;
    }

    public void setTax_method(String tax_method) {
        this.tax_method = tax_method;
    }

    public String getTC_field() {
        return this.TC_field;
    }

    public void setTC_field(String TC_field) {
        this.TC_field = TC_field;
    }
}
