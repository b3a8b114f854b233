/*
 * Holds one SCORE row in memory. ScoreDao builds it from a cursor through the constructor or the
 * setters, and reads its getters to bind insert and update statements.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of SCORE: one test score of a student.
 */
public class Score {

    /**
     * When null on insert, ScoreDao.updateKeyAfterInsert stores the new row id here. Every field
     * is boxed or String, so any of them can carry a SQL NULL.
     */
    private Long id;
    private Integer table_id;
    private Integer stdid;
    private String clsno;
    private String subno;
    private Integer timesOfTest;
    private Double grdscore;

    /**
     * ScoreDao.readEntity passes arguments in column order, so this parameter order must not
     * change without changing that call.
     */
    public Score(Long id, Integer table_id, Integer stdid, String clsno, String subno, Integer timesOfTest, Double grdscore) {
        this.id = id;
        this.table_id = table_id;
        this.stdid = stdid;
        this.clsno = clsno;
        this.subno = subno;
        this.timesOfTest = timesOfTest;
        this.grdscore = grdscore;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTable_id() {
        return this.table_id;
    }

    public void setTable_id(Integer table_id) {
        this.table_id = table_id;
    }

    public Integer getStdid() {
        return this.stdid;
    }

    public void setStdid(Integer stdid) {
        this.stdid = stdid;
    }

    public String getClsno() {
        return this.clsno;
    }

    public void setClsno(String clsno) {
        this.clsno = clsno;
    }

    public String getSubno() {
        return this.subno;
    }

    public void setSubno(String subno) {
        this.subno = subno;
    }

    public Integer getTimesOfTest() {
        return this.timesOfTest;
    }

    public void setTimesOfTest(Integer timesOfTest) {
        this.timesOfTest = timesOfTest;
    }

    public Double getGrdscore() {
        return this.grdscore;
    }

    public void setGrdscore(Double grdscore) {
        this.grdscore = grdscore;
    }
}
