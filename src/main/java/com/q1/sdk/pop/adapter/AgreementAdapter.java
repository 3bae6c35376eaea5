/*
 * Feeds a ListView with one row per AgreementEntity, showing only its title in the
 * tv_privacy_policy TextView of the list_agreement_item layout. The list is held by reference and
 * can be swapped with setData, which redraws the list. Most methods first offer the call to
 * PatchProxy with their own numeric id. When the proxy reports the call as supported, its result
 * is returned and the normal body is skipped.
 */
package com.q1.sdk.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class AgreementAdapter extends BaseAdapter {
    /**
     * Static hook that each method passes to PatchProxy so it can decide whether a replacement
     * handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * The empty list is replaced by the constructor argument. getCount and getView read whatever
     * list is current, so passing null fails with a NullPointerException at the first getCount.
     */
    private List<AgreementEntity> mAccountList = new ArrayList<>();

    public AgreementAdapter(Context context, List<AgreementEntity> mAccountList) {
        this.context = context;
        this.mAccountList = mAccountList;
    }

    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged, so the ListView asks
     * getCount and getView again.
     */
    public void setData(List<AgreementEntity> mAccountList) {
        if (PatchProxy.proxy(new Object[]{mAccountList}, this, changeQuickRedirect, false, 3269, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAccountList = mAccountList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3270, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3271, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id, so an id stays stable only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3272, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A row is inflated only when the ListView has no recycled view to hand in. The holder
        // travels with the view in its tag, so a recycled row gets its own holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout_* attributes of the row file are
            // ignored and the ListView supplies default layout params.
            convertView = (LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The TextView is looked up again on every call, recycled or not, and then gets the title
        // of the entity at this position.
        holder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);
        AgreementEntity agreement = mAccountList.get(position);
        holder.mPrivacyTv.setText(agreement.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView mPrivacyTv;
    }

}
