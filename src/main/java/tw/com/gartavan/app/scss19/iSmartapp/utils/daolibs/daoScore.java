/*
 * Stores per-test student scores in a greenDAO database named "Score" through one shared instance.
 * addItem takes a JSON array of score records and finds which numbered grdscore fields each record
 * carries. For each test number it uses checkByTableId to decide between refreshing the existing
 * row through updateScore and inserting a new one. Because of that check, a record id plus a test
 * number maps to a single row, and importing the same data again overwrites scores instead of
 * adding rows. score_search builds a filtered query ordered by stdid and leaves running it to the
 * caller.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.Score;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ScoreDao;

public class daoScore {

    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static daoScore mInstance = null;

    private QueryBuilder<Score> qu;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ScoreDao DataDao;
    private Context context;

    public static daoScore getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context, so the shared instance does not hold on to the
            // caller's Activity.
            mInstance = new daoScore(context.getApplicationContext());
        }
        return mInstance;
    }
    private daoScore(Context context) {
        this.context = context;
        // Opens the database named "Score" on the calling thread, creating it if needed, so the
        // first getInstance call pays the cost of opening it.
        this.devOpenHelper = new DaoMaster.DevOpenHelper(context, "Score", null);
        this.daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        this.daoSession = daoMaster.newSession();
        this.DataDao = daoSession.getScoreDao();
    }
    //TABLE

    public void addItem(JSONArray Jarr) throws Exception {
        // No transaction wraps this loop, so if a later record throws, the rows already inserted
        // or updated for earlier records stay.
        for (int i = 0; i < Jarr.length(); i++) {
            JSONObject item = Jarr.getJSONObject(i);
            // A missing or null stdid or id becomes null, and a missing or null clsno or subno
            // becomes an empty string; id is stored as the row's table_id.
            Integer stdid = (item.isNull("stdid")) ? null : item.getInt("stdid");
            String clsno = (item.isNull("clsno")) ? "" : item.getString("clsno");
            String subno = (item.isNull("subno")) ? "" : item.getString("subno");
            Integer table_id = (item.isNull("id")) ? null : item.getInt("id");
            Map<Integer, Double> scoreList = new HashMap<>();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Any key containing "grdscore" counts, and the rest must parse as an integer:
                // "grdscore03" gives test 3, while anything else makes parseInt throw and stops
                // the call. getDouble also throws when that field is null or not numeric.
                if (key.contains("grdscore")) {
                    scoreList.put(Integer.parseInt(key.replace("grdscore", "")), item.getDouble(key));
                }
            }
            // Each test number is handled once, since keys such as "grdscore3" and "grdscore03"
            // both collapse to 3.
            for (int TimesOfTest : scoreList.keySet()) {
                // An existing row for this table_id and test number is refreshed instead of being
                // inserted a second time.
                if (checkByTableId(table_id, TimesOfTest)) {
                    //已存在 update
                    updateScore(table_id, TimesOfTest, item);
                } else {
                    //不存在 new
                    String grdscoretag = "";
                    // Rebuilds the field name with two-digit padding: test 3 reads "grdscore03"
                    // and test 12 reads "grdscore12".
                    if (TimesOfTest < 10) {
                        grdscoretag = "grdscore0" + TimesOfTest;
                    } else {
                        grdscoretag = "grdscore" + TimesOfTest;
                    }
                    // An absent or null field is stored as a null score.
                    Double grdscore = item.isNull(grdscoretag) ? null : item.getDouble(grdscoretag);
                    Score row = new Score(null,
                            table_id,
                            stdid,
                            clsno,
                            subno,
                            TimesOfTest,
                            grdscore);
                    this.DataDao.insert(row);
                }
            }
        }
    }

    /**
     * Rewrites the score of every row matching both table_id and the test number. Because the
     * parameter is an int, a null id passed in from addItem throws NullPointerException on
     * unboxing before the query runs.
     */
    public void updateScore(int table_id, int TimesOfTest, JSONObject item) throws Exception {
        QueryBuilder<Score> builder = this.DataDao.queryBuilder();
        builder.where(ScoreDao.Properties.Table_id.eq(table_id));
        builder.where(ScoreDao.Properties.TimesOfTest.eq(TimesOfTest));
        List<Score> list = builder.list();
        for(Score row : list){
            String grdscoretag = "";
            if (TimesOfTest < 10) {
                grdscoretag = "grdscore0" + TimesOfTest;
            } else {
                grdscoretag = "grdscore" + TimesOfTest;
            }
            // Uses the same padded tag as addItem; a missing or null field clears the stored score
            // to null instead of leaving the old value.
            if(!item.isNull(grdscoretag)){
                row.setGrdscore(item.getDouble(grdscoretag));
            } else {
                row.setGrdscore(null);
            }
            this.DataDao.update(row);
        }

    }

    /**
     * True when at least one row has this table_id and test number; the full match list is loaded
     * just to count it.
     */
    public boolean checkByTableId(Integer table_id, Integer TimesOfTest) {
        QueryBuilder<Score> builder = select();
        builder.where(ScoreDao.Properties.Table_id.eq(table_id));
        builder.where(ScoreDao.Properties.TimesOfTest.eq(TimesOfTest));
        return builder.list().size() > 0;
    }

    public void deleteAll() {
        this.DataDao.deleteAll();
    }

    public QueryBuilder<Score> select() {
        return this.DataDao.queryBuilder();
    }

    /**
     * A null or empty clsno or subno, or a test number of zero or less, drops that filter, so
     * score_search(null, null, 0) matches every row. The builder comes back unexecuted and sorted
     * by stdid ascending, so callers can add conditions before calling list().
     */
    public QueryBuilder<Score> score_search(String clsno, String subno, int TimesOfTest) {
        QueryBuilder<Score> builder = this.DataDao.queryBuilder();
        if (clsno != null && clsno.length() > 0) {
            Log.i("daoScore", "clsno= " + clsno);
            builder.where(ScoreDao.Properties.Clsno.eq(clsno));
        }
        if (subno != null && subno.length() > 0) {
            Log.i("daoScore", "subno= " + subno);
            builder.where(ScoreDao.Properties.Subno.eq(subno));
        }
        if (TimesOfTest > 0) {
            Log.i("daoScore", "timesOfTest= " + TimesOfTest);
            builder.where(ScoreDao.Properties.TimesOfTest.eq(TimesOfTest));
        }
        builder.orderAsc(ScoreDao.Properties.Stdid);
        Log.i("daoScore", "GOGOGOGO");
        return builder;
    }

}
