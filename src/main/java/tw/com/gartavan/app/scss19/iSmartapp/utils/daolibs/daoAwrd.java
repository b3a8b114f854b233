/*
 * Keeps Awrd records in a local greenDAO database named after the entity class, behind one lazily
 * created shared instance. addItem merges a JSON array into the table. Each entry is matched
 * against stored rows by its id together with the school number. Matched rows are patched field by
 * field through updateitem, and the rest are collected and inserted in one transaction. Every
 * query starts from select(), which sets a newest-first order, and each query method replaces the
 * shared queryBuilder field before adding its own filters.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Awrd;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AwrdDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;

public class daoAwrd {

    //公共變數宣告。
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AwrdDao DataDao;
    /**
     * Holds the builder made by the most recent query method; select() replaces it on every call,
     * so no filters carry over from one query to the next.
     */
    private QueryBuilder<Awrd> queryBuilder;
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static daoAwrd mInstance = null;


    /*
     * 物件實體化（singleClass）
     * */
    public static daoAwrd getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the shared instance does not hold on to the
            // caller's own context.
            mInstance = new daoAwrd(context.getApplicationContext());
        }
        return mInstance;
    }

    /*建構元*/
    private daoAwrd(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, Awrd.class.getSimpleName(), null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getAwrdDao();
    }

    /*清空資料表*/
    public void cleanItem() {
        DataDao.deleteAll();
    }

    /*刪除單筆資料*/
    public void removeById(Long id) {
        DataDao.deleteByKey(id);
    }

    /*查詢指定內容（懲罰披露值列表排列）*/
    private QueryBuilder<Awrd> select() {
        queryBuilder = DataDao.queryBuilder();
        // Sorts by Table_id descending, then by Con_time descending among rows with equal ids.
        queryBuilder.orderDesc(AwrdDao.Properties.Table_id, AwrdDao.Properties.Con_time);
        return queryBuilder;
    }

    /*指定學生查詢*/
    public List<Awrd> getListBySchno (String schno) {
        queryBuilder = select();
        queryBuilder.where(AwrdDao.Properties.Schno.eq(schno));
        return queryBuilder.list();
    }

    /*依據提醒條件進行（指定author & 獎懲日期 & 獎懲原因 & 分數 .etc...）*/
    public List<Awrd> getListByUnit (String schno, int lib, String rsn, int teaid, String con_time, int score) {

        /*con_time 加 2 作為查詢區間的結束時間*/
        String end_time = DateTools.timePlus(con_time, 2);
        queryBuilder = select();
        // All six conditions must hold. between is inclusive at both ends and compares Con_time as
        // text, so con_time has to use the stored format.
        queryBuilder
                .where(AwrdDao.Properties.Schno.eq(schno),
                       AwrdDao.Properties.Lib.eq(lib),
                       AwrdDao.Properties.Rsn.eq(rsn),
                       AwrdDao.Properties.Teaid.eq(teaid),
                       AwrdDao.Properties.Con_time.between(con_time, end_time),
                       AwrdDao.Properties.Score.eq(score) );
        return queryBuilder.list();
    }

    /*新增*/
    public void addItem(JSONArray input, String schno) {
        try {
            ArrayList<Awrd> saveData = new ArrayList<>();
            for (int i = 0; i < input.length(); i ++) {
                JSONObject setter = input.getJSONObject(i);
                // A missing or null id becomes 0, and that entry is then matched against rows
                // stored with id 0 for the same school.
                Integer table_id = setter.isNull("id") ? 0 : setter.getInt("id");

                // checkById sees only rows already in the database, not ones queued in saveData,
                // so two entries with the same id in one array are both inserted. Matched rows are
                // updated at once, outside the batch insert.
                if (checkById(table_id, schno)) {
                    /*已有此筆資料*/
                    updateitem(table_id, setter, schno);
                }
                else {
                    /*預設資料*/
                    String seyear = setter.isNull("seyear") ? "" : setter.getString("seyear");
                    String sesem = setter.isNull("sesem") ? "" : setter.getString("sesem");
                    // Only the first 12 characters are kept. A shorter non-null value throws, and
                    // the catch then skips the insert of every queued entry, while updates already
                    // made stay.
                    String con_time = setter.isNull("con_time") ? "" : setter.getString("con_time").substring(0, 12);
                    String clsno = setter.isNull("yclass") ? "" : setter.getString("yclass");
                    String no = setter.isNull("setno") ? "" : setter.getString("setno");
                    Integer stdid = setter.isNull("stdid") ? 0 : setter.getInt("stdid");
                    String stdname = setter.isNull("stdname") ? "" : setter.getString("stdname");
                    Integer teaid = setter.isNull("teaid") ? 0 : setter.getInt("teaid");
                    String teaname = setter.isNull("teaname") ? "" : setter.getString("teaname");
                    Integer lib = setter.isNull("lib") ? 0 : setter.getInt("lib");
                    String libname = setter.isNull("libname") ? "" : setter.getString("libname");
                    String rsn = setter.isNull("rsn") ? "" : setter.getString("rsn");
                    String rsnid = setter.isNull("rsnid") ? "" : setter.getString("rsnid");
                    String memo = setter.isNull("memo") ? "" : setter.getString("memo");
                    Integer score = setter.isNull("score") ? 0 : setter.getInt("score");

                    // The null key lets greenDAO assign the row id on insert.
                    Awrd ann = new Awrd(null, table_id, lib, libname, rsn, rsnid, memo, score, seyear, sesem, con_time, schno, clsno, no, stdid, stdname, teaid, teaname);
                    saveData.add(ann);
                }
            }
            /*加入清單集中處理*/
            DataDao.insertInTx(saveData);

        } catch (Exception e) {
            // Errors are only logged, and callers get no sign that entries were not saved.
            e.printStackTrace();
        }
    }

    /*查詢ID是否重複*/
    public boolean checkById(Integer table_id, String schno){
        queryBuilder = select();
        queryBuilder.where(AwrdDao.Properties.Table_id.eq(table_id), AwrdDao.Properties.Schno.eq(schno));
        // True when at least one stored row has this id and school number.
        return queryBuilder.list().size() > 0;
    }

    /*若ID不唯一以此方法進行更新*/
    public void updateitem(Integer table_id, JSONObject updateData, String schno) throws Exception {
        // The same id and school pair may match several rows, and each of them is patched.
        queryBuilder = select();
        /*指定要更新的ID*/
        queryBuilder.where(AwrdDao.Properties.Table_id.eq(table_id), AwrdDao.Properties.Schno.eq(schno));
        /*指定後搜索，若有該ID的資料，更新*/
        for (Awrd ann : queryBuilder.list()) {
            /*判斷當前object是否有值，並壓入*/
            if (!updateData.isNull("seyear")) { ann.setSeyear(updateData.getString("seyear")); }
            if (!updateData.isNull("sesem")) { ann.setSesem(updateData.getString("sesem")); }
            // A missing or null key leaves the stored value unchanged, so a partial object patches
            // only the fields it carries. con_time is cut to 12 characters, as on insert.
            if (!updateData.isNull("con_time")) { ann.setCon_time(updateData.getString("con_time").substring(0, 12)); }
            if (!updateData.isNull("yclass")) { ann.setClsno(updateData.getString("yclass")); }
            if (!updateData.isNull("setno")) { ann.setNo(updateData.getString("setno")); }
            if (!updateData.isNull("stdid")) { ann.setStdid(updateData.getInt("stdid")); }
            if (!updateData.isNull("stdname")) { ann.setStdname(updateData.getString("stdname")); }
            if (!updateData.isNull("teaid")) { ann.setTeaid(updateData.getInt("teaid")); }
            if (!updateData.isNull("teaname")) { ann.setTeaname(updateData.getString("teaname")); }
            if (!updateData.isNull("lib")) { ann.setLib(updateData.getInt("lib")); }
            if (!updateData.isNull("libname")) { ann.setLibname(updateData.getString("libname")); }
            if (!updateData.isNull("rsn")) { ann.setRsn(updateData.getString("rsn")); }
            if (!updateData.isNull("rsnid")) { ann.setRsnid(updateData.getString("rsnid")); }
            if (!updateData.isNull("memo")) { ann.setMemo(updateData.getString("memo")); }
            if (!updateData.isNull("score")) { ann.setScore(updateData.getInt("score")); }
            // Each row is written back on its own, so an exception while reading a later row's
            // keys leaves the earlier rows already updated.
            DataDao.update(ann);
        }
    }
}
