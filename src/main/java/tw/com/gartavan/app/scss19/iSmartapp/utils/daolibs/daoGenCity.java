/*
 * Caches a city reference table locally with greenDAO. additem loads a server JSON array into
 * Gencity rows in one transaction, and getList returns them in ascending Id. getCityMap turns the
 * rows into a lookup from a country-plus-city key to city_id. cleanItem empties the table, and one
 * lazily created instance shares its database and session across all calls.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Gencity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.GencityDao;

public class daoGenCity {
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private GencityDao DataDao;
    private QueryBuilder<Gencity> qu;
    private static daoGenCity mInstance = null;

    /**
     * Creates the instance on the first call only; later context arguments are ignored.
     */
    public static daoGenCity getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new daoGenCity(context.getApplicationContext());
        }

        return mInstance;
    }

    private daoGenCity(Context context) {
        this.context    = context;
        // Uses a database file of its own named "Gencity".
        devOpenHelper   = new DaoMaster.DevOpenHelper(context, "Gencity", null);
        daoMaster       = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession      = daoMaster.newSession();
        DataDao         = daoSession.getGencityDao();
    }

    public List<Gencity> getList() {
        return select().list();
    }

    // maps country + city to city_id; null when there are no rows
    public Map<String, String> getCityMap() {
        List<Gencity> rows = select().list();

        Map <String, String> p_map = new HashMap<String, String>();

        if(rows != null && rows.size() > 0) {
            for(Gencity item : rows) {
                // The key is country and city joined with no separator, e.g. "TW" and "Taipei"
                // give "TWTaipei". Rows are read in ascending Id, so a later duplicate key
                // overwrites an earlier row's city_id.
                p_map.put(item.getCountry()+""+item.getCity(), item.getCity_id());
            }
            return p_map;
        }
        else {
            // Callers must check for null before any lookup, because an empty table yields null
            // rather than an empty map.
            return null;
        }
    }

    /**
     * Exceptions propagate through throws Exception, and if any element fails, nothing from the
     * array is inserted.
     */
    public void additem(JSONArray jdata) throws Exception {
        final List<Gencity> datas = new ArrayList<Gencity>();

        JSONObject jobj;
        for (int i=0; i<jdata.length(); i++) {
            jobj    = jdata.getJSONObject(i);

            // Elements with no id or a JSON-null id are skipped. Any other id must convert to an
            // int, or getInt throws.
            if (!jobj.isNull("id")) {
                int id=  jobj.getInt("id");

                String alle_country="",
                        city="",
                        city_id="",
                        country="",
                        country_id="",
                        status="",
                        zip_code="";


                alle_country = (jobj.isNull("alle_country"))? "": jobj.getString("alle_country");
                city = (jobj.isNull("city"))? "": jobj.getString("city");
                city_id = (jobj.isNull("city_id"))? "": jobj.getString("city_id");
                country = (jobj.isNull("country"))? "": jobj.getString("country");
                country_id = (jobj.isNull("country_id"))? "": jobj.getString("country_id");
                status = (jobj.isNull("status"))? "": jobj.getString("status");
                zip_code = (jobj.isNull("zip_code"))? "": jobj.getString("zip_code");



                // The server id goes in the first constructor argument, where daoDaily and
                // daoFollowLesson pass null.
                datas.add(new Gencity(id, alle_country, city, city_id, country, country_id, status, zip_code));

            }
        }
        // Inserts the whole array in one transaction; an empty array inserts nothing.
        DataDao.insertInTx(datas);
    }

    public void cleanItem() throws Exception {
        deleteAll();
    }

    private void deleteAll() {
        DataDao.deleteAll();
    }

    /**
     * Private, so outside reads go through getList or getCityMap.
     */
    private QueryBuilder<Gencity> select() {
        QueryBuilder<Gencity> queryBuilder = DataDao.queryBuilder();
        queryBuilder.orderAsc(GencityDao.Properties.Id);
        return queryBuilder;
    }
}
