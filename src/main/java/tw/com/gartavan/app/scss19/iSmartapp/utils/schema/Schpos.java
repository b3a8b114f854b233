/*
 * Holds one position record as four mutable fields, a nullable Long key and three strings, with
 * plain getters and setters that apply no checks.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of SCHPOS: a position and its department.
 */
public class Schpos {

    private Long id;
    private String dept_id;
    private String pos_id;
    private String pos_name;

    /**
     * dept_id, pos_id and pos_name are positional Strings, so passing them out of order still
     * compiles but fills the wrong fields.
     */
    public Schpos(Long id, String dept_id, String pos_id, String pos_name) {
        this.id = id;
        this.dept_id = dept_id;
        this.pos_id = pos_id;
        this.pos_name = pos_name;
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

    public String getPos_id() {
        return this.pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getPos_name() {
        return this.pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }
}
