/*
 * Keeps book inventory-check records in a local SQLite database named "L_Inventory" through
 * greenDAO, with one lazily created instance per process that holds a single session and DAO.
 * Records arrive in bulk from a JSON array through addItem. InvWork marks one record as checked.
 * The rest read records back as lists, reusable query builders or counts for a check number.
 * Queries that take limit and offset apply each one only when it is non-null. getBookCount's
 * counts use hand-written SQL whose status sets differ from the status filters of the
 * QueryBuilder-based getList.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_Inventory;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_InventoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;

public class daoL_Inventory {

    /**
     * The single shared instance; it is created on the first getInstance call and reused by every
     * later caller.
     */
    private static daoL_Inventory mInstance = null;

    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private L_InventoryDao DataDao;

    public static daoL_Inventory getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            // Only the first caller's context is used; later calls ignore ctx and return the
            // existing instance.
            mInstance = new daoL_Inventory(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoL_Inventory(Context context ){
        // regular SQLite database
        devOpenHelper = new DaoMaster.DevOpenHelper(context,"L_Inventory", null);
        // Opens the database, creating it if needed, and takes its DAO; every other method goes
        // through DataDao or daoSession.
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getL_InventoryDao();
    }

    public List<L_Inventory> getList(String Check_no){
        // Passes null limit and offset, so every record of the check comes back, newest Inv_time
        // first.
        return getList(Check_no,null,null);
    }

    public List<L_Inventory> getList(String Check_no,Integer limit,Integer offset){
        QueryBuilder<L_Inventory> qb = select(Check_no);
        if (qb == null){
            return null;
        }else{
            // Each of limit and offset applies only when non-null; e.g. limit 20 with offset 40
            // returns the 41st to 60th records in Inv_time-descending order.
            if (limit == null && offset == null ){
                return qb.list();
            }else if (limit == null && offset != null ){
                return qb.offset(offset).list();
            }else if (limit != null && offset == null ){
                return qb.limit(limit).list();
            }else{
                return qb.limit(limit).offset(offset).list();
            }
        }
    }

    public List<L_Inventory> getResList(String Check_no){
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        // Keeps only records of this check whose Inv_time is set and non-empty, as InvWork leaves
        // them; no ordering is applied.
        qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no),L_InventoryDao.Properties.Inv_time.isNotNull(),L_InventoryDao.Properties.Inv_time.notEq(""));

        if (qb == null){
            return null;
        }else{
            return qb.list();
        }
    }


    /**
     * @param StautsType (定義印證狀態)  1 = 表示已印 & 已放置 status 不為空且不等於 2
     *                                  2 = 表示未印 & 未放置 status 為空或等於 2
     */
    public List<L_Inventory> getList(String Check_no,String StautsType ,Integer limit,Integer offset){
        // The Check_no filter sits inside each branch, so a StautsType other than "1" or "2", null
        // included, adds no where clause and returns records of every check.
        QueryBuilder qb = DataDao.queryBuilder();
        if ("1".equals(StautsType)) {

           qb.where(
                   L_InventoryDao.Properties.Check_no.eq(Check_no),
                   L_InventoryDao.Properties.Check_status.isNotNull(),
                   L_InventoryDao.Properties.Check_status.notEq(""),
                   L_InventoryDao.Properties.Check_status.notEq("2"));

        }else if ("2".equals(StautsType)){
            ArrayList<WhereCondition> conditions0 = new ArrayList<>();
            // The three status alternatives are OR-ed into one condition, which the where call
            // then ANDs with the Check_no match.
            conditions0.add(qb.or(L_InventoryDao.Properties.Check_status.eq(""),L_InventoryDao.Properties.Check_status.isNull(),L_InventoryDao.Properties.Check_status.eq("2")));
            qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no),conditions0.toArray(new WhereCondition[conditions0.size()]));
        }
        // All three cases share this newest-first ordering by Inv_time.
        qb.orderDesc(L_InventoryDao.Properties.Inv_time);

        // count() runs its own COUNT query, separate from the list query below.
        System.out.println("Query.count() = "+qb.count());

        if (limit == null && offset == null ){
            return qb.list();
        }else if (limit == null && offset != null ){
            return qb.offset(offset).list();
        }else if (limit != null && offset == null ){
            return qb.limit(limit).list();
        }else{
            return qb.limit(limit).offset(offset).list();
        }
    }


    /**
     * 取得最後同步筆數
     */
    public  long getSyncCount(String Check_no){
        // Stays 0 when the query throws, so a failure reads as "nothing synced".
        long pos=0;
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        // A null Check_no counts records that have an Inv_time across every check.
        if ( Check_no == null ){
            qb.where(L_InventoryDao.Properties.Inv_time.isNotNull(),L_InventoryDao.Properties.Inv_time.notEq(""));
        }else{
            qb.where(L_InventoryDao.Properties.Inv_time.isNotNull(),L_InventoryDao.Properties.Inv_time.notEq(""),L_InventoryDao.Properties.Check_no.eq(Check_no));
        }

        try {
            // list() loads all matching records only for the null test, and count() then runs a
            // second query for the number.
            pos = qb.list() == null ? 0 : qb.count();
        }catch (Exception e){
            e.printStackTrace();
        }

        return pos;
    }

    /**
     * 取得各狀態的筆數
     */
    public long[] getBookCount(String Check_no){
        // Index 0 holds the total, 1 the printed-and-placed count and 2 the not-yet-handled count,
        // matching the status keys below by position.
        long count[] = {0,0,0};
        //全部 / 已印 & 已放置 status 為 1、3、4 / 未印 & 未放置 status 為空或等於 2
        String[] status = {"all","1", "2"};

        DateTools timmer = new DateTools();
        timmer.TimingBegin();
        for (int i=0;i<count.length;i++) {
            // Each pass runs one raw SQL count through getCount.
            count[i] = this.getCount(Check_no,status[i]).intValue();

        }
        timmer.TimingEnd("getBookCount select");

        return count;
    }

    public QueryBuilder<L_Inventory> getInventoriedData(String Check_no){
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        // A record counts as inventoried only when both Check_status and Inv_time are non-null and
        // non-empty. The builder is returned so callers can add paging or call count().
        qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no),
                L_InventoryDao.Properties.Check_status.isNotNull(),
                L_InventoryDao.Properties.Check_status.notEq(""),
                L_InventoryDao.Properties.Inv_time.isNotNull(),
                L_InventoryDao.Properties.Inv_time.notEq(""));
        qb.orderDesc(L_InventoryDao.Properties.Inv_time);
        return qb;
    }

    public QueryBuilder<L_Inventory> getInventoriedData(String Check_no,String No_book) {

        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        // Matches one book within a check with no status filter, so both checked and unchecked
        // rows come back.
        qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no),
                L_InventoryDao.Properties.No_book.eq(No_book));
        qb.orderDesc(L_InventoryDao.Properties.Inv_time);
        return qb;
    }

    public QueryBuilder<L_Inventory> searchBookByBarCode(String code, String chk_no){
        QueryBuilder<L_Inventory> qbc = DataDao.queryBuilder();
        // The scanned code is tried as a box id first. Stored Boxid values have "box" rewritten to
        // "BOX" by addItem, so the code must use that spelling to match.
        qbc.where(L_InventoryDao.Properties.Boxid.eq(code),
                L_InventoryDao.Properties.Check_no.eq(chk_no));

        // When no box matches, the same code is treated as a book number, and those rows are
        // ordered by Checkdate, newest first.
        if (qbc.list() == null || qbc.list().size()  <= 0){

            QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
            qb.where(L_InventoryDao.Properties.No_book.eq(code),
                    L_InventoryDao.Properties.Check_no.eq(chk_no));
            qb.orderDesc(L_InventoryDao.Properties.Checkdate);
            return qb;
        }

        return qbc;
    }


    /**
     * 依 id 去更新 check_type & inv_time & check_status & shelf (shelf 若為空字串則不更新)
     */
    public void InvWork(long id,String check_time,String check_status,String shelf) {
        L_Inventory DataSource = null;
        // Loads the record by primary key; Check_type is then always set to "1", whatever its
        // previous value.
        DataSource = DataDao.load(id);

        DataSource.setCheck_type("1");
        DataSource.setCheck_status(check_status);
        DataSource.setInv_time(check_time);
        // An empty shelf keeps the record's existing shelf.
        if (!shelf.equals(""))
            DataSource.setShelf(shelf);

        // Writes the whole entity back, so all four changes land in one update.
        DataDao.update(DataSource);
    }

    public void cleanItem() {
        // Removes every record of every check number.
        this.deleteAll();
    }

    public void removeItem(String Check_no) {
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no));
        qb.buildDelete();
        // Deletes the loaded records of this check inside one transaction.
        DataDao.deleteInTx(qb.list());

    }

    /**
     *  利用於 L_Inventory 資料匯入到 DB 用
     */
    public void addItem(JSONArray para) throws Exception {
        System.out.println("para = "+para.length());

        // Entities are all built first and inserted together at the end, so a JSON error in any
        // element throws before anything is written.
        ArrayList<L_Inventory> InventoryDatas = new ArrayList<>();
        String Checkdate,No_book,Check_no,Check_status,Check_result,Check_user,Bk_name,Bk_grp,Bk_spe,Bk_place,Boxid,Shelf,Bk_status,Bk_index;
        for (int i = 0; i < para.length(); i++) {
            JSONObject IspokenObj = para.getJSONObject(i);

            // Each text field that is missing or JSON null is stored as an empty string.
            Checkdate = IspokenObj.isNull("chk_date") ? "" : IspokenObj.getString("chk_date");
            No_book = IspokenObj.isNull("no_book") ? "" : IspokenObj.getString("no_book");
            Check_no = IspokenObj.isNull("chk_no") ? "" : IspokenObj.getString("chk_no");
            Check_status = IspokenObj.isNull("chk_status") ? "" : IspokenObj.getString("chk_status");
            Bk_name = IspokenObj.isNull("bk_name") ? "" : IspokenObj.getString("bk_name");
            Bk_grp  = IspokenObj.isNull("bk_grp") ? "" : IspokenObj.getString("bk_grp");
            Bk_spe  = IspokenObj.isNull("bk_spe") ? "" : IspokenObj.getString("bk_spe");
            Bk_place  = IspokenObj.isNull("bk_place") ? "" : IspokenObj.getString("bk_place");
            Bk_status  = IspokenObj.isNull("bk_status") ? "" : IspokenObj.getString("bk_status");
            Bk_index  = IspokenObj.isNull("bk_index") ? "" : IspokenObj.getString("bk_index");
            Check_result  = IspokenObj.isNull("chk_result") ? "" : IspokenObj.getString("chk_result");
            Check_user = IspokenObj.isNull("chk_user") ? "" : IspokenObj.getString("chk_user");
            Boxid = IspokenObj.isNull("BOXid") ? "" : IspokenObj.getString("BOXid");
            Shelf = IspokenObj.isNull("shelf") ? "" : IspokenObj.getString("shelf");

            // Rewrites every "box" in the id, e.g. "box07" becomes "BOX07", which
            // searchBookByBarCode relies on.
            Boxid = Boxid.replaceAll("box","BOX");
            // Unlike the text fields, id is required; getInt throws when it is missing or not
            // numeric, which aborts the whole import.
            long id = IspokenObj.getInt("id");
            L_Inventory PInfo =new L_Inventory(null, Checkdate, Check_no, Check_status,Check_result, Check_user,No_book, Bk_name, Bk_grp, Bk_spe,Bk_index, Bk_place, Bk_status, null, id, Boxid, Shelf);
            InventoryDatas.add(PInfo);
        }
        // Inserts every built entity in one transaction.
        DataDao.insertInTx(InventoryDatas);
    }

    private void deleteAll(){
        DataDao.deleteAll();
    }

    private QueryBuilder<L_Inventory> select(String No_book,String Check_no){
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        // Matches one book number within one check, with no ordering.
        qb.where(L_InventoryDao.Properties.No_book.eq(No_book),L_InventoryDao.Properties.Check_no.eq(Check_no));
        return qb;
    }

    private QueryBuilder<L_Inventory> select(String Check_no){
        // Backs getList; rows of the check come back newest Inv_time first.
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        qb.where(L_InventoryDao.Properties.Check_no.eq(Check_no));
        qb.orderDesc(L_InventoryDao.Properties.Inv_time);
        return qb;
    }

    public QueryBuilder<L_Inventory> select() {
        // Covers every check number, newest Inv_time first.
        QueryBuilder<L_Inventory> qb = DataDao.queryBuilder();
        qb.orderDesc(L_InventoryDao.Properties.Inv_time);
        return qb;
    }

    private Integer getCount(String Check_no,String StautsType ) {
        Integer dataCount =0;
        System.out.println("getCount");
        String addQuery = "";
        // "all" adds no status filter, and any other value also leaves addQuery empty.
        switch (StautsType){
            case "all":
                addQuery = "";
                break;
            case "1":
                // Counts exactly status 1, 3 or 4. A status such as "5" therefore counts as type
                // "1" in getList but not here.
                addQuery = " and (" + L_InventoryDao.Properties.Check_status.columnName + " = '1' or "
                         + L_InventoryDao.Properties.Check_status.columnName + " = '3' or "
                         + L_InventoryDao.Properties.Check_status.columnName + " = '4' ) ";
                break;
            case "2":
                // StautsType is "2" in this branch, so the literal compared is '2', alongside null
                // and empty.
                addQuery = " and (" + L_InventoryDao.Properties.Check_status.columnName + " is null or "
                         + L_InventoryDao.Properties.Check_status.columnName + " = '' or "
                         + L_InventoryDao.Properties.Check_status.columnName + " = '"+StautsType+"' )";
                break;
        }
        // Counts distinct ids in the L__INVENTORY table. Check_no is bound as a parameter, while
        // the status clause is spliced in as text.
        String query =  "SELECT COUNT (DISTINCT " + L_InventoryDao.Properties.Id.columnName + ") from L__INVENTORY where "+L_InventoryDao.Properties.Check_no.columnName +" = ? "
                + addQuery;

        System.out.println("query = "+query);
        // Runs on the session's underlying database, outside greenDAO's entity mapping.
        Cursor c = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(Check_no)});
        // An empty cursor leaves the count at 0.
        if (c.moveToFirst()) {
            dataCount = c.getInt(0);
        }
        // Closes the cursor before returning, releasing it on every path that reaches here.
        c.close();
        System.out.println("count = "+dataCount);
        return dataCount;
    }



}
