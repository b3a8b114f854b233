/*
 * Holds the values of one FollowLesson record: a Long id, an Integer tableid and thirty String
 * fields, each read and written directly through its own getter and setter. DaoSession registers
 * this class with FollowLessonDao, so generic session calls given a FollowLesson are routed to
 * that DAO. No method here validates, parses or converts a value, and no field is derived from
 * another.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Instances are mutable and do not override equals or hashCode. Two objects with identical field
 * values are therefore unequal, and identity is by reference.
 */
public class FollowLesson {

    /**
     * A boxed Long lets the id be null, which it is after the no-argument constructor until setId
     * is called.
     */
    private Long id;
    private String idno;
    /**
     * Integer rather than int, so it may be null. Unboxing a null from getTableid() into an int
     * throws NullPointerException.
     */
    private Integer tableid;
    private String name;
    private String lessono;
    /**
     * The date fields are plain strings stored as supplied. No format is enforced, so any parsing
     * or ordering depends on the caller knowing the format the source delivers.
     */
    private String startdate;
    private String endate;
    private String signstartdate;
    private String signendate;
    private String state;
    private String sign;
    private String handlename;
    private String handlepeople;
    private String place;
    /**
     * number1, number2 and newhours are also Strings. Arithmetic needs an explicit parse such as
     * Integer.parseInt, which throws NumberFormatException on null-free non-numeric text and on
     * empty strings.
     */
    private String number1;
    private String number2;
    private String newhours;
    private String newno;
    private String lessontype;
    private String lessontype2;
    private String area;
    private String course;
    private String domain_id;
    private String domain2_id;
    private String purpose;
    private String targetunit;
    private String professorname;
    private String lunch;
    private String food;
    private String schtype;
    private String signstate;
    private String signfood;

    /**
     * Arguments are taken positionally in field declaration order, and each is stored as given,
     * nulls included. Because thirty of them are Strings, swapping two still compiles and silently
     * puts values in the wrong fields. For example, passing endate before startdate stores each
     * date in the other's field.
     */
    public FollowLesson(Long id, String idno, Integer tableid, String name, String lessono, String startdate, String endate, String signstartdate, String signendate, String state, String sign, String handlename, String handlepeople, String place, String number1, String number2, String newhours, String newno, String lessontype, String lessontype2, String area, String course, String domain_id, String domain2_id, String purpose, String targetunit, String professorname, String lunch, String food, String schtype, String signstate, String signfood) {
        this.id = id;
        this.idno = idno;
        this.tableid = tableid;
        this.name = name;
        this.lessono = lessono;
        this.startdate = startdate;
        this.endate = endate;
        this.signstartdate = signstartdate;
        this.signendate = signendate;
        this.state = state;
        this.sign = sign;
        this.handlename = handlename;
        this.handlepeople = handlepeople;
        this.place = place;
        this.number1 = number1;
        this.number2 = number2;
        this.newhours = newhours;
        this.newno = newno;
        this.lessontype = lessontype;
        this.lessontype2 = lessontype2;
        this.area = area;
        this.course = course;
        this.domain_id = domain_id;
        this.domain2_id = domain2_id;
        this.purpose = purpose;
        this.targetunit = targetunit;
        this.professorname = professorname;
        this.lunch = lunch;
        this.food = food;
        this.schtype = schtype;
        this.signstate = signstate;
        this.signfood = signfood;
    }

    /**
     * Leaves every field null. Getters return null for any field that is never set afterwards.
     */
    public FollowLesson() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Each setter assigns directly with no check. Null or empty strings are accepted and overwrite
     * any earlier value.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public Integer getTableid() {
        return tableid;
    }

    public void setTableid(Integer tableid) {
        this.tableid = tableid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLessono() {
        return lessono;
    }

    public void setLessono(String lessono) {
        this.lessono = lessono;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEndate() {
        return endate;
    }

    public void setEndate(String endate) {
        this.endate = endate;
    }

    public String getSignstartdate() {
        return signstartdate;
    }

    public void setSignstartdate(String signstartdate) {
        this.signstartdate = signstartdate;
    }

    public String getSignendate() {
        return signendate;
    }

    public void setSignendate(String signendate) {
        this.signendate = signendate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHandlename() {
        return handlename;
    }

    public void setHandlename(String handlename) {
        this.handlename = handlename;
    }

    public String getHandlepeople() {
        return handlepeople;
    }

    public void setHandlepeople(String handlepeople) {
        this.handlepeople = handlepeople;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getNewhours() {
        return newhours;
    }

    public void setNewhours(String newhours) {
        this.newhours = newhours;
    }

    public String getNewno() {
        return newno;
    }

    public void setNewno(String newno) {
        this.newno = newno;
    }

    public String getLessontype() {
        return lessontype;
    }

    public void setLessontype(String lessontype) {
        this.lessontype = lessontype;
    }

    public String getLessontype2() {
        return lessontype2;
    }

    public void setLessontype2(String lessontype2) {
        this.lessontype2 = lessontype2;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * Like every accessor here, domain_id and domain2_id are returned exactly as stored. The class
     * keeps no link between them.
     */
    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public String getDomain2_id() {
        return domain2_id;
    }

    public void setDomain2_id(String domain2_id) {
        this.domain2_id = domain2_id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getTargetunit() {
        return targetunit;
    }

    public void setTargetunit(String targetunit) {
        this.targetunit = targetunit;
    }

    public String getProfessorname() {
        return professorname;
    }

    public void setProfessorname(String professorname) {
        this.professorname = professorname;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getSchtype() {
        return schtype;
    }

    public void setSchtype(String schtype) {
        this.schtype = schtype;
    }

    public String getSignstate() {
        return signstate;
    }

    public void setSignstate(String signstate) {
        this.signstate = signstate;
    }

    public String getSignfood() {
        return signfood;
    }

    /**
     * This setter only assigns, like the rest. Any rule about which fields must be filled together
     * has to be kept by the caller.
     */
    public void setSignfood(String signfood) {
        this.signfood = signfood;
    }

}
