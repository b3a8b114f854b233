/*
 * Stores pushed messages in a local greenDAO table, through one shared instance built on the
 * application context. addItem upserts by requestid: it pulls the title and detail out of the
 * app_rawdata JSON text, then either inserts a new row or rewrites the first stored row with that
 * requestid. getMsgList lists one receiver's messages for a posid, newest send_time first.
 * setReadRecord marks a message as read by its requestid, and cleanItem empties the table.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.MsgHub;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.MsgHubDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserRoleDataDao;

public class daoMsgHub {
    private Context context;
    private MsgHubDao DataDao;
    private static daoMsgHub mInstance ;
    private QueryBuilder<MsgHub> qu;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    public static daoMsgHub getInstance(Context context){
        // Only the first call's context is used; later calls return the same instance.
        if(mInstance==null) mInstance = new daoMsgHub(context.getApplicationContext());
        return mInstance;
    }
    private daoMsgHub(Context context){
        this.context = context;
        // The database file is MSGHUB. DevOpenHelper drops and recreates tables on a schema
        // upgrade, so cached messages are lost then.
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "MSGHUB", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();

        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        DataDao = daoSession.getMsgHubDao();
    }

    public void addItem(JSONObject obj) throws Exception{
        // vle_owen ends up as the sender id number, and the receiver is read from the sms_revidno
        // key.
        String vle_owen = (obj.isNull("vle_owen"))?"":obj.getString("vle_owen");
        String rev_idno = 	(obj.isNull("sms_revidno"))?"":obj.getString("sms_revidno");
        String schno = (obj.isNull("schno"))?"":obj.getString("schno");
        String posid = (obj.isNull("posid"))?"":obj.getString("posid");
        String requestid = (obj.isNull("requestid"))?"":obj.getString("requestid");
        String sms_schsnd = (obj.isNull("sms_schsnd"))?"":obj.getString("sms_schsnd");
        String app_readtag = (obj.isNull("app_readtag"))?"":obj.getString("app_readtag");
        String app_rawdata = (obj.isNull("app_rawdata"))?"":obj.getString("app_rawdata");
        String app_readtime = (obj.isNull("app_readtime"))?"":obj.getString("app_readtime");
        String app_readinfo = (obj.isNull("app_readinfo"))?"":obj.getString("app_readinfo");
        // app_rawdata must be JSON object text. When it is absent or null it becomes "", new
        // JSONObject("") throws JSONException, and the message is not stored.
        JSONObject appRawObj = new JSONObject(app_rawdata);
        // has() checks only whether the key is present; a missing detail or title is stored as "".
        String sms_cont = (appRawObj.has("detail"))? appRawObj.getString("detail"):"";
        String sms_title = (appRawObj.has("title"))? appRawObj.getString("title"):"";
        QueryBuilder<MsgHub> qu = select(requestid);
        List<MsgHub> list = qu.list();
        // With no stored row for this requestid, a row is inserted. Otherwise only the first match
        // is updated, and any other rows with the same requestid stay as they are.
        if (list.size()<1){
            insert(vle_owen,rev_idno,schno,posid,requestid,sms_schsnd,app_readtag,app_rawdata,app_readinfo,sms_cont,app_readtime ,sms_title);
        }else {
            MsgHub tempOne = list.get(0);
            // update rewrites sender, receiver, posid, read state, raw data and parsed text;
            // schno, requestid and sms_schsnd keep their stored values.
            update(tempOne.getId(),vle_owen,rev_idno,schno,posid,requestid,sms_schsnd,app_readtag,app_rawdata,app_readinfo,sms_cont,app_readtime ,sms_title);
        }
    }
    /**
     * Returns null, not an empty list, when either argument is null or empty, so callers must
     * check for null.
     */
    public List<MsgHub> getMsgList(String rev_idno,String posid) throws Exception{
        List<MsgHub> list = null;

        System.out.println(rev_idno + " "+ posid);
        if(rev_idno != null && !"".equals(rev_idno) && posid != null && !"".equals(posid)){
            QueryBuilder<MsgHub> qu = select(rev_idno,posid);
            list = qu.list();
        }
        return list;
    }
    /**
     * Does nothing for a null or empty requestid. If no row has this requestid, nothing is changed.
     */
    public void setReadRecord(String requestid,String readTime,String read_tag){

        if(requestid != null && !"".equals(requestid)){
            QueryBuilder<MsgHub> qu = select(requestid);
            List<MsgHub> list  = qu.list();
            if (list.isEmpty()) return;
            MsgHub get = list.get(0);
            // The row is reloaded by its key so that the update acts on the entity greenDAO holds
            // for that id.
            get = DataDao.load(get.getId());
            get.setApp_readtag(read_tag);
            get.setApp_readtime(readTime);
            DataDao.update(get);
        }
    }
    private void update(long mid, String vle_owen,String rev_idno,String schno,String posid,String requestid,String sms_schsnd,
                        String app_readtag,String app_rawdata,String app_readinfo,String sms_cont,String app_readtime ,String sms_title){
        Log.i("info","更新訊息");
        // load returns null when no row has mid. It is reached only from addItem, with the id of a
        // row that was just found.
        MsgHub get = DataDao.load(mid);
        get.setSender_idno(vle_owen);
        get.setRev_idno(rev_idno);
        get.setPosid(posid);
        get.setApp_readtag(app_readtag);
        get.setApp_readtime(app_readtime);
        get.setApp_rawdata(app_rawdata);
        get.setApp_readinfo(app_readinfo);
        get.setSms_cont(sms_cont);
        get.setSms_title(sms_title);
        DataDao.update(get);
    }
    private void insert(String vle_owen,String rev_idno,String schno,String posid,String requestid,String sms_schsnd,String app_readtag,
                        String app_rawdata,String app_readinfo,String sms_cont,String app_readtime ,String sms_title){
        Log.i("info","新增訊息");
        // The argument order follows the MsgHub constructor, which differs from this method's own
        // order: there app_readtime comes before sms_cont.
        MsgHub temp = new MsgHub(null, vle_owen, rev_idno, schno, posid, requestid, sms_schsnd, app_readtag
                ,app_rawdata ,app_readinfo, app_readtime ,sms_cont, sms_title);
        DataDao.insert(temp);
    }
    public void cleanItem(){
        DataDao.deleteAll();
    }
    private QueryBuilder<MsgHub> select(String requestid){
        QueryBuilder<MsgHub> qb = DataDao.queryBuilder();
        qb.where(MsgHubDao.Properties.Requestid.eq(requestid));
        qb.orderDesc(MsgHubDao.Properties.Requestid);
        return qb;
    }
    private QueryBuilder<MsgHub> select(String rev_idno,String posid){
        UserRoleDataDao.Properties properties = new UserRoleDataDao.Properties();
        QueryBuilder<MsgHub> qb = DataDao.queryBuilder();
        // Both conditions must hold, because greenDAO joins them with AND.
        qb.where(MsgHubDao.Properties.Rev_idno.eq(rev_idno),MsgHubDao.Properties.Posid.eq(posid));
        // This list() call runs the query once only to print its size, and the caller runs it
        // again. The ordering added after it applies only to the caller's run.
        System.out.println("size "+ qb.list().size());
        qb.orderDesc(MsgHubDao.Properties.Send_time);
        return qb;
    }

}
