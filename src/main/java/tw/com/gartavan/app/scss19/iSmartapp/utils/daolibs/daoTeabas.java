/*
 * Wraps a greenDAO TeabasDao behind a lazily created singleton, so every caller shares one session
 * built from a DBHelper named "Teabas" at first use. Rows enter through the two addItem overloads,
 * which parse a JSON array into Teabas objects and insert them in one transaction. They leave
 * through query methods that filter by pos_id, name, idno, teaid or school number. Most queries
 * start from selectAll, which adds ascending Id ordering before the caller's filters. cleanItem
 * empties the table, and nothing here deletes single rows or checks for existing ones on insert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Teabas;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.TeabasDao;

public class daoTeabas {
	private static daoTeabas mInstance = null;
	private TeabasDao DataDao = null;

	/**
	 * The first call fixes the instance, and later calls ignore their context. Only the
	 * application context is kept, so the cached object holds no reference to the caller's own
	 * context.
	 */
	public static daoTeabas getInstance(Context context) {
		if (mInstance == null)
			mInstance = new daoTeabas(context.getApplicationContext());
		return mInstance;
	}

	private daoTeabas(Context ctx) {
		DBHelper helper = new DBHelper(ctx, "Teabas", null);
		DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
		DaoSession Session = daoMaster.newSession();
		DataDao = Session.getTeabasDao();
	}

	/**
	 * pos_id集合查對應的老師列表
	 * @param pos_id
	 * @return
	 */
	public List<Teabas> getList(ArrayList<String> pos_id) {
		QueryBuilder<Teabas> query = selectAll();
		// Matches rows whose Pos_id equals any element of the list; the Id ordering comes from
		// selectAll.
		query.where(TeabasDao.Properties.Pos_id.in(pos_id));
		return query.list();
	}

	/**
	 * 模糊搜尋老師
	 * @param teaname  老師名字
	 * @return
	 */
	public List<Teabas> getListByName(String teaname) {
		QueryBuilder<Teabas> query = DataDao.queryBuilder();
		// The name is wrapped in % on both sides, so any substring matches, and % or _ inside the
		// name also act as LIKE wildcards. A null name becomes the literal text "null".
		query.where(TeabasDao.Properties.Teaname.like("%" + teaname + "%"));
		query.orderAsc(TeabasDao.Properties.Teaname);
		return query.list();
	}

	/**
	 * 取得老師資料
	 * @param idno 老師身分證
	 * @return
	 */
	public Teabas getTeaByIdno2(String idno) {
		QueryBuilder<Teabas> query = selectAll();
		query.where(TeabasDao.Properties.Idno.eq(idno));
		List<Teabas> list = query.list();
		// When several rows share the idno, this returns the one with the lowest Id; it returns
		// null when none matches.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 取得老師資料
	 * @param idno 老師身分證
	 * @return
	 */
	public Teabas getTeaByIdno(String idno) {
		QueryBuilder<Teabas> query = selectAll();
		query.where(TeabasDao.Properties.Idno.eq(idno));
		if (query.list() != null && query.list().size() > 0) {
			return query.list().get(0);
		} else {
			return null;
		}
	}

	/**
	 * 取得老師資料
	 * @param teaid teaid
	 * @return
	 */
	public Teabas getById(String teaid) {
		QueryBuilder<Teabas> query = selectAll();
		query.where(TeabasDao.Properties.Teaid.eq(teaid));
		if (query.list() != null && query.list().size() > 0) {
			return query.list().get(0);
		} else {
			return null;
		}
	}


	/**
	 * 新增老師資料
	 * @param JSONArray data json陣列資料
	 * @throws JSONException
	 */
	public void addItem(JSONArray data) throws JSONException {
		// Rows are gathered first and written by one insertInTx, so a JSONException on any element
		// throws before anything is inserted. Existing rows are neither checked nor removed.
		ArrayList<Teabas> addList = new ArrayList<Teabas>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObj = data.getJSONObject(i);
			// Elements whose teaid is absent or JSON null are skipped silently; getInt throws if
			// teaid is present but cannot be read as an int.
			if (!jObj.isNull("teaid")) {
				int teaid = jObj.getInt("teaid");
				String pos_id = "";
				String arrivedate = "";
				String atschool = "";
				String birthday = "";
				String idno = "";
				String teadate = "";
				String teamail = "";
				String teaname = "";
				String teapic = "";
				String schno = "";
				if (!jObj.isNull("pos_id")) {
					// Only the first comma-separated pos_id is kept: "3,5" stores "3", and ",5"
					// stores "".
					pos_id = (jObj.getString("pos_id").split(","))[0];
				}
				arrivedate = jObj.isNull("arrivedate") ? "" : jObj.getString("arrivedate");
				atschool = jObj.isNull("atschool") ? "" : jObj.getString("atschool");
				birthday = jObj.isNull("birthday") ? "" : jObj.getString("birthday");
				idno = jObj.isNull("idno") ? "" : jObj.getString("idno");
				// The JSON key is teachdate, but its value goes into the teadate argument.
				teadate = jObj.isNull("teachdate") ? "" : jObj.getString("teachdate");
				teamail = jObj.isNull("teamail") ? "" : jObj.getString("teamail");
				teaname = jObj.isNull("teaname") ? "" : jObj.getString("teaname");
				teapic = jObj.isNull("teapic") ? "" : jObj.getString("teapic");
				// This overload leaves schno as "", so these rows match the schno filters in
				// selectPos_id and getList(pos_id, schno) only when those are called with "".
				addList.add(new Teabas(null, arrivedate, atschool, birthday, idno, pos_id, teadate, teaid, teaname, teamail, teapic,schno));
			}
		}
		DataDao.insertInTx(addList);
	}
	/**
	 * 新增老師資料
	 * @param JSONArray data json陣列資料
	 *        String schno 學校號
	 * @throws JSONException
	 */
	public void addItem(JSONArray data,String schno) throws JSONException {
		// Parses exactly like the one-argument addItem, except that every row gets the given
		// schno.
		ArrayList<Teabas> addList = new ArrayList<Teabas>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObj = data.getJSONObject(i);
			if (!jObj.isNull("teaid")) {
				int teaid = jObj.getInt("teaid");
				String pos_id = "";
				String arrivedate = "";
				String atschool = "";
				String birthday = "";
				String idno = "";
				String teadate = "";
				String teamail = "";
				String teaname = "";
				String teapic = "";
				if (!jObj.isNull("pos_id")) {
					pos_id = (jObj.getString("pos_id").split(","))[0];
				}
				arrivedate = jObj.isNull("arrivedate") ? "" : jObj.getString("arrivedate");
				atschool = jObj.isNull("atschool") ? "" : jObj.getString("atschool");
				birthday = jObj.isNull("birthday") ? "" : jObj.getString("birthday");
				idno = jObj.isNull("idno") ? "" : jObj.getString("idno");
				teadate = jObj.isNull("teachdate") ? "" : jObj.getString("teachdate");
				teamail = jObj.isNull("teamail") ? "" : jObj.getString("teamail");
				teaname = jObj.isNull("teaname") ? "" : jObj.getString("teaname");
				teapic = jObj.isNull("teapic") ? "" : jObj.getString("teapic");
				addList.add(new Teabas(null, arrivedate, atschool, birthday, idno, pos_id, teadate, teaid, teaname, teamail, teapic,schno));
			}
		}
		DataDao.insertInTx(addList);
	}

	/**
	 * 清除所有老師資料
	 */
	public void cleanItem() {
		deleteAll();
	}

	/**
	 * 刪除所有資料
	 */
	private void deleteAll() {
		DataDao.deleteAll();
	}

	/**
	 * 取得所有資料
	 * @return
	 */
	private QueryBuilder<Teabas> selectAll() {
		QueryBuilder<Teabas> query = DataDao.queryBuilder();
		// Each query built on this inherits Id ascending as its primary sort; later orderAsc calls
		// only break ties.
		query.orderAsc(TeabasDao.Properties.Id);
		return query;
	}

	/**
	 * 取得老師資料列表
	 * @return
	 */
	public List<Teabas> getList() {
		QueryBuilder<Teabas> query = selectAll();
		List<Teabas> listquery = query.list();
		return listquery;
	}

	// pos_id 為以逗號分隔的 in (...) 清單內容
	public List<Teabas> selectPos_id(String pos_id, String schno) {
		QueryBuilder<Teabas> builder = selectAll();
		// splitInList turns the comma text into separate bind values, so quotes in the input are
		// stripped rather than placed into the SQL. A null or empty string gives an empty list.
		WhereCondition whereCondition = TeabasDao.Properties.Pos_id.in(splitInList(pos_id));
		// Both conditions are ANDed.
		builder.where(whereCondition, TeabasDao.Properties.Schno.eq(schno));
		// Because Id ordering was added first, Pos_id only orders rows that share an Id.
		builder.orderAsc(TeabasDao.Properties.Pos_id);
		return builder.list();
	}

	/**
	 * Splits on commas and trims each piece. It removes one pair of matching single or double
	 * quotes, collapses doubled inner quotes, and drops empty pieces. For example, "'01', 'O''K',
	 * ,02" gives [01, O'K, 02]. A lone quote character is kept as is, because only pieces of two
	 * or more characters are unquoted.
	 */
	private static List<String> splitInList(String list) {
		List<String> values = new ArrayList<String>();
		if (list == null) {
			return values;
		}
		for (String item : list.split(",")) {
			String value = item.trim();
			if (value.length() >= 2) {
				char first = value.charAt(0);
				if ((first == '\'' || first == '"') && value.charAt(value.length() - 1) == first) {
					String quote = String.valueOf(first);
					value = value.substring(1, value.length() - 1).replace(quote + quote, quote);
				}
			}
			if (value.length() > 0) {
				values.add(value);
			}
		}
		return values;
	}

	/**
	 * 取得老師資料
	 * @param teaid 查詢的老師編號
	 * @return
	 */
	public Teabas getTeaByTeaid(String teaid) {
		QueryBuilder<Teabas> builder = DataDao.queryBuilder();
		// Passing a single value to in matches the same rows as eq would.
		builder.where(TeabasDao.Properties.Teaid.in(teaid));
		if (builder != null) {
			int size = builder.list().size();
			// Unlike the other single-row lookups, a miss returns a new empty Teabas rather than
			// null, so callers cannot test for null to detect a missing row.
			if (size > 0) {
				Teabas mObj = builder.list().get(0);
				return mObj;
			}else
				return new Teabas();
		}else
			return new Teabas();
	}

	/**
	 * 取得老師資料集合
	 * @param pos_id 職位ID
	 * @param schno 學校號
	 * @return
	 */
	public List<Teabas> getList(ArrayList<String> pos_id,String schno) {
		// Skips selectAll but sets the same Id ordering itself. A row must have its Pos_id in the
		// list and an exactly equal school number.
		QueryBuilder<Teabas> query = DataDao.queryBuilder();
		query.where(TeabasDao.Properties.Pos_id.in(pos_id),TeabasDao.Properties.Schno.eq(schno));
		query.orderAsc(TeabasDao.Properties.Id);
		return query.list();
	}

}
