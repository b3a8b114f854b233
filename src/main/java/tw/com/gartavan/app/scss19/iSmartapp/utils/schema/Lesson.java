/*
 * Holds one lesson's details in public fields, filled either from a JSON object or from a
 * FollowLesson record through the two setData overloads. The JSON path turns missing or null
 * values into "" or 0, joins up to five professor names with commas, and reads signing state and
 * food from a nested signdata object. The FollowLesson path copies matching fields and parses the
 * id from text. It does not touch professorname, signnums or lessonCount, which keep their earlier
 * values.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import org.json.JSONException;
import org.json.JSONObject;

public class Lesson {
    public Integer id;
    public String name;
    public String lessono;
    public String startdate;
    public String endate;
    public String signstartdate;
    public String signendate;
    public String state;
    public String sign;
    public String handlename;
    public String handlepeople;
    public String place;
    public String number1;
    public String number2;
    public String newhours;
    public String newno;
    public String purpose;
    public String targetunit;
    public String lessontype;
    public String lessontype2;
    public String area;
    public String course;
    public String domain_id;
    public String domain2_id;
    public String lunch;
    public String food;
    public String schtype;
    public Integer signnums;
    public String professorname;
    /**
     * Starts with every count at 0, and neither setData overload changes it.
     */
    public LessonCount lessonCount = new LessonCount();
    public String signstate;
    public String signfood;

    /**
     * An inner, non-static class, so each LessonCount instance belongs to an enclosing Lesson
     * object.
     */
    public class LessonCount {
        public Integer handlecount = 0;
        public Integer signcount = 0;
        public Integer followcount = 0;
        public Integer likecount = 0;
        public Integer allcount = 0;
    }

    /**
     * All fields are assigned in order inside one try. A JSONException, such as getInt on a value
     * that isn't a number, is printed and stops the rest, so the fields after the failing one keep
     * their earlier values.
     */
    public void setData(JSONObject jsonObject) {
        try {
            // isNull is true both for a missing key and for a JSON null. Either case gives 0 here
            // and "" for the string fields below.
            id = jsonObject.isNull("id") ? 0 : jsonObject.getInt("id");
            name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
            lessono = jsonObject.isNull("lessono") ? "" : jsonObject.getString("lessono");
            startdate = jsonObject.isNull("startdate") ? "" : jsonObject.getString("startdate");
            endate = jsonObject.isNull("endate") ? "" : jsonObject.getString("endate");
            signstartdate = jsonObject.isNull("signstartdate") ? "" : jsonObject.getString("signstartdate");
            signendate = jsonObject.isNull("signendate") ? "" : jsonObject.getString("signendate");
            state = jsonObject.isNull("state") ? "" : jsonObject.getString("state");
            sign = jsonObject.isNull("sign") ? "" : jsonObject.getString("sign");
            handlename = jsonObject.isNull("handlename") ? "" : jsonObject.getString("handlename");
            handlepeople = jsonObject.isNull("handlepeople") ? "" : jsonObject.getString("handlepeople");
            place = jsonObject.isNull("place") ? "" : jsonObject.getString("place");
            number1 = jsonObject.isNull("number1") ? "" : jsonObject.getString("number1");
            number2 = jsonObject.isNull("number2") ? "" : jsonObject.getString("number2");
            newhours = jsonObject.isNull("newhours") ? "" : jsonObject.getString("newhours");
            newno = jsonObject.isNull("newno") ? "" : jsonObject.getString("newno");
            purpose = jsonObject.isNull("purpose") ? "" : jsonObject.getString("purpose");
            targetunit = jsonObject.isNull("targetunit") ? "" : jsonObject.getString("targetunit");
            lessontype = jsonObject.isNull("lessontype") ? "" : jsonObject.getString("lessontype");
            lessontype2 = jsonObject.isNull("lessontype2") ? "" : jsonObject.getString("lessontype2");
            area = jsonObject.isNull("area") ? "" : jsonObject.getString("area");
            course = jsonObject.isNull("course") ? "" : jsonObject.getString("course");
            domain_id = jsonObject.isNull("domain_id") ? "" : jsonObject.getString("domain_id");
            // The field domain2_id is read from the JSON key "domain_id2", not "domain2_id".
            domain2_id = jsonObject.isNull("domain_id2") ? "" : jsonObject.getString("domain_id2");
            lunch = jsonObject.isNull("lunch") ? "" : jsonObject.getString("lunch");
            food = jsonObject.isNull("food") ? "" : jsonObject.getString("food");
            schtype = jsonObject.isNull("schtype") ? "" : jsonObject.getString("schtype");
            signnums = jsonObject.isNull("signnums") ? 0 : jsonObject.getInt("signnums");


            // Extra names are appended only when present and non-empty. For example, professorname
            // "A", professorname2 "", professorname3 "C" gives "A,C". If professorname itself is
            // absent and professorname2 is "B", the result is "B".
            professorname = jsonObject.isNull("professorname") ? "" : jsonObject.getString("professorname");
            // This is recorded before any name is appended, so the leading comma added after an
            // empty first name can be removed at the end.
            boolean firstEmpty = professorname.isEmpty();
            // A name is appended only when its key is present, not null and not the empty string.
            if (!jsonObject.isNull("professorname2") && !"".equals(jsonObject.getString("professorname2"))) {
                professorname += "," + jsonObject.getString("professorname2");
            }

            if (!jsonObject.isNull("professorname3") && !"".equals(jsonObject.getString("professorname3"))) {
                professorname += "," + jsonObject.getString("professorname3");
            }

            if (!jsonObject.isNull("professorname4") && !"".equals(jsonObject.getString("professorname4"))) {
                professorname += "," + jsonObject.getString("professorname4");
            }

            if (!jsonObject.isNull("professorname5") && !"".equals(jsonObject.getString("professorname5"))) {
                professorname += "," + jsonObject.getString("professorname5");
            }
            // Drops the leading comma left when the first name was empty but a later one was
            // appended. If nothing was appended, the empty string stays as it is.
            if (firstEmpty && !professorname.isEmpty()) professorname = professorname.substring(1);

            // Writes the nested signdata object to standard output. No field depends on this
            // print.
            if (!jsonObject.isNull("signdata")) {
                System.out.println("signdata = " + jsonObject.getJSONObject("signdata"));
            }
            // signstate and signfood each become "" when signdata is missing or null or lacks the
            // key. getJSONObject throws a JSONException if signdata is present but isn't an
            // object, and the catch below absorbs it.
            signstate = (!jsonObject.isNull("signdata") && !jsonObject.getJSONObject("signdata").isNull("state")) ? jsonObject.getJSONObject("signdata").getString("state") : "";
            signfood = (!jsonObject.isNull("signdata") && !jsonObject.getJSONObject("signdata").isNull("food")) ? jsonObject.getJSONObject("signdata").getString("food") : "";

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Copies field by field from a FollowLesson. professorname, signnums and lessonCount are left
     * as they were.
     */
    public void setData(FollowLesson lesson) {
        // The table id is turned into text and then parsed. A value whose text isn't a decimal
        // int, such as null, which becomes "null", throws NumberFormatException, and nothing here
        // catches it.
        id = Integer.valueOf("" + lesson.getTableid());
        name = lesson.getName();
        lessono = lesson.getLessono();
        startdate = lesson.getStartdate();
        endate = lesson.getEndate();
        signstartdate = lesson.getSignstartdate();
        signendate = lesson.getSignendate();
        state = lesson.getState();
        sign = lesson.getSign();
        handlename = lesson.getHandlename();
        handlepeople = lesson.getHandlepeople();
        place = lesson.getPlace();
        number1 = lesson.getNumber1();
        number2 = lesson.getNumber2();
        newhours = lesson.getNewhours();
        newno = lesson.getNewno();
        purpose = lesson.getPurpose();
        targetunit = lesson.getTargetunit();
        lessontype = lesson.getLessontype();
        lessontype2 = lesson.getLessontype2();
        area = lesson.getArea();
        course = lesson.getCourse();
        domain_id = lesson.getDomain_id();
        domain2_id = lesson.getDomain2_id();
        lunch = lesson.getLunch();
        food = lesson.getFood();
        schtype = lesson.getSchtype();
        signstate=lesson.getSignstate();
        signfood=lesson.getSignfood();
    }
}
