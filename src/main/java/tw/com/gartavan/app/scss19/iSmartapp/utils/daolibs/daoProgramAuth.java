/*
 * Stores and reads per-user program permission rows through a greenDAO ProgramAuthDao obtained
 * once by a lazily created singleton. Rows enter through addItem, which is keyed by idno, schno
 * and pos_id, or through addItem2, which leaves those three blank and sets showpublic. updateItem
 * and isAuthBetter look a row up by those keys plus prog_name_en. Every query starts from
 * selectAll, so when several rows match, the one with the lowest Id comes first. getArray,
 * getAuths and toJson turn rows into org.json objects, and neither add method checks for an
 * existing row with the same keys, while cleanItem deletes every row.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramAuth;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramAuthDao;

/**
 * Program Authority
 */
public class daoProgramAuth {

    /**
     * The one shared instance, created on the first getInstance call and reused afterwards.
     */
    private static daoProgramAuth mInstance = null;
    private ProgramAuthDao DataDao;

    /**
     * Later calls ignore ctx and return the cached instance; only the application context is kept,
     * so no activity context is held by the static field.
     */
    public static daoProgramAuth getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new daoProgramAuth(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoProgramAuth(Context ctx) {
        // Each DAO class in this package passes its own name to DBHelper; this one uses
        // "ProgramAuth".
        DBHelper helper = new DBHelper(ctx, "ProgramAuth", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        DataDao = session.getProgramAuthDao();
    }

    /**
     * Unlike getArray, includes prog_id and showpublic; a put failure is printed and the partly
     * filled object is still returned.
     */
    public JSONObject toJson(ProgramAuth data) {
        JSONObject json = new JSONObject();
        try {
            json.put("prog_name_en", data.getProg_name_en());
            json.put("prog_auth", data.getProg_auth());
            json.put("prog_name", data.getProg_name());
            json.put("prog_id", data.getProg_id());
            json.put("showpublic", data.getShowPublic());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Because getList returns null rather than an empty list when nothing matches, the null check
     * below turns that case into an empty array; the objects carry only prog_auth, prog_name and
     * prog_name_en.
     */
    public JSONArray getArray (String idno, String schno, String pos_id) throws JSONException {
        JSONArray data = new JSONArray();
        List<ProgramAuth> auths = getList(idno, schno, pos_id);
        System.out.println("auths = " + auths);
        if (auths != null) {
            for (ProgramAuth auth: auths) {
                JSONObject data_json = new JSONObject();
                data_json.put("prog_auth", auth.getProg_auth());
                data_json.put("prog_name", auth.getProg_name());
                data_json.put("prog_name_en", auth.getProg_name_en());
                data.put(data_json);
            }
        }
        System.out.println("data = " + data);
        return data;
    }

    /**
     * Get ProgramAuth List
     */
    public List<ProgramAuth> getList(String idno, String schno, String pos_id) {
        // Passing null for prog_name_en means no program-name filter.
        return getList(idno, schno, pos_id, null);
    }
    /**
     * greenDAO joins the where conditions with AND, and the prog_name_en condition is added only
     * when it is non-null; for example, ("A1", "S1", "P1", null) returns every program row for
     * that user, school and position.
     */
    public List<ProgramAuth> getList(String idno, String schno, String pos_id, String prog_name_en) {
        System.out.println("idno = " + idno);
        System.out.println("schno = " + schno);
        System.out.println("pos_id = " + pos_id);
        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Idno.eq(idno), ProgramAuthDao.Properties.Schno.eq(schno), ProgramAuthDao.Properties.Pos_id.eq(pos_id));
        if (prog_name_en != null) {
            qb.where(ProgramAuthDao.Properties.Prog_name_en.eq(prog_name_en));
        }
        // Each list() call runs the query again; an empty result becomes null, so callers must
        // check for null rather than for an empty list.
        if (qb.list() == null || qb.list().size() == 0) {
            return null;
        }


        return qb.list();
    }



    /**
     * Returns every row regardless of user keys, in Id order.
     */
    public List<ProgramAuth> getList2() {
        List<ProgramAuth> list;
        list = selectAll().list();
        return list;
    }

    /**
     * Get ProgramAuth List By Prog name en
     *
     * @return List
     */
    public List<ProgramAuth> getList2(String prog_name_en) {
        // Matches prog_name_en alone, so rows of any user, school or position are returned,
        // including the blank-keyed rows from addItem2.
        List<ProgramAuth> list;
        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Prog_name_en.eq(prog_name_en));
        list = qb.list();
        return list;
    }

    /**
     * Looks up by prog_name_en only and returns the prog_auth of the lowest-Id match, or the
     * string "0" when no row matches; the first list() call only tests the size and the second
     * fetches the row.
     */
    public String getModelAuth(String model) {
        String auth="0";
        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Prog_name_en.eq(model));
        if (qb.list().size() > 0)
            auth=qb.list().get(0).getProg_auth();
        return auth;
    }

    /**
     * Add New Item
     */
    public void addItem(JSONObject ele) throws JSONException {
        // Each missing or JSON-null field becomes an empty string, so these columns never receive
        // null.
        String idno = ele.isNull("idno") ? "" : ele.getString("idno");
        String schno = ele.isNull("schno") ? "" : ele.getString("schno");
        String pos_id = ele.isNull("pos_id") ? "" : ele.getString("pos_id");
        String prog_auth = ele.isNull("prog_auth") ? "" : ele.getString("prog_auth");
        String prog_name = ele.isNull("prog_name") ? "" : ele.getString("prog_name");
        String prog_name_en = ele.isNull("prog_name_en") ? "" : ele.getString("prog_name_en");
        String prog_id = ele.isNull("prog_id") ? "" : ele.getString("prog_id");
        // Removes the bracketed marker text from the program name before storing; the null id lets
        // greenDAO assign one on insert, and showPublic is stored as false.
        prog_name = prog_name.replace("【新】","");
        ProgramAuth item = new ProgramAuth(null, idno, schno, pos_id, prog_auth, prog_name, prog_name_en, prog_id,false);
        DataDao.insert(item);
    }

    public void addItem2(JSONObject ele) throws JSONException {
        // Reads the alternative keys auth, name and prog_dir; prog_dir goes into the prog_name_en
        // column and idno, schno and pos_id are stored blank, so getList with real user keys never
        // finds these rows, while getModelAuth and getList2 do.
        String prog_auth = ele.isNull("auth") ? "" : ele.getString("auth");
        String prog_name = ele.isNull("name") ? "" : ele.getString("name");
        String prog_dir = ele.isNull("prog_dir") ? "" : ele.getString("prog_dir");
        String prog_id = ele.isNull("prog_id") ? "" : ele.getString("prog_id");
        // An absent showpublic defaults to false; a present value is read with getBoolean, which
        // throws JSONException if it cannot be read as a boolean.
        boolean public_b = ele.has("showpublic")? ele.getBoolean("showpublic") : false ;
        prog_name = prog_name.replace("【新】","");

        ProgramAuth item = new ProgramAuth(null, "","", "", prog_auth, prog_name, prog_dir, prog_id ,public_b);
        DataDao.insert(item);
    }

    public void updateItem(JSONObject ele) throws JSONException {
        // prog_name is not read; only prog_auth changes, and the other four fields serve only as
        // the lookup key.
        String idno = ele.isNull("idno") ? "" : ele.getString("idno");
        String schno = ele.isNull("schno") ? "" : ele.getString("schno");
        String pos_id = ele.isNull("pos_id") ? "" : ele.getString("pos_id");
        String prog_auth = ele.isNull("prog_auth") ? "" : ele.getString("prog_auth");
        String prog_name_en = ele.isNull("prog_name_en") ? "" : ele.getString("prog_name_en");

        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Idno.eq(idno),
                    ProgramAuthDao.Properties.Schno.eq(schno),
                    ProgramAuthDao.Properties.Prog_name_en.eq(prog_name_en),
                    ProgramAuthDao.Properties.Pos_id.eq(pos_id));
        // A matching row must exist, otherwise get(0) throws IndexOutOfBoundsException; when
        // several match, the lowest Id is the one updated.
        ProgramAuth ProgramAuthData = qb.list().get(0);
        ProgramAuth ProgramAuth = DataDao.load(ProgramAuthData.getId());
        ProgramAuth.setProg_auth(prog_auth);
        DataDao.update(ProgramAuth);
    }

