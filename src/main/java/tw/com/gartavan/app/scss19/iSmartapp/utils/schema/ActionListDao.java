/*
 * Maps ActionList objects to the ACTION_LIST table through greenDAO's AbstractDao, with columns
 * _id, PROG_NAME_EN and TIMES. Static createTable and dropTable issue raw SQL. AbstractDao fills
 * its reusable insert or update statement through bindValues and copies the generated row id back
 * with updateKeyAfterInsert. Query rows become objects through readKey and readEntity, starting at
 * a column offset. Property ordinals, CREATE TABLE order, 1-based bind indexes and 0-based cursor
 * offsets must all stay aligned.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTION_LIST".
 */
public class ActionListDao extends AbstractDao<ActionList, Long> {

    /**
     * Must match the quoted name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ACTION_LIST";

    /**
     * Properties of entity ActionList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Prog_name_en = new Property(1, String.class, "prog_name_en", false, "PROG_NAME_EN");
        /**
         * Ordinal 2 ties TIMES to cursor offset+2 and bind index 3.
         */
        public final static Property Times = new Property(2, Integer.class, "times", false, "TIMES");
    }


    public ActionListDao(DaoConfig config) {
        super(config);
    }

    public ActionListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, calling this on an existing table succeeds without change instead of raising
        // a SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the offsets that readEntity uses. The AUTOINCREMENT key means
        // SQLite chooses the id when _id is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROG_NAME_EN\" TEXT," + // 1: prog_name_en
                "\"TIMES\" INTEGER);"); // 2: times
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionList entity) {
        // Clearing makes any skipped null field bind as NULL. Without it, a null times or name
        // would keep the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String prog_name_en = entity.getProg_name_en();
        if (prog_name_en != null) {
            stmt.bindString(2, prog_name_en);
        }

        Integer times = entity.getTimes();
        if (times != null) {
            // The Integer is widened to long for binding, so a times of 3 is stored as the SQLite
            // integer 3.
            stmt.bindLong(3, times);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionList entity) {
        // Mirrors the DatabaseStatement version with identical indexes. Both must be changed
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String prog_name_en = entity.getProg_name_en();
        if (prog_name_en != null) {
            stmt.bindString(2, prog_name_en);
        }

        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(3, times);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is the _id column. NULL yields null instead of whatever getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ActionList readEntity(Cursor cursor, int offset) {
        // Builds a new object from the three columns beginning at offset. Each NULL column becomes
        // null, so a row with TIMES NULL gives times null, not 0.
        ActionList entity = new ActionList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // prog_name_en
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // times
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ActionList entity, int offset) {
        // Refills an existing object. Every field is overwritten, including with null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProg_name_en(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimes(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ActionList entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id has it set, for
        // example to 7, once the insert returns.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ActionList entity) {
        // Null-safe: a null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ActionList entity) {
        // Needs a non-null entity. It returns false while the entity has never been assigned a row
        // id.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao update calls on ACTION_LIST rows.
        return true;
    }

}
