/*
 * Keeps a local SQLite copy of lesson records through greenDAO, as one shared instance built on
 * the application context. addItem flattens a JSON array of lessons into one row per teacher
 * entry, tags each row with a school number, and inserts the batch in one transaction. It never
 * clears the table, so loading the same array twice stores its rows twice unless cleanItem runs
 * first. Reads go through query builders: getListBySchno filters by school number, and
 * Lsnmgt_search adds at most one extra filter. turnToJson maps a stored row back to JSON keys.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Lsnmgt;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LsnmgtDao;

public class daoLsnmgt {
    private LsnmgtDao DataDao;
    private static daoLsnmgt mInstance = null;
    private QueryBuilder<Lsnmgt> queryBuilder;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Creates the instance on the first call only, and later calls ignore their context. Keeping
     * the application context means the instance never holds on to an Activity.
     */
    public static daoLsnmgt getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoLsnmgt(context.getApplicationContext());
        }
        return mInstance;
    }

    private daoLsnmgt(Context context) {
        // Opens, creating it if needed, the database file named Lsnmgt. greenDAO's DevOpenHelper
        // drops and recreates all tables when the schema version rises, so stored rows are lost on
        // upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "Lsnmgt", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getLsnmgtDao();
    }

    public void cleanItem() throws Exception {
        deleteAll();
    }

    public void addItem(JSONArray array) throws Exception {
        // Rows loaded this way carry an empty school number, so getListBySchno finds them only
        // when given "".
        addItem(array,"");
    }

    public void addItem(JSONArray array , String schno) throws Exception {
        ArrayList<Lsnmgt> AddList = new ArrayList<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject obj = array.getJSONObject(i);

            // isNull is true both for a missing key and for a JSON null, so every listed field
            // falls back to "", false or 0 instead of throwing.
            String checks = obj.isNull("checks") ? "" : obj.getString("checks");
            String clsname = obj.isNull("clsname") ? "" : obj.getString("clsname");
            String clsno = obj.isNull("clsno") ? "" : obj.getString("clsno");
            String lesson = obj.isNull("lesson") ? "" : obj.getString("lesson");
            String lesson_desc = obj.isNull("lesson_desc") ? "" : obj.getString("lesson_desc");
            String lib = obj.isNull("lib") ? "" : obj.getString("lib");
            String lsn_date = obj.isNull("lsn_date") ? "" : obj.getString("lsn_date");
            Boolean parttime = obj.isNull("parttime") ? false : obj.getBoolean("parttime");
            String subname = obj.isNull("subname") ? "" : obj.getString("subname");
            String subno = obj.isNull("subno") ? "" : obj.getString("subno");
            // tealist is also read as text: for an array value getString returns the array's JSON
            // text, so every row keeps the whole teacher list next to its own teacher.
            String tealist = obj.isNull("tealist") ? "" : obj.getString("tealist");
            String week = obj.isNull("week") ? "" : obj.getString("week");
            String week_desc = obj.isNull("week_desc") ? "" : obj.getString("week_desc");
            String room = obj.isNull("room") ? "" : obj.getString("room");
            String room_desc = obj.isNull("room_desc") ? "" : obj.getString("room_desc");
            int teasub_groups = obj.isNull("teasub_groups") ? 0 : obj.getInt("teasub_groups");

            // Unlike the fields above, tealist must be present and must be an array, or
            // getJSONArray throws and nothing from the whole call is inserted. A lesson with two
            // teacher entries yields two rows that share all lesson fields and differ in teaid,
            // teaname and tag. A lesson with an empty list yields no row.
            JSONArray teaArray = obj.getJSONArray("tealist");
            for (int j = 0, lenj = teaArray.length(); j < lenj; j++) {
                JSONObject objj = teaArray.getJSONObject(j);

                String teaname = objj.isNull("teaname") ? "" : objj.getString("teaname");
                int teaid = objj.isNull("teaid") ? 0 : objj.getInt("teaid");
                boolean tag = objj.isNull("tag") ? false : objj.getBoolean("tag");
                // A null key lets greenDAO assign the row id on insert.
                Lsnmgt temp = new Lsnmgt(null, checks, clsname, clsno, lesson
                        , lesson_desc, lib, lsn_date, parttime, subname
                        , subno, tealist, week, week_desc, room
                        , room_desc, teaid, teaname, tag, schno
                        ,teasub_groups);

                AddList.add(temp);
            }
        }
        // Rows are collected first and written in one transaction, so a JSON error part way
        // through leaves the table unchanged.
        DataDao.insertInTx(AddList);
    }

    public void deleteAll() {
        DataDao.deleteAll();
    }

    public QueryBuilder<Lsnmgt> select() {
        // Each call returns a fresh, unfiltered builder, so conditions one caller adds never reach
        // another.
        QueryBuilder<Lsnmgt> qb = DataDao.queryBuilder();
        return qb;
    }

    public List<Lsnmgt> getListBySchno(String schno) {
        QueryBuilder<Lsnmgt> qb = select();
        qb.where(LsnmgtDao.Properties.Schno.eq(schno));
        List<Lsnmgt> list = qb.list();
        return list;
    }


    /**
     * Only the first non-empty filter applies, checked in the order teaid, clsno, lesson. With
     * teaid "12" and clsno "A1", only teaid = 12 is used. A non-empty teaid must be numeric text,
     * or parseInt throws NumberFormatException.
     */
    public QueryBuilder<Lsnmgt> Lsnmgt_search(String teaid, String clsno, String lesson, String schno) {
        QueryBuilder<Lsnmgt> qb = select();
        if (teaid.length() > 0) {
            qb.where(LsnmgtDao.Properties.Teaid.eq(Integer.parseInt(teaid)));
        } else if (clsno.length() > 0){
            qb.where(LsnmgtDao.Properties.Clsno.eq(clsno));
        } else if (lesson.length() > 0){
            qb.where(LsnmgtDao.Properties.Lesson.eq(lesson));
        }
        // greenDAO joins this condition with the one above using AND, so the school filter always
        // applies. Results are sorted by lsn_date, then by lesson.
        qb.where(LsnmgtDao.Properties.Schno.eq(schno));
        qb.orderAsc(LsnmgtDao.Properties.Lsn_date,LsnmgtDao.Properties.Lesson);
        return qb;
    }


    /**
     * Writes twenty keys: the lesson keys addItem reads, plus schno, teaid, teaname and tag. The
     * result is one flat row rather than the nested form addItem takes, and tealist comes back as
     * the stored text, not an array.
     */
    public JSONObject turnToJson(Lsnmgt obj) throws JSONException {
        JSONObject temp = new JSONObject();
        temp.put("checks", obj.getChecks());
        temp.put("clsname", obj.getClsname());
        temp.put("clsno", obj.getClsno());
        temp.put("lesson", obj.getLesson());
        temp.put("lib", obj.getLib());
        temp.put("lsn_date", obj.getLsn_date());
        temp.put("parttime", obj.getParttime());
        temp.put("subname", obj.getSubname());
        temp.put("subno", obj.getSubno());
        temp.put("tealist", obj.getTealist());
        temp.put("week", obj.getWeek());
        temp.put("week_desc", obj.getWeek_desc());
        temp.put("room", obj.getRoom());
        temp.put("room_desc", obj.getRoom_desc());
        temp.put("teasub_groups", obj.getTeasub_groups());
        temp.put("lesson_desc", obj.getLesson_desc());
        temp.put("schno", obj.getSchno());
        temp.put("teaid", obj.getTeaid());
        temp.put("teaname", obj.getTeaname());
        temp.put("tag", obj.getTag());
        return temp;
    }
}
