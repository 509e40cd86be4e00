/*
 * Hosts a WebView app shell whose startup can wait behind a QA dialog that overrides the pid, mode
 * and server URLs. setup then builds the REST client, configures the WebView with a JavaScript
 * event bridge and its handlers, and starts one background chain. That chain fetches app data,
 * stores it globally, feeds the widgets to the widget manager, pairs a push token with a location
 * from LocationOnSubscribe and registers for push. On the main thread it then shows an update
 * prompt or hides the splash. The flags splashDismissed and pageLoaded let the splash and the
 * progress bar go away independently, and lifecycle, activity-result and permission callbacks are
 * forwarded to every registered handler.
 */
package com.mitatix.shell_library;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.iid.InstanceID;
import com.newrelic.agent.android.NewRelic;
import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.event.EventBridge;
import com.mitatix.shell_library.util.DataMapper;
import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.util.ErrorLoggingOperator;
import com.mitatix.shell_library.util.JsonGsonFactory;
import com.mitatix.shell_library.util.Logger;
import com.mitatix.shell_library.util.VersionComparator;
import com.mitatix.shell_library.util.server.ServerUrlConfig;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.CoreData;
import com.mitatix.shell_library.event.handler.BaseHandler;
import com.mitatix.shell_library.event.handler.DeleteDataHandler;
import com.mitatix.shell_library.event.handler.DisableRotationHandler;
import com.mitatix.shell_library.event.handler.DisableSleepHandler;
import com.mitatix.shell_library.event.handler.DisneyLoginHandler;
import com.mitatix.shell_library.event.handler.FacebookLoginHandler;
import com.mitatix.shell_library.event.handler.FacebookLogoutHandler;
import com.mitatix.shell_library.event.handler.FacebookShareHandler;
import com.mitatix.shell_library.event.handler.GetCarrierHandler;
import com.mitatix.shell_library.event.handler.GetDataHandler;
import com.mitatix.shell_library.event.handler.GetLocaleHandler;
import com.mitatix.shell_library.event.handler.GetLocationHandler;
import com.mitatix.shell_library.event.handler.GetUdidHandler;
import com.mitatix.shell_library.event.handler.GetVersionHandler;
import com.mitatix.shell_library.event.handler.GoogleLoginHandler;
import com.mitatix.shell_library.event.handler.GoogleLogoutHandler;
import com.mitatix.shell_library.event.handler.GoogleShareHandler;
import com.mitatix.shell_library.event.handler.InstagramLoginHandler;
import com.mitatix.shell_library.event.handler.InstagramLogoutHandler;
import com.mitatix.shell_library.event.handler.InstagramShareHandler;
import com.mitatix.shell_library.event.handler.OpenExternalWebviewHandler;
import com.mitatix.shell_library.event.handler.SetDataHandler;
import com.mitatix.shell_library.event.handler.TwitterLoginHandler;
import com.mitatix.shell_library.event.handler.TwitterLogoutHandler;
import com.mitatix.shell_library.event.handler.TwitterShareHandler;
import com.mitatix.shell_library.logic.ActivityContextModule;
import com.mitatix.shell_library.logic.AppDataHolder;
import com.mitatix.shell_library.logic.DataManagerBuilder;
import com.mitatix.shell_library.logic.ServerAPI;
import com.mitatix.shell_library.logic.ServerUrlProvider;
import com.mitatix.shell_library.logic.WidgetManager;
import com.mitatix.shell_library.model.Data;
import com.mitatix.shell_library.model.PushRequest;
import com.mitatix.shell_library.model.ServerResponse;
import com.mitatix.shell_library.model.Version;
import com.mitatix.shell_library.model.splash.Widget;
import com.mitatix.shell_library.ui.splash.DynamicSplashLayout;
import com.mitatix.shell_library.ui.splash.QADialogLayout;
import com.mitatix.shell_library.ui.splash.QADialogListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.Tracking;
import net.hockeyapp.android.UpdateManager;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.Subscriber;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Acts as the bridge's default event handler and as the QA dialog's listener, so onDismissed can
 * resume startup once the tester closes the dialog.
 */
public class MainFragment extends Fragment implements EventBridge.EventHandler, QADialogListener {

    public static Fragment newInstance() {
        return new MainFragment();
    }

