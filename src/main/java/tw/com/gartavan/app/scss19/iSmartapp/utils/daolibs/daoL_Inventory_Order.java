/*
 * Stores inventory order headers in their own SQLite database named "L_Inventory_Order", with one
 * lazily created instance per process. addItem upserts one JSON object keyed by its "id": it
 * updates the row when select(id) finds one and otherwise inserts a new row with that id. The
 * private select methods return null instead of an empty builder when nothing matches, and both
 * addItem and callers of getList must allow for that.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_Inventory_Order;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_Inventory_OrderDao;

public class daoL_Inventory_Order {

    /**
     * Shared single instance; only the first getInstance call's context is used.
     */
    private static daoL_Inventory_Order mInstance = null;
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private L_Inventory_OrderDao DataDao;
    private QueryBuilder<L_Inventory_Order> qu;

    public static daoL_Inventory_Order getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new daoL_Inventory_Order(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoL_Inventory_Order(Context context ){
        this.context = context;
        // regular SQLite database
        devOpenHelper = new DaoMaster.DevOpenHelper(context,"L_Inventory_Order", null);
        // Opens or creates the database and takes its DAO, which every other method uses.
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getL_Inventory_OrderDao();
    }

    public QueryBuilder<L_Inventory_Order> getList(){
        // Returns null when the table is empty, so callers must check before calling list().
        return select();
    }

    public void cleanItem() {
        this.deleteAll();
    }

    public void removeItem(long master_id) {
        QueryBuilder<L_Inventory_Order> qb = DataDao.queryBuilder();
        // Matches on Id, so at most the row with that key is deleted, inside a transaction.
        qb.where(L_Inventory_OrderDao.Properties.Id.eq(master_id));

        DataDao.deleteInTx(qb.list());

    }

    public void addItem(JSONObject para) throws Exception {
        // A missing or JSON-null id throws an Exception whose message says the required id was not
        // given, and nothing is written.
        if (!para.isNull("id")){

            Long id = para.getLong("id");
            // Other fields that are missing or null become empty strings.
            String seyear = para.isNull("seyear") ? "" : para.getString("seyear");
            String sesem = para.isNull("sesem") ? "" : para.getString("sesem");
            String dates = para.isNull("dates") ? "" : para.getString("dates");
            String datee = para.isNull("datee") ? "" : para.getString("datee");
            String fdates = para.isNull("fdates") ? "" : para.getString("fdates");
            String fdatee = para.isNull("fdatee") ? "" : para.getString("fdatee");
            String chkno = para.isNull("chkno") ? "" : para.getString("chkno");
            String name = para.isNull("name") ? "" : para.getString("name");
            String place = para.isNull("place") ? "" : para.getString("place");
            String acc = para.isNull("acc") ? "" : para.getString("acc");
            String acc_item = para.isNull("acc_item") ? "" : para.getString("acc_item");
            String accept = para.isNull("accept") ? "" : para.getString("accept");

            // Only dates and datee have dots turned into hyphens, e.g. "a.b.c" becomes "a-b-c";
            // fdates and fdatee are stored as received.
            dates = dates.replaceAll("\\.","\\-");
            datee = datee.replaceAll("\\.","\\-");
            QueryBuilder<L_Inventory_Order> sqb = select(id);
            // select(id) yields null when no row has this id, which sends control to insert.
            if (sqb != null && sqb.list().size() > 0 ) {
                // The query matched on Id, so master_id equals the JSON id here.
                long master_id = sqb.list().get(0).getId();
                update(master_id, seyear,sesem,dates,datee,fdates,fdatee,chkno,name,place,acc,acc_item,accept);
            }else{
                insert(id, seyear,sesem,dates,datee,fdates,fdatee,chkno,name,place,acc,acc_item,accept);
            }
        }else{
            throw new Exception("沒有給予必要參數 id");
        }

    }

    private void insert(long id, String seyear, String sesem, String dates, String datee, String fdates, String fdatee, String chkno,
                        String name, String place, String acc, String acc_item, String accept) {

        // Inserts with the JSON id, so a later addItem carrying the same id finds this row and
        // updates it instead.
        L_Inventory_Order info = new L_Inventory_Order( id,  seyear, sesem, dates, datee, fdates, fdatee, chkno, name,place, acc,  acc_item, accept);
        DataDao.insert(info);
    }

    private void update(long master_id, String seyear, String sesem, String dates, String datee, String fdates, String fdatee, String chkno,
                        String name, String place, String acc, String acc_item, String accept) {

        // Loads by key and overwrites all twelve text fields with the new values, empty strings
        // included.
        L_Inventory_Order info = DataDao.load(master_id);
        info.setSeyear(seyear);
        info.setSesem(sesem);
        info.setDates(dates);
        info.setDatee(datee);
        info.setFdates(fdates);
        info.setFdatee(fdatee);
        info.setCheckno(chkno);
        info.setName(name);
        info.setPlace(place);
        info.setAcc(acc);
        info.setAccept(accept);
        info.setAccitem(acc_item);
        DataDao.update(info);
    }





    private void deleteAll(){
        DataDao.deleteAll();
    }


    private QueryBuilder<L_Inventory_Order> select() {
        QueryBuilder<L_Inventory_Order> qb = DataDao.queryBuilder();
        // Runs the query once just to test for rows; on success the caller re-runs it via the
        // returned builder.
        if (qb.list().size() > 0){
            return qb;
        }
        return null;
    }
    private QueryBuilder<L_Inventory_Order> select(long id) {
        QueryBuilder<L_Inventory_Order> qb = DataDao.queryBuilder();
        // The filter on Id yields at most one row, so the descending order has no visible effect.
        qb.where(L_Inventory_OrderDao.Properties.Id.eq(id));
        qb.orderDesc(L_Inventory_OrderDao.Properties.Id);
        if (qb.list().size() > 0){
            return qb;
        }
        return null;
    }



}
