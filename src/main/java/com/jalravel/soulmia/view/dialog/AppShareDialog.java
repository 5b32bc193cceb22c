/*
 * Shows a bottom share sheet offering Facebook, WhatsApp, copy-link and close, reading its title,
 * content, URL and type from fragment arguments that ShareDialogBuilder writes. onCreate must run
 * initFacebookShare before any activity result arrives, because onActivityResult forwards every
 * result to callbackManager and also treats request code 200 as the return from the WhatsApp
 * chooser. Each outcome shows a toast, dismisses the sheet and may post a ShareEvent on EventBus;
 * the Facebook path also notifies a ShareResultCallback found through getCallback. buildShareUrl
 * adds language, channel, user, device, currency and platform parameters to the shared link,
 * either as plain query text or as one Base64 block.
 */
package com.jalravel.soulmia.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.session.CurrencyManager;
import app.session.UserManager;
import app.events.ShareEvent;
import app.util2.LocaleUtil;
import app.logger.KLog;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.common.base.widget.dialog.builder.DialogFragmentBuilder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handling is shared by all four buttons through the single onClick below, dispatched on
 * view id.
 */
public class AppShareDialog extends BaseDialogFragment implements View.OnClickListener {

    public FrameLayout facebookButton;
    public FrameLayout whatsappButton;
    public FrameLayout copyLinkButton;
    public ImageView closeButton;

    /**
     * Created in initFacebookShare and given every activity result, so it must be non-null before
     * onActivityResult can run.
     */
    public CallbackManager callbackManager;
    public ShareDialog facebookShareDialog;

    /**
     * The getters read from getArguments() with no null check, so the dialog must be created with
     * arguments, normally through ShareDialogBuilder.createArguments.
     */
    public final String getShareContent() {
        return getArguments().getString("SHARE_CONTENT");
    }

    public final String getShareTitle() {
        return getArguments().getString("SHARE_TITLE");
    }

    public final String getShareUrl() {
        return getArguments().getString("SHARE_URL");
    }

    /**
     * Defaults to 0 when no TYPE was stored. Only type 2 makes the Facebook success and WhatsApp
     * paths post a platform ShareEvent.
     */
    public final int getShareType() {
        return getArguments().getInt("TYPE", 0);
    }

