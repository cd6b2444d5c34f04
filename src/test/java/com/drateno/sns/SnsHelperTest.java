/*
 * Exercises Yodo1SnsHelper against the ApiServer that SdkTestSupport.startSdk brings up, on the
 * "tencent_weibo" network. The first test builds a small social graph so that every later read has
 * a known answer: bob signs in on another device, carol signs in through the SDK, carol follows
 * bob and bob follows her back. Each net* call reports through its own Result, whose await idles
 * the main looper until the listener fires. The other two tests cover a call made with no sign-in
 * and the parsing of a status that has no user.
 */
package com.drateno.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.drateno.sdk.SdkTestSupport;
import com.drateno.sdk.SdkTestSupport.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsHelperTest {
    private static final String SNS = "tencent_weibo";

    /** The public net* calls reach the server and hand back the parsed objects. */
    @Test
    public void netCallsReturnParsedObjects() throws Exception {
        SdkTestSupport.startSdk();
        Yodo1SnsHelper helper = Yodo1SnsHelper.getInstance();
        // bob's sign-in result is a Uri whose uid query parameter is his id on the network, used
        // below as the follow target.
        Uri bob = SnsTestSupport.signInElsewhere(SNS, "bob");
        SnsTestSupport.signInSdk(SNS, "carol");
        // carol's own id is read from the SDK's stored sign-in, because bob needs it to follow her
        // back.
        String me = helper.getUserId(SNS);

        // A fresh Result is needed per call: await returns as soon as response is non-null, so a
        // reused one would hand back the previous reply at once.
        Result r = new Result();
        helper.netCreateFriendships(SNS, bob.getQueryParameter("uid"), null, r);
        assertTrue(r.await().isSuccess());
        // bob follows carol only after she follows him, so both directions exist and exactly one
        // mutual friend is expected below.
        SnsTestSupport.followElsewhere(bob, me);

        r = new Result();
        helper.netGetMutualFriends(SNS, 20, 0, r);
        Yodo1SnsUsersPagination mutual = (Yodo1SnsUsersPagination) r.await().getParseObj();
        assertEquals(1, mutual.users.size());
        assertEquals("bob", mutual.users.get(0).screenName);

        r = new Result();
        helper.netGetFollowersIds(SNS, 20, 0, r);
        // bob is carol's only follower, so the first id in the page must be his uid.
        assertEquals(bob.getQueryParameter("uid"), ((Yodo1SnsUsersPagination) r.await().getParseObj()).ids.get(0));

        r = new Result();
        helper.netGetUserInfo(SNS, r);
        Yodo1SnsUser user = (Yodo1SnsUser) r.await().getParseObj();
        assertEquals("carol", user.screenName);
        // friendsCount is 1 because carol's one follow, of bob, is counted.
        assertEquals(1, user.friendsCount);

        r = new Result();
        // The ampersand in the text must survive the trip to the server and back, as the check on
        // netGetUserStatuses below shows.
        helper.netUpdateStatus(SNS, "Howdy & welcome", r);
        assertTrue(r.await().isSuccess());
        r = new Result();
        helper.netGetUserStatuses(SNS, 20, 0, r);
        Yodo1SnsStatusesPagination statuses = (Yodo1SnsStatusesPagination) r.await().getParseObj();
        assertEquals("Howdy & welcome", statuses.statuses.get(0).text);

        r = new Result();
        helper.netShowFriendships(SNS, bob.getQueryParameter("uid"), null, r);
        Yodo1SnsFriendship friendship = (Yodo1SnsFriendship) r.await().getParseObj();
        assertTrue(friendship.isFollowingTarget());
        assertTrue(friendship.isFollowedByTarget());
    }

    /** A call for a network that is not signed in fails with 10004 and sends nothing. */
    @Test
    public void notSignedInIsRefused() throws Exception {
        SdkTestSupport.startSdk();
        Result r = new Result();
        // No signInSdk ran for this network, so the 10004 comes back through the listener rather
        // than as an exception.
        Yodo1SnsHelper.getInstance().netGetFriends(SNS, 20, 0, r);
        assertEquals(10004, r.await().getErrorCode());
    }

    /** A status without a user object is kept, with no author. */
    @Test
    public void statusWithoutUserIsKept() throws Exception {
        // createFromJSON parses the object directly, so this test needs neither startSdk nor the
        // server.
        Yodo1SnsStatusesPagination page = Yodo1SnsStatusesPagination.createFromJSON(
                new JSONObject("{\"statuses\":[{\"id\":\"7\",\"text\":\"Howdy\"}]}"));
        assertEquals("Howdy", page.statuses.get(0).text);
        assertNull(page.statuses.get(0).author);
    }
}
