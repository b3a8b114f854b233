/*
 * Holds one row of the L__INVENTORY table as seventeen fields, each reached through a plain getter
 * and setter, and is built and filled by L_InventoryDao. Every field, including the numeric id and
 * inv_id, is a reference type, so null stands for a column with no value, and the DAO stores it as
 * SQL NULL.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Entity mapped to table "L__INVENTORY".
 */
public class L_Inventory {

    /**
     * Null until the object is inserted; L_InventoryDao then sets it from the new row id, and
     * hasKey reports true from then on.
     */
    private Long id;
    private String checkdate;
    private String check_no;
    private String check_status;
    private String check_type;
    private String check_user;
    private String no_book;
    private String bk_name;
    private String bk_grp;
    private String bk_spe;
    private String bk_index;
    private String bk_place;
    private String bk_status;
    private String inv_time;
    /**
     * One of only two Long fields, stored in an INTEGER column rather than TEXT.
     */
    private Long inv_id;
    private String boxid;
    private String shelf;

    /**
     * Leaves every field null, including id, so an insert lets SQLite choose the key.
     */
    public L_Inventory() {
    }

    /**
     * Parameters are positional and follow the DAO's Property ordinals 0 to 16, which readEntity
     * relies on. Since most are String, swapping two here would still compile but silently move
     * values between columns, e.g. bk_name into bk_grp.
     */
    public L_Inventory(Long id, String checkdate, String check_no, String check_status, String check_type, String check_user, String no_book, String bk_name, String bk_grp, String bk_spe, String bk_index, String bk_place, String bk_status, String inv_time, Long inv_id, String boxid, String shelf) {
        this.id = id;
        this.checkdate = checkdate;
        this.check_no = check_no;
        this.check_status = check_status;
        this.check_type = check_type;
        this.check_user = check_user;
        this.no_book = no_book;
        this.bk_name = bk_name;
        this.bk_grp = bk_grp;
        this.bk_spe = bk_spe;
        this.bk_index = bk_index;
        this.bk_place = bk_place;
        this.bk_status = bk_status;
        this.inv_time = inv_time;
        this.inv_id = inv_id;
        this.boxid = boxid;
        this.shelf = shelf;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting a non-null id before insert makes the DAO bind it, so the row gets that key instead
     * of a generated one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getCheck_no() {
        return check_no;
    }

    public void setCheck_no(String check_no) {
        this.check_no = check_no;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public String getCheck_user() {
        return check_user;
    }

    public void setCheck_user(String check_user) {
        this.check_user = check_user;
    }

    public String getNo_book() {
        return no_book;
    }

    public void setNo_book(String no_book) {
        this.no_book = no_book;
    }

    public String getBk_name() {
        return bk_name;
    }

    public void setBk_name(String bk_name) {
        this.bk_name = bk_name;
    }

    public String getBk_grp() {
        return bk_grp;
    }

    public void setBk_grp(String bk_grp) {
        this.bk_grp = bk_grp;
    }

    public String getBk_spe() {
        return bk_spe;
    }

    public void setBk_spe(String bk_spe) {
        this.bk_spe = bk_spe;
    }

    public String getBk_index() {
        return bk_index;
    }

    public void setBk_index(String bk_index) {
        this.bk_index = bk_index;
    }

    public String getBk_place() {
        return bk_place;
    }

    public void setBk_place(String bk_place) {
        this.bk_place = bk_place;
    }

    public String getBk_status() {
        return bk_status;
    }

    public void setBk_status(String bk_status) {
        this.bk_status = bk_status;
    }

    public String getInv_time() {
        return inv_time;
    }

    public void setInv_time(String inv_time) {
        this.inv_time = inv_time;
    }

    public Long getInv_id() {
        return inv_id;
    }

    public void setInv_id(Long inv_id) {
        this.inv_id = inv_id;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

}
