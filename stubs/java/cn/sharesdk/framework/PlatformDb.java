package cn.sharesdk.framework;

/** Stand-in for a ShareSDK platform's user record: the account signed in on the device (set by a test or the start). */
public class PlatformDb {
    /**
     * Set directly here; ShareSDK fills them on authorization.
     */
    public String userId, userName, userIcon, userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f". */
    public String getUserGender() {
        return userGender;
    }
}
