/*
 * Plain mutable holder for thirty values, each with a getter and a setter and no other logic. The
 * full constructor copies its thirty arguments into the fields in declaration order. The
 * no-argument constructor leaves every field null, so callers then fill it through setters. Every
 * field is a boxed number or a String, so any of them may be null, and no method checks, converts
 * or combines values.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class Maintain {

    /**
     * id and web_id are separate Long fields, and nothing here links them, so either can be set
     * while the other stays null.
     */
    private Long id;
    private Long web_id;
    /**
     * Times are kept as text exactly as given. This class never parses them, so a badly formatted
     * value only shows up where a caller reads it.
     */
    private String data_time;
    /**
     * teaid1 and teaid2 are Integer, so unboxing a null one to int in caller code throws
     * NullPointerException.
     */
    private Integer teaid1;
    private String no;
    private String lib_id;
    private String mod;
    private String handle;
    private String damage;
    private String damage_place;
    /**
     * damage_count, like money, is a String, not a number. Any arithmetic needs parsing by the
     * caller, and non-numeric text such as "" fails there, not here.
     */
    private String damage_count;
    private String damage_unit;
    private Integer teaid2;
    private String repair_time;
    private String memo;
    /**
     * f_id is a Long like id, and it is stored independently of it.
     */
    private Long f_id;
    private String source;
    private String money;
    private String ap_unit;
    private String ap_name;
    private String fix_name;
    private String fact_name;
    private String fix_time;
    private String area_id;
    private String ap_mail;
    /**
     * file1 and filedir1 are stored as two separate strings, and this class never joins them into
     * one path.
     */
    private String file1;
    private String filedir1;
    private String feel;
    private String feel_memo;
    private String replier;

    /**
     * The parameters are positional and most of them are String. Swapping two neighbours, such as
     * damage_place and damage_count, still compiles and silently stores each value in the other
     * field, so the argument order must follow the field order exactly.
     */
    public Maintain(Long id, Long web_id, String data_time, Integer teaid1, String no, String lib_id, String mod, String handle, String damage, String damage_place, String damage_count, String damage_unit, Integer teaid2, String repair_time, String memo, Long f_id, String source, String money, String ap_unit, String ap_name, String fix_name, String fact_name, String fix_time, String area_id, String ap_mail, String file1, String filedir1, String feel, String feel_memo, String replier) {
        this.id = id;
        this.web_id = web_id;
        this.data_time = data_time;
        this.teaid1 = teaid1;
        this.no = no;
        this.lib_id = lib_id;
        this.mod = mod;
        this.handle = handle;
        this.damage = damage;
        this.damage_place = damage_place;
        this.damage_count = damage_count;
        this.damage_unit = damage_unit;
        this.teaid2 = teaid2;
        this.repair_time = repair_time;
        this.memo = memo;
        this.f_id = f_id;
        this.source = source;
        this.money = money;
        this.ap_unit = ap_unit;
        this.ap_name = ap_name;
        this.fix_name = fix_name;
        this.fact_name = fact_name;
        this.fix_time = fix_time;
        this.area_id = area_id;
        this.ap_mail = ap_mail;
        this.file1 = file1;
        this.filedir1 = filedir1;
        this.feel = feel;
        this.feel_memo = feel_memo;
        this.replier = replier;
    }

    /**
     * Leaves all thirty fields null, including id.
     */
    public Maintain() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Like every setter here, this stores the reference as given, accepting null, with no
     * validation or copying.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeb_id() {
        return this.web_id;
    }

    public void setWeb_id(Long web_id) {
        this.web_id = web_id;
    }

    public String getData_time() {
        return this.data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public Integer getTeaid1() {
        return this.teaid1;
    }

    public void setTeaid1(Integer teaid1) {
        this.teaid1 = teaid1;
    }

    public String getNo() {
        return this.no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLib_id() {
        return this.lib_id;
    }

    public void setLib_id(String lib_id) {
        this.lib_id = lib_id;
    }

    public String getMod() {
        return this.mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getHandle() {
        return this.handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getDamage() {
        return this.damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getDamage_place() {
        return this.damage_place;
    }

    public void setDamage_place(String damage_place) {
        this.damage_place = damage_place;
    }

    public String getDamage_count() {
        return this.damage_count;
    }

    public void setDamage_count(String damage_count) {
        this.damage_count = damage_count;
    }

    public String getDamage_unit() {
        return this.damage_unit;
    }

    public void setDamage_unit(String damage_unit) {
        this.damage_unit = damage_unit;
    }

    public Integer getTeaid2() {
        return this.teaid2;
    }

    public void setTeaid2(Integer teaid2) {
        this.teaid2 = teaid2;
    }

    public String getRepair_time() {
        return this.repair_time;
    }

    public void setRepair_time(String repair_time) {
        this.repair_time = repair_time;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Returns the stored Long, which may be null if never set.
     */
    public Long getF_id() {
        return this.f_id;
    }

    public void setF_id(Long f_id) {
        this.f_id = f_id;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMoney() {
        return this.money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAp_unit() {
        return this.ap_unit;
    }

    public void setAp_unit(String ap_unit) {
        this.ap_unit = ap_unit;
    }

    public String getAp_name() {
        return this.ap_name;
    }

    public void setAp_name(String ap_name) {
        this.ap_name = ap_name;
    }

    public String getFix_name() {
        return this.fix_name;
    }

    public void setFix_name(String fix_name) {
        this.fix_name = fix_name;
    }

    public String getFact_name() {
        return this.fact_name;
    }

    public void setFact_name(String fact_name) {
        this.fact_name = fact_name;
    }

    public String getFix_time() {
        return this.fix_time;
    }

    public void setFix_time(String fix_time) {
        this.fix_time = fix_time;
    }

    public String getArea_id() {
        return this.area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAp_mail() {
        return this.ap_mail;
    }

    public void setAp_mail(String ap_mail) {
        this.ap_mail = ap_mail;
    }

    public String getFile1() {
        return this.file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFiledir1() {
        return this.filedir1;
    }

    public void setFiledir1(String filedir1) {
        this.filedir1 = filedir1;
    }

    public String getFeel() {
        return this.feel;
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    public String getFeel_memo() {
        return this.feel_memo;
    }

    public void setFeel_memo(String feel_memo) {
        this.feel_memo = feel_memo;
    }

    public String getReplier() {
        return this.replier;
    }

    /**
     * Last of the setters. Like the rest, it only replaces the field's value.
     */
    public void setReplier(String replier) {
        this.replier = replier;
    }

}
