/*
 * Counts how often each program name is used, in a greenDAO table ordered by that count. The first
 * time a name arrives, addItem inserts it with a count of 1; on later calls it has updateitem
 * raise the count of each matching row by 1. Every query starts from select(), which sorts by
 * count, highest first, and stores its builder in a field shared by all methods.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ActionList;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ActionListDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoActionList {
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ActionListDao Datadao;
    /**
     * Replaced by every select() call; each method uses it only within its own call.
     */
    private QueryBuilder<ActionList> queryBuilder;
    private static daoActionList mInstance = null;


    public static daoActionList getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoActionList(context.getApplicationContext());
        }
        return mInstance;
    }

    private daoActionList(Context context) {
        this.context = context;
        devOpenHelper = new DaoMaster.DevOpenHelper(this.context, "ActionList", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        Datadao = daoSession.getActionListDao();
    }

    /**
     * prog_name is required, since getString throws JSONException when it is missing. Example: two
     * calls with the same name leave one row whose times is 2.
     */
    public void addItem(JSONObject para) throws JSONException {
        Boolean ischeck;
        String progName = para.getString("prog_name");

        ischeck = checkByName(progName);
        if (ischeck) {
            updateitem(progName);
        } else {
            ActionList Data = new ActionList(null, progName, 1);
            Datadao.insert(Data);
        }
    }

    public void updateitem(String actID) {

        queryBuilder = select();
        // Filters on the Prog_name_en column, where addItem stores the name and which checkByName
        // also tests; every matching row is incremented, not just the first.
        queryBuilder.where(ActionListDao.Properties.Prog_name_en.eq(actID));
        List list = queryBuilder.list();
        Iterator itr = list.iterator();

        while (itr.hasNext()) {
            ActionList node = (ActionList) itr.next();

            node.setTimes(node.getTimes() + 1);
            Datadao.update(node);
        }
    }

    /**
     * Returns nothing; it only prints each matching row's count to standard output.
     */
    public void getTimes(String actID) {

        queryBuilder = select();
        queryBuilder.where(ActionListDao.Properties.Prog_name_en.eq(actID));
        List list = queryBuilder.list();
        Iterator itr = list.iterator();

        while (itr.hasNext()) {
            ActionList node = (ActionList) itr.next();

            System.out.println("node.getTimes() = " + node.getTimes());
        }
    }

    public void cleanItem() {
        deleteAll();
    }

    private void deleteAll() {
        Datadao.deleteAll();
    }

    public boolean checkByName(String actID) {
        queryBuilder = select();

        queryBuilder.where(ActionListDao.Properties.Prog_name_en.eq(actID));

        return queryBuilder.list().size() > 0;
    }

    public QueryBuilder<ActionList> select() {
        queryBuilder = Datadao.queryBuilder();
        queryBuilder.orderDesc(ActionListDao.Properties.Times);

        return queryBuilder;
    }
}