    /**
     * Asks PackageManager for the package's info with no flags. NameNotFoundException is the only
     * signal used to mean "not installed".
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void setClickListeners() {
        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns true only when the package is installed. Otherwise it sends the user to the store
     * page and returns false, so the caller skips the share.
     */
    public final boolean launchAppOrStore(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            openPlayStore(context, packageName);
            return false;
        }
        return true;
    }

    /**
     * Binds the ShareDialog to this fragment, so Facebook's result comes back through this
     * fragment's onActivityResult and on into callbackManager, which then calls one of the three
     * methods below.
     */
    public final void initFacebookShare() {
        callbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
        facebookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                showToast(ResourceUtils.getString2(R.string.share_success));
                if (shareTypeOf(AppShareDialog.this) == 2) {
                    EventBus.getDefault().post(new ShareEvent("Facebook"));
                }
                // Dismisses before looking up the listener, so the sheet closes even when no
                // ShareResultCallback is found.
                dismissAllowingStateLoss();
                ShareResultCallback listener = (ShareResultCallback) findSuccessListener(AppShareDialog.this, ShareResultCallback.class);
                if (listener != null) {
                    listener.onShareSucceeded();
                }
            }

            @Override
            public void onCancel() {
                showToast(ResourceUtils.getString2(R.string.dialog_cancel));
                dismissAllowingStateLoss();
                ShareResultCallback listener = (ShareResultCallback) findCancelListener(AppShareDialog.this, ShareResultCallback.class);
                if (listener != null) {
                    listener.onShareCancelled();
                }
                // Cancel always posts an empty-tag ShareEvent, whatever the share type. The
                // success path posts only for type 2, and the error path posts none.
                EventBus.getDefault().post(new ShareEvent(""));
            }

            @Override
            public void onError(FacebookException error) {
                showToast(ResourceUtils.getString2(R.string.share_error));
                KLog.errorWithTag("error---share", error.getMessage());
                dismissAllowingStateLoss();
                // The error path reports through onShareCancelled, because the callback interface
                // has no separate error method.
                ShareResultCallback listener = (ShareResultCallback) findErrorListener(AppShareDialog.this, ShareResultCallback.class);
                if (listener != null) {
                    listener.onShareCancelled();
                }
            }
        });
    }

    /**
     * Tries the market: scheme first. If no activity can handle it, ActivityNotFoundException
     * switches to the web store URL for the same package id.
     */
    public final void openPlayStore(Context activity, String packageName) {
        try {
            openUrl(activity, "market://details?id=" + packageName);
        } catch (android.content.ActivityNotFoundException anfe) {
            openUrl(activity, "http://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * A null url skips the copy, toast and event, but the sheet is still dismissed.
     */
    public final void copyToClipboard(String url) {
        if (url != null) {
            // Uses the context field inherited from BaseDialogFragment.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", url);
            clipboard.setPrimaryClip(clip);
            showToast(ResourceUtils.getString2(R.string.share_copy_success));
            EventBus.getDefault().post(new ShareEvent("Copylink"));
        }
        dismissAllowingStateLoss();
    }

    public final void shareToWhatsApp(String subject, String body, String url) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/*");

        // The link is joined to the body with two spaces, so body "Hi" and url "u" give "Hi  u". A
        // null body becomes the text "null" through string concatenation.
        body = body + "  " + url;
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, body);
        // Restricting the intent to this package keeps the chooser to WhatsApp's own targets.
        whatsappIntent.setPackage("com.whatsapp");
        String title = subject;
        Intent chooser = Intent.createChooser(whatsappIntent, title);
        int SHARE = 200;
        // Request code 200 must match the SHARE value checked in onActivityResult, or the result
        // toast and event are never produced.
        startActivityForResult(chooser, SHARE);
    }


    public final void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's callbackManager first, whatever the request code. Only
        // code 200 is handled as a WhatsApp return.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        int SHARE = 200;
        if (requestCode == SHARE) {
            dismissAllowingStateLoss();
            // Result code 0 is Activity.RESULT_CANCELED and is reported as a cancel. Any other
            // code counts as success.
            if (resultCode == 0) {
                showToast(ResourceUtils.getString2(R.string.dialog_cancel));
                EventBus.getDefault().post(new ShareEvent(""));
            } else {
                showToastRes(R.string.share_successful);
                if (getShareType() == 2) {
                    EventBus.getDefault().post(new ShareEvent("WhatsApp"));
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {

            // WhatsApp shares an encoded link tagged "WhatsApp". If the app is missing,
            // launchAppOrStore has already opened the store and no share starts.
            case R.id.whatsappLayout:
                String packageName = "com.whatsapp";
                if (launchAppOrStore(getActivity(), packageName)) {
                    shareToWhatsApp(getShareTitle(), getShareContent(),
                            buildShareUrl(getShareUrl(), "WhatsApp", true));
                }
                break;
            case R.id.facebookLayout:
                // The Facebook path does nothing without a network connection. It shares the raw
                // SHARE_URL, not a buildShareUrl result.
                if (NetworkUtils.checkNetwork(true)) {
                    KLog.debug("contentTitle=" + getShareTitle() + "," +
                            "\n" +
                            "contentDescription=" + getShareContent() + "," +
                            "\n" +
                            "url=" + getShareUrl());
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setQuote(getShareTitle())
                            .setContentTitle(getShareTitle())
                            .setContentDescription(getShareContent())
                            .setContentUrl(Uri.parse(getShareUrl()))
                            .build();
                    // canShow guards against content the Facebook dialog cannot present. In that
                    // case the click silently does nothing.
                    if (facebookShareDialog.canShow(linkContent)) {
                        facebookShareDialog.show(linkContent);
                    }
                }
                break;
            case R.id.copyLinkLayout:
                // Copies the encoded link tagged "Copylink". copyToClipboard then dismisses the
                // sheet.
                copyToClipboard(buildShareUrl(getShareUrl(), "Copylink", true));

                break;
            case R.id.imageViewClose:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Runs after every branch, including close and unknown ids, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog by hand from the inflated layout. The button fields are assigned here,
        // so setClickListeners must come after these lookups.
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_share, null);

        facebookButton = view.findViewById(R.id.facebookLayout);
        whatsappButton = view.findViewById(R.id.whatsappLayout);
        copyLinkButton = view.findViewById(R.id.copyLinkLayout);
        closeButton = view.findViewById(R.id.imageViewClose);


        setClickListeners();


        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity, full width, wrap-content height and a transparent window background
            // make the layout appear as a sheet fixed to the bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
        }
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFacebookShare();
    }


    /**
     * Looked up through getCallback by class. Success calls onShareSucceeded, while both cancel
     * and error call onShareCancelled.
     */
    public interface ShareResultCallback {
        void onShareSucceeded();

        void onShareCancelled();
    }

    /**
     * Collects share fields and turns them into the fragment's argument Bundle. Only title, url,
     * content and shareType have fluent setters; the other public fields are assigned directly.
     */
    public static class ShareDialogBuilder extends DialogFragmentBuilder {

        public String title;
        public String url;
        public String content;
        @Deprecated
        public String imageUrl;
        public String copyContent;
        public String eventCategory;
        public String eventAction;
        public String eventLabel;
        public String quote;
        public String ref;

        public int shareType;

        public ShareDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentCls) {
            super(context, fragmentManager, fragmentCls);
        }

        @Override
        public Bundle createArguments() {
            Bundle args = new Bundle();
            args.putString("SHARE_TITLE", title);
            args.putString("SHARE_URL", url);
            args.putString("SHARE_CONTENT", content);
            args.putString("SHARE_IMAGE", imageUrl);
            args.putString("SHARE_COPY_CONTENT", copyContent);

            args.putString("EVENT_CATEGORY", eventCategory);
            args.putString("EVEN_ACTION", eventAction);
            args.putString("EVENT_LABEL", eventLabel);
            args.putString("SHARE_QUOTE", quote);
            args.putString("SHARE_REF", ref);
            args.putInt("TYPE", shareType);
            return args;
        }

        @Override
        public DialogFragmentBuilder self() {
            return this.build2();
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareDialogBuilder setShareType(int type) {
            this.shareType = type;
            return this;
        }

        public ShareDialogBuilder build2() {
            return this;
        }

        public ShareDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        @Deprecated
        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }

    public static int shareTypeOf(AppShareDialog fragment) {
        return fragment.getShareType();
    }

    /**
     * These three lookups are identical: each returns getCallback for the given class, so success,
     * cancel and error all resolve to the same registered callback.
     */
    public static Object findCancelListener(AppShareDialog fragment, Class shareResultCallbackClass) {
        return fragment.getCallback(shareResultCallbackClass);
    }

    public static Object findErrorListener(AppShareDialog fragment, Class shareResultCallbackClass) {
        return fragment.getCallback(shareResultCallbackClass);
    }

    public static Object findSuccessListener(AppShareDialog fragment, Class shareResultCallbackClass) {
        return fragment.getCallback(shareResultCallbackClass);
    }

    public static AppShareDialog.ShareDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new AppShareDialog.ShareDialogBuilder(context, fragmentManager, AppShareDialog.class);
    }

    public static String buildShareUrl(String shareUrl, String shareTag, boolean encodeParams) {
        StringBuilder builder = new StringBuilder(encodeParams ? "" : shareUrl)
                .append(encodeParams ? "" : "?")
                .append("lang=").append(LocaleUtil.getLanguage())
                .append(TextUtils.isEmpty(shareTag) ? "" : "&channel=" + shareTag)
                .append(encodeParams
                        ? (UserManager.getInstance().isLoggedIn() ? "&uid=" + UserManager.getInstance().getUserId() : "")
                        : (UserManager.getInstance().isLoggedIn() ? "&token=" + UserManager.getInstance().getUserToken() : ""))
                .append("&device_id=").append(DeviceUtils.getAndroidId(MyApplication.getInstance2()))
                .append("&currency=").append(CurrencyManager.getInstance().getRateName())
                .append("&version=").append("1.1.7")
                .append("&platform=android")
                ;

        // 需要编码时，参数整体做Base64编码后拼到链接上
        String result = builder.toString();
        // NO_WRAP keeps the Base64 output on one line, so no newline breaks the URL.
        if (encodeParams)
            result = shareUrl + "?params=" + Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        return result;
    }
    /**
     * Matches case-insensitively the same tags used for ShareEvent and channel, mapping Facebook
     * to 1, WhatsApp to 2 and Copylink to 3; any other string, including null, maps to 0.
     */
    public static  int platformCode(String platform){
        if ("Facebook".equalsIgnoreCase(platform)) {
            return 1 ;
        } else if ("WhatsApp".equalsIgnoreCase(platform)) {
            return 2 ;
        } else if ("Copylink".equalsIgnoreCase(platform)) {
            return 3 ;
        } else {
            return 0 ;
        }

    }
}
