/*
 * Keeps account names in a local table as a history list, newest first. addItem removes an
 * existing entry for the same account before inserting a new one, so a reused account gets a fresh
 * id and moves to the top of selectall, which orders by id descending. count checks whether an
 * entry exists using a raw SQL query on the same database.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountHistory;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountHistoryDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoAccountHistory {

    private static daoAccountHistory mInstance;
    private AccountHistoryDao dao;

    public static daoAccountHistory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new daoAccountHistory(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Public, unlike the constructors of the other DAO classes, so a caller can build a separate
     * instance; each one opens its own helper on the same database name.
     */
    public daoAccountHistory(Context context) {
        DBHelper devOpenHelper = new DBHelper(context, "AccountHistory", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        dao = daoSession.getAccountHistoryDao();
    }

    public QueryBuilder<AccountHistory> select() {
        return dao.queryBuilder();
    }

    public List<AccountHistory> selectall() {
        QueryBuilder<AccountHistory> queryBuilder = select();
        // Highest id first, so the most recently added account, including one re-added through
        // addItem, comes first.
        queryBuilder.orderDesc(AccountHistoryDao.Properties.Id);
        return queryBuilder.list();
    }

    public void addItem(String account) {
        // count returns only 0 or 1, because it counts distinct values of a column that is already
        // filtered to one value. If the same account were stored twice it would still return 1,
        // and only the first match would be deleted.
        if (count(account) > 0) {
            try {
                // 有歷史帳號，先刪除在新增
                QueryBuilder<AccountHistory> queryBuilder = select();
                queryBuilder.where(AccountHistoryDao.Properties.Account.eq(account));

                AccountHistory deleteData = queryBuilder.list().get(0);
                dao.delete(deleteData);
            } catch (Exception e) {
                // A failed delete is only printed; the insert below still runs.
                e.printStackTrace();
            }
        }

        AccountHistory addData = new AccountHistory(null, account);
        dao.insert(addData);
    }

    private Integer count(String account) {
        // The table name is written out here, while the column name comes from the generated
        // Properties, so renaming the table means changing this string.
        String query = "SELECT COUNT (DISTINCT " + AccountHistoryDao.Properties.Account.columnName +
                ") from ACCOUNT_HISTORY where " + AccountHistoryDao.Properties.Account.columnName + " = ?";
        System.out.println("query = " + query);
        Integer count = 0;
        Cursor cursor = dao.getDatabase().rawQuery(query, new String[]{account});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public void cleanItem() {
        deleteAll();
    }

    private void deleteAll() {
        dao.deleteAll();
    }
}
