/*
 * Represents an SNS user profile that converts to and from JSON with the same key constants, so
 * toJSON output can be read back by createFromJSON. parse fills every field from the reply and
 * uses optString/optInt defaults when a key is missing. toString prints the fields one per line
 * for logging.
 */
package com.drateno.sns;

import com.drateno.sdk.Yodo1SDKBase;

import org.json.JSONObject;

public class Yodo1SnsUser implements Yodo1SDKBase {

    /**
     * 未设置
     */
	public static final int GENDER_UNSET = 0;
    /**
     * 男用户
     */
     public static final int GENDER_MALE = 1;
    /**
     * 女用户
     */
    public static final int GENDER_FEMALE = 2;
    /**
     * 性别
     */
    public static final String GENDER = "gender";
    /**
     * 个人描述
     */
    public static final String DESCRIPTION = "description";
    /**
     * 用户头像
     */
    public static final String PROFILE_IMAGE_URL = "profile_image_url";
    /**
     * 关注数
     */
    public static final String FRIENDS_COUNT = "friends_count";
    /**
     * 粉丝数
     */
    public static final String FOLLOWERS_COUNT = "followers_count";
    /**
     * 收藏数
     */
    public static final String FAVOURITES_COUNT = "favourites_count";
    /**
     * 名称
     */
    public static final String NAME = "name";
    /**
     * 屏幕名称
     */
    public static final String SCREENNAME = "screen_name";
    /**
     * 屏幕名称（拼音）
     */
    public static final String SCREENNAME_SPELL = "screen_name_spell";
    /**
    * uid
    */
    public static final String UID = "uid";

    public static final String TAG = "SNSUser";

    /** 微博类型 */
    public String snsType;

    /**
     * 性别
     */
    public int gender;
    /**
     * 个人描述
     */
    public String description;
    /**
     * 用户头像
     */
    public String profileImageUrl;
    /**
     * 关注数
     */
    public int friendsCount;
    /**
     * 粉丝数
     */
    public int followersCount;
    /**
     * 名称
     */
    public String name;
    /**
     * 屏幕名称
     */
    public String screenName;
    /**
     * 屏幕名称（拼音）
     */
    public String screenNameSpell;
    /**
     * uid
     */
    public String uid;

    /**
     * Any failure, including malformed or null text, is swallowed and gives null.
     */
    public static Yodo1SnsUser createFromJSON(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            return createFromJSON(json);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Always returns a new object, with fields as parse leaves them.
     */
    public static Yodo1SnsUser createFromJSON(JSONObject json) {
        Yodo1SnsUser user = new Yodo1SnsUser();
        user.parse(json);
        return user;
    }

    /**
     * Overwrites all ten fields: missing strings become "" and missing numbers 0. For example, a
     * reply without gender leaves GENDER_UNSET.
     */
    public void parse(JSONObject json) {
        this.snsType = json.optString("sns_id");
        this.uid = json.optString(UID);
        this.name = json.optString(NAME);
        this.screenName = json.optString(SCREENNAME);
        this.screenNameSpell = json.optString(SCREENNAME_SPELL);
        this.description = json.optString(DESCRIPTION);
        this.gender = json.optInt(GENDER);
        this.profileImageUrl = json.optString(PROFILE_IMAGE_URL);
        this.friendsCount = json.optInt(FRIENDS_COUNT);
        this.followersCount = json.optInt(FOLLOWERS_COUNT);
    }

    /**
     * JSONObject.put removes the key when the value is null, so a null field is simply absent
     * here, and parse reads it back as "".
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("sns_id", snsType);
            json.put(UID, uid);
            json.put(NAME, name);
            json.put(SCREENNAME, screenName);
            json.put(SCREENNAME_SPELL, screenNameSpell);
            json.put(DESCRIPTION, description);
            json.put(GENDER, gender);
            json.put(PROFILE_IMAGE_URL, profileImageUrl);
            json.put(FRIENDS_COUNT, friendsCount);
            json.put(FOLLOWERS_COUNT, followersCount);
        } catch (Exception e) {
            // Just catch
        }

        return json;
    }

    @Override
    public String toString() {
        return "{"
                + "\nsns_id:" + snsType
                + "\nuid:" + uid
                + "\nname:" + name
                + "\nscreen_name:" + screenName
                + "\nscreen_name_spell:" + screenNameSpell
                + "\ndescription:" + description
                + "\ngender:" + gender
                + "\nprofile_image_url:" + profileImageUrl
                + "\nfriends_count:" + friendsCount
                + "\nfollowers_count:" + followersCount
                + "\n}";

    }
}
