/*
 * Plain mutable record of an id, the text prog_name_en and a times count. ActionListDao reads and
 * writes these as the three columns of ACTION_LIST, in the same order as the all-argument
 * constructor.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class ActionList {

    private Long id; //_id
    private String prog_name_en;
    /**
     * Boxed Integer, so null stands for a NULL TIMES column, distinct from 0.
     */
    private Integer times;

    public ActionList(Long id, String prog_name_en, Integer times) {
        this.id = id;
        this.prog_name_en = prog_name_en;
        this.times = times;
    }

    public ActionList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProg_name_en() {
        return this.prog_name_en;
    }

    public void setProg_name_en(String prog_name_en) {
        this.prog_name_en = prog_name_en;
    }

    public Integer getTimes() {
        return this.times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
