/*
 * Holds one error log record as plain mutable fields with getters and setters, plus transient
 * references to a DaoSession and the ErrorLogInfoDao that comes from it. The constructor sets
 * every data field in one call, and attachDaoSession binds the record to a session or, with null,
 * clears both references together. The transient modifier keeps the session and DAO out of Java
 * serialization.
 */
package unnamed;

import cn.com.torrovo.common.greendao.common.ErrorLogInfoDao;

public class ErrorLogEntity {

    public String code;

    public String message;

    public String time;

    public String stack;

    /**
     * Boxed Long, so it may be null; it is stored apart from the string field time, and nothing
     * here keeps the two in step.
     */
    public Long timestamp;

    public String tag;

    public String userId;

    public String osVersion;

    public String deviceModel;

    public String appVersion;

    public String source;

    public String extra;

    /**
     * Boxed Long, so null is allowed until the constructor or setId supplies a value.
     */
    public Long id;

    /**
     * Set only through attachDaoSession, always together with errorLogInfoDao.
     */
    public transient DaoSession daoSession;

    public transient ErrorLogInfoDao errorLogInfoDao;

    /**
     * The parameter order differs from the field declarations: id and tag come first, deviceModel
     * and appVersion come before userId and osVersion, and timestamp comes last, so callers must
     * follow this order and not the field order.
     */
    public ErrorLogEntity(Long id, String tag, String code, String message, String time, String stack, String deviceModel, String appVersion, String userId, String osVersion, String source, String extra, Long timestamp) {
        this.id = id;
        this.tag = tag;
        this.code = code;
        this.message = message;
        this.time = time;
        this.stack = stack;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.userId = userId;
        this.osVersion = osVersion;
        this.source = source;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the DAO as well, so the two references never point to different
        // sessions.
        this.errorLogInfoDao = daoSession != null ? daoSession.getErrorLogInfoDao() : null;
    }

    public String getSource() {
        return this.source;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getTime() {
        return this.time;
    }

    public Long getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTag() {
        return this.tag;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getStack() {
        return this.stack;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCode() {
        return this.code;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
