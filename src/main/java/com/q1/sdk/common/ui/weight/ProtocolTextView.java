/*
 * Builds the text of a TextView that lists legal agreements as tappable links in one of three
 * layouts, chosen by the `type` field. `type` comes from the `type_text` XML attribute or from
 * `updateTextContent(Context, int)`. Every layout is rebuilt from scratch by `updateTextContent`,
 * which clears the text and lets one `show*` method append a fresh span sequence. The
 * `ConfigUseCase` flags decide which links appear. In the default layout, taps go to
 * `PrivacyUseCase.showAgreement`, and the lead-in text toggles a linked CheckBox. The first-launch
 * layout opens links in an external browser and reports the taps, and the confirmation layout adds
 * an account link that launches a `WebActivity`.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PrivacyUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.common.util.ToastUtils;

import java.util.HashMap;

public class ProtocolTextView extends TextView {
    /**
     * Selects the layout in `updateTextContent`: the value in `first_privacy_policy` gives the
     * first-launch text, the values in the confirm and revocation fields give the confirmation
     * text, and any other value, including the default 0, gives the standard link list.
     */
    private int type = 0;
    /**
     * Read from the `page_type` XML attribute and passed unchanged to `showAgreement` when a
     * default-layout link is tapped.
     */
    private int page_type = 0;
    /**
     * When true, the default layout drops the tappable lead-in text and uses `color_base` instead
     * of `color_privacy_policy` for the links.
     */
    private boolean isHideHead;
    private int first_privacy_policy = 5;/*首次协议弹窗*/
    private int first_privacy_policy_confirm = 4;/*确认弹窗*/
    private int first_privacy_policy_revocation = 6;/*二次确权弹窗*/
    /**
     * Optional companion box toggled by tapping the lead-in text; while it is null, that tap does
     * nothing.
     */
    private CheckBox mCheckBox;

    public ProtocolTextView(Context context) {
        super(context);
        // Every constructor ends in `init`, which already reads `ConfigUseCase` and
        // `ContextRepository`, so both must be ready before the view is inflated or created.
        init(context, null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only stores the reference and does not rebuild the text, because the click handler reads
     * `mCheckBox` at tap time.
     */
    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }

    /**
     * Rebuilds at once, since the flag changes both the colour and whether the lead-in appears.
     */
    public void setHideHead(Context context, boolean isHideHead) {
        this.isHideHead = isHideHead;
        updateTextContent(context);
    }

    private void init(final Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes absent from XML keep the field's current value, so a view without
            // `type_text` stays at 0 and shows the default layout.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProtocolTextView);
            this.type = typedArray.getInt(R.styleable.ProtocolTextView_type_text, this.type);
            page_type = typedArray.getInt(R.styleable.ProtocolTextView_page_type, this.page_type);
            Q1LogUtils.d(getQ1Tag(), "text" + "page_type：" + page_type + ",type:" + this.type);
            typedArray.recycle();
        }
        // Makes the press highlight transparent so that tapping a link leaves no coloured
        // background behind.
        avoidHintColor(this);
        // Returning true consumes the long press, so TextView's own long-press handling never runs
        // on this text.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        updateTextContent(context);
    }

    /**
     * Stores the new layout selector before rebuilding, so later calls to
     * `updateTextContent(Context)` keep using it.
     */
    public void updateTextContent(Context context, int type) {
        this.type = type;
        updateTextContent(context);
    }

    public void updateTextContent(Context context) {
        // Each `show*` method adds its content with `append`, so without this reset a second call
        // would duplicate the whole text.
        setText("");
        if (type == first_privacy_policy) {
            showFirstAgreement(context);
        } else if (type == first_privacy_policy_confirm || type == first_privacy_policy_revocation) {
            showFirstAgreementConfirmation(context);
        } else {
            if (!isHideHead) {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_privacy_policy);
            } else {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_base);
            }
        }
    }

    private int register_privacy_policy = 0;

    /**
     * Default layout built from four fragments, each fragment a clickable span plus a colour span
     * over the whole fragment. The fragments are the lead-in text and the user agreement, privacy
     * policy and child policy titles in 《》 brackets. The fragments are joined with no separators.
     */
    private void showPrivacyPolicy(final Context context, int colorResource) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String read = ResUtils.getString(R.string.q1_common_agreement_read);
        // The user-agreement title is a format string filled with the company name from config.
        String sp1 = "《"+String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany())+"》";
        String sp2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String sp3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder readBuilder = new SpannableStringBuilder();
        SpannableStringBuilder sp1Builder = new SpannableStringBuilder();
        SpannableStringBuilder sp2Builder = new SpannableStringBuilder();
        SpannableStringBuilder sp3Builder = new SpannableStringBuilder();

        readBuilder.append(read);
        // This span's empty `updateDrawState` skips ClickableSpan's default styling, so the
        // lead-in gets no link colour or underline and shows only the colour span below.
        readBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mCheckBox == null) {
                    return;
                }
                // The repository receives the state the box will have after this tap. The box is
                // toggled afterwards.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(!mCheckBox.isChecked());//更新协议状态
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, readBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResource)), 0, readBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        sp1Builder.append(sp1);
        // The three title spans call `super.updateDrawState`, so they keep the standard link
        // styling, and the colour span below sets their text colour.
        sp1Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                // Passes code 0 and the user-protocol URL; the URL is only checked for emptiness.
                startUserProtocal(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, sp1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResource)), 0, sp1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        sp2Builder.append(sp2);
        sp2Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");
                startPrivacyPolicy(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, sp2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResource)), 0, sp2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp3Builder.append(sp3);
        sp3Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spThreeClick");
                startPrivacyChildren(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, sp3Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResource)), 0, sp3Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: with `isHideHead` true and both config flags true, the result is
        // 《agreement》《privacy》《child》 with no lead-in. With the privacy flag false, only the child
        // title can appear.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            if (!isHideHead) {
                builder.append(readBuilder);
            }
            builder.append(sp1Builder);
            builder.append(sp2Builder);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            builder.append(sp3Builder);
        }

        // ClickableSpan `onClick` only fires under LinkMovementMethod, so without this call none
        // of the links would respond.
        setMovementMethod(LinkMovementMethod.getInstance());
        append(builder);
    }

    /**
     * First-launch layout: intro text, the agreement titles joined by "、", closing text, an
     * optional user-centre sentence and an optional config-supplied paragraph. Each title opens
     * its config URL in an external browser. Taps on the user agreement, privacy policy and child
     * policy also send a report; the abstract does not.
     */
    private void showFirstAgreement(final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = ResUtils.getString(R.string.q1_wj_tip);
        String tip1 = ResUtils.getString(R.string.q1_wj_tip1);
        String tip2 = ResUtils.getString(R.string.q1_pri_lj);
        // Uses the `q1_common_pro` format string with the company name, not the string used by the
        // default layout.
        String sp1 = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String sp4 = "《" + ResUtils.getString(R.string.q1_privacy_policy_abstract) + "》";
        String sp2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String sp3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
        SpannableStringBuilder abstractBuilder = new SpannableStringBuilder();
        SpannableStringBuilder policyBuilder = new SpannableStringBuilder();
        SpannableStringBuilder childBuilder = new SpannableStringBuilder();


        agreementBuilder.append(sp1);
        agreementBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                trackReport(ReportConstants.PRI_CLICK_USER_AGREEMENT);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, agreementBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All four titles use `color_privacy_tip` here, regardless of `isHideHead`.
        agreementBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, agreementBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        abstractBuilder.append(sp4);
        abstractBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, abstractBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abstractBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, abstractBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyBuilder.append(sp2);
        policyBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");
                trackReport(ReportConstants.PRI_CLICK_PRIVACY_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, policyBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, policyBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        childBuilder.append(sp3);
        childBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                trackReport(ReportConstants.PRI_CLICK_CHILDREN_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, childBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        childBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, childBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(tip);
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            builder.append(agreementBuilder);
            // The abstract link is included only when its URL is non-empty, so its title never
            // points at nothing.
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest())) {
                builder.append("、").append(abstractBuilder);
            }
            builder.append("、").append(policyBuilder);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            // The "、" is always placed before the child title, so it is only clean when the
            // privacy block precedes it.
            builder.append("、").append(childBuilder);
        }

        builder.append(tip1);
        // The extra sentence needs both the user-centre flag and its terms-of-service flag.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isShowUserCenter() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowUserCenterTermsService()) {
            builder.append(tip2);
        }

        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText())) {
            // The config text goes on a new line after the `q1_line_feed` prefix string, and only
            // when it is non-empty.
            String lineFeed = "\n" + ResUtils.getString(R.string.q1_line_feed);
            builder.append(lineFeed + CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText());
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        append(builder);
    }

    /*************************--首次启动提示二次确权显示--****************************/
    private void showFirstAgreementConfirmation(final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tips = "";
        String tipe = "";
        String tip1 = "";
        String tip = "";
        // The revocation type loads all four strings; the confirm type loads only the opening and
        // closing texts and leaves `tip1` and `tip` empty.
        if (type == first_privacy_policy_revocation) {
            tips = ResUtils.getString(R.string.q1_privacy_revocation);
            tipe = ResUtils.getString(R.string.q1_privacy_revocation_end);
            tip1 = ResUtils.getString(R.string.q1_privacy_revocation_account);
            tip = ResUtils.getString(R.string.q1_privacy_revocation_account_info);
        } else {
            tips = ResUtils.getString(R.string.q1_privacy_confirmation);
            tipe = ResUtils.getString(R.string.q1_privacy_confirmation_end);
        }
        // Unlike the first-launch layout, this title is used without formatting in the company
        // name.
        String sp1 = "《" + ResUtils.getString(R.string.q1_common_pro) + "》";
        String sp2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String sp3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";

        SpannableStringBuilder sp1Builder = new SpannableStringBuilder();
        SpannableStringBuilder sp2Builder = new SpannableStringBuilder();
        SpannableStringBuilder sp3Builder = new SpannableStringBuilder();

        SpannableStringBuilder spAccountBuilder = new SpannableStringBuilder();


        sp1Builder.append(sp1);
        // In this layout the three title spans have empty `onClick` and `updateDrawState`, so the
        // titles show as plain `color_text_common` text and a tap on them triggers nothing.
        sp1Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, sp1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp1Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, sp1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        sp2Builder.append(sp2);
        sp2Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, sp2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, sp2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp3Builder.append(sp3);
        sp3Builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, sp3Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3Builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, sp3Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spAccountBuilder.append(tip1);
        // Account link: a tap always reports first, then reaches the customer-service page only
        // for an SDK-logged-in, non-channel user.
        spAccountBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HashMap<String, Object> extPropsMaps = new HashMap<>();
                extPropsMaps.put(ReportConstants.TYPE, 101);
                // The event is sent before the login and channel checks, so it is recorded even
                // when the tap goes no further.
                Q1Logger.report("click_service_feedback", extPropsMaps, getQ1Tag());

                if (!UserData.getInstance().isSdkLogin()) {
                    // Not-logged-in users get a toast and stop here, since the URL below needs a
                    // session key.
                    ToastUtils.show("请先登录后再试");
                    return;
                }
                if (UserData.getInstance().getUserInfo().isChannel()) {
                    // Channel accounts are only logged, with no feedback to the user.
                    Q1LogUtils.w(getQ1Tag(), "渠道用户不能走BC的注销!!!");
                    return;
                }
                String sessionKey = UserData.getInstance().getUserInfo().getSession();
                // The URL is the config's customer-service path, then the raw session key, then
                // the string returned by `setAppId()`, concatenated with no separators.
                String url = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() + sessionKey + CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId();
                // Launches from the activity held in `ContextRepository`, not from this view's
                // context.
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, spAccountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spAccountBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)),
                0, spAccountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        builder.append(tips);
        // Shows the agreement and privacy titles only when the privacy flag is set.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            builder.append(sp1Builder);
            builder.append("、").append(sp2Builder);
        }
        // With the child policy shown, only the revocation type adds the account link and its
        // trailing text. With it hidden, both are appended for either type, and for the confirm
        // type those strings are empty.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            builder.append("、").append(sp3Builder);
            if (type == first_privacy_policy_revocation) {
                builder.append(tipe).append(spAccountBuilder).append(tip);
            } else {
                builder.append(tipe);
            }
        } else {
            builder.append(tipe).append(spAccountBuilder).append(tip);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        append(builder);
    }

    /**
     * Static helper used in `init` for this view and after each web-view jump for the tapped
     * widget; views that are not TextViews are ignored.
     */
    public static void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }

    private void startUserProtocal(View widget) {
        // Each `start*` helper pairs a config URL with a fixed agreement code and hands both to
        // `jumpWebView`.
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), 0, widget);
    }

    private void startPrivacyPolicyDigest(View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest(), 6, widget);
    }

    private void startPrivacyPolicy(View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), 1, widget);
    }

    private void startPrivacyChildren(View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), 3, widget);
    }

    /**
     * The URL acts only as a gate: an empty one is logged and nothing opens. Otherwise only the
     * code and `page_type` go to `showAgreement`, which decides what to display.
     */
    private void jumpWebView(String url, int agreementType, View widget) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "jump url is null");
            return;
        }
        CacheFactory.obtainUseCase(PrivacyUseCase.class).showAgreement(agreementType, page_type);
        // Clears the highlight again on the tapped widget after the agreement is shown.
        avoidHintColor(widget);
    }

    /*用浏览器打开链接*/
    private void jumpBrowser(Context context, String url) {
        // An empty URL is logged as an error and no intent is sent.
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "jumpBrowser失败，url为空");
            return;
        }

        // A plain VIEW intent with the parsed URL, started from the context captured when the text
        // was built.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void trackReport(String action) {
        // Reports carry no extra properties and use the same tag as this view's logs.
        Q1Logger.report(action, null, getQ1Tag());
    }

    /**
     * Every log line and report in this view uses this tag, and it always returns `Q1_LOGIN`.
     */
    public Q1Tag getQ1Tag() {
        return Q1Tag.Q1_LOGIN;
    }

}
