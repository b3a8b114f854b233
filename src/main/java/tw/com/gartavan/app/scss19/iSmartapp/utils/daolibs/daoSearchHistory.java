/*
 * Keeps a recent-search history in a greenDAO database named "SearchHistory", with one row per
 * type and key pair. addItem uses checkByName to choose between inserting a new entry and
 * refreshing the date of the existing one through updateitem. The refresh moves a repeated search
 * back to the front of the newest-first order that select applies. selectall returns at most five
 * entries in that order, and transferJson turns a row back into the JSON shape that addItem reads.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SearchHistory;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SearchHistoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;

public class daoSearchHistory {
    private SearchHistoryDao dao;
    private static daoSearchHistory mInstance = null;

    public static daoSearchHistory getInstance(Context context){
        if(mInstance == null){
            mInstance = new daoSearchHistory(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * This constructor is public as well as reached through getInstance, so calling it directly
     * opens another helper and DAO on the "SearchHistory" database.
     */
    public daoSearchHistory(Context context){
        DBHelper helper = new DBHelper(context, "SearchHistory" , null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        dao = daoSession.getSearchHistoryDao();
    }

    public QueryBuilder<SearchHistory> select(){
        QueryBuilder<SearchHistory> builder = dao.queryBuilder();
        // Every other query in this class starts from this newest-first ordering.
        builder.orderDesc(SearchHistoryDao.Properties.Date);
        return builder;
    }

    public List<SearchHistory> selectall(){
        QueryBuilder<SearchHistory> builder = this.select();
        builder.limit(5);
        return builder.list();
    }

    public void addItem(JSONObject result){

        try {
            // type, title and key are required: if one is missing, getString throws a
            // JSONException, which is printed and nothing is stored. pic alone falls back to an
            // empty string.
            String type = result.getString("type");
            String title = result.getString("title");
            String pic = (result.has("pic")) ? result.getString("pic") : "";
            String key = result.getString("key");
            String date = DateTools.getNowDate(14);
            // A matching type and key only gets the new date; its stored title and pic keep their
            // old values.
            if(checkByName(type, key)){
                System.out.println("dup");
                updateitem(result, date);
            }
            else{
                SearchHistory s = new SearchHistory(null, type, title, pic, key, date);
                dao.insert(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateitem(JSONObject update, String date){
        try {
            String type = update.getString("type");
            String key = update.getString("key");
            QueryBuilder<SearchHistory> builder = this.select();
            // Both key and type must match, and every matching row gets the same date.
            builder.where(SearchHistoryDao.Properties.Key.eq(key), SearchHistoryDao.Properties.Type.eq(type));
            for(SearchHistory s :builder.list()){
                s.setDate(date);
                dao.update(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkByName(String type, String key){
        QueryBuilder<SearchHistory> builder = this.select();
        builder.where(SearchHistoryDao.Properties.Key.eq(key), SearchHistoryDao.Properties.Type.eq(type));
        if(builder.list().size() > 0) return true;
        return false;
    }

    /**
     * Writes the four fields that addItem reads and leaves out the date, so the result can be
     * passed back to addItem to bump the entry.
     */
    public JSONObject transferJson(SearchHistory history){
        JSONObject result = new JSONObject();
        try {
            result.put("type",history.getType());
            result.put("title",history.getTitle());
            result.put("pic",history.getPic());
            result.put("key",history.getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Public entry point that removes every history row.
     */
    public void cleanItem() {
        this.deleteAll();
    }

    private void deleteAll(){
        dao.deleteAll();
    }
}
