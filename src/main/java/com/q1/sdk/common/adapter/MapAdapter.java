/*
 * Adapts a list of MapInfo entries for an AdapterView, showing each map name in a row inflated
 * from item_map and reporting taps to an optional OnItemClickListener. The adapter keeps its own
 * list: the constructor and setData copy the given entries into mapInfoList, and setData then
 * calls notifyDataSetChanged so the view redraws. getView reuses rows through a ViewHolder kept in
 * each row's tag and binds a fresh click handler on every call. setData, getCount, getItem,
 * getView and the click handler defer to PatchProxy first and return its result when supported.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    /**
     * The list is never reassigned and is only cleared or refilled, so it is never null. It holds
     * the caller's element references, not copies of them.
     */
    private List<MapInfo> mapInfoList = new ArrayList<>();
    private OnItemClickListener listener;

    public MapAdapter(Context context, List<MapInfo> data) {
        this.context = context;
        if (data != null) {
            mapInfoList.clear();
            mapInfoList.addAll(data);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the current entries in place, but the view is still told to refresh.
     */
    public void setData(List<MapInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 466, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        if (data != null) {
            mapInfoList.clear();
            mapInfoList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mapInfoList != null ? mapInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 468, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates straight to List.get, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return mapInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when setData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 469, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Reused rows get their ViewHolder back from the tag set when they were first inflated, so
        // findViewById runs once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MapInfo mapInfo = mapInfoList.get(position);
        // A null entry or an empty name clears the text. The click listener is still attached and
        // receives that entry as is, including null.
        if (mapInfo != null && !TextUtils.isEmpty(mapInfo.getMapName())) {
            holder.mNameIv.setText(mapInfo.getMapName());
        } else {
            holder.mNameIv.setText("");
        }
        // A new handler replaces the old one on each bind, so a recycled row reports the entry it
        // now shows, not the one it showed before.
        holder.mNameIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 470,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The listener field is read at click time, so setListener takes effect on rows
                // already shown. With no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(v, mapInfo);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView mNameIv;

        private ViewHolder(View view) {
            mNameIv = (TextView) view.findViewById(R.id.tv_item_map_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MapInfo mapInfo);
    }
}
