/*
 * Shows one permission's name and description, read from the Serializable "PermissionDetailEntity"
 * argument. The text "系统设置" inside the description becomes a link whose tap calls
 * PermissionHelper.gotoPermission with the hosting activity. When arguments exist, a "from" value
 * of "SingleFragment" hides the title bar, and any other value shows the back and close buttons.
 * init fills the views, then makePermissionDesSpan builds the styled text. The description
 * TextView shows that text with LinkMovementMethod so taps reach the span.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

public class PermissionsDetailFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container of the title and description. It is made visible only after an entity is found;
     * with no entity it keeps whatever visibility the layout gives it.
     */
    private View mPermissionDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3279, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null when there are no arguments or the key is missing. init then ends early with
        // a warning and leaves the detail views untouched.
        PermissionDetailEntity permissionEntity = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            permissionEntity = (PermissionDetailEntity) arguments.getSerializable("PermissionDetailEntity");
            // A missing "from" takes the else branch, because equals is called on the constant.
            if ("SingleFragment".equals(arguments.getString("from"))) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(true);
                shouldShowClose(true);
            }
        }
        if (permissionEntity == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "UserCenterPermissionsFragment permissionEntity参数为空");
            return;
        }
        mPermissionDetail = findViewById(R.id.ll_permission_detail);
        TextView title = (TextView) findViewById(R.id.tv_permission_title);
        final TextView des = (TextView) findViewById(R.id.tv_permission_des);
        // A transparent highlight stops a coloured background being painted behind the link when
        // it is tapped.
        des.setHighlightColor(getResources().getColor(android.R.color.transparent));

        mPermissionDetail.setVisibility(View.VISIBLE);
        title.setText(permissionEntity.getPermissionName());
        des.setText(makePermissionDesSpan(permissionEntity.getPermissionDes()));
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        des.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableStringBuilder makePermissionDesSpan(String permissionDes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissionDes}, this, changeQuickRedirect, false, 3280, new Class[]{String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // index is where the 4-character text "系统设置" starts, and the span covers index to index +
        // 4. The description must contain that text: otherwise indexOf returns -1 and setSpan
        // rejects a negative start.
        int index = permissionDes.indexOf("系统设置");
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(permissionDes);
        spannableString.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 3281, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PermissionHelper.gotoPermission(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 3282, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the colour is set. super.updateDrawState is not called, so the underline a
                // ClickableSpan normally draws is not applied.
                ds.setColor(ContextCompat.getColor(getActivity(), com.q1.sdk.R.color.color_base));
            }
        }, index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
