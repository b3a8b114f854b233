package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class L_Inventory_Order {
    @Id
    private long id;
    private String seyear;
    private String sesem;
    private String dates;
    private String datee;
    private String fdates;
    private String fdatee;
    private String checkno;
    private String name;
    private String place;
    private String acc;
    private String accitem;
    private String accept;
    @Generated(hash = 797846407)
    public L_Inventory_Order(long id, String seyear, String sesem, String dates,
            String datee, String fdates, String fdatee, String checkno,
            String name, String place, String acc, String accitem, String accept) {
        this.id = id;
        this.seyear = seyear;
        this.sesem = sesem;
        this.dates = dates;
        this.datee = datee;
        this.fdates = fdates;
        this.fdatee = fdatee;
        this.checkno = checkno;
        this.name = name;
        this.place = place;
        this.acc = acc;
        this.accitem = accitem;
        this.accept = accept;
    }
    @Generated(hash = 46136868)
    public L_Inventory_Order() {
    }
    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getSeyear() {
        return this.seyear;
    }
    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }
    public String getSesem() {
        return this.sesem;
    }
    public void setSesem(String sesem) {
        this.sesem = sesem;
    }
    public String getDates() {
        return this.dates;
    }
    public void setDates(String dates) {
        this.dates = dates;
    }
    public String getDatee() {
        return this.datee;
    }
    public void setDatee(String datee) {
        this.datee = datee;
    }
    public String getFdates() {
        return this.fdates;
    }
    public void setFdates(String fdates) {
        this.fdates = fdates;
    }
    public String getFdatee() {
        return this.fdatee;
    }
    public void setFdatee(String fdatee) {
        this.fdatee = fdatee;
    }
    public String getCheckno() {
        return this.checkno;
    }
    public void setCheckno(String checkno) {
        this.checkno = checkno;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPlace() {
        return this.place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    public String getAcc() {
        return this.acc;
    }
    public void setAcc(String acc) {
        this.acc = acc;
    }
    public String getAccitem() {
        return this.accitem;
    }
    public void setAccitem(String accitem) {
        this.accitem = accitem;
    }
    public String getAccept() {
        return this.accept;
    }
    public void setAccept(String accept) {
        this.accept = accept;
    }

}
