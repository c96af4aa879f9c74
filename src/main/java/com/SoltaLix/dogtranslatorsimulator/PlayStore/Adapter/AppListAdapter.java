/*
 * Binds a list of AppList entries to rows that show the icon, loaded from its URL through a shared
 * Volley ImageLoader, plus the name and the rate text. The first adapter built creates the loader
 * and its request queue, and later adapters reuse it. onCreateViewHolder inflates item_app_list,
 * ViewHolder looks up its three views once, and onBindViewHolder only sets their values.
 */
package com.SoltaLix.dogtranslatorsimulator.PlayStore.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SoltaLix.dogtranslatorsimulator.PlayStore.Model.AppList;
import com.SoltaLix.dogtranslatorsimulator.R;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * Shows each app's icon, fetched from its icon URL with Volley, its name and its rate label.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    /* One image loader for all lists, so each new adapter does not start its own request queue. */
    private static ImageLoader imageLoader;
    private final Context context;
    /**
     * Only the reference is stored, so getItemCount and each bind read the caller's list as it is
     * at that moment.
     */
    private final ArrayList<AppList> appLists;

    public AppListAdapter(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        if (imageLoader == null) {
            // The application context keeps the long-lived queue from holding on to whichever
            // activity built the first adapter.
            imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
                // Holds at most 50 bitmaps keyed by URL, each counting as one since sizeOf is not
                // overridden; the least recently used bitmap is dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppList appList = appLists.get(position);
        // Set before setImageUrl so a recycled row shows the default icon, not the previous app's
        // icon, until the new one arrives.
        holder.icon.setDefaultImageResId(R.drawable.app_icon);
        holder.icon.setImageUrl(appList.getIcon(), imageLoader);
        holder.name.setText(appList.getName());
        holder.rate.setText(appList.getRate());
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final NetworkImageView icon;
        final TextView name;
        final TextView rate;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            rate = itemView.findViewById(R.id.app_rate);
        }
    }
}