    private ViewGroup container;
    private View progressBarContainer;
    private WebView webView;
    private EventBridge webViewBridge;
    /**
     * Holds only handlers whose bridge registration succeeded; the lifecycle methods below iterate
     * it, so a handler that failed to register gets no callbacks.
     */
    private final List<BaseHandler> eventHandlers = new ArrayList<BaseHandler>();
    private DynamicSplashLayout splashLayout;
    private QADialogLayout qaDialogLayout;
    /**
     * Set when the splash no longer needs to show, either at once when no widget has an asset or
     * when the splash animation ends.
     */
    private boolean splashDismissed;
    /**
     * Set by the page's onPageLoaded event; together with splashDismissed it decides which views
     * removeSplashViews takes out.
     */
    private boolean pageLoaded;
    private ServerAPI serverApi;
    private WidgetManager widgetManager;

    // Lifecycle methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This initializes widget manager
        widgetManager = DataManagerBuilder.builder()
                .activityContextModule(new ActivityContextModule(getActivity())).build().dataManager();
        CoreData data = ConfigManager.getInstance().getCoreData();
        // The monitoring agent starts only when the config carries a non-empty key.
        if (!TextUtils.isEmpty(data.newRelicAppKey)) {
            NewRelic.withApplicationToken(data.newRelicAppKey).start(getActivity().getApplicationContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_in_one_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.web_view);
        progressBarContainer = view.findViewById(R.id.progress_bar_container);
        splashLayout = view.findViewById(R.id.dynamic_splash_layout);
        container = view.findViewById(R.id.container);
        qaDialogLayout = view.findViewById(R.id.qa_dialog_layout);
        // With this fragment as listener, closing the dialog calls onDismissed, which continues
        // startup.
        qaDialogLayout.listener = this;
        CoreData coreData = ConfigManager.getInstance().getCoreData();
        // In QA mode startup waits for the dialog. The pid field and the mode box are filled from
        // the config, the box checked when the build is not in production mode, so dismissing
        // without edits keeps those values.
        if(coreData.enableQADialog) {
            EditText edPid = qaDialogLayout.findViewById(R.id.et_qa_dialog_pid);
            edPid.setText("" + coreData.pid);
            CheckBox checkMode = qaDialogLayout.findViewById(R.id.check_qa_dialog_mode);
            checkMode.setChecked(!coreData.productionMode);
            qaDialogLayout.setVisibility(View.VISIBLE);
        }
        else {
            // Without the QA dialog setup runs at once; otherwise onDismissed calls it.
            setup();
        }
    }

    @Override
    public void onDismissed() {
        CoreData coreData = ConfigManager.getInstance().getCoreData();
        EditText edPid = qaDialogLayout.findViewById(R.id.et_qa_dialog_pid);
        // The PID field must hold a decimal integer. Empty or non-numeric text keeps the configured
        // pid.
        try {
            // For example, "1234" sets pid to 1234, while "12a" throws and is only logged.
            coreData.pid = Integer.parseInt(edPid.getText().toString());
        } catch (NumberFormatException e) {
            Logger.logError("Invalid pid in the QA dialog", e);
        }
        CheckBox checkMode = qaDialogLayout.findViewById(R.id.check_qa_dialog_mode);
        // A checked box means QA mode, so productionMode is its inverse; the URL overrides below
        // apply only in that mode.
        coreData.productionMode = !checkMode.isChecked();
        if(checkMode.isChecked()) {
            EditText etBaseUrl = qaDialogLayout.findViewById(R.id.et_qa_dialog_baseurl);
            if(etBaseUrl.getText().toString()!=null && etBaseUrl.getText().toString().length()>0) {
                // One base URL goes into both the API and the WebView config, so the REST endpoint
                // and the page point at the same server; an empty field leaves both as configured.
                ServerUrlConfig.ApiUrlConfig.baseUrl = etBaseUrl.getText().toString();
                ServerUrlConfig.WebViewUrlConfig.baseUrl = etBaseUrl.getText().toString();
            }
            EditText etWebViewUrl = qaDialogLayout.findViewById(R.id.et_qa_dialog_webviewurl);
            if(etWebViewUrl.getText().toString()!=null && etWebViewUrl.getText().toString().length()>0) {
                // Likewise one web view URL is written into both configs, and an empty field keeps
                // the configured value.
                ServerUrlConfig.ApiUrlConfig.webViewUrl = etWebViewUrl.getText().toString();
                ServerUrlConfig.WebViewUrlConfig.webViewUrl = etWebViewUrl.getText().toString();
            }
        }
        setup();
    }

