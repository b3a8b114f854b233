/*
 * Stores Course rows in a local database named after the entity class, behind one lazily created
 * shared instance. addItem copies each key of every JSON entry as text and inserts the array in
 * one transaction. selectBylessondata finds rows by three exact keys. selectAll hands out an
 * Id-ordered builder that callers may narrow further.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Course;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.CourseDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoCourse {
    //公共變數宣告。
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private CourseDao DataDao;

    private static daoCourse mInstance = null;

    private QueryBuilder<Course> queryBuilder;

    public static daoCourse getInstance(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to the
        // caller's own context.
        if (mInstance == null) {
            mInstance = new daoCourse(context.getApplicationContext());
        }
        return mInstance;
    }

    /*建構元*/
    private daoCourse(Context context) {
        this.context = context;
        devOpenHelper = new DaoMaster.DevOpenHelper(context, Course.class.getSimpleName(), null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getCourseDao();
    }


    //查詢跟主題有關資料
    public List<Course> selectBylessondata(String domain_id,String domain2_id,String no){
        QueryBuilder<Course> qb = DataDao.queryBuilder();
        // All three values must match exactly. No sort is set, so rows come back in whatever order
        // the database returns them.
        qb.where(CourseDao.Properties.Domain_id.eq(domain_id),CourseDao.Properties.Domain2_id.eq(domain2_id),CourseDao.Properties.No.eq(no));
        // Each list() call runs the query again, so a match costs two database reads.
        if(qb != null && qb.list() != null){
            return qb.list();
        }else{
            return new ArrayList<>();
        }
    }

    //保存資料
    public void addItem(JSONArray input) throws Exception {
        ArrayList<Course> saveData = new ArrayList<>();
        // A JSONException from any entry stops the method before the insert, so no entry from the
        // array is stored.
        for( int i = 0; i < input.length(); i ++){
            JSONObject setter = input.getJSONObject(i);

            String name = setter.isNull("name") ? "" : setter.getString("name");
            String domain_id = setter.isNull("domain_id") ? "" : setter.getString("domain_id");
            String domain2_id = setter.isNull("domain2_id") ? "" : setter.getString("domain2_id");
            String no = setter.isNull("no") ? "" : setter.getString("no");
            // lib and hours are kept as text too, so a numeric JSON value is stored in string
            // form, with 2 becoming "2".
            String lib = setter.isNull("lib") ? "" : setter.getString("lib");
            String hours = setter.isNull("hours") ? "" : setter.getString("hours");
            String memo = setter.isNull("memo") ? "" : setter.getString("memo");
            String cno = setter.isNull("cno") ? "" : setter.getString("cno");

            Course ann = new Course(null,name,domain_id,domain2_id,no,lib,hours,memo,cno);
            saveData.add(ann);
        }
        /*加入清單集中處理*/
        DataDao.insertInTx(saveData);
    }

    //刪除資料庫
    public void cleanItem() throws Exception {
        deleteAll();
    }
    //刪除資料
    private void deleteAll() {
        DataDao.deleteAll();
    }

    //查詢全部資料（以ID再排序）
    public QueryBuilder<Course> selectAll () {
        QueryBuilder<Course> queryBuilder = DataDao.queryBuilder();
        queryBuilder.orderAsc(CourseDao.Properties.Id);
        return queryBuilder;
    }

    //取全部資料
    public List<Course> getList() {
        List<Course> data = selectAll().list();
        return data;
    }
}
