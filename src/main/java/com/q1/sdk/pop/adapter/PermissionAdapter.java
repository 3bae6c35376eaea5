/*
 * Feeds a ListView with one row per PermissionDetailEntity, showing only its permission name. It
 * reuses the agreement row layout and its tv_privacy_policy TextView. Unlike AgreementAdapter it
 * has no setData: the list is fixed at construction and held by reference. Most methods first let
 * PatchProxy take over the call when the proxy reports support for it.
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
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * This is the caller's own list. UserCenterPermissionsFragment keeps the same list and indexes
     * it with the positions of clicked rows, so the two must stay in the same order.
     */
    private final List<PermissionDetailEntity> mAccountList;

    public PermissionAdapter(Context context, List<PermissionDetailEntity> mAccountList) {
        this.context = context;
        this.mAccountList = mAccountList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3274, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, since entries have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3275, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Same recycling as the agreement rows: a holder is created with each newly inflated view
        // and read back from the tag when the ListView passes in an old view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown in the row; the description appears only on the detail page.
        holder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);
        PermissionDetailEntity permission = mAccountList.get(position);
        holder.mPrivacyTv.setText(permission.getPermissionName());
        return convertView;
    }

    private static class ViewHolder {
        TextView mPrivacyTv;
    }

}
