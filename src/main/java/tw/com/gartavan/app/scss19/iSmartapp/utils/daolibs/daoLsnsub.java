/*
 * Holds a local greenDAO table of Lsnsub records as one shared instance. addItem turns a JSON
 * array into rows and inserts them in one transaction, getList reads every row in ascending
 * Lsnsub_id order, and cleanItem empties the table.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Lsnsub;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LsnsubDao;

public class daoLsnsub {
    private LsnsubDao DataDao;
    private static daoLsnsub mInstance = null;
    public static daoLsnsub getInstance(Context context){
        // Built once from the application context; contexts passed on later calls are ignored.
        if(mInstance==null) mInstance = new daoLsnsub(context.getApplicationContext());
        return mInstance;
    }
    private daoLsnsub(Context context){
        DBHelper helper = new DBHelper(context,"Lsnsub",null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        DataDao = daoSession.getLsnsubDao();
    }

    public List<Lsnsub> getList(){
        QueryBuilder<Lsnsub> qu = selectAll();
        List<Lsnsub> list = qu.list();
        return list;
    }

    public void addItem(JSONArray lsnsubObj) throws JSONException {
        ArrayList<Lsnsub> lsnsubItemList = new ArrayList<>();
        for (int i = 0; i < lsnsubObj.length(); i++) {
            final JSONObject lsnsubItem = lsnsubObj.getJSONObject(i);
            // A null or absent key becomes 0 or "" instead of throwing, so items without an id all
            // share the value 0.
            int id = lsnsubItem.isNull("id") ? 0 : lsnsubItem.getInt("id");
            String classroom = lsnsubItem.isNull("classroom") ? "" : lsnsubItem.getString("classroom");
            int teaid = lsnsubItem.isNull("teaid") ? 0 : lsnsubItem.getInt("teaid");
            String teaname = lsnsubItem.isNull("teaname") ? "" : lsnsubItem.getString("teaname");
            String mode = lsnsubItem.isNull("mode") ? "" : lsnsubItem.getString("mode");
            // The row key is left null for greenDAO to assign, and the JSON id is stored as a
            // separate value.
            Lsnsub temp =  new Lsnsub(null,
                    classroom,
                    id,
                    teaid,
                    teaname,
                    mode);
            lsnsubItemList.add(temp);
        }
        // The whole batch is written in one transaction. Rows from earlier calls stay, so repeat
        // loads add duplicates unless cleanItem runs first.
        DataDao.insertInTx(lsnsubItemList);
    }

    public void cleanItem(){
        deleteAll();
    }

    private void deleteAll() {
        DataDao.deleteAll();
    }

    private QueryBuilder<Lsnsub> selectAll(){
        QueryBuilder<Lsnsub> qb = DataDao.queryBuilder();
        qb.orderAsc(LsnsubDao.Properties.Lsnsub_id);
        return qb;
    }

}
