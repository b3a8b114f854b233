/*
 * Holds one substitute lesson as six mutable fields, each with a getter and setter that apply no
 * checks, so every field, the key included, may be null.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of LSNSUB: a substitute lesson.
 */
public class Lsnsub {

    private Long id;
    private String classroom;
    /**
     * Boxed Integers: if a value here is null, any caller that unboxes getLsnsub_id or getTeaid
     * into an int throws NullPointerException.
     */
    private Integer lsnsub_id;
    private Integer teaid;
    private String teaname;
    private String mode;

    /**
     * lsnsub_id and teaid are adjacent Integers, and classroom, teaname and mode are Strings, so a
     * swapped argument compiles without error.
     */
    public Lsnsub(Long id, String classroom, Integer lsnsub_id, Integer teaid, String teaname, String mode) {
        this.id = id;
        this.classroom = classroom;
        this.lsnsub_id = lsnsub_id;
        this.teaid = teaid;
        this.teaname = teaname;
        this.mode = mode;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassroom() {
        return this.classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public Integer getLsnsub_id() {
        return this.lsnsub_id;
    }

    public void setLsnsub_id(Integer lsnsub_id) {
        this.lsnsub_id = lsnsub_id;
    }

    public Integer getTeaid() {
        return this.teaid;
    }

    public void setTeaid(Integer teaid) {
        this.teaid = teaid;
    }

    public String getTeaname() {
        return this.teaname;
    }

    public void setTeaname(String teaname) {
        this.teaname = teaname;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
