package unnamed;

/**
 * The signed-in user's details as the greendao table USER_INFO_DETAIL keeps them (see UserInfoDetailDao): the user,
 * the session and the trading account logged in to.
 */
public class UserInfoDetail {
    private Long id;
    private String userId;
    private String loginToken;
    private int userType;
    private String userTel;
    private String accountCd;
    private String mt4Token;
    private String mt4PWD;
    private String mt4State;
    private String mt4NickName;
    private String countryCode;
    private String areaCode;
    private String creditAmount;
    private String serverId;
    private String accountType;
    private String email;
    private String userNick;
    private String userPic;
    private String platform;
    private String currencyType;
    private String isFastClose;
    private String isOpenRealAccount;
    private String password;
    private String trueName;
    private Boolean readyOnlyAccount;
    private Boolean isMt5;
    private int openAccountType;
    private int loginAccountType;
    private Boolean hasStAccount;

    public UserInfoDetail(Long id, String userId, String loginToken, int userType, String userTel, String accountCd,
            String mt4Token, String mt4PWD, String mt4State, String mt4NickName, String countryCode, String areaCode,
            String creditAmount, String serverId, String accountType, String email, String userNick, String userPic,
            String platform, String currencyType, String isFastClose, String isOpenRealAccount, String password,
            String trueName, Boolean readyOnlyAccount, Boolean isMt5, int openAccountType, int loginAccountType,
            Boolean hasStAccount) {
        this.id = id;
        this.userId = userId;
        this.loginToken = loginToken;
        this.userType = userType;
        this.userTel = userTel;
        this.accountCd = accountCd;
        this.mt4Token = mt4Token;
        this.mt4PWD = mt4PWD;
        this.mt4State = mt4State;
        this.mt4NickName = mt4NickName;
        this.countryCode = countryCode;
        this.areaCode = areaCode;
        this.creditAmount = creditAmount;
        this.serverId = serverId;
        this.accountType = accountType;
        this.email = email;
        this.userNick = userNick;
        this.userPic = userPic;
        this.platform = platform;
        this.currencyType = currencyType;
        this.isFastClose = isFastClose;
        this.isOpenRealAccount = isOpenRealAccount;
        this.password = password;
        this.trueName = trueName;
        this.readyOnlyAccount = readyOnlyAccount;
        this.isMt5 = isMt5;
        this.openAccountType = openAccountType;
        this.loginAccountType = loginAccountType;
        this.hasStAccount = hasStAccount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getAccountCd() {
        return accountCd;
    }

    public void setAccountCd(String accountCd) {
        this.accountCd = accountCd;
    }

    public String getMt4Token() {
        return mt4Token;
    }

    public void setMt4Token(String mt4Token) {
        this.mt4Token = mt4Token;
    }

    public String getMt4PWD() {
        return mt4PWD;
    }

    public void setMt4PWD(String mt4PWD) {
        this.mt4PWD = mt4PWD;
    }

    public String getMt4State() {
        return mt4State;
    }

    public void setMt4State(String mt4State) {
        this.mt4State = mt4State;
    }

    public String getMt4NickName() {
        return mt4NickName;
    }

    public void setMt4NickName(String mt4NickName) {
        this.mt4NickName = mt4NickName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getIsFastClose() {
        return isFastClose;
    }

    public void setIsFastClose(String isFastClose) {
        this.isFastClose = isFastClose;
    }

    public String getIsOpenRealAccount() {
        return isOpenRealAccount;
    }

    public void setIsOpenRealAccount(String isOpenRealAccount) {
        this.isOpenRealAccount = isOpenRealAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public Boolean getReadyOnlyAccount() {
        return readyOnlyAccount;
    }

    public void setReadyOnlyAccount(Boolean readyOnlyAccount) {
        this.readyOnlyAccount = readyOnlyAccount;
    }

    public Boolean getIsMt5() {
        return isMt5;
    }

    public void setIsMt5(Boolean isMt5) {
        this.isMt5 = isMt5;
    }

    public int getOpenAccountType() {
        return openAccountType;
    }

    public void setOpenAccountType(int openAccountType) {
        this.openAccountType = openAccountType;
    }

    public int getLoginAccountType() {
        return loginAccountType;
    }

    public void setLoginAccountType(int loginAccountType) {
        this.loginAccountType = loginAccountType;
    }

    public Boolean getHasStAccount() {
        return hasStAccount;
    }

    public void setHasStAccount(Boolean hasStAccount) {
        this.hasStAccount = hasStAccount;
    }
}
