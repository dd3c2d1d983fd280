/*
 * Checks the Facebook sharing helper by driving the sign-in by hand. A test sets the current
 * AccessToken, calls the callback registered with LoginManager and then sets the Profile. It then
 * reads what the share dialog showed, which permissions were last requested and what reached the
 * Caller activity's listener. Caller calls init in onCreate and stopTracking in onDestroy.
 * tearDown also stops tracking and resets the static dialog, token and profile state, so one test
 * cannot leak into the next. The assertions show that a share or data request made without the
 * needed permission waits for the sign-in and then runs.
 */
package generalUtils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import english.karaoke.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    /** A caller's screen; the helper's listener and callbacks note what they get. */
    public static class Caller extends Activity {
        /**
         * One helper per screen; the tests reach it as caller.facebook.
         */
        final FacebookShare facebook = new FacebookShare();
        /**
         * Every value delivered to note, in order; tests count the entries to see whether a share
         * or request has completed.
         */
        final List<Object> got = new ArrayList<>();
        final ResultCallback<Object> note = new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                got.add(data);
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            facebook.init(this, savedInstanceState);
            // Share results arrive through this listener, which is why a dialog share adds one
            // entry to got.
            facebook.listener = note;
        }

        @Override
        protected void onDestroy() {
            // Tracking stops before the activity goes away; the last test relies on this so that a
            // later token or profile change reaches no callback.
            facebook.stopTracking();
            super.onDestroy();
        }
    }

    AppDriver app = new AppDriver();
    Caller caller;

    Caller open(boolean dialogAvailable) {
        // The flag is static, so tearDown sets it back to true for the next test.
        ShareDialog.available = dialogAvailable;
        return caller = app.start(Caller.class, new Intent());
    }

    void share(boolean withFriends) {
        // Shares a link with no picture. As the first test shows, with the dialog available, true
        // goes through the dialog, while false asks for publish_actions and posts after the login.
        caller.facebook.publishStatus("Song", "My take", "http://example.com/s/1", null, withFriends);
    }

    static List<String> asked() {
        // The permissions of the most recent login request.
        return LoginManager.getInstance().getLastRequestedPermissions();
    }

    static FacebookCallback<LoginResult> loginCallback() {
        return LoginManager.getInstance().getRegisteredCallback();
    }

    /** The user signs in: the SDK keeps the token, tells the login callback, then the profile comes. */
    void login(String... permissions) {
        AccessToken token = new AccessToken("token", new HashSet<>(Arrays.asList(permissions)));
        AccessToken.setCurrentAccessToken(token);
        loginCallback().onSuccess(new LoginResult(token));
        // Each settle runs posted work, so the helper handles the login result and the profile
        // change one after the other.
        app.settle();
        Profile.setCurrentProfile(new Profile("1", "Ann"));
        app.settle();
    }

    @After
    public void tearDown() {
        caller.facebook.stopTracking();
        // All three are static; leaving them set would carry a missing dialog or a signed-in user
        // into the next test.
        ShareDialog.available = true;
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void shareLinkShowsTheDialogElseLogsInFirstAndSharesAfter() {
        open(true);
        share(true);
        ShareLinkContent shown = (ShareLinkContent) ShareDialog.getLastShownContent();
        assertEquals("http://example.com/s/1", shown.getContentUrl().toString());
        // A share through the dialog reports to the listener at once.
        assertEquals(1, caller.got.size());

        share(false);
        assertEquals(Arrays.asList("publish_actions"), asked());
        // Nothing more arrives until the login completes.
        assertEquals(1, caller.got.size());
        login("publish_actions"); // then posted directly, which fails here: no network
        assertNotNull(AppDriver.find("no network"));
        // The post made after the login reports to the listener as well, even though it failed.
        assertEquals(2, caller.got.size());
        // The direct post does not go through the dialog, so the last shown content is unchanged.
        assertSame(shown, ShareDialog.getLastShownContent());
    }

    @Test
    public void pendingShareIsDroppedOnCancelOrRefusalAndKeptOnOtherErrors() {
        open(false);
        share(true);
        // Cancelling drops the pending share and shows the permission message, so the later login
        // posts nothing and no network error appears.
        loginCallback().onCancel();
        app.tap("OK"); // "Permission was not granted"
        login("publish_actions");
        assertNull(AppDriver.find("no network"));

        share(true);
        assertNotNull(AppDriver.find("no network")); // signed in with the permission: posted at once
        app.tap("OK");
        // A token without publish_actions makes the next share ask for that permission again.
        AccessToken.setCurrentAccessToken(new AccessToken("token", null));
        share(true);
        // An authorization error counts as a refusal: the pending share is dropped, just as on
        // cancel.
        loginCallback().onError(new FacebookAuthorizationException("refused"));
        assertNotNull(AppDriver.find("Permission was not granted"));
        app.tap("OK");
        login("publish_actions");
        assertNull(AppDriver.find("no network"));

        AccessToken.setCurrentAccessToken(new AccessToken("token", null));
        share(true);
        // Any other FacebookException keeps the pending share, so it posts once the login
        // succeeds.
        loginCallback().onError(new FacebookException("timeout"));
        assertNull(AppDriver.find("Permission was not granted"));
        login("publish_actions");
        assertNotNull(AppDriver.find("no network"));
    }

    @Test
    public void videoSharesThroughTheDialogElseAfterThePublishLogin() {
        open(true).facebook.publishVideo("/sdcard/take.mp4");
        assertEquals("/sdcard/take.mp4", ((ShareVideoContent) ShareDialog.getLastShownContent()).getVideo().getLocalUrl().getPath());
        // tearDown is called mid-test to stop tracking and reset the dialog flag and the token
        // before the second screen opens.
        tearDown();

        open(false).facebook.publishVideo("/sdcard/take.mp4");
        assertEquals(Arrays.asList("publish_actions"), asked());
        login("publish_actions"); // then posted directly, which fails here: no network
        assertNotNull(AppDriver.find("no network"));
    }

    @Test
    public void myInfoAndVideosWaitForTheLoginTheyNeed() {
        open(true).facebook.getMyInfo((ResultCallback) caller.note);
        // With no token, getMyInfo asks for public_profile and email and delivers nothing until
        // the user is signed in.
        assertEquals(Arrays.asList("public_profile", "email"), asked());
        assertEquals(0, caller.got.size());
        login("public_profile");
        // The result delivered is the current token object itself.
        assertSame(AccessToken.getCurrentAccessToken(), caller.got.get(0));

        caller.facebook.getAllVideos((ResultCallback) caller.note);
        assertEquals(Arrays.asList("user_videos"), asked());
        login("public_profile", "user_videos");
        // The video list arrives as the raw JSON text of the response, with empty data here.
        assertEquals("{\"data\":[]}", caller.got.get(1));

        AccessToken.setCurrentAccessToken(null);
        caller.facebook.getMyInfo((ResultCallback) caller.note);
        app.back(); // the caller closes and stops tracking
        AccessToken.setCurrentAccessToken(new AccessToken("other", null));
        Profile.setCurrentProfile(new Profile("2", "Bo"));
        // No third value arrives: the destroyed Caller stopped tracking, so the later token and
        // profile change no longer complete the pending getMyInfo.
        assertEquals(2, caller.got.size());
    }
}
