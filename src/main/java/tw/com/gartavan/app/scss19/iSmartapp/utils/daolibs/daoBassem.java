/*
 * Stores Bassem rows, each with a school year, a semester, and start and end values, in a local
 * database behind one lazily created shared instance. addItem inserts a JSON array in one
 * transaction. getBassem picks the row whose start-to-end range contains a given value.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Bassem;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.BassemDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoBassem {

    private BassemDao DataDao;
    private static daoBassem mInstance = null;


    /*
     * 物件實體化
     * */

    public static daoBassem getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoBassem(context.getApplicationContext());
        }
        return mInstance;
    }

    private daoBassem(Context context) {
        DBHelper devOpenHelper = new DBHelper(context, Bassem.class.getSimpleName(), null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DataDao = daoSession.getBassemDao();
    }

    //取全部資料
    public List<Bassem> getList() {
        return selectAll().list();
    }


    public void addItem(JSONArray input) throws JSONException {
        ArrayList<Bassem> saveData = new ArrayList<>();
        // A JSONException from any entry ends the method before the insert, so none of the array
        // is stored.
        for( int i = 0; i < input.length(); i ++){
            JSONObject setter = input.getJSONObject(i);

            // Missing or null keys become empty strings, and the values are not checked, so a row
            // with an empty start or end is stored as it is.
            String sem_end = setter.isNull("sem_end") ? "" : setter.getString("sem_end");
            String sem_start = setter.isNull("sem_start") ? "" : setter.getString("sem_start");
            String sesem = setter.isNull("sesem") ? "" : setter.getString("sesem");
            String seyear = setter.isNull("seyear") ? "" : setter.getString("seyear");


            Bassem ann = new Bassem(null,seyear,sesem,sem_start,sem_end);

            saveData.add(ann);
        }

        /*加入清單集中處理*/
        DataDao.insertInTx(saveData);
    }

    public Bassem getBassem(String date){
        QueryBuilder<Bassem> queryBuilder = selectAll();

        // Both bounds are inclusive and compared as text, so the range test holds only when the
        // argument is written in the same format as the stored values.
        queryBuilder.where(BassemDao.Properties.Sem_start.le(date), BassemDao.Properties.Sem_end.ge(date));
        List<Bassem> data = queryBuilder.list();

        // When ranges overlap, the lowest-Id row is returned; when none matches, the result is
        // null.
        return data.size() < 1 ? null : data.get(0);
    }

    //刪除資料庫
    public void cleanItem(){
        deleteAll();
    }

    private void deleteAll(){
        DataDao.deleteAll();
    }

    //查詢全部資料（以ID再排序
    private QueryBuilder<Bassem> selectAll () {
        QueryBuilder<Bassem> queryBuilder = DataDao.queryBuilder();

        queryBuilder.orderAsc(BassemDao.Properties.Id);
        return queryBuilder;
    }

}
