/*
 * Syncs UserService rows keyed by the JSON "id" value, which is stored as tableid. addItem updates
 * rows whose tableid already exists and batches the rest into one transactional insert.
 * updateToken later overwrites the token, picture, name and caindex fields of a single row. The
 * singleton holds the DAO for a DBHelper named "UserService", and selectAll supplies Id ordering
 * to every query. server_ip is made to end with "/" on both insert and update.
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserService;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserServiceDao;

public class daoUserService {
	private static daoUserService mInstance = null;
	private UserServiceDao DataDao = null;

	public static daoUserService getInstance(Context context) {
		if (mInstance == null)
			mInstance = new daoUserService(context.getApplicationContext());
		return mInstance;
	}

	private daoUserService(Context ctx) {
		DBHelper helper = new DBHelper(ctx, "UserService", null);
		DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
		DaoSession Session = daoMaster.newSession();
		DataDao = Session.getUserServiceDao();
	}

	/**
	 * 新增主機資料
	 * @param data json資料
	 * @throws JSONException
	 */
	public void addItem(JSONArray data) throws JSONException {
		ArrayList<UserService> addList = new ArrayList<UserService>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObj = data.getJSONObject(i);
			// id is required: getInt throws JSONException when it is missing or not numeric. That
			// aborts the loop before the batched insert runs, but updates already made stay
			// written.
			int tableid = jObj.getInt("id");
			System.out.println("tableid = "+tableid);
			// check reads only the database, so two new elements with the same id in one array are
			// both inserted; neither is visible until insertInTx runs.
			if (check(tableid)) {
				update(jObj);
			} else {
				String tmp = "";
				String idno_md5 = jObj.isNull("idno_md5") ? "" : jObj.getString("idno_md5");
				String schno = jObj.isNull("schno") ? "" : jObj.getString("schno");
				String domain = jObj.isNull("server_ip") ? "" : jObj.getString("server_ip");
				if (!domain.endsWith("/")) {
					domain += "/";
				}
				String service = jObj.isNull("service") ? "" : jObj.getString("service");
				String username = jObj.isNull("username") ? "" : jObj.getString("username");
				String sname = jObj.isNull("sname") ? "" : jObj.getString("sname");
				String status = jObj.isNull("status") ? "0" : jObj.getString("status");
				// New rows get an empty string for four fields and "0" for the last field. status
				// defaults to "0" when it is null or absent.
				addList.add(new UserService(null, idno_md5, schno, domain, service, tableid, username, tmp, tmp, tmp, tmp,
						sname, status, "0"));
			}
		}
		DataDao.insertInTx(addList);
	}

	/**
	 * 更新主機
	 * @param jObj
	 * @throws JSONException
	 */
	private void update(JSONObject jObj) throws JSONException {
		QueryBuilder<UserService> builder = selectAll();
		int tableid = jObj.getInt("id");
		builder.where(UserServiceDao.Properties.Tableid.eq(tableid));
		// update is called only after check(tableid) returned true, so at least one row exists;
		// with duplicate tableids, the row with the lowest Id is the one changed.
		UserService userService = builder.list().get(0);
		// Only keys present in the JSON overwrite. server_ip gets the same trailing slash
		// added on insert.
		if (jObj.has("idno_md5"))
			userService.setIdno_md5(jObj.isNull("idno_md5") ? "" : jObj.getString("idno_md5"));
		if (jObj.has("schno"))
			userService.setSchno(jObj.isNull("schno") ? "" : jObj.getString("schno"));
		if (jObj.has("server_ip")) {
			String domain = jObj.isNull("server_ip") ? "" : jObj.getString("server_ip");
			if (!domain.endsWith("/")) {
				domain += "/";
			}
			userService.setServer_ip(domain);
		}
		if (jObj.has("service"))
			userService.setService(jObj.isNull("service") ? "" : jObj.getString("service"));
		if (jObj.has("username"))
			userService.setUsername(jObj.isNull("username") ? "" : jObj.getString("username"));
		if (jObj.has("status"))
			userService.setStatus(jObj.isNull("status") ? "0" : jObj.getString("status"));
		DataDao.update(userService);
	}

	/**
	 * 更新Token
	 * @param tableid
	 * @param access_token token資訊
	 * @param preauth_token 預存token
	 * @param pic 照片
	 * @param name 姓名
	 * @param caindex ca index
	 */
	public void updateToken(int tableid, String access_token, String preauth_token, String pic, String name,
			String caindex) {
		System.out.println("updateToken tableid = "+tableid);
		QueryBuilder<UserService> queryBuilder = selectAll();
		queryBuilder.where(UserServiceDao.Properties.Tableid.eq(tableid));
		System.out.println("queryBuilder = "+queryBuilder.list());
		// An unknown tableid makes this call do nothing, and no row is created.
		if (queryBuilder.list().size() > 0) {
			UserService userService = queryBuilder.list().get(0);
			// Every field is overwritten, even with null arguments, since none is checked.
			userService.setAccess_token(access_token);
			userService.setPreauth_token(preauth_token);
			userService.setPic(pic);
			userService.setName(name);
			userService.setCaindex(caindex);
			System.out.println("service = "+userService);
			DataDao.update(userService);
		}
	}

	/**
	 * 資料表內校驗主機
	 * @param tableid
	 * @return
	 */
	private boolean check(int tableid) {
		// Returns true when any row has this tableid.
		QueryBuilder<UserService> builder = selectAll();
		builder.where(UserServiceDao.Properties.Tableid.eq(tableid));
		if (builder.list().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 清除所有主機資料
	 */
	public void cleanItem() {
		deleteAll();
	}

	/**
	 * 清除主機資料
	 */
	private void deleteAll() {
		DataDao.deleteAll();
	}

	/**
	 * 取得所有主機資料的查詢條件
	 * @return
	 */
	private QueryBuilder<UserService> selectAll() {
		QueryBuilder<UserService> query = DataDao.queryBuilder();
		query.orderAsc(UserServiceDao.Properties.Id);
		return query;
	}

	/**
	 * 取得主機列表
	 * @return
	 */
	public List<UserService> getList() {
		// Returns every stored row in ascending Id order.
		QueryBuilder<UserService> query = selectAll();
		List<UserService> listquery = query.list();
		return listquery;
	}

}