    private void setup() {
        // The REST adapter is built here, after any QA override, so its endpoint is the one the
        // dialog stored.
        serverApi = new RestAdapter.Builder()
                .setEndpoint(ServerUrlProvider.getApiUrl(getActivity())) // The base API endpoint.
                .setConverter(new GsonConverter(JsonGsonFactory.getGson()))
                .build()
                .create(ServerAPI.class);
        // Order matters: serverApi must exist before loadServerData uses it, and the page load is
        // started before the server calls begin.
        configureWebView();
        registerUpdateManager();
        loadServerData();
    }

    private void configureWebView() {
        CoreData coreData = ConfigManager.getInstance().getCoreData();
        // When the page is not expected to announce its load, the progress bar goes now; otherwise
        // it stays until PageLoadedHandler sets pageLoaded.
        if (!coreData.waitForPageLoadEvent) {
            progressBarContainer.setVisibility(View.GONE);
        }
        // A missing or malformed colour string makes parseColor throw; the error is logged and the
        // WebView keeps its default background.
        try {
            webView.setBackgroundColor(Color.parseColor(coreData.backgroundColor));
        } catch (Exception e) {
            Logger.logError("Error retrieving background color", e);
        }

        Activity context = getActivity();

        WebSettings webSettings = webView.getSettings();
        // The bridge needs JavaScript, and DOM storage plus an app cache in the activity's cache
        // directory let the page keep local data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        // Third-party cookie control exists only from Lollipop on; remote debugging of web
        // contents needs KitKat and is switched on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The bridge must exist before registerEventHandlers, since registerHandler registers each
        // handler on it. Loading the URL last puts every handler in place before the page starts.
        webViewBridge = new EventBridge(getActivity(), webView, this);

        registerEventHandlers();

        webView.loadUrl(ServerUrlProvider.getWebViewUrl(getActivity()));
    }

    /**
     * An inner class so it can set the fragment's pageLoaded flag. It answers the page's
     * onPageLoaded event by removing the progress bar, and the splash if already dismissed, then
     * replies OK.
     */
    public class PageLoadedHandler extends BaseHandler<String> {

        PageLoadedHandler(Fragment fragment) {
            super(fragment, "onPageLoaded");
        }

        @Override
        protected void run(String data) {
            pageLoaded = true;
            removeSplashViews();
            respond("OK");
        }
    }

    /**
     * Each handler is wired to the bridge under the name it reports; PageLoadedHandler is the one
     * defined in this class.
     */
    private void registerEventHandlers() {
        registerHandler(new DisableSleepHandler(this));
        registerHandler(new DisableRotationHandler(this));
        registerHandler(new GetUdidHandler(this));
        registerHandler(new GetLocationHandler(this));
        registerHandler(new SetDataHandler(this));
        registerHandler(new GetDataHandler(this));
        registerHandler(new DeleteDataHandler(this));
        registerHandler(new FacebookLoginHandler(this));
        registerHandler(new FacebookShareHandler(this));
        registerHandler(new FacebookLogoutHandler(this));
        registerHandler(new TwitterLoginHandler(this));
        registerHandler(new TwitterShareHandler(this));
        registerHandler(new TwitterLogoutHandler(this));
        registerHandler(new GoogleLoginHandler(this));
        registerHandler(new GoogleShareHandler(this));
        registerHandler(new GoogleLogoutHandler(this));
        registerHandler(new DisneyLoginHandler(this));
        registerHandler(new InstagramLoginHandler(this));
        registerHandler(new InstagramShareHandler(this));
        registerHandler(new InstagramLogoutHandler(this));
        registerHandler(new GetCarrierHandler(this));
        registerHandler(new GetLocaleHandler(this));
        registerHandler(new OpenExternalWebviewHandler(this));
        registerHandler(new GetVersionHandler(this));
        registerHandler(new PageLoadedHandler(this));

    }

    private void registerHandler(BaseHandler baseHandler) {
        try {
            // If the bridge throws here, the add below is skipped, so the handler never joins
            // eventHandlers and receives no lifecycle callbacks.
            webViewBridge.register(baseHandler.getName(), baseHandler);
            eventHandlers.add(baseHandler);
            Logger.log(String.format("Event handler registered for event %s", baseHandler.getName()));
        } catch (Exception e) {
            Logger.logError(String.format("Error registering event handler for %s", baseHandler.getName()), e);
        }
    }

