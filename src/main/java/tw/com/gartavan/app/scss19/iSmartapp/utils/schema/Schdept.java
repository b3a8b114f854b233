/*
 * Holds one department record as four mutable fields behind getters and setters with no
 * validation, so the Long key and each of the three strings may be null.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of SCHDEPT: a department of a school.
 */
public class Schdept {

    private Long id;
    private String dept_id;
    private String dept_name;
    private String schno;

    /**
     * dept_id, dept_name and schno are positional Strings, so a swapped argument compiles and
     * stores a value in the wrong field.
     */
    public Schdept(Long id, String dept_id, String dept_name, String schno) {
        this.id = id;
        this.dept_id = dept_id;
        this.dept_name = dept_name;
        this.schno = schno;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return this.dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getSchno() {
        return this.schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }
}
