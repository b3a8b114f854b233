/*
 * Keeps order-number settings in an encrypted local greenDAO table, through one shared instance.
 * addItem inserts a single row, the getters read all rows, and cleanItem or removeById delete
 * them.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.os.Build;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.order_number;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.order_numberDao;

public class daoOrder_number {

    private order_numberDao dataDao;

    private static daoOrder_number mInstance = null;

    public static daoOrder_number getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoOrder_number(context.getApplicationContext());
        }
        return mInstance;
    }

    private daoOrder_number(Context context) {
        DaoMaster.DevOpenHelper sqLiteHelper = new DaoMaster.DevOpenHelper(context, "order_number", null);
        // The database is opened through greenDAO's encrypted helper with Build.SERIAL as the
        // password. The file can be read on later opens only while that value stays the same.
        DaoMaster daoMaster = new DaoMaster(sqLiteHelper.getEncryptedWritableDb(Build.SERIAL));
        DaoSession daoSession = daoMaster.newSession();
        dataDao = daoSession.getOrder_numberDao();
    }

    /**
     * Insert failures are caught and printed rather than thrown, so callers cannot tell whether
     * the row was stored.
     */
    public void addItem(String MS_field, String M_field, String doc_remark, String tax_ratio, String tax_method, String TC_field) {
        try {
            order_number temp = new order_number(null, MS_field, M_field, doc_remark, tax_ratio, tax_method, TC_field);
            dataDao.insert(temp);
        } catch (Exception ite) {
            ite.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the table is empty.
     */
    public List<order_number> getorder_number() {
        List<order_number> listData = selectAll().list();
        if (listData.size() > 0) {
            return listData;
        } else {
            return null;
        }
    }


    /**
     * Runs a full query on every call and returns null when the table is empty. An out-of-range
     * pos on a non-empty table throws IndexOutOfBoundsException.
     */
    public order_number get(int pos) {
        List<order_number> listData = selectAll().list();
        if (listData.size() > 0) {
            return listData.get(pos);
        } else {
            return null;
        }
    }

    public List<order_number> getAll() {
        List<order_number> list = selectAll().list();
        return list;
    }

    private QueryBuilder<order_number> selectAll() {
        QueryBuilder<order_number> qb = dataDao.queryBuilder();
        return qb;
    }

    public void cleanItem() {
        deleteAll();
    }

    private void deleteAll() {
        dataDao.deleteAll();
    }


    /**
     * Returns true whether or not a row with that key existed.
     */
    public boolean removeById(Long removeId) {

        dataDao.deleteByKey(removeId);
        return true;
    }
}
