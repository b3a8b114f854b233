/*
 * Caches repair and maintenance records in a local greenDAO table, exposed as one shared instance.
 * addItem reads each JSON object of an array into a Maintain row, filling absent values with "" or
 * -999, and inserts the batch in one transaction without clearing earlier rows. The other methods
 * each return a query builder that has not yet run: by order number (exact or partial), by
 * applicant name, or a combined search. In the combined search, the location, status, date-range
 * and number filters apply only when given. Callers run the builders themselves, for example with
 * list().
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Maintain;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.MaintainDao;

public class daoMaintain {
    private Context context;
    private MaintainDao DataDao;
    private static daoMaintain mInstance;
    private QueryBuilder<Maintain> qu;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    public static daoMaintain getInstance(Context context){
        // Created once from the application context; contexts passed on later calls are ignored.
        if(mInstance == null) mInstance = new daoMaintain(context.getApplicationContext());
        return mInstance;
    }
    private daoMaintain(Context context){
        this.context = context;
        // DevOpenHelper drops and recreates the tables when the schema version changes, which
        // clears cached records.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "Maintain", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();

        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getMaintainDao();

    }
    public void cleanItem() throws Exception{
        deleteAll();
    }

    public void addItem(JSONArray array) throws Exception{
        ArrayList<Maintain> AddList = new ArrayList<>();
        for(int i = 0,len = array.length();i<len;i++) {
            JSONObject obj = array.getJSONObject(i);
            android.util.Log.i("INFO", "obj=" + obj);
            // id has no null fallback: a missing or null id makes getLong throw, and the whole
            // batch stops before anything is inserted.
            long id = obj.getLong("id");
            String data_time = (obj.isNull("data_time"))?"":obj.getString("data_time");
            // A null or absent teaid1 is stored as -999 because the int field cannot hold null.
            // teaid2 and f_id use the same value.
            int teaid1 = (obj.isNull("teaid1"))?-999:obj.getInt("teaid1");

            String no = (obj.isNull("no"))?"":obj.getString("no");
            String lib_id = (obj.isNull("lib_id"))?"":obj.getString("lib_id");
            String mod = (obj.isNull("mod"))?"":obj.getString("mod");
            String handle = (obj.isNull("handle"))?"":obj.getString("handle");

            //報修部分
            String damage = (obj.isNull("damage"))?"":obj.getString("damage");
            String damage_place = (obj.isNull("damage_place"))?"":obj.getString("damage_place");
            String damage_count = (obj.isNull("damage_count"))?"":obj.getString("damage_count");
            String damage_unit = (obj.isNull("damage_unit"))?"":obj.getString("damage_unit");
            int teaid2 = (obj.isNull("teaid2"))?-999:obj.getInt("teaid2");
            String repair_time = (obj.isNull("repair_time"))?"":obj.getString("repair_time");
            String memo = (obj.isNull("memo"))?"":obj.getString("memo");

            //修繕部分
            long f_id = (obj.isNull("f_id"))?-999:obj.getLong("f_id");
            String source = (obj.isNull("source"))?"":obj.getString("source");
            String money = (obj.isNull("money"))?"":obj.getString("money");
            String ap_unit = (obj.isNull("ap_unit"))?"":obj.getString("ap_unit");
            String ap_name = (obj.isNull("ap_name"))?"":obj.getString("ap_name");
            String fix_name = (obj.isNull("fix_name"))?"":obj.getString("fix_name");
            String fact_name = (obj.isNull("fact_name"))?"":obj.getString("fact_name");
            String fix_time = (obj.isNull("fix_time"))?"":obj.getString("fix_time");

            //維護部分
            String area_id = (obj.isNull("area_id"))?"":obj.getString("area_id");
            String ap_mail = (obj.isNull("ap_mail"))?"":obj.getString("ap_mail");
            String file1 = (obj.isNull("file1"))?"":obj.getString("file1");
            String filedir1 = (obj.isNull("filedir1"))?"":obj.getString("filedir1");
            String feel = (obj.isNull("feel"))?"":obj.getString("feel");
            String feel_memo = (obj.isNull("feel_memo"))?"":obj.getString("feel_memo");
            String replier = (obj.isNull("replier"))?"":obj.getString("replier");

            // The row key is left null for greenDAO to assign, and the JSON id goes into its own
            // column.
            Maintain temp = new Maintain(null, Long.valueOf(id), data_time, teaid1, no, lib_id, mod, handle
                    , damage, damage_place, damage_count, damage_unit, teaid2, repair_time, memo, Long.valueOf(f_id), source
                    , money, ap_unit, ap_name, fix_name, fact_name, fix_time, area_id
                    , ap_mail, file1, filedir1, feel, feel_memo, replier);
            AddList.add(temp);
        }
        // One transaction for the batch. Nothing is cleared first, so reloading the same array
        // duplicates rows unless cleanItem runs before it.
        DataDao.insertInTx(AddList);
    }

    public void deleteAll() {
        DataDao.deleteAll();
    }

    public QueryBuilder<Maintain> select(){
        QueryBuilder<Maintain> qb = DataDao.queryBuilder();
        return qb;
    }

    public QueryBuilder<Maintain> select(String input_no){
        QueryBuilder<Maintain> qb = DataDao.queryBuilder();
        // This is a partial match: input "12" finds numbers containing 12 anywhere, such as
        // "A123". Under LIKE, % and _ in the input act as wildcards, and an empty input matches
        // every non-null number.
        qb.where(MaintainDao.Properties.No.like("%"+input_no+"%"));
        return qb;
    }
    public QueryBuilder<Maintain> getDetailByName(String name){
        QueryBuilder<Maintain> qb = DataDao.queryBuilder();
        qb.where(MaintainDao.Properties.Ap_name.eq(name));
        return qb;
    }
    /**
     * Each filter is skipped when its argument is null or empty. greenDAO joins the applied where
     * conditions with AND, so with all four empty the builder returns every row.
     */
    public QueryBuilder<Maintain> maintain_search(List<String> lib_id_list, List<String> status_list, String date_choose, String input_no){
        QueryBuilder<Maintain> qb = DataDao.queryBuilder();
        //搜尋位置
        if (lib_id_list != null && lib_id_list.size()>0) {
            Log.i("INFO", "NONONO = "+lib_id_list);
            qb.where(MaintainDao.Properties.Lib_id.in(lib_id_list));

        }

        //搜尋狀態
        if (status_list != null && status_list.size()>0) {
            Log.i("INFO", "status= "+status_list);
            qb.where(MaintainDao.Properties.Handle.in(status_list));
        }

        //選擇日期搜尋
        if (date_choose != null && date_choose.length()>0) {
            Log.i("INFO", "date_choose= "+date_choose);
            // date_choose needs at least 16 characters, an 8-character start part followed by an
            // 8-character end part, or substring throws StringIndexOutOfBoundsException. For
            // "AAAAAAAABBBBBBBB" the range is "AAAAAAAA0000" to "BBBBBBBB2400". between compares
            // text inclusively, so only data_time values laid out the same way sort correctly into
            // it.
            String up = date_choose.substring(0,8)+"0000";
            String lower = date_choose.substring(8,16)+"2400";
            qb.where(MaintainDao.Properties.Data_time.between(up,lower));
        }

        //搜尋報修單號
        if (input_no != null && input_no.length()>0) {
            // This is an exact match, unlike the partial match in select(String).
            qb.where(MaintainDao.Properties.No.eq(input_no));
        }
        Log.i("INFO", "GOGOGOGO");
        return qb;
    }

    public QueryBuilder<Maintain> getMaintainDetail(String no){
        QueryBuilder<Maintain> qb = DataDao.queryBuilder();
        // Exact order-number match; the caller decides whether to take one row or all of them.
        qb.where(MaintainDao.Properties.No.eq(no));
        return qb;
    }
}
