/*
 * Ties every DAO class of the schema to one database. The constructor registers each DAO class so
 * the base class keeps a configuration for it, and newSession hands those configurations to a
 * DaoSession. The static helpers create or drop all tables in one pass. OpenHelper creates the
 * tables when a database file is first created, and DevOpenHelper answers any version change by
 * dropping and recreating them. SCHEMA_VERSION is the one number given to both the master and the
 * open helpers, so raising it is what sends an existing database through onUpgrade.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * An existing database opened through these helpers with a lower stored version goes through
     * onUpgrade. With DevOpenHelper, that means losing every row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A DAO added to the schema needs a line here, in dropAllTables and in the constructor.
        // Without the line here it gets no table, and without the constructor line it gets no
        // configuration in new sessions.
        AbsentDao.createTable(db, ifNotExists);
        AccountDataDao.createTable(db, ifNotExists);
        AccountHistoryDao.createTable(db, ifNotExists);
        ActionListDao.createTable(db, ifNotExists);
        AnnounceDao.createTable(db, ifNotExists);
        AwrdDao.createTable(db, ifNotExists);
        BasclsDao.createTable(db, ifNotExists);
        BassemDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        DailyDao.createTable(db, ifNotExists);
        FollowLessonDao.createTable(db, ifNotExists);
        GencityDao.createTable(db, ifNotExists);
        LocalDao.createTable(db, ifNotExists);
        LsnmgtDao.createTable(db, ifNotExists);
        LsnsubDao.createTable(db, ifNotExists);
        L_InventoryDao.createTable(db, ifNotExists);
        L_Inventory_OrderDao.createTable(db, ifNotExists);
        MaintainDao.createTable(db, ifNotExists);
        MsgHubDao.createTable(db, ifNotExists);
        order_numberDao.createTable(db, ifNotExists);
        ProgramAuthDao.createTable(db, ifNotExists);
        ProgramFuncDao.createTable(db, ifNotExists);
        SchdeptDao.createTable(db, ifNotExists);
        SchposDao.createTable(db, ifNotExists);
        ScoreDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        StudentDao.createTable(db, ifNotExists);
        TeabasDao.createTable(db, ifNotExists);
        UserRoleDataDao.createTable(db, ifNotExists);
        UserServiceDao.createTable(db, ifNotExists);
        VisLogDao.createTable(db, ifNotExists);
        VisPhotoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true, which DevOpenHelper passes, lets this run on a database where some of
        // these tables were never created.
        AbsentDao.dropTable(db, ifExists);
        AccountDataDao.dropTable(db, ifExists);
        AccountHistoryDao.dropTable(db, ifExists);
        ActionListDao.dropTable(db, ifExists);
        AnnounceDao.dropTable(db, ifExists);
        AwrdDao.dropTable(db, ifExists);
        BasclsDao.dropTable(db, ifExists);
        BassemDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        DailyDao.dropTable(db, ifExists);
        FollowLessonDao.dropTable(db, ifExists);
        GencityDao.dropTable(db, ifExists);
        LocalDao.dropTable(db, ifExists);
        LsnmgtDao.dropTable(db, ifExists);
        LsnsubDao.dropTable(db, ifExists);
        L_InventoryDao.dropTable(db, ifExists);
        L_Inventory_OrderDao.dropTable(db, ifExists);
        MaintainDao.dropTable(db, ifExists);
        MsgHubDao.dropTable(db, ifExists);
        order_numberDao.dropTable(db, ifExists);
        ProgramAuthDao.dropTable(db, ifExists);
        ProgramFuncDao.dropTable(db, ifExists);
        SchdeptDao.dropTable(db, ifExists);
        SchposDao.dropTable(db, ifExists);
        ScoreDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        StudentDao.dropTable(db, ifExists);
        TeabasDao.dropTable(db, ifExists);
        UserRoleDataDao.dropTable(db, ifExists);
        UserServiceDao.dropTable(db, ifExists);
        VisLogDao.dropTable(db, ifExists);
        VisPhotoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in StandardDatabase so both constructors share the
        // Database-based path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a configuration for the DAO class and stores it in daoConfigMap,
        // which every session from newSession receives. The order of these calls does not decide
        // table creation; createAllTables does that.
        registerDaoClass(AbsentDao.class);
        registerDaoClass(AccountDataDao.class);
        registerDaoClass(AccountHistoryDao.class);
        registerDaoClass(ActionListDao.class);
        registerDaoClass(AnnounceDao.class);
        registerDaoClass(AwrdDao.class);
        registerDaoClass(BasclsDao.class);
        registerDaoClass(BassemDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(DailyDao.class);
        registerDaoClass(FollowLessonDao.class);
        registerDaoClass(GencityDao.class);
        registerDaoClass(LocalDao.class);
        registerDaoClass(LsnmgtDao.class);
        registerDaoClass(LsnsubDao.class);
        registerDaoClass(L_InventoryDao.class);
        registerDaoClass(L_Inventory_OrderDao.class);
        registerDaoClass(MaintainDao.class);
        registerDaoClass(MsgHubDao.class);
        registerDaoClass(order_numberDao.class);
        registerDaoClass(ProgramAuthDao.class);
        registerDaoClass(ProgramFuncDao.class);
        registerDaoClass(SchdeptDao.class);
        registerDaoClass(SchposDao.class);
        registerDaoClass(ScoreDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(StudentDao.class);
        registerDaoClass(TeabasDao.class);
        registerDaoClass(UserRoleDataDao.class);
        registerDaoClass(UserServiceDao.class);
        registerDaoClass(VisLogDao.class);
        registerDaoClass(VisPhotoDao.class);
    }

    /**
     * Session scope: every query of a DAO returns the one cached instance per key, so changes made
     * to a loaded entity are seen by all readers of this session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope. For example, IdentityScopeType.None makes each
     * query build fresh objects instead of sharing cached ones.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates every table of this schema when a database file is first opened. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION, so the helper's version cannot drift from the master's.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false yields plain CREATE TABLE statements. That fits here, since onCreate runs only
            // when the database is first created and so has none of these tables.
            createAllTables(db, false);
        }
    }

    /** Drops every table on a schema upgrade, so all rows are lost, and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are not examined, so any change, such as 1 to 2, takes
            // this path. IF EXISTS keeps the drop from failing on a table the old version lacked,
            // and onCreate then rebuilds the current set empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
