/*
 * Creates one database session that holds a data-access object for each of 32 entity types, all
 * working on the Database passed in. The constructor copies each shared DaoConfig from the
 * supplied map and gives the copy an identity scope of the requested type. It then builds the DAO
 * on that copy and registers it under its entity class, so the generic session methods inherited
 * from AbstractDaoSession can route an entity object to its DAO. clear() empties every per-session
 * identity scope. The getters hand out the instances built once in the constructor. The session
 * keeps no other state.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every table appears in four places in this class: a config field, a DAO field, a registration in
 * the constructor and a line in clear(). Adding an entity means touching all four. If the
 * registration is left out, the DAO is unreachable through the generic session methods. If the
 * clear() line is left out, its cached objects survive clear().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the configs in the shared map. Each carries the identity
     * scope created for this session, so two sessions built from the same map cache entity objects
     * separately.
     */
    private final DaoConfig absentDaoConfig;
    private final DaoConfig accountDataDaoConfig;
    private final DaoConfig accountHistoryDaoConfig;
    private final DaoConfig actionListDaoConfig;
    private final DaoConfig announceDaoConfig;
    private final DaoConfig awrdDaoConfig;
    private final DaoConfig basclsDaoConfig;
    private final DaoConfig bassemDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig dailyDaoConfig;
    private final DaoConfig followLessonDaoConfig;
    private final DaoConfig gencityDaoConfig;
    private final DaoConfig localDaoConfig;
    private final DaoConfig lsnmgtDaoConfig;
    private final DaoConfig lsnsubDaoConfig;
    private final DaoConfig l_InventoryDaoConfig;
    private final DaoConfig l_Inventory_OrderDaoConfig;
    private final DaoConfig maintainDaoConfig;
    private final DaoConfig msgHubDaoConfig;
    private final DaoConfig order_numberDaoConfig;
    private final DaoConfig programAuthDaoConfig;
    private final DaoConfig programFuncDaoConfig;
    private final DaoConfig schdeptDaoConfig;
    private final DaoConfig schposDaoConfig;
    private final DaoConfig scoreDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig teabasDaoConfig;
    private final DaoConfig userRoleDataDaoConfig;
    private final DaoConfig userServiceDaoConfig;
    private final DaoConfig visLogDaoConfig;
    private final DaoConfig visPhotoDaoConfig;

    /**
     * Each DAO is assigned once in the constructor and never replaced. All callers of one session
     * therefore share the same DAO instance and the identity scope behind it.
     */
    private final AbsentDao absentDao;
    private final AccountDataDao accountDataDao;
    private final AccountHistoryDao accountHistoryDao;
    private final ActionListDao actionListDao;
    private final AnnounceDao announceDao;
    private final AwrdDao awrdDao;
    private final BasclsDao basclsDao;
    private final BassemDao bassemDao;
    private final CourseDao courseDao;
    private final DailyDao dailyDao;
    private final FollowLessonDao followLessonDao;
    private final GencityDao gencityDao;
    private final LocalDao localDao;
    private final LsnmgtDao lsnmgtDao;
    private final LsnsubDao lsnsubDao;
    private final L_InventoryDao l_InventoryDao;
    private final L_Inventory_OrderDao l_Inventory_OrderDao;
    private final MaintainDao maintainDao;
    private final MsgHubDao msgHubDao;
    private final order_numberDao order_numberDao;
    private final ProgramAuthDao programAuthDao;
    private final ProgramFuncDao programFuncDao;
    private final SchdeptDao schdeptDao;
    private final SchposDao schposDao;
    private final ScoreDao scoreDao;
    private final SearchHistoryDao searchHistoryDao;
    private final StudentDao studentDao;
    private final TeabasDao teabasDao;
    private final UserRoleDataDao userRoleDataDao;
    private final UserServiceDao userServiceDao;
    private final VisLogDao visLogDao;
    private final VisPhotoDao visPhotoDao;

    /**
     * daoConfigMap must hold an entry for all 32 DAO classes. A missing key makes get return null,
     * and the clone() call after it throws NullPointerException, which aborts construction. type
     * chooses the identity scope built for every copy. For example, IdentityScopeType.Session
     * makes two loads of the same key return one shared object, while None keeps no cache, so each
     * load builds a fresh object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the base constructor to run first. The base class keeps db for
        // session-level work such as running transactions.
        super(db);

        // Cloning leaves the shared config in the map untouched, so the scope set up on the next
        // line belongs to this session only. The same clone-then-initialize pair repeats for every
        // table below.
        absentDaoConfig = daoConfigMap.get(AbsentDao.class).clone();
        absentDaoConfig.initIdentityScope(type);

        accountDataDaoConfig = daoConfigMap.get(AccountDataDao.class).clone();
        accountDataDaoConfig.initIdentityScope(type);

        accountHistoryDaoConfig = daoConfigMap.get(AccountHistoryDao.class).clone();
        accountHistoryDaoConfig.initIdentityScope(type);

        actionListDaoConfig = daoConfigMap.get(ActionListDao.class).clone();
        actionListDaoConfig.initIdentityScope(type);

        announceDaoConfig = daoConfigMap.get(AnnounceDao.class).clone();
        announceDaoConfig.initIdentityScope(type);

        awrdDaoConfig = daoConfigMap.get(AwrdDao.class).clone();
        awrdDaoConfig.initIdentityScope(type);

        basclsDaoConfig = daoConfigMap.get(BasclsDao.class).clone();
        basclsDaoConfig.initIdentityScope(type);

        bassemDaoConfig = daoConfigMap.get(BassemDao.class).clone();
        bassemDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).clone();
        dailyDaoConfig.initIdentityScope(type);

        followLessonDaoConfig = daoConfigMap.get(FollowLessonDao.class).clone();
        followLessonDaoConfig.initIdentityScope(type);

        gencityDaoConfig = daoConfigMap.get(GencityDao.class).clone();
        gencityDaoConfig.initIdentityScope(type);

        localDaoConfig = daoConfigMap.get(LocalDao.class).clone();
        localDaoConfig.initIdentityScope(type);

        lsnmgtDaoConfig = daoConfigMap.get(LsnmgtDao.class).clone();
        lsnmgtDaoConfig.initIdentityScope(type);

        lsnsubDaoConfig = daoConfigMap.get(LsnsubDao.class).clone();
        lsnsubDaoConfig.initIdentityScope(type);

        l_InventoryDaoConfig = daoConfigMap.get(L_InventoryDao.class).clone();
        l_InventoryDaoConfig.initIdentityScope(type);

        l_Inventory_OrderDaoConfig = daoConfigMap.get(L_Inventory_OrderDao.class).clone();
        l_Inventory_OrderDaoConfig.initIdentityScope(type);

        maintainDaoConfig = daoConfigMap.get(MaintainDao.class).clone();
        maintainDaoConfig.initIdentityScope(type);

        msgHubDaoConfig = daoConfigMap.get(MsgHubDao.class).clone();
        msgHubDaoConfig.initIdentityScope(type);

        order_numberDaoConfig = daoConfigMap.get(order_numberDao.class).clone();
        order_numberDaoConfig.initIdentityScope(type);

        programAuthDaoConfig = daoConfigMap.get(ProgramAuthDao.class).clone();
        programAuthDaoConfig.initIdentityScope(type);

        programFuncDaoConfig = daoConfigMap.get(ProgramFuncDao.class).clone();
        programFuncDaoConfig.initIdentityScope(type);

        schdeptDaoConfig = daoConfigMap.get(SchdeptDao.class).clone();
        schdeptDaoConfig.initIdentityScope(type);

        schposDaoConfig = daoConfigMap.get(SchposDao.class).clone();
        schposDaoConfig.initIdentityScope(type);

        scoreDaoConfig = daoConfigMap.get(ScoreDao.class).clone();
        scoreDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        teabasDaoConfig = daoConfigMap.get(TeabasDao.class).clone();
        teabasDaoConfig.initIdentityScope(type);

        userRoleDataDaoConfig = daoConfigMap.get(UserRoleDataDao.class).clone();
        userRoleDataDaoConfig.initIdentityScope(type);

        userServiceDaoConfig = daoConfigMap.get(UserServiceDao.class).clone();
        userServiceDaoConfig.initIdentityScope(type);

        visLogDaoConfig = daoConfigMap.get(VisLogDao.class).clone();
        visLogDaoConfig.initIdentityScope(type);

        visPhotoDaoConfig = daoConfigMap.get(VisPhotoDao.class).clone();
        // After this line every config has its scope, which the DAO constructors below depend on.
        visPhotoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has been initialized, because each DAO takes
        // its identity scope from the config it receives. Passing this gives each DAO a reference
        // back to the session that owns it.
        absentDao = new AbsentDao(absentDaoConfig, this);
        accountDataDao = new AccountDataDao(accountDataDaoConfig, this);
        accountHistoryDao = new AccountHistoryDao(accountHistoryDaoConfig, this);
        actionListDao = new ActionListDao(actionListDaoConfig, this);
        announceDao = new AnnounceDao(announceDaoConfig, this);
        awrdDao = new AwrdDao(awrdDaoConfig, this);
        basclsDao = new BasclsDao(basclsDaoConfig, this);
        bassemDao = new BassemDao(bassemDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        dailyDao = new DailyDao(dailyDaoConfig, this);
        followLessonDao = new FollowLessonDao(followLessonDaoConfig, this);
        gencityDao = new GencityDao(gencityDaoConfig, this);
        localDao = new LocalDao(localDaoConfig, this);
        lsnmgtDao = new LsnmgtDao(lsnmgtDaoConfig, this);
        lsnsubDao = new LsnsubDao(lsnsubDaoConfig, this);
        l_InventoryDao = new L_InventoryDao(l_InventoryDaoConfig, this);
        l_Inventory_OrderDao = new L_Inventory_OrderDao(l_Inventory_OrderDaoConfig, this);
        maintainDao = new MaintainDao(maintainDaoConfig, this);
        msgHubDao = new MsgHubDao(msgHubDaoConfig, this);
        order_numberDao = new order_numberDao(order_numberDaoConfig, this);
        programAuthDao = new ProgramAuthDao(programAuthDaoConfig, this);
        programFuncDao = new ProgramFuncDao(programFuncDaoConfig, this);
        schdeptDao = new SchdeptDao(schdeptDaoConfig, this);
        schposDao = new SchposDao(schposDaoConfig, this);
        scoreDao = new ScoreDao(scoreDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        teabasDao = new TeabasDao(teabasDaoConfig, this);
        userRoleDataDao = new UserRoleDataDao(userRoleDataDaoConfig, this);
        userServiceDao = new UserServiceDao(userServiceDaoConfig, this);
        visLogDao = new VisLogDao(visLogDaoConfig, this);
        visPhotoDao = new VisPhotoDao(visPhotoDaoConfig, this);

        // Registration maps each entity class to its DAO. This lets inherited methods such as
        // insert(entity) or load(Class, key) pick the DAO from the object's class alone. An entity
        // class missing here cannot be used through those methods, even though its getter below
        // still returns the DAO.
        registerDao(Absent.class, absentDao);
        registerDao(AccountData.class, accountDataDao);
        registerDao(AccountHistory.class, accountHistoryDao);
        registerDao(ActionList.class, actionListDao);
        registerDao(Announce.class, announceDao);
        registerDao(Awrd.class, awrdDao);
        registerDao(Bascls.class, basclsDao);
        registerDao(Bassem.class, bassemDao);
        registerDao(Course.class, courseDao);
        registerDao(Daily.class, dailyDao);
        registerDao(FollowLesson.class, followLessonDao);
        registerDao(Gencity.class, gencityDao);
        registerDao(Local.class, localDao);
        registerDao(Lsnmgt.class, lsnmgtDao);
        registerDao(Lsnsub.class, lsnsubDao);
        registerDao(L_Inventory.class, l_InventoryDao);
        registerDao(L_Inventory_Order.class, l_Inventory_OrderDao);
        registerDao(Maintain.class, maintainDao);
        registerDao(MsgHub.class, msgHubDao);
        registerDao(order_number.class, order_numberDao);
        registerDao(ProgramAuth.class, programAuthDao);
        registerDao(ProgramFunc.class, programFuncDao);
        registerDao(Schdept.class, schdeptDao);
        registerDao(Schpos.class, schposDao);
        registerDao(Score.class, scoreDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(Student.class, studentDao);
        registerDao(Teabas.class, teabasDao);
        registerDao(UserRoleData.class, userRoleDataDao);
        registerDao(UserService.class, userServiceDao);
        registerDao(VisLog.class, visLogDao);
        registerDao(VisPhoto.class, visPhotoDao);
    }
    
    /**
     * Drops every cached entity object held by this session's identity scopes without touching the
     * database. Afterwards a load reads the row again and yields a new object. References obtained
     * before the call are no longer the ones later loads return, so changes made through them are
     * not seen by later loads.
     */
    public void clear() {
        absentDaoConfig.clearIdentityScope();
        accountDataDaoConfig.clearIdentityScope();
        accountHistoryDaoConfig.clearIdentityScope();
        actionListDaoConfig.clearIdentityScope();
        announceDaoConfig.clearIdentityScope();
        awrdDaoConfig.clearIdentityScope();
        basclsDaoConfig.clearIdentityScope();
        bassemDaoConfig.clearIdentityScope();
        courseDaoConfig.clearIdentityScope();
        dailyDaoConfig.clearIdentityScope();
        followLessonDaoConfig.clearIdentityScope();
        gencityDaoConfig.clearIdentityScope();
        localDaoConfig.clearIdentityScope();
        lsnmgtDaoConfig.clearIdentityScope();
        lsnsubDaoConfig.clearIdentityScope();
        l_InventoryDaoConfig.clearIdentityScope();
        l_Inventory_OrderDaoConfig.clearIdentityScope();
        maintainDaoConfig.clearIdentityScope();
        msgHubDaoConfig.clearIdentityScope();
        order_numberDaoConfig.clearIdentityScope();
        programAuthDaoConfig.clearIdentityScope();
        programFuncDaoConfig.clearIdentityScope();
        schdeptDaoConfig.clearIdentityScope();
        schposDaoConfig.clearIdentityScope();
        scoreDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        studentDaoConfig.clearIdentityScope();
        teabasDaoConfig.clearIdentityScope();
        userRoleDataDaoConfig.clearIdentityScope();
        userServiceDaoConfig.clearIdentityScope();
        visLogDaoConfig.clearIdentityScope();
        visPhotoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter is a plain field read of the DAO built in the constructor. Repeated calls return
     * the same instance, so no work or allocation happens here.
     */
    public AbsentDao getAbsentDao() {
        return absentDao;
    }

    public AccountDataDao getAccountDataDao() {
        return accountDataDao;
    }

    public AccountHistoryDao getAccountHistoryDao() {
        return accountHistoryDao;
    }

    public ActionListDao getActionListDao() {
        return actionListDao;
    }

    public AnnounceDao getAnnounceDao() {
        return announceDao;
    }

    public AwrdDao getAwrdDao() {
        return awrdDao;
    }

    public BasclsDao getBasclsDao() {
        return basclsDao;
    }

    public BassemDao getBassemDao() {
        return bassemDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public DailyDao getDailyDao() {
        return dailyDao;
    }

    public FollowLessonDao getFollowLessonDao() {
        return followLessonDao;
    }

    public GencityDao getGencityDao() {
        return gencityDao;
    }

    public LocalDao getLocalDao() {
        return localDao;
    }

    public LsnmgtDao getLsnmgtDao() {
        return lsnmgtDao;
    }

    public LsnsubDao getLsnsubDao() {
        return lsnsubDao;
    }

    public L_InventoryDao getL_InventoryDao() {
        return l_InventoryDao;
    }

    public L_Inventory_OrderDao getL_Inventory_OrderDao() {
        return l_Inventory_OrderDao;
    }

    public MaintainDao getMaintainDao() {
        return maintainDao;
    }

    public MsgHubDao getMsgHubDao() {
        return msgHubDao;
    }

    /**
     * Like the others, this getter returns the field as it stands. The entity class registered for
     * this DAO is order_number.
     */
    public order_numberDao getOrder_numberDao() {
        return order_numberDao;
    }

    public ProgramAuthDao getProgramAuthDao() {
        return programAuthDao;
    }

    public ProgramFuncDao getProgramFuncDao() {
        return programFuncDao;
    }

    public SchdeptDao getSchdeptDao() {
        return schdeptDao;
    }

    public SchposDao getSchposDao() {
        return schposDao;
    }

    public ScoreDao getScoreDao() {
        return scoreDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public TeabasDao getTeabasDao() {
        return teabasDao;
    }

    public UserRoleDataDao getUserRoleDataDao() {
        return userRoleDataDao;
    }

    public UserServiceDao getUserServiceDao() {
        return userServiceDao;
    }

    public VisLogDao getVisLogDao() {
        return visLogDao;
    }

    /**
     * A new entity needs its own getter like this one, plus the clone, construction, registration
     * and clear steps above.
     */
    public VisPhotoDao getVisPhotoDao() {
        return visPhotoDao;
    }

}
