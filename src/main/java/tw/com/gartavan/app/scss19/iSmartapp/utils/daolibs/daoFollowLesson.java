/*
 * Stores the lessons a user follows in a local greenDAO table. Rows arrive in one of two ways:
 * from an AccountData plus Lesson pair, copied directly, or from a server JSON object whose fields
 * are defaulted, whose professor names are merged and whose nested signdata is flattened. Reads
 * filter by identity number, optionally together with lesson id, or return everything ordered by
 * Id. Deletes remove one matched row or the whole table. A lazily created single instance owns the
 * database and session that all methods share.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.FollowLesson;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.FollowLessonDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Lesson;

public class daoFollowLesson {
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private FollowLessonDao DataDao;
    private QueryBuilder<FollowLesson> qu;

    private static daoFollowLesson mInstance = null;
    /**
     * Creates the instance on the first call only; later context arguments are ignored.
     */
    public static daoFollowLesson getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new daoFollowLesson(context.getApplicationContext());
        }

        return mInstance;
    }

    private daoFollowLesson(Context context) {
        this.context = context;
        // Uses a database file of its own named "FollowLesson", separate from the other tables
        // here.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "FollowLesson", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getFollowLessonDao();
    }

    /**
     * Returns every row whose Idno equals the argument; the else branch yields an empty list
     * instead of null.
     */
    public List<FollowLesson> selectByIdno(String g_idno) {
        QueryBuilder<FollowLesson> queryBuilder = DataDao.queryBuilder();
        queryBuilder.where(FollowLessonDao.Properties.Idno.eq(g_idno));
        if(queryBuilder != null && queryBuilder.list()!= null) {
            return queryBuilder.list();
        }
        else {
            return new ArrayList<FollowLesson>();
        }
    }

    public List<FollowLesson> selectByIdnoLessonid(String g_idno, Integer g_lessonid) {
        QueryBuilder<FollowLesson> queryBuilder = DataDao.queryBuilder();
        // Both conditions must hold, because greenDAO joins several where conditions with AND. The
        // lesson id is matched against Tableid.
        queryBuilder.where(FollowLessonDao.Properties.Idno.eq(g_idno),FollowLessonDao.Properties.Tableid.eq(g_lessonid));
        if(queryBuilder != null && queryBuilder.list()!= null) {
            return queryBuilder.list();
        }
        else {
            return new ArrayList<FollowLesson>();
        }
    }


    /**
     * Loads every matching row and counts them in memory, so the cost grows with the number of
     * followed lessons.
     */
    public int countByIdno(String g_idno) {
        return selectByIdno(g_idno).size();
    }

    /**
     * Copies every Lesson field across with no defaulting, so the row holds exactly what the
     * Lesson holds. The account's identity takes the slot that the JSON overload fills from idno.
     */
    public void addItem(AccountData p_accountdata, Lesson p_lesson) {
        FollowLesson o_fl = new FollowLesson(null
                , p_accountdata.getIdentity()
                , p_lesson.id
                ,p_lesson.name
                ,p_lesson.lessono
                ,p_lesson.startdate
                ,p_lesson.endate
                ,p_lesson.signstartdate
                ,p_lesson.signendate
                ,p_lesson.state
                ,p_lesson.sign
                ,p_lesson.handlename
                ,p_lesson.handlepeople
                ,p_lesson.place
                ,p_lesson.number1
                ,p_lesson.number2
                ,p_lesson.newhours
                ,p_lesson.newno
                ,p_lesson.lessontype
                ,p_lesson.lessontype2
                ,p_lesson.area
                ,p_lesson.course
                ,p_lesson.domain_id
                ,p_lesson.domain2_id
                ,p_lesson.purpose
                ,p_lesson.targetunit
                ,p_lesson.professorname
                ,p_lesson.lunch
                ,p_lesson.food
                ,p_lesson.schtype
                ,p_lesson.signstate
                ,p_lesson.signfood
        );

        // A single plain insert, whereas the JSON overload wraps its one row in insertInTx.
        DataDao.insert(o_fl);
    }

    /**
     * Unlike daoDaily.addItem, parse errors propagate to the caller through throws Exception, and
     * nothing is inserted when they occur.
     */
    public void addItem(JSONObject p_jsonobj) throws Exception {
        final List<FollowLesson> datas = new ArrayList<FollowLesson>();

        // Missing or JSON-null fields become 0 or an empty string.
        int id=(p_jsonobj.isNull("id"))?0:p_jsonobj.getInt("id");
        String idno=(p_jsonobj.isNull("idno"))?"":p_jsonobj.getString("idno");
        String name=(p_jsonobj.isNull("name"))?"":p_jsonobj.getString("name");
        String lessono=(p_jsonobj.isNull("lessono"))?"":p_jsonobj.getString("lessono");
        String startdate=(p_jsonobj.isNull("startdate"))?"":p_jsonobj.getString("startdate");
        String endate=(p_jsonobj.isNull("endate"))?"":p_jsonobj.getString("endate");
        String signstartdate=(p_jsonobj.isNull("signstartdate"))?"":p_jsonobj.getString("signstartdate");
        String signendate=(p_jsonobj.isNull("signendate"))?"":p_jsonobj.getString("signendate");
        String state=(p_jsonobj.isNull("state"))?"":p_jsonobj.getString("state");
        String sign=(p_jsonobj.isNull("sign"))?"":p_jsonobj.getString("sign");
        String handlename=(p_jsonobj.isNull("handlename"))?"":p_jsonobj.getString("handlename");
        String handlepeople=(p_jsonobj.isNull("handlepeople"))?"":p_jsonobj.getString("handlepeople");
        String place=(p_jsonobj.isNull("place"))?"":p_jsonobj.getString("place");
        String number1=(p_jsonobj.isNull("number1"))?"":p_jsonobj.getString("number1");
        String number2=(p_jsonobj.isNull("number2"))?"":p_jsonobj.getString("number2");
        String newhours=(p_jsonobj.isNull("newhours"))?"":p_jsonobj.getString("newhours");
        String newno=(p_jsonobj.isNull("newno"))?"":p_jsonobj.getString("newno");
        String purpose=(p_jsonobj.isNull("purpose"))?"":p_jsonobj.getString("purpose");
        String targetunit=(p_jsonobj.isNull("targetunit"))?"":p_jsonobj.getString("targetunit");
        String lessontype=(p_jsonobj.isNull("lessontype"))?"":p_jsonobj.getString("lessontype");
        String lessontype2=(p_jsonobj.isNull("lessontype2"))?"":p_jsonobj.getString("lessontype2");
        String area=(p_jsonobj.isNull("area"))?"":p_jsonobj.getString("area");
        String course=(p_jsonobj.isNull("course"))?"":p_jsonobj.getString("course");
        String domain_id=(p_jsonobj.isNull("domain_id"))?"":p_jsonobj.getString("domain_id");
        String domain2_id=(p_jsonobj.isNull("domain2_id"))?"":p_jsonobj.getString("domain2_id");
        String lunch=(p_jsonobj.isNull("lunch"))?"":p_jsonobj.getString("lunch");
        String food=(p_jsonobj.isNull("food"))?"":p_jsonobj.getString("food");
        String schtype=(p_jsonobj.isNull("schtype"))?"":p_jsonobj.getString("schtype");

        // join all non-empty professor names with commas
        String tmp_professorname=(p_jsonobj.isNull("professorname")?"":p_jsonobj.getString("professorname"));
        // Remembered because a blank first name makes every later join start with a comma, which
        // the final step strips.
        boolean tmp_firstempty=tmp_professorname.isEmpty();
        // Nulls and empty strings are skipped, so no doubled commas appear between names.
        tmp_professorname=(p_jsonobj.isNull("professorname2")||"".equals(p_jsonobj.getString("professorname2"))?tmp_professorname:(tmp_professorname+","+p_jsonobj.getString("professorname2")));
        tmp_professorname=(p_jsonobj.isNull("professorname3")||"".equals(p_jsonobj.getString("professorname3"))?tmp_professorname:(tmp_professorname+","+p_jsonobj.getString("professorname3")));
        tmp_professorname=(p_jsonobj.isNull("professorname4")||"".equals(p_jsonobj.getString("professorname4"))?tmp_professorname:(tmp_professorname+","+p_jsonobj.getString("professorname4")));
        tmp_professorname=(p_jsonobj.isNull("professorname5")||"".equals(p_jsonobj.getString("professorname5"))?tmp_professorname:(tmp_professorname+","+p_jsonobj.getString("professorname5")));
        // Example: professorname "" with professorname2 "A" and professorname3 "B" builds ",A",
        // then ",A,B", and this trims it to "A,B". If professorname is "C" and the rest are empty,
        // the result stays "C". If all are empty, it stays "".
        if(tmp_firstempty && !tmp_professorname.isEmpty()) tmp_professorname=tmp_professorname.substring(1);

        // When signdata is present and not null it must be a JSON object, or getJSONObject throws
        // out of the method. A missing signdata, or a missing state or food inside it, yields "".
        String signstate = (!p_jsonobj.isNull("signdata") && !p_jsonobj.getJSONObject("signdata").isNull("state")? p_jsonobj.getJSONObject("signdata").getString("state"):"");
        String signfood = (!p_jsonobj.isNull("signdata") && !p_jsonobj.getJSONObject("signdata").isNull("food")? p_jsonobj.getJSONObject("signdata").getString("food"):"");



        // The null first argument leaves the local key to greenDAO. The argument order must match
        // the FollowLesson constructor, which the Lesson overload follows as well.
        datas.add(new FollowLesson(null
                ,idno
                ,id
                ,name
                ,lessono
                ,startdate
                ,endate
                ,signstartdate
                ,signendate
                ,state
                ,sign
                ,handlename
                ,handlepeople
                ,place
                ,number1
                ,number2
                ,newhours
                ,newno
                ,lessontype
                ,lessontype2
                ,area
                ,course
                ,domain_id
                ,domain2_id
                ,purpose
                ,targetunit
                ,tmp_professorname
                ,lunch
                ,food
                ,schtype
                ,signstate
                ,signfood

        ));

        DataDao.insertInTx(datas);
    }

    /**
     * Removes the rows of every identity, not just one user's.
     */
    public void cleanItem() throws Exception {
        deleteAll();
    }

    /**
     * Deletes only the first row returned for this identity and lesson id. At least one must
     * exist, since rows.get(0) throws IndexOutOfBoundsException on an empty result.
     */
    public void cleanItem(String g_idno,Integer g_lessonid) {
        QueryBuilder<FollowLesson> queryBuilder = DataDao.queryBuilder();
        queryBuilder.where(FollowLessonDao.Properties.Idno.eq(g_idno),FollowLessonDao.Properties.Tableid.eq(g_lessonid));
        List<FollowLesson> rows = queryBuilder.list();

        // Loads the row again by its key, and that loaded entity is what gets deleted.
        FollowLesson delrows = DataDao.load(rows.get(0).getId());
        DataDao.delete(delrows);
    }


    private void deleteAll() {
        DataDao.deleteAll();
    }

    /**
     * Returns the builder unexecuted, so callers can add conditions or limits before listing; rows
     * come back in ascending Id.
     */
    public QueryBuilder<FollowLesson> selectAll() {

        QueryBuilder<FollowLesson> queryBuilder = DataDao.queryBuilder();
        queryBuilder.orderAsc(FollowLessonDao.Properties.Id);
        return queryBuilder;

    }

    /**
     * Runs the selectAll query at once and returns every row.
     */
    public List<FollowLesson> getList() {
        return selectAll().list();
    }
}
