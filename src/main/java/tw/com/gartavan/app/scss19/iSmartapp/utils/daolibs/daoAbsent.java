package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Absent;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AbsentDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

/**
 * Keeps absence records, each a student number and a time string, in a local table and exports
 * them as a JSON array. One lazily built instance owns the AbsentDao. Callers add rows, read them,
 * export them with getSyncData and clear them with cleanItem.
 */
public class daoAbsent {
    private static daoAbsent mInstance;

    private AbsentDao DataDao;

    public static daoAbsent getInstance(Context context) {
        if (mInstance == null) {

            // Keeping the application context means the singleton holds no Activity alive.
            mInstance = new daoAbsent(context.getApplicationContext());

        }
        return mInstance;
    }

    private daoAbsent(Context context) {
        DBHelper helper;
        SQLiteDatabase db;
        DaoMaster daoMaster;
        DaoSession daoSession;


        // Opening goes through DBHelper, so a file with an older schema is migrated before the
        // session exists. The file is named Absent.
        helper = new DBHelper(context, "Absent", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getAbsentDao();
    }

    public List<Absent> getList() {

        return selectAll().list();
    }


    //新增
    public void addItem(String stdno, String time) {
        List<Absent> addlist = new ArrayList<Absent>();
        // A null id leaves key assignment to the database, so selectAll's ascending Id order
        // follows insertion order.
        addlist.add(new Absent(null, stdno, time));
        DataDao.insertInTx(addlist);
    }

    public void cleanItem() {
        deleteAll();
    }
    //移除全部
    private void deleteAll() {
        DataDao.deleteAll();
    }

    private QueryBuilder<Absent> selectAll() {
        QueryBuilder<Absent> qb = DataDao.queryBuilder();
        qb.orderAsc(AbsentDao.Properties.Id);
        return qb;
    }

    public int count() {
        // Every row is loaded just to count them; an empty table gives 0.
        List<Absent> addlist = DataDao.queryBuilder().list();
        return addlist.size();
    }

    public JSONArray getSyncData() {
        JSONArray arrjson = new JSONArray();
        List<Absent> addlist = DataDao.queryBuilder().list();
        for (Absent absent : addlist) {
            JSONObject json = new JSONObject();
            try {
                json.put("stdno", absent.getStdno());
                json.put("time", absent.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrjson.put(json);
        }
        return arrjson;
    }
}
