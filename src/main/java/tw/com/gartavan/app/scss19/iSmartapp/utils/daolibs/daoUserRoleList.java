/*
 * Keeps the UserRoleData table as a replaceable snapshot: addItem wipes all rows and inserts one
 * row per JSON element. The public getters read rows back filtered by ca_index, by idno, or by
 * school number plus posid. A singleton created on first use holds the DAO, opened through a
 * DBHelper named "USERROLEDATA". The private select helpers share one query shape: a required
 * filter, an optional ca_index filter and raw ordering on the ca_index column. The private check
 * helpers run the same filters to test whether any row exists.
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserRoleData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserRoleDataDao;

public class daoUserRoleList {
	private static daoUserRoleList mInstance = null;
	private UserRoleDataDao DataDao;

	/**
	 * The first context wins, and only its application context is kept.
	 */
	public static daoUserRoleList getInstance(Context context) {
		if (mInstance == null)
			mInstance = new daoUserRoleList(context.getApplicationContext());
		return mInstance;
	}

	private daoUserRoleList(Context ctx) {
		DBHelper helper = new DBHelper(ctx, "USERROLEDATA", null);
		DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
		DaoSession Session = daoMaster.newSession();
		DataDao = Session.getUserRoleDataDao();
	}

	/**
	 * 新增使用者角色清單
	 * @param data 角色清單json資料
	 * @throws JSONException
	 */
	public void addItem(JSONArray data) throws JSONException {
		// Clearing before the loop makes the table hold only the latest array. Rows are inserted
		// one at a time without a transaction, so a JSONException partway through leaves the old
		// data gone and only the earlier elements stored.
		DataDao.deleteAll();
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObj = data.getJSONObject(i);
			String ca_index = jObj.isNull("ca_index") ? "" : jObj.getString("ca_index");
			String posname = jObj.isNull("posname") ? "" : jObj.getString("posname");// 職位
			String posid = jObj.isNull("posid") ? "" : jObj.getString("posid");// 職位ID
			String name = jObj.isNull("name") ? "" : jObj.getString("name");
			String schname = jObj.isNull("schname") ? "" : jObj.getString("schname");
			String schno = jObj.isNull("schno") ? "" : jObj.getString("schno");
			String seyear = jObj.isNull("seyear") ? "" : jObj.getString("seyear");
			String sesem = jObj.isNull("sesem") ? "" : jObj.getString("sesem");
			String idno = jObj.isNull("idno") ? "" : jObj.getString("idno");
			// Here the JSON keys differ from the field names: schooltype feeds school_type, and
			// role feeds ca_name.
			String school_type = jObj.isNull("schooltype") ? "" : jObj.getString("schooltype");
			String stdclsno = jObj.isNull("stdclsno") ? "" : jObj.getString("stdclsno");
			String ca_name = jObj.isNull("role") ? "" : jObj.getString("role");
			String stdid = jObj.isNull("stdid") ? "" : jObj.getString("stdid");
			String stdname = jObj.isNull("stdname") ? "" : jObj.getString("stdname");

			// A null id lets the database assign one. Arguments must follow the UserRoleData
			// constructor order, which puts idno second even though it is read later in this loop.
			UserRoleData obj = new UserRoleData(null, idno, ca_index, posname, posid, name, schname, schno, seyear, sesem,
					school_type, stdclsno, ca_name, stdid, stdname);
			DataDao.insert(obj);
		}
	}

	/**
	 * 更新角色資料
	 *
	 * @param localid 本機資料ID
	 * @param idno    身份證
	 * @param ca_index  CA Index
	 * @param posname 職位名
	 * @param posid   職位ID
	 * @param name    角色名
	 * @param schname 學校名
	 * @param schno   學校代號
	 * @param seyear  學年度
	 * @param sesem   學期
	 * @param school_type 學校型態
	 */
	private void update(long localid, String idno, String ca_index, String posname, String posid, String name,
			String schname, String schno, String seyear, String sesem, String school_type) {
		// Expects localid to exist. It rewrites ten fields plus the id and leaves stdclsno,
		// ca_name, stdid and stdname as stored.
		UserRoleData obj = DataDao.load(localid);
		obj.setId(localid);
		obj.setIdno(idno);
		obj.setPosid(posid);
		obj.setPosname(posname);
		obj.setCa_index(ca_index);
		obj.setName(name);
		obj.setSchno(schno);
		obj.setSchname(schname);
		obj.setSeyear(seyear);
		obj.setSesem(sesem);
		obj.setSchool_type(school_type);
		DataDao.update(obj);
	}

	/**
	 * 查詢角色清單
	 * @param ca_index CA Index
	 * @return
	 */
	public List<UserRoleData> getRoleByCaIndex(String ca_index) {
		QueryBuilder<UserRoleData> queryBuilder = DataDao.queryBuilder();
		// Exact match only, with no ordering set, so rows come back in whatever order the database
		// returns.
		queryBuilder.where(UserRoleDataDao.Properties.Ca_index.eq(ca_index));
		return queryBuilder.list();
	}

	/**
	 * 查詢角色清單
	 * @param schno 學校代號
	 * @param posid 職位ID
	 * @return
	 */
	public List<UserRoleData> getRoleList(String schno, String posid) {
		// Passing null as ca_index skips that filter, so all roles for the school and posid are
		// returned, ordered by ca_index.
		QueryBuilder<UserRoleData> roleList = select(schno, posid, null);
		return roleList.list();
	}

	/**
	 * 查詢角色清單
	 * @param idno 身分證
	 * @return
	 * @throws Exception
	 */
	public List<UserRoleData> getRoleList(String idno) throws Exception {
		QueryBuilder<UserRoleData> roleList = null;
		// A null or empty idno returns a new empty list without querying, so callers never receive
		// null.
		if (idno != null && !"".equals(idno)) {
			roleList = select(idno, null);
		}
		return roleList == null ? new ArrayList<UserRoleData>() : roleList.list();
	}

	/**
	 * 查詢角色清單
	 * @param idno 身分證
	 * @param ca_index 憑證Indx
	 * @return
	 */
	private QueryBuilder<UserRoleData> select(String idno, String ca_index) {
		QueryBuilder<UserRoleData> builder = DataDao.queryBuilder();
		// A second where call is ANDed with this one, so supplying ca_index narrows the idno
		// match.
		builder.where(UserRoleDataDao.Properties.Idno.eq(idno));
		if (ca_index != null && !"".equals(ca_index)) {
			builder.where(UserRoleDataDao.Properties.Ca_index.eq(ca_index));
		}
		// orderRaw puts this text verbatim into ORDER BY, so it relies on the table having a
		// column named exactly ca_index.
		builder.orderRaw("ca_index");
		return builder;
	}

	/**
	 * 查詢角色清單
	 * @param schno 學校代號
	 * @param posid 職位ID
	 * @param ca_index 憑證Indx
	 * @return
	 */
	private QueryBuilder<UserRoleData> select(String schno, String posid, String ca_index) {
		QueryBuilder<UserRoleData> builder = DataDao.queryBuilder();
		builder.where(UserRoleDataDao.Properties.Schno.eq(schno), UserRoleDataDao.Properties.Posid.eq(posid));
		if (ca_index != null && !"".equals(ca_index)) {
			builder.where(UserRoleDataDao.Properties.Ca_index.eq(ca_index));
		}
		builder.orderRaw("ca_index");
		return builder;
	}

	/**
	 * 查詢角色清單
	 * @param schno 學校編號
	 * @param posid 職位ID
	 * @param ca_index 憑證Indx
	 * @return
	 */
	private boolean check(String schno, String posid, String ca_index) {
		QueryBuilder<UserRoleData> builder = DataDao.queryBuilder();
		builder.where(UserRoleDataDao.Properties.Schno.eq(schno), UserRoleDataDao.Properties.Posid.eq(posid));
		if (ca_index != null && !"".equals(ca_index)) {
			builder.where(UserRoleDataDao.Properties.Ca_index.eq(ca_index));
		}
		builder.orderRaw("ca_index");
		// Returns true when at least one row matches; the ordering set above does not affect the
		// result.
		if (builder.list().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判斷本機裝置是否已有對應的角色資料
	 * @param idno 身分證
	 * @param ca_index CA Index
	 * @return
	 */
	private boolean check(String idno, String ca_index) {
		// Same existence test as the school-based check, but keyed on idno.
		QueryBuilder<UserRoleData> builder = DataDao.queryBuilder();
		builder.where(UserRoleDataDao.Properties.Idno.eq(idno));
		if (ca_index != null && !"".equals(ca_index)) {
			builder.where(UserRoleDataDao.Properties.Ca_index.eq(ca_index));
		}
		builder.orderRaw("ca_index");
		if (builder.list().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
