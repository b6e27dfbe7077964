/*
 * Shows one message attachment full screen as a zoomable image, a video player or a web page.
 * start() packs the Attachment into an intent extra, and onCreate reads it back. onCreate then
 * settles the attachment type, picks a source (the local uri first, else the label string), and
 * shows one of the three views while hiding the others. Every view lookup goes through
 * findCachedView, which keeps found views in viewCache by id. onPause pauses the video player, and
 * hideTopBar fades the top bar out.
 */
package com.pelnelio.scm.module.common.view;

import app.billing.ui.ViewRunnable;
import app.click.AttachmentVideoListener;
import app.click.AttachmentWebViewClient;
import app.common.FileUtils;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.messages.Attachment;
import app.ui.ActionClickListener3;
import maintenance.UserAccount;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.ZoomageView;
import com.sus.scm_cosd.R;

import text.StringUtils;

import checks.Preconditions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AttachmentViewerActivity extends AppCompatActivity {

    public final long animationDuration = 200L;
    /**
     * Read from the intent extra in onCreate and left null when that extra is missing. Its type
     * field may be rewritten there from 4 to 1 or 2.
     */
    public Attachment attachment;
    public Runnable hideTopBarRunnable = new ViewRunnable(this, 1);
    /**
     * Backing store of findCachedView, keyed by view id. It holds only views that were actually
     * found and is never cleared in this class.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The extra key must match the one onCreate reads. FLAG_ACTIVITY_NEW_TASK lets the caller pass
     * a non-activity Context, such as an application context.
     */
    public static final void start(Context context, Attachment attachment) {
        Intent l = new Intent(context, AttachmentViewerActivity.class);
        l.putExtra("com.pelnelio.scm.ATTACHMENT", attachment);
        l.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(l);
    }

    /**
     * Acts only when the bar is currently visible. Any running animation is cancelled and alpha is
     * reset to 1 first, so a fade interrupted halfway restarts from fully opaque rather than from
     * its partial alpha.
     */
    public final void hideTopBar() {
        LinearLayout top_bar = (LinearLayout) findCachedView(R.id.top_bar);
        boolean cond_topbar = top_bar != null && top_bar.getVisibility() == View.VISIBLE;

        if (cond_topbar) {
            LinearLayout top_bar2 = (LinearLayout) findCachedView(R.id.top_bar);
            if (top_bar2 != null) {
                ViewPropertyAnimator cancel = top_bar2.animate();
                if (cancel != null) cancel.cancel();
            }

            LinearLayout top_bar3 = (LinearLayout) findCachedView(R.id.top_bar);
            if (top_bar3 != null) top_bar3.setAlpha(1.0f);

            LinearLayout top_bar4 = (LinearLayout) findCachedView(R.id.top_bar);
            if (top_bar4 != null) top_bar4.setVisibility(View.VISIBLE);

            LinearLayout top_bar5 = (LinearLayout) findCachedView(R.id.top_bar);
            if (top_bar5 != null) {
                ViewPropertyAnimator anim = top_bar5.animate();
                if (anim != null) {
                    ViewPropertyAnimator alpha = anim.alpha(0f);
                    if (alpha != null) {
                        ViewPropertyAnimator duration = alpha.setInterpolator(new DecelerateInterpolator());
                        if (duration != null) {
                            // Hiding waits until the fade ends, so the bar stays in place while it
                            // turns transparent and is only hidden once alpha reaches 0.
                            ViewPropertyAnimator listener = duration.setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Preconditions.checkNotNullParameter(animation, "animation");
                                    LinearLayout barStat = (LinearLayout) findCachedView(R.id.top_bar);
                                    if (barStat != null) ViewUtilsKt.hideView(barStat);
                                }
                            });
                            if (listener != null) listener.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_viewer);
        Intent intent = getIntent();

        Bundle extras;
        // finish() does not stop this method. With attachment left null, attachType below is null,
        // so the else branch calls finish() again and returns before any source is set.
        if ((extras = intent.getExtras()) != null) {
            if (extras.containsKey("com.pelnelio.scm.ATTACHMENT")) {
                attachment = (Attachment) extras.getParcelable("com.pelnelio.scm.ATTACHMENT");
            } else {
                finish();
            }
        } else {
            finish();
        }

        IconTextView closeButton = (IconTextView) findCachedView(R.id.icClose);
        if (closeButton != null) closeButton.setOnClickListener(new ActionClickListener3(this, 20));

        // A type of 4 is resolved from the URL: 1 for images, 2 for videos
        Attachment current = attachment;
        int type = 4;
        if (current != null && current.type == 4) {
            if (!ViewUtilsKt.isBlankString(current.label)) {
                FileUtils fileUtils = FileUtils.instance;
                if (fileUtils.isImageUrl(current.label)) {
                    type = 1;
                } else if (fileUtils.isVideoUrl(current.label)) {
                    type = 2;
                }
            }
            // A blank label, or one that is neither an image nor a video URL, leaves type at 4.
            // The branch below treats 4 as unsupported and finishes the activity.
            current.type = type;
        }

        SCMTextView tvAttachmentLabel = (SCMTextView) findCachedView(R.id.tvAttachmentLabel);
        if (tvAttachmentLabel != null) {
            String name = attachment != null ? attachment.fileName : null;
            if (name == null) name = "";
            tvAttachmentLabel.setText(name);
        }

        Integer attachType = attachment != null ? attachment.type : null;

        if (attachType != null && attachType == 1) {
            // The local uri wins over the label. The uri is loaded with an empty token, while a
            // label is parsed into a Uri and loaded with the session's auth token.
            if ((attachment != null ? attachment.uri : null) != null) {
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                Attachment imageAttachment = attachment;
                Preconditions.checkNotNull(imageAttachment);
                Uri imageUri = imageAttachment.uri;
                Preconditions.checkNotNull(imageUri);
                ZoomageView ivAttachment = (ZoomageView) findCachedView(R.id.ivAttachment);
                Preconditions.checkNotNullExpressionValue(ivAttachment, "ivAttachment");
                ImageLoader.Defaults.loadWithDefaults(imageLoader, imageUri, "", ivAttachment, 0, 0, null, null, 2, 120, null);
            } else if (ViewUtilsKt.isNotBlankString(attachment != null ? attachment.label : null)) {
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                Attachment imageAttachment = attachment;
                Preconditions.checkNotNull(imageAttachment);
                Uri parsedUri = Uri.parse(imageAttachment.label);
                Preconditions.checkNotNullExpressionValue(parsedUri, "parse(attachment!!.label)");
                String authToken = "";
                // Before login, the pre-login encryption key is used as the token. After login,
                // the account's authToken is used, and the token stays empty if the account or its
                // token is null.
                if (SessionManager.isLoginDataEmpty()) {
                    authToken = SessionManager.getPreLoginEncryptionKey();
                } else {
                    UserAccount account = SessionManager.getLoginData();
                    if (account != null) {
                        if (account.authToken != null) {
                            authToken = account.authToken;
                        }
                    }
                }
                ZoomageView ivAttachment = (ZoomageView) findCachedView(R.id.ivAttachment);
                Preconditions.checkNotNullExpressionValue(ivAttachment, "ivAttachment");
                ImageLoader.Defaults.loadWithDefaults(imageLoader, parsedUri, authToken, ivAttachment, 0, 0, null, null, 2, 120, null);
            }

            BetterVideoPlayer videoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (videoPlayer != null) ViewUtilsKt.hideView(videoPlayer);

            WebView webView = (WebView) findCachedView(R.id.webView);
            if (webView != null) ViewUtilsKt.hideView(webView);
        } else {
            // Anything other than 1 or 2, including a null attachment, closes the viewer.
            if (attachType == null || attachType != 2) {
                finish();
                return;
            }

            BetterVideoPlayer callbackPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (callbackPlayer != null) callbackPlayer.setCallback(new AttachmentVideoListener(this));

            BetterVideoPlayer autoPlayPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (autoPlayPlayer != null) autoPlayPlayer.setAutoPlay(true);
            // Uses the same source order as for images: the uri first, then the label.
            boolean cond = (attachment != null ? attachment.uri : null) != null;

            if (cond) {
                BetterVideoPlayer player = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (player != null) {
                    Attachment videoAttachment = attachment;
                    Preconditions.checkNotNull(videoAttachment);
                    Uri videoUri = videoAttachment.uri;
                    Preconditions.checkNotNull(videoUri);
                    player.setSource(videoUri);
                }
            } else if (ViewUtilsKt.isNotBlankString(attachment != null ? attachment.label : null)) {
                Preconditions.checkNotNull(attachment);
                // Only labels starting with http are considered for the web view. Any other
                // non-blank label falls through to the video player below.
                if (StringUtils.startsWith(attachment.label, "http", false, 2)) {
                    FileUtils fileUtils = FileUtils.instance;
                    Preconditions.checkNotNull(attachment);
                    // Remote URLs that are not videos are shown in the web view
                    if (!fileUtils.isVideoUrl(attachment.label)) {
                        Preconditions.checkNotNull(attachment);
                        String pageUrl = attachment.label;
                        if (pageUrl.startsWith("http://")) {
                            pageUrl = "https://" + pageUrl.substring(7);
                        }

                        ZoomageView ivAttachment = (ZoomageView) findCachedView(R.id.ivAttachment);
                        if (ivAttachment != null) ViewUtilsKt.hideView(ivAttachment);

                        BetterVideoPlayer videoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                        if (videoPlayer != null) ViewUtilsKt.hideView(videoPlayer);

                        WebView webView = (WebView) findCachedView(R.id.webView);
                        if (webView != null) ViewUtilsKt.showView(webView);

                        WebView webView2 = (WebView) findCachedView(R.id.webView);
                        WebSettings webSettings = webView2 != null ? webView2.getSettings() : null;
                        // All settings are applied before loadUrl, so the first page load already
                        // uses them.
                        if (webSettings != null) webSettings.setJavaScriptEnabled(true);

                        if (webSettings != null) webSettings.setDomStorageEnabled(true);

                        if (webSettings != null) webSettings.setLoadsImagesAutomatically(true);

                        if (webSettings != null) webSettings.setLoadWithOverviewMode(true);

                        if (webSettings != null) webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                        if (webSettings != null) webSettings.setBuiltInZoomControls(false);

                        if (webSettings != null) webSettings.setSupportZoom(false);

                        if (webSettings != null) webSettings.setAllowFileAccess(true);

                        if (webSettings != null) webSettings.setUseWideViewPort(true);

                        if (webSettings != null) webSettings.setMediaPlaybackRequiresUserGesture(false);

                        WebView webView3 = (WebView) findCachedView(R.id.webView);
                        if (webView3 != null)
                            webView3.setWebViewClient(new AttachmentWebViewClient(this));

                        webView3 = (WebView) findCachedView(R.id.webView);
                        if (webView3 != null) webView3.setWebChromeClient(new WebChromeClient());

                        // Chooses the token the same way as for images and sends it as an
                        // AUTH_TOKEN request header on the initial page load.
                        HashMap<String, String> authHeaders = new HashMap<>();
                        String authToken = "";
                        if (SessionManager.isLoginDataEmpty())
                            authToken = SessionManager.getPreLoginEncryptionKey();
                        else {
                            UserAccount account = SessionManager.getLoginData();
                            if (account != null) {
                                if (account.authToken != null) {
                                    authToken = account.authToken;
                                }
                            }
                        }
                        authHeaders.put("AUTH_TOKEN", authToken);

                        WebView webView4 = (WebView) findCachedView(R.id.webView);
                        if (webView4 != null) webView4.loadUrl(pageUrl, authHeaders);
                        // Returning here skips the tail of the video branch, which would otherwise
                        // hide the web view that was just shown.
                        return;
                    }
                }

                // Reached for an http label that is a video URL, or for a label not starting with
                // http. The label is handed to the player as a parsed Uri.
                BetterVideoPlayer videoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (videoPlayer != null) {
                    Preconditions.checkNotNull(attachment);
                    Uri parsed = Uri.parse(attachment.label);
                    Preconditions.checkNotNullExpressionValue(parsed, "parse(attachment!!.label)");
                    videoPlayer.setSource(parsed);
                }
            }

            // Every video path ends here, including the one with no usable source. The image and
            // web views are hidden, leaving only the player area.
            ZoomageView ivAttachment = (ZoomageView) findCachedView(R.id.ivAttachment);
            if (ivAttachment != null) ViewUtilsKt.hideView(ivAttachment);

            WebView webView5 = (WebView) findCachedView(R.id.webView);
            if (webView5 != null) ViewUtilsKt.hideView(webView5);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BetterVideoPlayer videoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
        // Stops playback when the activity leaves the foreground. Nothing in this class restarts
        // it on resume.
        if (videoPlayer != null) videoPlayer.pause();
    }

    // Looks a view up by id and keeps found views in the cache
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Misses are not cached, so a view that is absent now is looked up again on the next
            // call.
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    public static final int DEFAULT_FLAG = 0;
}
