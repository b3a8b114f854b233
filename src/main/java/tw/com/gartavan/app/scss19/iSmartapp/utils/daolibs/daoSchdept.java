/*
 * Keeps department id and name rows, optionally tagged with a school number, in a greenDAO table
 * behind a lazily created singleton. The two addItem overloads insert a whole JSON array in one
 * transaction: the first leaves schno empty, and the second stamps every row with the given
 * school. Reads use selectAll, which sorts by dept_id rather than by row id, and return all rows,
 * one school's rows or a single department's name. cleanItem deletes every row.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Schdept;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SchdeptDao;

public class daoSchdept {

    /**
     * The one shared instance; getInstance ignores ctx after the first call.
     */
    private static daoSchdept mInstance = null;
    private SchdeptDao DataDao;

    public static daoSchdept getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new daoSchdept(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoSchdept(Context ctx) {
        // This class passes the name "Schdept" to DBHelper.
        DBHelper helper = new DBHelper(ctx, "Schdept", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        DataDao = session.getSchdeptDao();
    }

    /**
     * Get Schdept List
     *
     * @return List
     */
    public List<Schdept> getList() {
        List<Schdept> list;
        list = selectAll().list();
        return list;
    }

    /**
     * Returns the name of the first department with that id in dept_id order, or null when none
     * matches; any exception during the query is printed and also turned into null.
     */
    public String getDaptName(String dept_id) {
        try {
            String dp = null;
            QueryBuilder<Schdept> qb = selectAll();
            qb.where(SchdeptDao.Properties.Dept_id.eq(dept_id));
            if (qb.list() != null && qb.list().size() != 0) {
                dp = qb.list().get(0).getDept_name();
            }
            return dp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Add New Item
     */
    public void addItem(JSONArray data) throws JSONException {
        // Rows get an empty schno, so getListBySchno finds them only when asked for "".
        List<Schdept> list = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            JSONObject ele = data.getJSONObject(i);
            String dept_id = ele.isNull("dept_id") ? "" : ele.getString("dept_id");
            String dept_name = ele.isNull("dept_name") ? "" : ele.getString("dept_name");
            Schdept item = new Schdept(null, dept_id, dept_name, "");
            list.add(item);
        }

        // Inserts in one transaction, only after every element has been read, so a malformed
        // element throws JSONException before anything is stored.
        DataDao.insertInTx(list);
    }

    /**
     * for multi school
     * @param data
     * @param schno
     * @throws Exception
     */
    public void addItem(JSONArray data, String schno) throws Exception {
        // Same as the one-argument form, except that every row carries the given schno.
        List<Schdept> list = new ArrayList<Schdept>();

        for (int i = 0; i < data.length(); i++) {
            JSONObject ele = data.getJSONObject(i);
            String dept_id = ele.isNull("dept_id") ? "" : ele.getString("dept_id");
            String dept_name = ele.isNull("dept_name") ? "" : ele.getString("dept_name");
            Schdept item = new Schdept(null, dept_id, dept_name, schno);
            list.add(item);
        }

        DataDao.insertInTx(list);
    }

    /**
     * Clean all db data
     */
    public void cleanItem() {
        deleteAll();
    }

    private void deleteAll() {
        DataDao.deleteAll();
    }

    private QueryBuilder<Schdept> selectAll() {
        // Sorted by dept_id, unlike the Id ordering used by the program tables.
        QueryBuilder<Schdept> qb = DataDao.queryBuilder();
        qb.orderAsc(SchdeptDao.Properties.Dept_id);
        return qb;
    }

    /**
     * Exact match on schno; no match gives an empty list.
     */
    public List<Schdept> getListBySchno(String schno) {
        QueryBuilder<Schdept> qb = selectAll();
        qb.where(SchdeptDao.Properties.Schno.eq(schno));
        return qb.list();
    }
}
