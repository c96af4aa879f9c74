/*
 * Builds one horizontal row for each of seven static app lists and opens an app's store link when
 * it is tapped. onCreate reads the lists once, giving each row its own AppListAdapter and
 * ItemClickSupport. The Exit button only finishes the activity.
 */
package com.SoltaLix.dogtranslatorsimulator.PlayStore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SoltaLix.dogtranslatorsimulator.ItemClickSupport.ItemClickSupport;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.Adapter.AppListAdapter;
import com.SoltaLix.dogtranslatorsimulator.PlayStore.Model.AppList;
import com.SoltaLix.dogtranslatorsimulator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exit screen: shows the apps of categories "2" to "8" that MainActivity put in the seven lists,
 * and an Exit button.
 */
public class ExitGoogleActivity extends AppCompatActivity {
    /**
     * Static, so the lists outlive this activity and keep what was added to them until cleared;
     * the tests clear them before use.
     */
    public static ArrayList<AppList> arrayListApi1 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi2 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi3 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi4 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi5 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi6 = new ArrayList<>();
    public static ArrayList<AppList> arrayListApi7 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_google);

        LinearLayout lists = findViewById(R.id.ll_lists);
        // This order fixes the row order: arrayListApi1 becomes the first child of ll_lists and
        // arrayListApi7 the last.
        List<ArrayList<AppList>> arrayLists = Arrays.asList(arrayListApi1, arrayListApi2, arrayListApi3,
                arrayListApi4, arrayListApi5, arrayListApi6, arrayListApi7);
        // Final so the click listener below indexes the same list that this row's adapter shows.
        for (final ArrayList<AppList> apps : arrayLists) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // An empty list still gets a row, with no items.
            recyclerView.setAdapter(new AppListAdapter(getApplicationContext(), apps));
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position comes from ItemClickSupport as an adapter position, so it picks
                    // the entry this row shows.
                    Uri uri = Uri.parse(apps.get(position).getLink());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app handles the link, startActivity throws
                    // ActivityNotFoundException, and the toast is shown instead of the activity
                    // crashing.
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitGoogleActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            lists.addView(recyclerView);
        }

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
