/*
 * Robolectric tests of the social login, logout and share events against the local server. Each
 * login or share starts a screen for result; result() plays that screen's answer back into the
 * activity and waits for the bridge's reply, so each send() here pairs with one result(). The
 * tests pin how each network maps success, cancel and failure onto a data answer or error codes 7
 * and 8.
 */
package com.mitatix.shell_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.disney.id.android.webclient.DisneyIDGuest;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.DisneyData;
import com.mitatix.shell_library.config.FacebookData;
import com.mitatix.shell_library.config.GooglePlusData;
import com.mitatix.shell_library.config.InstagramData;
import com.mitatix.shell_library.config.TwitterData;
import com.mitatix.shell_library.social.instagram.InstagramClient;
import com.mitatix.shell_library.util.Session;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SocialEventsTest extends ShellTest {

    static final String OK = "{\"data\":\"OK\"}";
    /**
     * Device fields that every login answer carries; the udid is the ID set in configureNetworks.
     */
    static final String DEVICE = "\"udid\":\"device-1\",\"deviceType\":\"robolectric\",\"devicePlatform\":\"android\"";

    @Before
    public void configureNetworks() {
        FacebookData facebook = new FacebookData();
        facebook.appId = "fb-app";
        facebook.permissions = Arrays.asList("email");
        TwitterData twitter = new TwitterData();
        twitter.apiKey = "tw-key";
        twitter.apiSecretKey = "tw-secret";
        GooglePlusData google = new GooglePlusData();
        google.appId = "g-app";
        google.serverClientId = "g-server";
        DisneyData disney = new DisneyData();
        disney.clientId = "disney-client";
        InstagramData instagram = new InstagramData();
        instagram.clientId = "instagram-client";
        instagram.clientSecret = "instagram-secret";
        instagram.callbackUrl = "http://app.test/instagram";
        ConfigManager config = ConfigManager.getInstance();
        config.setFacebookData(facebook);
        config.setTwitterData(twitter);
        config.setGooglePlusData(google);
        config.setDisneyData(disney);
        config.setInstagramData(instagram);
        // Points the authorize and token endpoints at the local server, where the code exchange in
        // the instagram tests takes place.
        InstagramClient.authorizeUrl = url("/oauth/authorize");
        InstagramClient.tokenUrl = url("/oauth/access_token");
        launch();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Granted up front, so shares don't stop for a permission request the way they do in
        // BridgeEventsTest.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Hands the sign-in or share screen's result back as the host app does, and waits for the answer. */
    String result(String id, int resultCode, Intent data) {
        // getNextStartedActivityForResult also removes the intent from the queue, so a second
        // result() answers the next screen, not the same one.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        await(() -> answer(id) != null);
        return answer(id);
    }

    static Intent extras(String... pairs) {
        Intent intent = new Intent();
        // Takes arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    static String error(int code) {
        // Only the prefix up to the code, because the message varies; tests match it with
        // startsWith.
        return "{\"error\":{\"code\":" + code + ",";
    }

    @Test
    public void facebookLoginAnswersTheTokenCancelOrError() {
        // socialToken and socialId come from the token and user_id extras, and appId from the
        // configured app id.
        assertEquals("{\"data\":{\"socialNetwork\":\"facebook\",\"socialToken\":\"fb-token\",\"socialId\":\"fb-user\","
                        + DEVICE + ",\"appId\":\"fb-app\"}}",
                result(send("facebookLogin", ""), Activity.RESULT_OK, extras("token", "fb-token", "user_id", "fb-user")));
        // A cancelled screen answers 8; a returned screen that carries an error extra answers 7.
        assertTrue(result(send("facebookLogin", ""), Activity.RESULT_CANCELED, null).startsWith(error(8)));
        assertTrue(result(send("facebookLogin", ""), Activity.RESULT_OK, extras("error", "refused")).startsWith(error(7)));
    }

    @Test
    public void facebookShareSharesTheLink() {
        String id = send("facebookShare", "{\"title\":\"News\",\"link\":\"http://example.test/\"}");
        // peek leaves the intent queued, so result() below can still take it.
        Intent share = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("http://example.test/", share.getStringExtra("content_url"));
        assertEquals(OK, result(id, Activity.RESULT_OK, new Intent()));
        // Even {} as data starts a share screen, so the cancel and error answers can be checked
        // without a link.
        assertTrue(result(send("facebookShare", "{}"), Activity.RESULT_CANCELED, null).startsWith(error(8)));
        assertTrue(result(send("facebookShare", "{}"), Activity.RESULT_OK, extras("error", "failed")).startsWith(error(7)));
    }

    @Test
    public void facebookLogoutNeedsALogIn() {
        result(send("facebookLogin", ""), Activity.RESULT_OK, extras("token", "fb-token"));
        assertEquals(OK, call("facebookLogout", ""));
        // The first logout after a login succeeds; the second finds no login and answers 7.
        assertTrue(call("facebookLogout", "").startsWith(error(7)));
    }

    @Test
    public void twitterLoginAnswersTheSessionsTokenAndSecret() {
        assertEquals("{\"data\":{\"accessToken\":\"tw-token\",\"accessTokenSecret\":\"tw-token-secret\",\"socialNetwork\":\"twitter\","
                        + DEVICE + ",\"appId\":\"tw-secret\"}}",
                result(send("twitterLogin", ""), Activity.RESULT_OK, extras("token", "tw-token", "secret", "tw-token-secret")));
        // Unlike facebookLogin, a cancelled twitter sign-in answers 7, not 8.
        assertTrue(result(send("twitterLogin", ""), Activity.RESULT_CANCELED, null).startsWith(error(7)));
    }

    @Test
    public void twitterShareAttachesTheDownloadedImage() {
        // The image is fetched from the local server before the tweet screen starts, so the test
        // waits for a started activity instead of calling result().
        String id = send("twitterShare", "{\"title\":\"News\",\"text\":\"Live\",\"link\":\"http://example.test/\",\"image\":\""
                + url("/files/logo.png") + "\"}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("News:Live http://example.test/", tweet.getStringExtra(Intent.EXTRA_TEXT));
        // The attached stream points to a local file that holds the downloaded bytes.
        assertTrue(new File(((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        assertTrue(call("twitterShare", "{\"link\":\"not a link\"}").startsWith(error(7)));
    }

    @Test
    public void twitterLogoutNeedsAnActiveSession() {
        result(send("twitterLogin", ""), Activity.RESULT_OK, extras("token", "tw-token", "secret", "s"));
        assertEquals(OK, call("twitterLogout", ""));
        assertTrue(call("twitterLogout", "").startsWith(error(7)));
    }

    @Test
    public void googleLoginAnswersTheAccountAndKeepsTheClient() {
        // Logout before any login answers 7, because configure() left Session without a client.
        assertTrue(call("googleLogout", "").startsWith(error(7)));
        assertEquals("{\"data\":{\"socialNetwork\":\"google\",\"socialToken\":\"g-id-token\",\"socialId\":\"g-user\","
                        + DEVICE + ",\"appId\":\"g-app\"}}",
                result(send("googleLogin", ""), Activity.RESULT_OK, extras("id", "g-user", "id_token", "g-id-token")));
        // The login leaves its client in Session for the handlers that follow.
        assertTrue(Session.googleApiClient != null);
        assertEquals(OK, call("googleLogout", ""));
        assertTrue(result(send("googleLogin", ""), Activity.RESULT_CANCELED, null).startsWith(error(8)));
        assertTrue(result(send("googleLogin", ""), Activity.RESULT_OK, extras("error", "refused")).startsWith(error(7)));
    }

    @Test
    public void googleShareAnswersTheShareScreensResult() {
        String id = send("googleShare", "{\"text\":\"Live\",\"link\":\"http://example.test/\"}");
        // This share's text is text and link only, with no title, unlike twitterShare's title:text
        // link.
        assertEquals("Live http://example.test/", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT));
        // A finished share answers {} rather than OK, and a cancelled one answers 7.
        assertEquals("{}", result(id, Activity.RESULT_OK, null));
        assertTrue(result(send("googleShare", "{}"), Activity.RESULT_CANCELED, null).startsWith(error(7)));
    }

    @Test
    public void disneyLoginAnswersTheGuest() {
        assertTrue(call("disneyLogin", "").startsWith(error(7)));
        // commit writes synchronously, so the guest is stored before the next call; the answered
        // socialId is that stored string, escaped as JSON.
        activity.getSharedPreferences(DisneyIDGuest.PREFS, Context.MODE_PRIVATE).edit().putString(DisneyIDGuest.KEY, "{\"guest\":1}").commit();
        assertEquals("{\"data\":{\"socialNetwork\":\"disney\",\"socialId\":\"{\\\"guest\\\":1}\","
                + DEVICE + ",\"appId\":\"disney-client\"}}", call("disneyLogin", ""));
    }

    /** The WebView of the authorize dialog that instagramLogin shows. */
    WebView authorizeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void instagramLoginExchangesTheCodeForAToken() throws Exception {
        String id = send("instagramLogin", "");
        WebView page = authorizeDialog();
        // Requests the URL the dialog loaded without following redirects, to capture the callback
        // address the server sends back.
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        // Handing that Location to the WebView client is what the dialog would see on the
        // redirect; true shows the client caught the callback, and the code in it is then
        // exchanged at tokenUrl.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, authorize.getHeaderField("Location")));
        await(() -> answer(id) != null);
        // The token differs from run to run, so only the start and the end of the answer are
        // compared.
        assertTrue(answer(id).startsWith("{\"data\":{\"socialNetwork\":\"instagram\",\"socialToken\":\""));
        assertTrue(answer(id).endsWith("\"socialId\":\"1234567\"," + DEVICE + ",\"appId\":\"instagram-client\"}}"));
        assertEquals(OK, call("instagramLogout", ""));
        assertTrue(call("instagramLogout", "").startsWith(error(7)));
    }

    @Test
    public void instagramLoginCancelAndErrorAnswers() {
        String denied = send("instagramLogin", "");
        WebView page = authorizeDialog();
        // An error parameter on the callback is answered at once with 8, without waiting.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.test/instagram?error=access_denied");
        assertTrue(answer(denied).startsWith(error(8)));
        String closed = send("instagramLogin", "");
        // Closing the dialog without a callback also answers 8, once the main looper runs.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(answer(closed).startsWith(error(8)));
        String badCode = send("instagramLogin", "");
        page = authorizeDialog();
        // A code the server doesn't accept fails at the token exchange and answers 7; await is
        // needed because the exchange goes over the network.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.test/instagram?code=forged");
        await(() -> answer(badCode) != null);
        assertTrue(answer(badCode).startsWith(error(7)));
    }

    @Test
    public void instagramShareHandsTheImageToTheInstagramApp() {
        String image = "{\"image\":\"" + url("/files/logo.png") + "\"}";
        assertEquals("{\"error\":{\"code\":101,\"message\":\"Instagram native application not found\"}}", call("instagramShare", image));
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.instagram.android";
        instagram.activityInfo.name = "com.instagram.share.ShareActivity";
        instagram.activityInfo.applicationInfo = new ApplicationInfo();
        instagram.activityInfo.applicationInfo.packageName = "com.instagram.android";
        // Registers an app for the share intent so the package manager finds it; the started
        // intent must then name that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), instagram);
        assertEquals(OK, call("instagramShare", image));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getComponent().getPackageName());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("instagram_temp.png"));
        // A share without an image attaches none, not the last share's file.
        assertEquals(OK, call("instagramShare", "{}"));
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra(Intent.EXTRA_STREAM));
        // An image URL the server doesn't serve answers 101.
        assertTrue(call("instagramShare", "{\"image\":\"" + url("/files/missing.png") + "\"}").startsWith(error(101)));
    }
}
