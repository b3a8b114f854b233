/*
 * Holds the student roster in a greenDAO database named "Student" through one shared instance.
 * addItem bulk-loads a JSON array of student records in a single transaction. Each getStdDataBy
 * lookup returns the first row that matches an id, a student number, a year-class-No triple, a
 * card number or an ID number, and returns null when nothing matches or the query fails. The
 * birthday helpers work on lists the caller passes in and read the month and day from characters 4
 * to 8 of each birthday string. One of them picks the next three upcoming birthdays, and the other
 * two keep students whose birthday falls within seven days.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Student;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.StudentDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CalendarUtils;

public class daoStudent {

    /**
     * Created on the first getInstance call with the application context and reused afterwards.
     */
    private static daoStudent mInstance = null;
    private StudentDao DataDao;

    public static daoStudent getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoStudent(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to get this DAO.
     */
    private daoStudent(Context context){
        DBHelper helper = new DBHelper(context, "Student" , null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DataDao = daoSession.getStudentDao();
    }

    public List<Student> getlistbyname(String Name) {
        QueryBuilder<Student> qb = DataDao. queryBuilder();
        // Name is wrapped in % wildcards for a substring match. A % or _ inside Name also acts as
        // a wildcard, and a null Name searches for the text "null".
        qb. where(StudentDao. Properties.Name.like("%"+Name+"%"));
        qb.orderAsc(StudentDao. Properties.Name);
        return qb. list();
    }



    // TABLE

    public void addItem(JSONArray Jarr) throws JSONException {
        List<Student> newrows = new ArrayList<>();
        for(int i=0; i<Jarr.length(); i++){
            JSONObject item = Jarr.getJSONObject(i);
            // Records with a missing or null id are skipped. The id is stored as stdid, and every
            // other missing or null field becomes an empty string.
            if(!item.isNull("id")){
                Integer stdid = item.getInt("id");
                String birthday = (item.isNull("birthday")) ? "" : item.getString("birthday");
                String classno = (item.isNull("classno")) ? "" : item.getString("classno");
                String country = (item.isNull("country")) ? "" : item.getString("country");
                String hpe = (item.isNull("hpe")) ? "" : item.getString("hpe");
                String idno = (item.isNull("idno")) ? "" : item.getString("idno");
                String mail = (item.isNull("mail")) ? "" : item.getString("mail");
                String name = (item.isNull("name")) ? "" : item.getString("name");
                String no = (item.isNull("no")) ? "" : item.getString("no");
                String sex = (item.isNull("sex")) ? "" : item.getString("sex");
                String seyear = (item.isNull("seyear")) ? "" : item.getString("seyear");
                String stdno = (item.isNull("stdno")) ? "" : item.getString("stdno");
                String year = (item.isNull("year")) ? "" : item.getString("year");
                String pic = (item.isNull("pic")) ? "" : item.getString("pic");
                String rfid_key10 = (item.isNull("rfid_key10")) ? "" : item.getString("rfid_key10");
                String rfid_key16 = (item.isNull("rfid_key16")) ? "" : item.getString("rfid_key16");
                String rfid_keyout = (item.isNull("rfid_keyout")) ? "" : item.getString("rfid_keyout");
                String prn_sid = (item.isNull("prn_sid")) ? "" : item.getString("prn_sid");

                newrows.add(new Student(null,
                        birthday,
                        classno,
                        country,
                        hpe,
                        stdid,
                        idno,
                        mail,
                        name,
                        no,
                        sex,
                        seyear,
                        stdno,
                        year,
                        pic,
                        rfid_key10,
                        rfid_key16,
                        rfid_keyout,
                        prn_sid));
            }
        }
        // Rows are collected first and inserted in one transaction, so a JSONException while
        // reading the array leaves the table untouched. This method does not look for existing
        // rows with the same stdid.
        this.DataDao.insertInTx(newrows);
    }

    public void cleanItem() {
        this.deleteAll();
    }

    private void deleteAll(){
        this.DataDao.deleteAll();
    }

    private QueryBuilder<Student> selectAll(){
        QueryBuilder<Student> builder = this.DataDao.queryBuilder();
        // Base query for class listings, with rows returned in ascending order of No.
        builder.orderAsc(StudentDao.Properties.No);
        return builder;
    }

    /**
     * Runs the same substring search as getlistbyname, ordered by name.
     */
    public List<Student> getListByName(String Name){
        QueryBuilder<Student> qb = this.DataDao.queryBuilder();
        qb.where(StudentDao.Properties.Name.like("%"+Name+"%"));
        qb.orderAsc(StudentDao.Properties.Name);
        return qb.list();
    }

    public List<Student> selectClass(String Year, String Classno){
        QueryBuilder<Student> builder = this.selectAll();
        // Year and class number must both match exactly, and the ordering by No from selectAll is
        // kept.
        builder.where(StudentDao.Properties.Year.eq(Year), StudentDao.Properties.Classno.eq(Classno));
        return builder.list();
    }


    public List<Student> getList(){
        return this.selectAll().list();
    }
    /**
     * Returns the first row with this stdid, or null. Each list() call runs the query again, and
     * any exception is printed and turned into null.
     */
    public Student getStdDataBystdid(int stdid) {
        try {
            QueryBuilder<Student> qb = DataDao.queryBuilder();
            qb.where(StudentDao.Properties.Stdid.eq(stdid));
            if(qb.list() == null || qb.list().size() == 0){
                return null;
            }
            return qb.list().get(0);
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same first-match-or-null pattern, keyed by stdno.
     */
    public Student getStdDataBystdno(String stdno) {
        try {
            QueryBuilder<Student> qb = DataDao.queryBuilder();
            qb.where(StudentDao.Properties.Stdno.eq(stdno));
            if(qb.list() == null || qb.list().size() == 0){
                return null;
            }
            return qb.list().get(0);
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Year, class number and No must all match; returns the first such row, or null.
     */
    public Student getStdDataByclsno(String year,String classno, String no) {
        try {
            QueryBuilder<Student> qb = this.DataDao.queryBuilder();
            qb.where(StudentDao.Properties.Year.eq(year));
            qb.where(StudentDao.Properties.Classno.eq(classno));
            qb.where(StudentDao.Properties.No.eq(no));
            if(qb.list() == null || qb.list().size() == 0){
                return null;
            }
            return qb.list().get(0);
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }

    /**
     * The card number is tried in upper and lower case: input "0a1B" is compared as "0A1B" and as
     * "0a1b", so a stored mixed-case value matches neither. A null CardNo throws
     * NullPointerException here, before the try block, and reaches the caller.
     */
    public Student getStdDataByCardno(String CardNo) {
        String othercase;
        String oldcase = CardNo.toUpperCase();
        othercase = CardNo.toLowerCase();
        try {
            QueryBuilder<Student> qb = DataDao.queryBuilder();
            // Any one of the eight equalities is enough, and when several students match, the
            // first row returned wins.
            qb.whereOr(StudentDao.Properties.Rfid_key10.eq(oldcase),StudentDao.Properties.Rfid_key16.eq(oldcase),
                    StudentDao.Properties.Rfid_keyout.eq(oldcase),StudentDao.Properties.Prn_sid.eq(oldcase),
                    StudentDao.Properties.Rfid_key10.eq(othercase),StudentDao.Properties.Rfid_key16.eq(othercase),
                    StudentDao.Properties.Rfid_keyout.eq(othercase),StudentDao.Properties.Prn_sid.eq(othercase));
            if(qb.list() == null || qb.list().size() == 0){
                return null;
            }
            return qb.list().get(0);
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }

    /**
     * First row with this idno, or null.
     */
    public Student getStdDataByidno(String idno){
        try {
            QueryBuilder<Student> qb = DataDao.queryBuilder();
            qb.where(StudentDao.Properties.Idno.eq(idno));
            if(qb.list() == null || qb.list().size() == 0){
                return null;
            }
            return qb.list().get(0);
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }


    //取得接下來三個生日的同學
    public List<Student> getNextThreeBirthdayStudents(List<Student> list) {
        // Returns the student whose birthday comes first strictly after today, followed by the
        // next two in sorted order, wrapping past the end of the list.
        List<Student> studentList = new ArrayList<>();
        //排序List
        Collections.sort(list, new Comparator<Student>() {
            // Collections.sort reorders the caller's list itself, so after this call the caller
            // sees it sorted by month and day.
            @Override
            public int compare(Student student1, Student student2) {
                // ## 排序生日的資料 → 越小的生日學生放上排前面  ##
                return birthdayKey(student1).compareTo(birthdayKey(student2));
            }
        });

        // Today and each birthday are parsed from MMdd only, so both fall in the same default year
        // and after() compares just month and day. For example, "20100827" gives "0827", which is
        // after a today of "0315".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
        Calendar nowCalendar = Calendar.getInstance();
        Calendar keepCalendar = Calendar.getInstance();

        try {
            nowCalendar.setTime(simpleDateFormat.parse(CalendarUtils.getNowTime("MMdd")));
            for (int i = 0; i < list.size(); i++) {
                // Birthday strings shorter than eight characters have no month and day to read, so
                // they are skipped.
                if (list.get(i).getBirthday().length() < 8) {
                    continue;
                }
                keepCalendar.setTime(simpleDateFormat.parse(list.get(i).getBirthday().substring(4, 8)));
                // after() is strict, so a birthday that falls today is not picked. Because the
                // list is sorted, the first later birthday wins.
                if (keepCalendar.after(nowCalendar)) {
                    // The modulo wraps past the end: with five students and a match at index 4,
                    // indices 4, 0 and 1 are returned.
                    studentList.add(list.get(i % list.size()));
                    studentList.add(list.get((i + 1) % list.size()));
                    studentList.add(list.get((i + 2) % list.size()));
                    return studentList;
                }
            }
        } catch (ParseException e) {
            // A parse failure happens before anything is added, so control falls through to the
            // fallback below with an empty result list.
            e.printStackTrace();
        }
        //避免都沒找到
        for (int k = 0; k < Math.min(3, list.size()); k++) {
            // Reached when no birthday falls after today, for example late in the year. The first
            // three entries in sorted order are returned, or fewer if the list is shorter, so an
            // empty list gives an empty result.
            studentList.add(list.get(k));
        }
        return studentList;
    }

    /**
     * Sort key is characters 4 to 8 of the birthday, so "20100827" gives "0827". Shorter strings
     * give "" and therefore sort before every real date.
     */
    private static String birthdayKey(Student student) {
        String birthday = student.getBirthday();
        return birthday.length() >= 8 ? birthday.substring(4, 8) : "";
    }

    //取得在7天以內的同學
    public List<Student> getBirthdayStudentsIn7Days(List<Student> Data) {

        // Keeps the input order and returns the same Student objects that were passed in.
        List<Student> studentList = new ArrayList<>();

        // Today's month and day is read once, so every student is compared against the same date.
        String nowTime = CalendarUtils.getNowTime("MMdd");
        for (Student item : Data) {
            String birthdate = item.getBirthday();
            //避免生日資料發生問題,例如台灣有人生日1001827，要修正成0827過濾掉資料

            if (birthdate.length() >= 8) {
                // getDays receives the birthday's MMdd first and today's MMdd second. The range
                // check below keeps results from 0 to 7 inclusive.
                long days = CalendarUtils.getDays(birthdate.substring(4, 8), nowTime);

                //只取得七天以內的生日同學,過去的生日不取得
                if ((days >= 0) && (days <= 7)) {
                    studentList.add(item);
                }
            }
        }
        return studentList;
    }


    //取得在7天以內的同學
    public List<JSONObject> getBirthdayStudentsIn7Days(JSONArray Data) throws JSONException {

        // Works on raw JSON records: a record without a birthday field makes getString throw a
        // JSONException out of the method. The entries kept are the same JSONObject instances
        // found in Data.
        List<JSONObject> studentList = new ArrayList<>();

        String nowTime = CalendarUtils.getNowTime("MMdd");
        for (int i = 0; i < Data.length(); i++) {
            JSONObject item = Data.getJSONObject(i);
            String birthdate = item.getString("birthday");
            //避免生日資料發生問題,例如台灣有人生日1001827，要修正成0827過濾掉資料

            if (birthdate.length() >= 8) {
                long days = CalendarUtils.getDays(birthdate.substring(4, 8), nowTime);

                //只取得七天以內的生日同學,過去的生日不取得
                if ((days >= 0) && (days <= 7)) {
                    studentList.add(item);
                }
            }
        }
        return studentList;
    }

}
