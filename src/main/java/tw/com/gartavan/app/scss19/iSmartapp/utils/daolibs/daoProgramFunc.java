/*
 * Caches program function rows (name, image, function, display type, status) in a greenDAO table
 * through a lazily created singleton. The batch addItem is the upsert path: it checks each array
 * element against the database with checkDup, sends existing keys to updateItem, and inserts the
 * rest together in one transaction. The key throughout is the triple prog_name, prog_func and
 * func_type. The single-object addItem inserts without that check, and the reads filter by
 * prog_name and func_type or by func_type alone, in Id order.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramFunc;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramFuncDao;

public class daoProgramFunc {
    /**
     * The one shared instance, created on the first getInstance call.
     */
    private static daoProgramFunc mInstance = null;
    private ProgramFuncDao DataDao;

    /**
     * Later calls ignore ctx and return the cached instance built from the application context.
     */
    public static daoProgramFunc getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new daoProgramFunc(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private daoProgramFunc(Context ctx) {
        // This class passes the name "ProgramFunc" to DBHelper.
        DBHelper helper = new DBHelper(ctx, "ProgramFunc", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        DataDao = session.getProgramFuncDao();
    }

    /**
     * checkDup only sees the database, not addList, so the inner loop keeps one pending entry per
     * key and the later element wins. For example, two elements with key (x, y, z) and status "1"
     * then "2", with nothing stored yet, insert a single row with status "2".
     */
    public void addItem(JSONArray ele) throws JSONException {
        List<ProgramFunc> addList = new ArrayList<>();

        for (int i = 0; i < ele.length(); i++) {
            JSONObject data = ele.getJSONObject(i);
            String prog_name = data.isNull("prog_name") ? "" : data.getString("prog_name");
            String prog_func = data.isNull("prog_func") ? "" : data.getString("prog_func");
            String func_type = data.isNull("func_type") ? "" : data.getString("func_type");
            // Updates are written one at a time, outside the insert transaction, so a
            // JSONException later in the array leaves earlier updates applied but inserts nothing.
            if (checkDup(prog_name, prog_func, func_type)) {
                updateItem(data);
                continue;
            }
            String prog_img = data.isNull("prog_img") ? "" : data.getString("prog_img");
            String prog_func_name = data.isNull("prog_func_name") ? "" : data.getString("prog_func_name");
            String view_type = data.isNull("view_type") ? "" : data.getString("view_type");
            String status = data.isNull("status") ? "" : data.getString("status");
            ProgramFunc programFunc = new ProgramFunc(null, prog_name, prog_img, prog_func, prog_func_name, view_type, func_type, status);
            boolean replaced = false;
            for (int j = 0; j < addList.size() && !replaced; j++) {
                ProgramFunc pending = addList.get(j);
                // These equals calls cannot meet a null field, because every field is read with an
                // empty-string default.
                if (pending.getProg_name().equals(prog_name) && pending.getProg_func().equals(prog_func)
                        && pending.getFunc_type().equals(func_type)) {
                    addList.set(j, programFunc);
                    replaced = true;
                }
            }
            if (!replaced)
                addList.add(programFunc);
        }

        DataDao.insertInTx(addList);
    }

    /**
     * True when at least one stored row has the same prog_name, prog_func and func_type.
     */
    private boolean checkDup(String prog_name, String prog_func, String func_type) {
        QueryBuilder<ProgramFunc> queryBuilder = selectAll();
        queryBuilder.where(ProgramFuncDao.Properties.Prog_name.eq(prog_name),
                ProgramFuncDao.Properties.Prog_func.eq(prog_func),
                ProgramFuncDao.Properties.Func_type.eq(func_type));
        if (queryBuilder.list().size() > 0)
            return true;

        return false;
    }

    /**
     * Inserts one row with no duplicate check, so calling it with an existing key adds a second
     * row, and updateItem's unique() on that key then throws.
     */
    public void addItem(JSONObject ele) throws JSONException {
        String status = ele.isNull("status") ? "" : ele.getString("status");
        String prog_name = ele.isNull("prog_name") ? "" : ele.getString("prog_name");
        String prog_img = ele.isNull("prog_img") ? "" : ele.getString("prog_img");
        String prog_func = ele.isNull("prog_func") ? "" : ele.getString("prog_func");
        String prog_func_name = ele.isNull("prog_func_name") ? "" : ele.getString("prog_func_name");
        String view_type = ele.isNull("view_type") ? "" : ele.getString("view_type");
        String func_type = ele.isNull("func_type") ? "" : ele.getString("func_type");
        ProgramFunc item = new ProgramFunc(null, prog_name, prog_img, prog_func, prog_func_name, view_type, func_type, status);
        DataDao.insert(item);
    }

    /**
     * Finds the row by the key triple and overwrites every column; the three key setters write
     * back the values they were matched on.
     */
    public void updateItem(JSONObject ele) throws JSONException {
        String status = ele.isNull("status") ? "" : ele.getString("status");
        String prog_name = ele.isNull("prog_name") ? "" : ele.getString("prog_name");
        String prog_img = ele.isNull("prog_img") ? "" : ele.getString("prog_img");
        String prog_func = ele.isNull("prog_func") ? "" : ele.getString("prog_func");
        String prog_func_name = ele.isNull("prog_func_name") ? "" : ele.getString("prog_func_name");
        String view_type = ele.isNull("view_type") ? "" : ele.getString("view_type");
        String func_type = ele.isNull("func_type") ? "" : ele.getString("func_type");

        QueryBuilder<ProgramFunc> qb = selectAll();
        qb.where(ProgramFuncDao.Properties.Prog_name.eq(prog_name),
                ProgramFuncDao.Properties.Prog_func.eq(prog_func),
                ProgramFuncDao.Properties.Func_type.eq(func_type));
        // unique() returns null when no row matches, which makes setStatus throw
        // NullPointerException, and it throws greenDAO's DaoException when more than one row
        // matches.
        ProgramFunc data = qb.unique();
        System.out.println("daoProgramFunc updateItem data = " + data);
        data.setStatus(status);
        data.setProg_name(prog_name);
        data.setProg_img(prog_img);
        data.setProg_func(prog_func);
        data.setProg_func_name(prog_func_name);
        data.setView_type(view_type);
        data.setFunc_type(func_type);
        DataDao.update(data);
    }

    /**
     * The object carries no id; a put failure is printed and the partly filled object is returned.
     */
    public JSONObject transferJson (ProgramFunc programFunc) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", programFunc.getStatus());
            data.put("prog_name", programFunc.getProg_name());
            data.put("prog_img", programFunc.getProg_img());
            data.put("prog_func", programFunc.getProg_func());
            data.put("prog_func_name", programFunc.getProg_func_name());
            data.put("view_type", programFunc.getView_type());
            data.put("func_type", programFunc.getFunc_type());
            System.out.println("data = " + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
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
     * All queries start here, sorted by ascending Id.
     */
    private QueryBuilder<ProgramFunc> selectAll() {
        QueryBuilder<ProgramFunc> qb = DataDao.queryBuilder();
        qb.orderAsc(ProgramFuncDao.Properties.Id);
        return qb;
    }

    /**
     * Both conditions must match; list() yields an empty list, not null, when none do.
     */
    public List<ProgramFunc> getProgFuncByKey (String prog_name, String func_type) {
        System.out.println("prog_name = " + prog_name);
        QueryBuilder<ProgramFunc> queryBuilder = selectAll();
        queryBuilder.where(ProgramFuncDao.Properties.Prog_name.eq(prog_name),
                ProgramFuncDao.Properties.Func_type.eq(func_type));
        return queryBuilder.list();
    }

    /**
     * Filters on func_type only, across all program names.
     */
    public List<ProgramFunc> getProgFuncByType (String func_type) {
        QueryBuilder<ProgramFunc> queryBuilder = selectAll();
        queryBuilder.where(ProgramFuncDao.Properties.Func_type.eq(func_type));
        return queryBuilder.list();
    }



}
