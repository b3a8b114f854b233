/*
 * Plain data holder for one record of five nullable fields: an id plus four strings. The
 * all-argument constructor takes them in the order id, seyear, sesem, sem_start, sem_end. The
 * no-argument form leaves every field null for later setter calls.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class Bassem {
    private Long id;
    private String seyear;
    private String sesem;
    private String sem_start;
    private String sem_end;
    /**
     * Stores the values as given, with no check on content or on how sem_start and sem_end relate
     * to each other.
     */
    public Bassem(Long id, String seyear, String sesem, String sem_start,
            String sem_end) {
        this.id = id;
        this.seyear = seyear;
        this.sesem = sesem;
        this.sem_start = sem_start;
        this.sem_end = sem_end;
    }
    public Bassem() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSeyear() {
        return seyear;
    }
    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }
    public String getSesem() {
        return sesem;
    }
    public void setSesem(String sesem) {
        this.sesem = sesem;
    }
    public String getSem_start() {
        return sem_start;
    }
    public void setSem_start(String sem_start) {
        this.sem_start = sem_start;
    }
    public String getSem_end() {
        return sem_end;
    }
    public void setSem_end(String sem_end) {
        this.sem_end = sem_end;
    }
}
