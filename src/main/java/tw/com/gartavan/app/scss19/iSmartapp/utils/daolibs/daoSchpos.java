/*
 * Keeps school positions (department id, position id, name) in a greenDAO table reached through a
 * lazily created singleton. addItem inserts a whole JSON array in one transaction, and getList
 * returns all positions, or those of one department, in Id order. PosFindPos_name and PosFindDept
 * map a position id to its name or to its department. These two lookups build their queries
 * directly, without selectAll's ordering, and differ on a miss: the name lookup returns an empty
 * string and the department lookup returns null.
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Schpos;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SchposDao;

public class daoSchpos {

    /**
     * The one shared instance; getInstance ignores ctx after the first call.
     */
    private static daoSchpos mInstance = null;
    private SchposDao DataDao;

    public static daoSchpos getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new daoSchpos(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoSchpos(Context ctx) {
        // This class passes the name "Schpos" to DBHelper.
        DBHelper helper = new DBHelper(ctx, "Schpos", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        DataDao = session.getSchposDao();
    }

    /**
     * Get Schpos List
     */
    public List<Schpos> getList() {
        List<Schpos> list;
        list = selectAll().list();
        return list;
    }


    /**
     * Get dept: Schpos List
     *
     * @return List
     */
    public List<Schpos> getList(String dept_id) {
        // Exact match on dept_id, in Id order; no match gives an empty list.
        List<Schpos> list;
        QueryBuilder<Schpos> qb = selectAll();
        qb.where(SchposDao.Properties.Dept_id.eq(dept_id));
        list = qb.list();
        return list;
    }

    /**
     * Add New Item
     */
    public void addItem(JSONArray data) throws JSONException {

        // Missing or JSON-null fields become empty strings, and nothing checks for an existing
        // pos_id, so a repeated position adds a second row; the insert runs in one transaction
        // after all elements are read.
        List<Schpos> list = new ArrayList<Schpos>();

        for (int i = 0; i < data.length(); i++) {
            JSONObject ele = data.getJSONObject(i);
            String dept_id = ele.isNull("dept_id") ? "" : ele.getString("dept_id");
            String pos_id = ele.isNull("pos_id") ? "" : ele.getString("pos_id");
            String pos_name = ele.isNull("pos_name") ? "" : ele.getString("pos_name");
            Schpos item = new Schpos(null, dept_id, pos_id, pos_name);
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

    private QueryBuilder<Schpos> selectAll() {
        QueryBuilder<Schpos> qb = DataDao.queryBuilder();
        qb.orderAsc(SchposDao.Properties.Id);
        return qb;
    }

    public String PosFindPos_name(String pos_id)
    {
        // When several rows share pos_id, the first one the database returns is used, since this
        // query sets no order.
        String pos_name="";
        QueryBuilder<Schpos> qb = DataDao.queryBuilder();
        qb.where(SchposDao.Properties.Pos_id.eq(pos_id));
        List<Schpos> list = qb.list();

        if (list != null && list.size() > 0) {
            pos_name = list.get(0).getPos_name();
        }
        return pos_name;
    }
    public String PosFindDept(String pos_id)
    {
        // Stays null when no position matches, so callers must check for null before using the
        // department id.
        String dept_id=null;
        QueryBuilder<Schpos> qb = DataDao.queryBuilder();
        qb.where(SchposDao.Properties.Pos_id.eq(pos_id));
        List<Schpos> list = qb.list();

        if (list != null && list.size() > 0) {
            dept_id = list.get(0).getDept_id();
        }
        return dept_id;
    }

}
