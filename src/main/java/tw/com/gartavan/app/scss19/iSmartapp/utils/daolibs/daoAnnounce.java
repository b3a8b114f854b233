package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Announce;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AnnounceDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;

/**
 * Singleton DAO over the Announce table. The database file is named after the entity class, so
 * this table lives in its own file, "Announce".
 */
public class daoAnnounce {
    //公共變數宣告。
    Context context;
    DaoMaster.DevOpenHelper devOpenHelper;
    DaoMaster daoMaster;
    DaoSession daoSession;
    AnnounceDao DataDao;
    QueryBuilder<Announce> queryBuilder;
    private static daoAnnounce mInstance = null;


    /*
    * 物件實體化（singleClass）
    * */
    public static daoAnnounce getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            mInstance = new daoAnnounce(context.getApplicationContext());
        }
        return mInstance;
    }

    /*建構元*/
    private daoAnnounce(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored announcements are lost on such an upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, Announce.class.getSimpleName(), null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getAnnounceDao();
    }

    /*清空資料表*/
    public void cleanItem() {
        DataDao.deleteAll();
    }

    /*查詢指定內容（公告堨表判斷全資料排列）*/
    public QueryBuilder<Announce> select() {
        QueryBuilder<Announce> queryBuilder = DataDao.queryBuilder();
        // Newest con_time comes first. table_id only orders rows that share a con_time.
        queryBuilder.orderDesc(AnnounceDao.Properties.Con_time, AnnounceDao.Properties.Table_id);
        return queryBuilder;
    }

    /*指定學生查詢*/
    public List<Announce> getListBySchno (String schno) {
        QueryBuilder<Announce> queryBuilder = DataDao.queryBuilder();
        queryBuilder.where(AnnounceDao.Properties.Schno.eq(schno));
        queryBuilder.orderDesc(AnnounceDao.Properties.Con_time, AnnounceDao.Properties.Table_id);
        return queryBuilder.list();
    }


    /*新增*/
    public void addItem(JSONArray input, String schno) {
        /*取得現在日期*/
        String out_date = DateTools.getNowDate(8);
        try {
            ArrayList<Announce> saveData = new ArrayList<>();
            // Only the "list" array of the first element of input is read. Any further elements of
            // input are ignored.
            JSONArray inData = input.getJSONObject(0).getJSONArray("list");
            for (int i = 0; i < inData.length(); i ++) {
                JSONObject setter = inData.getJSONObject(i);
                /*預設資料*/
                Integer table_id = setter.isNull("id") ? 0 : setter.getInt("id");
                String opn_title = "";
                String opn_content = "";
                String opn_impt = "";
                String opn_sdate= "";
                String opn_edate = "";
                String room = "";
                String pos_id = "";
                String con_time = "";
                Boolean read = false;
                String read_time = "";
                Integer tea_id = 0;

                // checkById looks only at rows already in the table, not at saveData. Two records
                // with the same id in one batch are therefore both inserted. Updates are written
                // at once, while new rows wait for the single insertInTx after the loop.
                if (checkById(table_id)) {
                    /*已有此筆資料*/
                    updateitem(table_id, setter, schno, out_date);
                }
                else {
                    opn_title = setter.isNull("opn_title") ? "" : setter.getString("opn_title");
                    opn_content = setter.isNull("opn_content") ? "" : setter.getString("opn_content");
                    opn_impt = setter.isNull("opn_impt") ? "" : setter.getString("opn_impt");
                    opn_sdate = setter.isNull("opn_sdate") ? "" : setter.getString("opn_sdate");
                    opn_edate = setter.isNull("opn_edate") ? "" : setter.getString("opn_edate");
                    room = setter.isNull("room") ? "" : setter.getString("room");
                    pos_id = setter.isNull("pos_id") ? "" : setter.getString("pos_id");
                    con_time = setter.isNull("con_time") ? "" : setter.getString("con_time");
                    read_time = setter.isNull("read_time") ? "" : setter.getString("read_time");
                    tea_id = setter.isNull("tea_id") ? 0 : setter.getInt("tea_id");

                    /*呼叫日期比較方法作判斷*/
                    if (DateTools.AisafterB(out_date, opn_edate)) {
                        // 현재 날짜가 마감 날짜를 지났을 경우, 읽음 처리
                        System.out.println("out date");
                        // When AisafterB(out_date, opn_edate) holds, the record is stored already
                        // read. This keeps it out of countTodayUnread.
                        read = true;
                    }

                    // A null key lets greenDAO assign the local Id. table_id keeps the id from the
                    // input, and schno tags the row so one table holds several students.
                    Announce ann = new Announce(null, table_id, opn_title, opn_content, opn_impt, opn_sdate, opn_edate, room, pos_id, con_time, read, read_time, tea_id, schno);
                    saveData.add(ann);
                }
            }
            /*加入清單集中處理*/
            DataDao.insertInTx(saveData);

        } catch (Exception e) { }
    }

    /*查詢ID是否重複*/
    public boolean checkById(Integer table_id){
        // Matching is by table_id alone, across every schno.
        QueryBuilder<Announce> queryBuilder = select();
        queryBuilder.where(AnnounceDao.Properties.Table_id.eq(table_id));
        return (queryBuilder.list().size() > 0) ? true : false ;
    }

    /*若ID有重複以此方法進行更新*/
    public void updateitem(int table_id, JSONObject updateData, String schno, String out_date) throws Exception {
        // Every row with this table_id is updated. Only keys that are present and non-null
        // overwrite stored values, so absent fields keep their old data.
        QueryBuilder<Announce> queryBuilder = DataDao.queryBuilder();
        /*指定要更新的ID*/
        queryBuilder.where(AnnounceDao.Properties.Table_id.eq(table_id));

        /*指定後搜索，若有該ID的資料，更新*/
        for (Announce ann : queryBuilder.list()) {
            /*判斷當前object是否有值，並壓入*/
            if (!updateData.isNull("opn_title")) { ann.setOpn_title(updateData.getString("opn_title")); }
            if (!updateData.isNull("opn_content")) { ann.setOpn_content(updateData.getString("opn_content")); }
            if (!updateData.isNull("opn_impt")) { ann.setOpn_impt(updateData.getString("opn_impt")); }
            if (!updateData.isNull("opn_sdate")) { ann.setOpn_sdate(updateData.getString("opn_sdate")); }
            if (!updateData.isNull("opn_edate")) {
                /*呼叫日期比較方法作判斷*/
                if (DateTools.AisafterB(out_date, updateData.getString("opn_edate"))) {
                    System.out.println("out date");
                    // Read is only ever raised here, never cleared. Moving opn_edate later does
                    // not make a read row unread again.
                    ann.setRead(true);
                }
                ann.setOpn_edate(updateData.getString("opn_edate"));
            }
            if (!updateData.isNull("room")) { ann.setRoom(updateData.getString("room")); }
            if (!updateData.isNull("pos_id")) { ann.setPos_id(updateData.getString("pos_id")); }
            if (!updateData.isNull("tea_id")) { ann.setTeaid(updateData.getInt("tea_id")); }
            // schno is always overwritten, unlike the other fields, so the matched rows move to
            // this student.
            ann.setSchno(schno);

            DataDao.update(ann);
        }
    }

    /*取消未讀做狀態*/
    public void updateread(long read_id) {
        // read_id is the local primary key Id, not the table_id from the input.
        QueryBuilder<Announce> queryBuilder = DataDao.queryBuilder();
        /*指定要更新的ID*/
        queryBuilder.where(AnnounceDao.Properties.Id.eq(read_id));
        /*指定後搜索，若有該ID的資料，更新*/
        for (Announce ann : queryBuilder.list()) {
            ann.setRead(true);
            DataDao.update(ann);
        }
    }


    /*計算未讀公告數*/
    public int countTodayUnread(String schno, String today_date) {
        /*呼叫筆數清單*/
        QueryBuilder<Announce> queryBuilder = DataDao.queryBuilder();
        /*加入篩選條件（未讀 & 有效性）*/
        queryBuilder.where(AnnounceDao.Properties.Schno.eq(schno),
                AnnounceDao.Properties.Read.eq(false),
                AnnounceDao.Properties.Opn_sdate.le(today_date),
                AnnounceDao.Properties.Opn_edate.ge(today_date));
        /*判斷排序*/
        queryBuilder.orderDesc(AnnounceDao.Properties.Table_id);

        /*筆數計算*/
        int countUnread = queryBuilder.list().size();


        // Counts rows of schno that are unread and where opn_sdate <= today_date <= opn_edate,
        // compared as strings. today_date must use the stored date format. A row with an empty
        // opn_edate never counts, since "" sorts before any non-empty date.
        return countUnread;
    }
}
