/*
 * Keeps a list of single-string entries, which addItem logs as a phone value, in a SQLite database
 * named "Local" opened through DBHelper. The instance is created lazily and shared. addItem
 * appends one row, getLocal returns the first row or null, and cleanItem empties the table.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Local;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LocalDao;

public class daoLocal {

    private static daoLocal mInstance = null;

    private LocalDao dataDao;

    public static daoLocal getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new daoLocal(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoLocal(Context context ){
        DBHelper helper = new DBHelper(context,"Local", null);
        // Builds the DAO from a one-off session; only the DAO is kept.
        dataDao = new DaoMaster(helper.getWritableDatabase()).newSession().getLocalDao();
    }


    public void addItem(String str) {
        System.out.println("phone = "+ str);
        try {
            // A null id lets the database assign the key, so repeated calls add rows rather than
            // replace them.
            Local local = new Local(null ,str);
            dataDao.insert(local);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Local getLocal() {
        // No ordering is set, so the row returned is whichever the query yields first; an empty
        // table gives null.
        List<Local> dataList = selectAll().list();
        if (dataList.size() > 0)  return dataList.get(0);

        return null;
    }

    public List<Local> getAll() {
        return selectAll().list();
    }

    private QueryBuilder<Local> selectAll() {
        return dataDao.queryBuilder();
    }

    public void cleanItem() {
        this.deleteAll();
    }

    private void deleteAll(){
        dataDao.deleteAll();
    }


}
