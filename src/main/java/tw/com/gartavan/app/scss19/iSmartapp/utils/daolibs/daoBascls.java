/*
 * Stores Bascls rows, each carrying a class id and a teacher, in their own local database behind
 * one lazily created shared instance. addItem turns a JSON array into rows and inserts them in one
 * transaction, taking each row's year from its class id. The single-row lookups return the
 * lowest-Id match or null. getListGroupByYear reduces the table to one row per year.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Bascls;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.BasclsDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoBascls {

    private BasclsDao DataDao;
    private static daoBascls mInstance = null;


	/*
	 * 物件實體化
	 * */

    public static daoBascls getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoBascls(context.getApplicationContext());
        }
        return mInstance;
    }

    private daoBascls(Context context) {
        // The database file is named after the entity class, so this table lives in a separate
        // file.
        DBHelper devOpenHelper = new DBHelper(context, Bascls.class.getSimpleName(), null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DataDao = daoSession.getBasclsDao();
    }


    public Bascls selectByClassid(String classid){
        QueryBuilder<Bascls> qb = selectAll();
        qb.where(BasclsDao.Properties.Classid.eq(classid));

        List<Bascls> feedback_data = qb.list();
        // When several rows share the class id, the one with the lowest Id is returned because
        // selectAll sorts ascending.
        return feedback_data.size() > 0 ? feedback_data.get(0) : null;
    }


    //查詢老師資料
    public Bascls selectByTeaid(String teaid){
        QueryBuilder<Bascls> qb = selectAll();
        qb.where(BasclsDao.Properties.Teaid.eq(teaid));

        List<Bascls> feedback_data = qb.list();
        return feedback_data.size() > 0 ? feedback_data.get(0) : null;
    }

    //保存資料
    public void addItem(JSONArray input) throws JSONException {
        ArrayList<Bascls> saveData = new ArrayList<>();
        // A JSONException from any entry ends the method before the insert, so nothing from that
        // array is stored.
        for( int i = 0; i < input.length(); i ++){
            JSONObject setter = input.getJSONObject(i);

            // Entries with no teaid, or with a null one, are skipped and not reported.
            if(setter.isNull("teaid") == false){
                Integer teaid = setter.getInt("teaid");

                //空白值
                String classid = setter.isNull("classid") ? "" : setter.getString("classid");

                // The year is the first character of the class id, so "301" gives "3"; an empty
                // class id gives an empty year.
                String year = classid.isEmpty() ? "" : classid.substring(0,1);
                String classlib = setter.isNull("classlib") ? "" : setter.getString("classlib");
                String classname = setter.isNull("classname") ? "" : setter.getString("classname");
                String sesem = setter.isNull("sesem") ? "" : setter.getString("sesem");
                String seyear = setter.isNull("seyear") ? "" : setter.getString("seyear");
                String special = setter.isNull("special") ? "" : setter.getString("special");
                String teaname = setter.isNull("teaname") ? "" : setter.getString("teaname");


                // The null key lets greenDAO assign the Id on insert.
                Bascls ann = new Bascls(null,classid,classlib,classname,sesem,seyear,special, teaid,teaname,year);

                saveData.add(ann);
            }
        }

        /*加入清單集中處理*/
        DataDao.insertInTx(saveData);
    }

    //刪除資料庫
    public void cleanItem(){
        deleteAll();
    }

    private void deleteAll(){
        DataDao.deleteAll();
    }

    //查詢全部資料（以ID再排序
    private QueryBuilder<Bascls> selectAll () {
        QueryBuilder<Bascls> queryBuilder = DataDao.queryBuilder();

        // Ascending Id gives every query built on this a fixed order, and that order decides which
        // row the single-row lookups return.
        queryBuilder.orderAsc(BasclsDao.Properties.Id);
        return queryBuilder;
    }

    //取全部資料
    public List<Bascls> getList() {
        return selectAll().list();
    }

    //取全部資料年班
    public List<Bascls> getListGroupByYear() {
        // Rows are ordered by Year first and Id second. The loop keeps each row whose year differs
        // from the previous row's, one row per run of equal years. Years 1, 1, 2 keep the first
        // and third rows.
        List<Bascls> res = DataDao.queryBuilder().orderAsc(new Property[]{BasclsDao.Properties.Year, BasclsDao.Properties.Id}).list();
        List<Bascls> groupList = new ArrayList<>();

        // Starting from the empty string means rows with an empty year, which sort first, are
        // never kept.
        String last_year = "";

        for (int i = 0 ; i < res.size() ; i ++) {
            Bascls item = res.get(i);
            String this_year = item.getYear();

            if ( !this_year.equals(last_year) ) {
                groupList.add(item);
                last_year = this_year;
            }
        }

        return groupList;
    }

}