    /**
     * Returns true when it showed a dialog, which tells the caller not to hide the splash. The
     * dialog appears only when the server sends Android version info and VersionComparator returns
     * a positive value for that number against the installed version name.
     */
    private boolean showUpdateDialogIfNeeded(final Version version) {
        FragmentActivity activity = getActivity();
        if (version.android != null && VersionComparator.compare(version.android.number, DeviceUtils.getVersionName(activity)) > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(version.android.positiveButtonText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // This opens the app store in the external browser or app
                            openExternalUrl(version.android.appStoreLink);
                        }
                    });
            // A mandatory update gets no negative button, so no choice in this dialog leads to
            // hideSplashScreen.
            if (!version.android.isMandatory) {
                builder.setNegativeButton(version.android.negativeButtonText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                hideSplashScreen();
                            }
                        });
            }

            builder.setMessage(version.android.alertText);
            builder.show();
            return true;
        }
        return false;
    }

    private void openExternalUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task; with no app for the URI
            // the user gets a toast instead of a crash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError("No activity found for action VIEW", e);
            Toast.makeText(getActivity(), R.string.no_activity_found_for_action, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only logs the payload; named events are handled by the handlers registered on the bridge.
     */
    @Override
    public void handleEvent(String data, EventBridge.ResponseCallback responseCallback) {
        Logger.log(String.format("Data received from webview->%s", data));
    }

    /**
     * With at least one widget asset the splash is made visible and its effects play, and
     * splashAnimationListener completes the dismissal; otherwise the splash is dismissed at once.
     */
    private void hideSplashScreen() {
        if (hasConfiguredWidgets()) {
            splashLayout.setVisibility(View.VISIBLE);
            splashLayout.startEffects(splashAnimationListener);
        } else {
            splashDismissed = true;
            removeSplashViews();
        }
    }

    /**
     * The whole startup network flow is one Observable, and its completion or error drives what
     * the user sees next.
     */
    private void loadServerData() {
        final CoreData coreData = ConfigManager.getInstance().getCoreData();
        // The mode flag becomes the environment name, "production" or "qa", sent with the pid and
        // the device language.
        Observable<ServerResponse<Data>> dataCall = serverApi.getServerData(coreData.pid,
                coreData.productionMode ? "production" : "qa", DeviceUtils.getLanguage(getActivity()));
        // bindFragment ties delivery to this fragment's lifecycle, and subscribeOn moves the fetch
        // and the steps after it onto a new thread.
        Observable<Object> registerForPushCall = AppObservable.bindFragment(this,
                dataCall
                        .subscribeOn(Schedulers.newThread())
                        .map(new DataMapper<Data>())
                        .doOnNext(new Action1<Data>() {
                            @Override
                            public void call(Data data) {
                                // The data is stored globally first, because onCompleted and
                                // hasConfiguredWidgets read it back from AppDataHolder.
                                AppDataHolder.getInstance().setData(data);
                            }
                        }).map(new Func1<Data, Void>() {
                    @Override
                    public Void call(Data data) {
                        widgetManager.setWidgets(data.widgets);
                        return null;
                    }
                }).map(new Func1<Void, String>() {
                    @Override
                    public String call(Void unused) {
                        // Execute this stuff in the background
                        String token = "";
                        try {
                            InstanceID instanceID = InstanceID.getInstance(getActivity());
                            token = instanceID.getToken(ConfigManager.getInstance().getCoreData().gcmSenderId,
                                    "GCM", null);
                            Logger.log("Token retrieved " + token);
                        } catch (IOException e) {
                            Logger.logError("Error getting token", e);
                        }
                        return token;
                    }
                }).zipWith(Observable.create(new LocationOnSubscribe(this)), new Func2<String, Location, PushRequest>() {
                    @Override
                    public PushRequest call(String token, Location location) {
                        PushRequest pushRequest = new PushRequest();
                        pushRequest.token = token;
                        pushRequest.devicePlatform = "android";
                        // Without a location both coordinates are sent as empty strings; otherwise
                        // they are decimal text, so 48.85 becomes "48.85".
                        if (location != null) {
                            pushRequest.latitude = Double.toString(location.getLatitude());
                            pushRequest.longitude = Double.toString(location.getLongitude());
                        } else {
                            pushRequest.latitude = "";
                            pushRequest.longitude = "";
                        }
                        FragmentActivity activity = getActivity();
                        pushRequest.operator = DeviceUtils.getCarrier(activity);
                        pushRequest.pid = ConfigManager.getInstance().getCoreData().pid;
                        pushRequest.udid = DeviceUtils.getUdid(activity);
                        pushRequest.language = DeviceUtils.getLanguage(activity);
                        pushRequest.appVersion = DeviceUtils.getVersionName(activity);
                        return pushRequest;
                    }
                }).concatMap(new Func1<PushRequest, Observable<ServerResponse<String>>>() {
                    @Override
                    public Observable<ServerResponse<String>> call(PushRequest pushRequest) {
                        // concatMap sends one registration per PushRequest and waits for each
                        // response in turn.
                        return serverApi.registerForPush(pushRequest);
                    }
                }).map(new DataMapper<String>()).retry(ServerUrlProvider.getRetryFunc())
                        .lift(new ErrorLoggingOperator<Object>(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // This action only logs the errors handed to ErrorLoggingOperator,
                                // under the push-registration message.
                                Logger.logError("Error registering for push notifications", throwable);

                            }

                        })).observeOn(AndroidSchedulers.mainThread()));
        // Subscribing starts the chain. Because retry resubscribes to everything above it, a
        // failure reruns the data fetch, token lookup and location read as often as the retry
        // function allows.
        registerForPushCall.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Completion means push registration finished. The update prompt takes priority,
                // and the splash is hidden only when no prompt is shown.
                if (!showUpdateDialogIfNeeded(AppDataHolder.getInstance().getData().version)) {
                    hideSplashScreen();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the configured no-internet message is shown and the splash stays,
                // since hideSplashScreen is not called.
                new AlertDialog.Builder(getActivity()).setMessage(ConfigManager.getInstance().getCoreData().noInternetMessage).show();
            }

            // Emitted items are ignored; only completion or error affects the UI.
            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * The end of the splash effects completes the dismissal that hideSplashScreen started; start,
     * cancel and repeat need no action.
     */
    private Animator.AnimatorListener splashAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            splashDismissed = true;
            removeSplashViews();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Each view is removed only when its own flag is set, so the splash path and PageLoadedHandler
     * can call this in either order. If the page loads first, only the progress bar goes; the
     * later splash dismissal then removes the splash.
     */
    private void removeSplashViews() {
        if (splashDismissed) {
            this.container.removeView(splashLayout);
        }
        if (pageLoaded) {
            this.container.removeView(progressBarContainer);
        }
    }

    /**
     * Crash reporting registers only when a key is configured; onResume calls this on every
     * resume.
     */
    private void registerCrashReporting() {
        String hockeyAppKey = ConfigManager.getInstance().getCoreData().hockeyAppKey;
        if (!TextUtils.isEmpty(hockeyAppKey)) {
            CrashManager.register(getActivity(), hockeyAppKey);
        }
    }

    private void registerUpdateManager() {
        String hockeyAppKey = ConfigManager.getInstance().getCoreData().hockeyAppKey;
        if (!TextUtils.isEmpty(hockeyAppKey)) {
            // In-app update checks register only for debuggable builds that also have a key.
            boolean isDebuggable = ( 0 != ( getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
            if(isDebuggable) {
                UpdateManager.register(getActivity(), hockeyAppKey);
            }
        }
    }

    /**
     * True as soon as one non-null widget reports an asset; a null list, an empty list or only
     * null entries give false. For example, [null, widget without asset, widget with asset]
     * returns true at the third item.
     */
    private boolean hasConfiguredWidgets() {
        Data data = AppDataHolder.getInstance().getData();
        boolean configured = false;
        if (data.widgets != null) {
            for (Widget widget : data.widgets) {
                configured = widget != null && widget.hasAssetConfigured();
                if (configured) {
                    break;
                }
            }
        }
        return configured;
    }

    @Override
    public void onPause() {
        // Usage tracking stops and the WebView pauses before the handlers are told, and the update
        // manager is unregistered after super.onPause.
        Tracking.stopUsage(getActivity());
        webView.onPause();
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onPause();
        }

        super.onPause();
        UpdateManager.unregister();
    }

    @Override
    public void onStart() {
        // Each lifecycle callback below is forwarded to every handler in eventHandlers, so
        // handlers can manage their own resources along with the fragment.
        super.onStart();
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onResume();
        }
        // Crash reporting registers after the handlers resume, and usage tracking restarts to pair
        // with stopUsage in onPause.
        registerCrashReporting();
        Tracking.startUsage(getActivity());
    }

    @Override
    public void onStop() {
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Handlers are destroyed before the fragment's own teardown.
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (BaseHandler baseHandler : eventHandlers) {
            baseHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
