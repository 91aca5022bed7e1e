package unnamed;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.com.torrovo.common.greendao.common.UserInfoDetailDao;
import cn.com.torrovo.common.greendao.common.UserPhoneHistoryDao;

/**
 * The greendao session of the app's database: the DAO of each table (the user's details, the phone numbers logged in
 * with), each on its own copy of the table's config in the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig userInfoDetailConfig = daoConfigMap.get(UserInfoDetailDao.class).clone();
        userInfoDetailConfig.initIdentityScope(type);
        registerDao(UserInfoDetail.class, new UserInfoDetailDao(userInfoDetailConfig, this));
        DaoConfig phoneHistoryConfig = daoConfigMap.get(UserPhoneHistoryDao.class).clone();
        phoneHistoryConfig.initIdentityScope(type);
        registerDao(LoginPhoneEvent.class, new UserPhoneHistoryDao(phoneHistoryConfig, this));
    }
}
