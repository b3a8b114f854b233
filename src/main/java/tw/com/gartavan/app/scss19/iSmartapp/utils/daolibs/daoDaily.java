/*
 * Keeps a local greenDAO table of Daily schedule entries. addItem turns a server JSON array into
 * rows and inserts them in one transaction. select hands back an ordered query builder for callers
 * to refine or list, and cleanItem empties the table. One shared instance, created lazily from the
 * application context, owns the open database and session that every method uses.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Daily;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DailyDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoDaily {
    Context context;
    DaoMaster.DevOpenHelper devOpenHelper;
    DaoMaster daoMaster;
    DaoSession daoSession;
    DailyDao DataDao;
    QueryBuilder<Daily> queryBuilder;

    private static daoDaily mInstance = null;
    /**
     * Creates the instance on the first call only; later calls ignore their context argument and
     * return the same object. Taking the application context keeps the instance from holding an
     * Activity.
     */
    public static daoDaily getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new daoDaily(context.getApplicationContext());
        }

        return mInstance;
    }

    private daoDaily(Context context) {
        this.context = context;

        // Opens its own database file named "Daily"; greenDAO's DevOpenHelper drops and recreates
        // tables when the schema version rises, so stored rows do not survive such an upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "Daily", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getDailyDao();
    }

    /**
     * Deletes every row; addItem only appends, so a fresh copy needs this call first.
     */
    public void cleanItem() {
        DataDao.deleteAll();
    }

    public QueryBuilder<Daily> select() {
        QueryBuilder<Daily> v_qb = DataDao.queryBuilder();
        // Sorts by date, then start time, then end time; the values are stored from strings, so
        // they compare as text.
        v_qb.orderAsc(DailyDao.Properties.Scheduledate,DailyDao.Properties.Stime,DailyDao.Properties.Etime);
        return v_qb;
    }

    public void addItem(JSONArray jdata) {
        try {
            final List<Daily> datas = new ArrayList<Daily>();
            // Reused for every element; each accepted element reassigns all of them, so no value
            // carries over from one entry to the next.
            int id=0;
            String title="";
            String stime="";
            String etime="";
            String dept_name="";
            String dept_id="";
            String memo="";
            String scadat_date="";
            String scadat_date_end="";
            String scheduledate="";
            String weekday="";
            String weekday_end="";
            String seyear="";
            String preclassname="";
            JSONObject jobj;
            for(int i=0, c=jdata.length(); i<c;i++) {
                jobj = jdata.getJSONObject(i);
                // entries without a creator are skipped
                if(!jobj.isNull("creator")) {
                    // A missing or JSON-null field becomes 0 or an empty string rather than null.
                    id=(jobj.isNull("id"))?0:jobj.getInt("id");
                    title=(jobj.isNull("title"))?"":jobj.getString("title");
                    stime=(jobj.isNull("stime"))?"":jobj.getString("stime");
                    etime=(jobj.isNull("etime"))?"":jobj.getString("etime");
                    dept_name=(jobj.isNull("dept_name"))?"":jobj.getString("dept_name");
                    dept_id=(jobj.isNull("dept_id"))?"":jobj.getString("dept_id");
                    memo=(jobj.isNull("memo"))?"":jobj.getString("memo");
                    scadat_date=(jobj.isNull("scadat_date"))?"":jobj.getString("scadat_date");
                    scadat_date_end=(jobj.isNull("scadat_date_end"))?"":jobj.getString("scadat_date_end");
                    scheduledate=(jobj.isNull("scheduledate"))?"":jobj.getString("scheduledate");
                    weekday=(jobj.isNull("weekday"))?"":jobj.getString("weekday");
                    weekday_end=(jobj.isNull("weekday_end"))?"":jobj.getString("weekday_end");
                    seyear=(jobj.isNull("seyear"))?"":jobj.getString("seyear");
                    preclassname=(jobj.isNull("preclassname"))?"":jobj.getString("preclassname");

                    // The null first argument leaves the local key for greenDAO to assign, while
                    // the server's id is kept as an ordinary field.
                    datas.add(new Daily(null, id, title, stime, etime, dept_name,  dept_id, memo,
                            scadat_date, scadat_date_end, scheduledate, weekday,  weekday_end,
                            seyear, preclassname));
                }
            }
            // If any element fails to parse, the catch below is reached before this line runs, so
            // that call stores none of its rows and the caller is not told.
            DataDao.insertInTx(datas);
        }
        catch(Exception ex) {
        }
    }
}
