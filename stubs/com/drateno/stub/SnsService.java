/*
 * Stand-in for the social-network side of the maker's API server (Sina Weibo and Tencent Weibo
 * reached through it), part of ApiServer. It keeps users, sign-in tokens, follows and statuses in
 * memory. The sign-in page (sns/login) asks for a screen name; its form ends in a redirect to
 * drateno://auth?success=true&access_token=..&uid=..&sns_id=.. (or success=false when cancelled).
 * An unknown sns_access_token is refused with 40307 (sign in again); the same text posted twice
 * by one user with 40311. Each network has the maker's own account, screen name "drateno".
 */
package com.drateno.stub;

import com.drateno.stub.ApiServer.ApiError;
import com.drateno.stub.ApiServer.Endpoint;
import com.drateno.stub.ApiServer.Reply;
import com.drateno.stub.ApiServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnsService {
    private static final String[][] NETWORKS = {{"sina_weibo", "Sina Weibo"}, {"tencent_weibo", "Tencent Weibo"}};

    private final ApiServer server;
    /** "sns_id:uid" -> user JSON */
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    /** sns token -> "sns_id:uid" */
    private final Map<String, String> snsTokens = new HashMap<String, String>();
    /** "sns_id:from:to" */
    private final Set<String> follows = new HashSet<String>();
    /** "sns_id:uid:app_key" of users who signed in to an app */
    private final Set<String> appUsers = new HashSet<String>();
    private final List<JSONObject> statuses = new ArrayList<JSONObject>();

    SnsService(ApiServer server) {
        this.server = server;
    }

    void mount() throws Exception {
        for (String[] n : NETWORKS) {
            user(n[0], "drateno");
        }
        server.mount("sns/infos", new Endpoint() {
            public Object serve(Request r) throws Exception {
                server.appOf(r);
                JSONArray list = new JSONArray();
                for (String[] n : NETWORKS) {
                    list.put(new JSONObject().put("id", n[0]).put("name", n[1]).put("chars_limit", 140)
                            .put("icon_url", ""));
                }
                return new JSONObject().put("sns", list);
            }
        });
        server.mount("sns/authorize", new Endpoint() {
            public Object serve(Request r) throws Exception {
                server.appOf(r);
                String sns = network(r.param("sns_id"));
                return new JSONObject().put("sns_id", sns).put("url", server.baseUrl() + "sns/login?sns_id="
                        + sns + "&access_token=" + r.param("access_token"));
            }
        });
        server.mount("sns/login", new Endpoint() {
            public Object serve(Request r) throws Exception {
                server.appOf(r);
                String sns = network(r.param("sns_id"));
                return new Reply("<html><body><form action=\"login/submit\"><p>" + sns + "</p>"
                        + "<input type=\"hidden\" name=\"sns_id\" value=\"" + sns + "\"/>"
                        + "<input type=\"hidden\" name=\"access_token\" value=\"" + r.param("access_token") + "\"/>"
                        + "<input name=\"screen_name\"/><button name=\"allow\" value=\"1\">OK</button>"
                        + "<button name=\"allow\" value=\"0\">Cancel</button></form></body></html>", null);
            }
        });
        server.mount("sns/login/submit", new Endpoint() {
            public Object serve(Request r) throws Exception {
                String app = server.appOf(r);
                String sns = network(r.param("sns_id"));
                String name = r.param("screen_name");
                // This stub signs in any non-empty screen name without a password, and a name it
                // has not seen becomes a new account on that network. A real Sina Weibo or Tencent
                // Weibo sign-in checks the user's credentials first.
                if (!"1".equals(r.param("allow")) || name == null || name.isEmpty()) {
                    return new Reply(null, "drateno://auth?success=false&sns_id=" + sns);
                }
                JSONObject u = user(sns, name);
                String token = ApiServer.newToken();
                synchronized (SnsService.this) {
                    snsTokens.put(token, sns + ":" + u.getString("uid"));
                    appUsers.add(sns + ":" + u.getString("uid") + ":" + app);
                }
                return new Reply(null, "drateno://auth?success=true&access_token=" + token + "&uid="
                        + u.getString("uid") + "&sns_id=" + sns);
            }
        });
        server.mount("statuses/update", new Endpoint() {
            public Object serve(Request r) throws Exception {
                return post(r, r.param("status"), null);
            }
        });
        server.mount("statuses/upload", new Endpoint() {
            public Object serve(Request r) throws Exception {
                return post(r, r.param("status"), r.files.get("pic"));
            }
        });
        server.mount("statuses/upload_video", new Endpoint() {
            public Object serve(Request r) throws Exception {
                return post(r, r.param("content"), r.files.get("video"));
            }
        });
        server.mount("friendships/create", new Endpoint() {
            public Object serve(Request r) throws Exception {
                JSONObject me = signedIn(r);
                JSONObject target = target(r, "uid", "screen_name");
                follow(me, target);
                return target;
            }
        });
        server.mount("friendships/follow_drateno", new Endpoint() {
            public Object serve(Request r) throws Exception {
                JSONObject me = signedIn(r);
                follow(me, find(me.getString("sns_id"), null, "drateno"));
                return new JSONObject().put("sns_id", me.getString("sns_id")).put("result", true);
            }
        });
        mountUsers("friendships/friends", true, false, false);
        mountUsers("friendships/friends/ids", true, false, false);
        mountUsers("friendships/followers", false, true, false);
        mountUsers("friendships/followers/ids", false, true, false);
        mountUsers("friendships/mutual", true, true, false);
        mountUsers("friendships/mutual/ids", true, true, false);
        mountUsers("friendships/mutual/app", true, true, true);
        server.mount("users/show", new Endpoint() {
            public Object serve(Request r) throws Exception {
                signedIn(r);
                return target(r, "uid", "screen_name");
            }
        });
        server.mount("statuses/user_timeline", new Endpoint() {
            public Object serve(Request r) throws Exception {
                JSONObject me = signedIn(r);
                JSONObject of = target(r, "uid", "screen_name");
                JSONArray list = new JSONArray();
                synchronized (SnsService.this) {
                    for (int i = statuses.size() - 1; i >= 0; i--) {
                        JSONObject s = statuses.get(i);
                        if (s.getString("key").equals(key(of))) {
                            list.put(new JSONObject(s.toString()).put("user", users.get(key(of))));
                        }
                    }
                }
                return page(r, me.getString("sns_id"), list, "statuses");
            }
        });
        server.mount("friendships/show", new Endpoint() {
            public Object serve(Request r) throws Exception {
                JSONObject me = signedIn(r);
                JSONObject source = target(r, "source_id", null);
                JSONObject target = target(r, "target_id", "target_screen_name");
                JSONObject t = new JSONObject().put("id", target.getString("uid"))
                        .put("screen_name", target.getString("screen_name"));
                JSONObject s = new JSONObject().put("id", source.getString("uid"))
                        .put("following", follows(source, target)).put("followed_by", follows(target, source));
                return new JSONObject().put("sns_id", me.getString("sns_id")).put("target", t).put("source", s);
            }
        });
    }

    /** Forgets every sign-in, as a network does when its tokens expire. */
    public synchronized void expireSignIns() {
        snsTokens.clear();
    }

    private static String network(String sns) throws ApiError {
        for (String[] n : NETWORKS) {
            if (n[0].equals(sns)) {
                return sns;
            }
        }
        throw new ApiError(40001, "unknown sns_id");
    }

    private static String key(JSONObject user) throws Exception {
        return user.getString("sns_id") + ":" + user.getString("uid");
    }

    /** The user of that screen name, made on first sign-in. */
    private synchronized JSONObject user(String sns, String name) throws Exception {
        JSONObject u = find(sns, null, name);
        if (u == null) {
            String uid = String.valueOf(1000 + users.size());
            u = new JSONObject().put("sns_id", sns).put("uid", uid).put("name", name).put("screen_name", name)
                    .put("screen_name_spell", name.toLowerCase()).put("description", "").put("gender", 0)
                    .put("profile_image_url", "").put("friends_count", 0).put("followers_count", 0);
            users.put(key(u), u);
        }
        return u;
    }

    private synchronized JSONObject find(String sns, String uid, String name) throws Exception {
        for (JSONObject u : users.values()) {
            if (u.getString("sns_id").equals(sns)
                    && (u.getString("uid").equals(uid) || u.getString("screen_name").equals(name))) {
                return u;
            }
        }
        return null;
    }

    /** The user that the request's sns_access_token signs in; both tokens must be valid. */
    private synchronized JSONObject signedIn(Request r) throws Exception {
        server.appOf(r);
        String who = snsTokens.get(r.param("sns_access_token"));
        if (who == null || !who.startsWith(network(r.param("sns_id")) + ":")) {
            throw new ApiError(40307, "sns_access_token expired, sign in again");
        }
        return users.get(who);
    }

    /** The user named by the id or screen-name parameter; the signed-in user when neither is given. */
    private JSONObject target(Request r, String idParam, String nameParam) throws Exception {
        JSONObject me = signedIn(r);
        String uid = r.param(idParam);
        String name = nameParam == null ? null : r.param(nameParam);
        if (uid == null && name == null) {
            return me;
        }
        JSONObject u = find(me.getString("sns_id"), uid, name);
        if (u == null) {
            throw new ApiError(20003, "user does not exist");
        }
        return u;
    }

    private synchronized boolean follows(JSONObject from, JSONObject to) throws Exception {
        return follows.contains(key(from) + ":" + to.getString("uid"));
    }

    private synchronized void follow(JSONObject from, JSONObject to) throws Exception {
        if (follows.add(key(from) + ":" + to.getString("uid"))) {
            from.put("friends_count", from.getInt("friends_count") + 1);
            to.put("followers_count", to.getInt("followers_count") + 1);
        }
    }

    private synchronized JSONObject post(Request r, String text, byte[] media) throws Exception {
        JSONObject me = signedIn(r);
        if (text == null || text.isEmpty()) {
            throw new ApiError(40012, "text is empty");
        }
        for (JSONObject s : statuses) {
            if (s.getString("key").equals(key(me)) && s.getString("text").equals(text)) {
                throw new ApiError(40311, "repeated content");
            }
        }
        JSONObject s = new JSONObject().put("id", String.valueOf(statuses.size() + 1)).put("key", key(me))
                .put("text", text).put("source", server.appOf(r)).put("created_at", System.currentTimeMillis())
                .put("reposts_count", 0).put("comments_count", 0);
        if (r.param("lat") != null) {
            s.put("lat", Double.parseDouble(r.param("lat"))).put("long", Double.parseDouble(r.param("long")));
        }
        // Only the byte count of an uploaded picture or video is recorded, as media_size. The
        // media itself is dropped and never served back, unlike a real network, which keeps and
        // shows what was uploaded.
        if (media != null) {
            s.put("media_size", media.length);
        }
        statuses.add(s);
        return new JSONObject(s.toString()).put("user", me);
    }

    /**
     * A page of the users that the target follows (out), that follow them (in), or both; with app
     * only those who signed in to the requesting app. Ids only for paths ending in /ids.
     */
    private void mountUsers(final String path, final boolean out, final boolean in, final boolean app) {
        server.mount(path, new Endpoint() {
            public Object serve(Request r) throws Exception {
                JSONObject of = target(r, "uid", "screen_name");
                String appKey = server.appOf(r);
                JSONArray list = new JSONArray();
                synchronized (SnsService.this) {
                    for (JSONObject u : users.values()) {
                        if (u.getString("sns_id").equals(of.getString("sns_id"))
                                && (!out || follows(of, u)) && (!in || follows(u, of))
                                && (!app || appUsers.contains(key(u) + ":" + appKey))) {
                            list.put(path.endsWith("/ids") ? u.getString("uid") : u);
                        }
                    }
                }
                return page(r, of.getString("sns_id"), list, path.endsWith("/ids") ? "ids" : "users");
            }
        });
    }

    /** Items [cursor, cursor + count) of all; next_cursor is 0 after the last page. */
    private static JSONObject page(Request r, String sns, JSONArray all, String field) throws Exception {
        int count = r.param("count") == null ? 20 : Integer.parseInt(r.param("count"));
        int cursor = r.param("cursor") == null ? 0 : Integer.parseInt(r.param("cursor"));
        JSONArray items = new JSONArray();
        for (int i = cursor; i < all.length() && i < cursor + count; i++) {
            items.put(all.get(i));
        }
        int next = cursor + count < all.length() ? cursor + count : 0;
        return new JSONObject().put("sns_id", sns).put("total_number", all.length())
                .put("previous_cursor", Math.max(0, cursor - count)).put("next_cursor", next).put(field, items);
    }
}
