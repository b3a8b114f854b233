/*
 * A greenDAO entity for one ABSENT row: a student number and a time string, both nullable. Its
 * Long id stays null until AbsentDao inserts the row and sets it.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of ABSENT: a student number and the time it was taken.
 */
public class Absent {

    /**
     * Boxed so that null can mean not yet stored; AbsentDao.hasKey tests exactly this.
     */
    private Long id;
    private String stdno;
    private String time;

    public Absent(Long id, String stdno, String time) {
        this.id = id;
        this.stdno = stdno;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStdno() {
        return this.stdno;
    }

    public void setStdno(String stdno) {
        this.stdno = stdno;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