    public int isAuthBetter(String idno, String schno, String prog_name_en, String pos_id, String prog_auth) {
        // Both the stored value and prog_auth are parsed as decimal integers, so a non-numeric
        // value throws NumberFormatException. For example, stored "1" with prog_auth "3" gives 2,
        // and stored "3" with "3" gives 0, because an equal value counts as no change.
        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Idno.eq(idno), ProgramAuthDao.Properties.Schno.eq(schno), ProgramAuthDao.Properties.Prog_name_en.eq(prog_name_en), ProgramAuthDao.Properties.Pos_id.eq(pos_id));
        if (qb.list() == null || qb.list().size() == 0) {
            return 1; // no data in db
        } else if ( Integer.parseInt(qb.list().get(0).getProg_auth()) < Integer.parseInt(prog_auth) ) {
            return 2; // new authority better
        } else {
            return 0; // no change
        }

    }

    /**
     * Clean all db data
     */
    public void cleanItem() {
        deleteAll();
    }

    private void deleteAll() {
        DataDao.deleteAll();
    }

    /**
     * Every query in the class starts here, so results come back in ascending Id order.
     */
    private QueryBuilder<ProgramAuth> selectAll() {
        QueryBuilder<ProgramAuth> qb = DataDao.queryBuilder();
        qb.orderAsc(ProgramAuthDao.Properties.Id);
        return qb;
    }

    /**
     * pos_id is not filtered, so the result lists the {auth, module} pairs for every position the
     * user holds at the school; no match gives an empty array.
     */
    public JSONArray getAuths (String idno, String schno) {
        JSONArray result = new JSONArray();
        QueryBuilder<ProgramAuth> qb = selectAll();
        qb.where(ProgramAuthDao.Properties.Idno.eq(idno), ProgramAuthDao.Properties.Schno.eq(schno));
        List<ProgramAuth> list = qb.list();

        for (ProgramAuth i : list) {
            JSONObject j = new JSONObject();
            try {
                j.put("auth", i.getProg_auth());
                j.put("module", i.getProg_name_en());
                result.put(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
