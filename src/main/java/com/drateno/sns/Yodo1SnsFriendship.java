/*
 * Describes the follow relationship between the current SNS account (source) and a target user. It
 * is filled from a server reply by parse or set through the setters. The target's uid and screen
 * name come from the "target" object, and the two follow flags from the "source" object.
 */
package com.drateno.sns;

import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1SDKBase;

import org.json.JSONObject;

public class Yodo1SnsFriendship implements SDKKeys, Yodo1SDKBase {

    /**
     * 微博类型
     */
    private String snsType;
    /**
     * 目标用户的UID
     */
    private String targetUid;
    /**
     * 目标用户的ScreenName
     */
    private String targetScreenName;
    /**
     * 判断是否关注目标用户
     */
    private boolean followingTarget;
    /**
     * 判断此微博账号是否被目标用户关注
     */
    private boolean followedByTarget;

	public String getSnsType() {
        return snsType;
    }

    /**
     * 获取目标用户的ScreenName
     */
    public String getTargetScreenName() {
        return targetScreenName;
    }

    /**
     * 获取目标用户的UID
     */
    public String getTargetUid() {
        return targetUid;
    }

    /**
     * 判断此微博账号是否被目标用户关注
     */
    public boolean isFollowedByTarget() {
        return followedByTarget;
    }

    /**
     * 判断是否关注目标用户
     */
    public boolean isFollowingTarget() {
        return followingTarget;
    }

	/**
	 * snsType is always overwritten, becoming "" when sns_id is absent. The other four fields are
	 * set only when both the target and source objects exist; otherwise they keep their prior
	 * values, which are null and false on a new instance. optBoolean gives false for a missing
	 * flag, so absent data reads as not following.
	 */
	public void parse(JSONObject json) {
		snsType=json.optString("sns_id");
		JSONObject targetJson=json.optJSONObject("target");
		JSONObject sourceJson=json.optJSONObject("source");
		if(targetJson!=null&&sourceJson!=null){
			targetUid=targetJson.optString("id");
			targetScreenName=targetJson.optString("screen_name");
			followingTarget=sourceJson.optBoolean("following");
			followedByTarget=sourceJson.optBoolean("followed_by");
		}
	}

    /**
     * 设置此微博账号是否被目标用户关注
     *
     * @param followedByTarget 此微博账号是否被目标用户关注
     */
    public void setFollowedByTarget(boolean followedByTarget) {
        this.followedByTarget = followedByTarget;
    }

    /**
     * 设置是否关注目标用户
     *
     * @param followingTarget 是否关注目标用户
     */
    public void setFollowingTarget(boolean followingTarget) {
        this.followingTarget = followingTarget;
    }

    public void setSnsType(String snsType) {
        this.snsType = snsType;
    }

    /**
     * 设置目标用户的ScreenName
     *
     * @param targetScreenName 目标用户的ScreenName
     */
    public void setTargetScreenName(String targetScreenName) {
        this.targetScreenName = targetScreenName;
    }

    /**
     * 设置目标用户的UID
     *
     * @param targetUid 目标用户的UID
     */
    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }
}
