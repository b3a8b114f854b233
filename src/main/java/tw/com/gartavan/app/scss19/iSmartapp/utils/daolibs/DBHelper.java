/*
 * Opens the greenDAO database and keeps stored rows across schema version changes. On upgrade it
 * gives MigrationHelper a listener and the list of Dao classes to carry over. The helper calls the
 * listener to drop and recreate the tables through DaoMaster, then copies data back for the listed
 * classes. The same migration runs for any version pair, since oldVersion and newVersion are never
 * read.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AbsentDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountDataDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountHistoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ActionListDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AnnounceDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AwrdDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.BasclsDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.BassemDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.CourseDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DailyDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.FollowLessonDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.GencityDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_InventoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.L_Inventory_OrderDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LocalDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LsnmgtDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.LsnsubDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.MaintainDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.MsgHubDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramAuthDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ProgramFuncDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SchdeptDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SchposDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.ScoreDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.SearchHistoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.StudentDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.TeabasDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserRoleDataDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.UserServiceDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.VisLogDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.VisPhotoDao;

/**
 * Android calls onUpgrade only when the stored database version is lower than the schema version
 * DaoMaster.OpenHelper passes up. That happens the first time a database is opened after the
 * schema version rises.
 */
public class DBHelper extends DaoMaster.OpenHelper{
    public DBHelper(Context context, String name)
    {
        super(context, name);
    }
    /**
     * A null factory, as daoAbsent passes, gives the default cursor.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    //更新表
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The Class array decides which tables keep their rows. A Dao missing from it still has
        // its table dropped and recreated by the listener, but its old rows are not copied back. A
        // new entity therefore has to be added here as well as to the schema.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            // Both callbacks pass the helper's flag straight to the generated DaoMaster methods,
            // which cover every entity table and not only the listed ones.
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                //建立表結構
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                //清空所有表
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, new Class[]{AbsentDao.class,
                AccountDataDao.class,
                AccountHistoryDao.class,
                ActionListDao.class,
                AnnounceDao.class,
                AwrdDao.class,
                BasclsDao.class,
                BassemDao.class,
                CourseDao.class,
                DailyDao.class,
                FollowLessonDao.class,
                GencityDao.class,
                L_InventoryDao.class,
                L_Inventory_OrderDao.class,
                LocalDao.class,
                LsnmgtDao.class,
                LsnsubDao.class,
                MaintainDao.class,
                MsgHubDao.class,
                ProgramAuthDao.class,
                ProgramFuncDao.class,
                SchdeptDao.class,
                SchposDao.class,
                ScoreDao.class,
                SearchHistoryDao.class,
                StudentDao.class,
                TeabasDao.class,
                UserRoleDataDao.class,
                UserServiceDao.class,
                VisLogDao.class,
                VisPhotoDao.class});//要遷移的 Dao 類別
    }
}
