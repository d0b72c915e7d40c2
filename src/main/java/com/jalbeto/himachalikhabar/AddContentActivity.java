/*
 * Fills a switch list at once from the shared MainApplication.sections, then fetches categories
 * page by page through CategoryLoader. Each page's result adds the categories not yet in the
 * sections and then requests the next page, so only one request is ever in flight. Paging stops,
 * and the progress bar hides, after the last page or on the first failure. Because the sections
 * list is static, options added here stay for the rest of the process.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.adapters.OfflineCategoryAdapter;
import com.jalbeto.himachalikhabar.model.category.Category;
import com.jalbeto.himachalikhabar.model.category.CategoryOption;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.CategoryLoader;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Opened from the home feed's add card: one switch row per category, each backed by a
 * CategoryOption in MainApplication.sections, which the switches change in place. The options
 * already there are shown at once; every page of categories is then loaded and the categories not
 * yet there are added.
 */
public class AddContentActivity extends AppCompatActivity {

    private FastItemAdapter<OfflineCategoryAdapter> adapter;
    private ProgressBar progressBar;
    private CategoryLoader categoryLoader;
    /**
     * A 1-based page counter shared with the loader callback. It advances only after the previous
     * page has arrived.
     */
    private int page = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.addContentToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.add_content_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.addContentProgressBar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.addContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastItemAdapter<>();
        recyclerView.setAdapter(adapter);

        // Existing options go first, in list order, before any network result.
        for (CategoryOption option : MainApplication.sections) {
            adapter.add(new OfflineCategoryAdapter(option, this));
        }

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        categoryLoader = new CategoryLoader(apiService, this);
        categoryLoader.setCallback(new CategoryLoader.CategoryLoadCallback() {
            @Override
            public void onLoaded(List<Category> categories, int totalPages) {
                for (Category category : categories) {
                    addOption(category);
                }
                // With totalPages 3, pages 1, 2 and 3 load in turn, and the bar hides after page
                // 3. A totalPages of 0 or 1 stops after the first page.
                if (page < totalPages) {
                    page++;
                    categoryLoader.setPage(page);
                    categoryLoader.load();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed page ends paging with no retry. Categories added from earlier pages
                // stay.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
            }
        });
        // The first request starts only after the callback is set, so its response is always
        // handled.
        categoryLoader.setPage(page);
        categoryLoader.load();
    }

    /**
     * A category already in the sections (same name) keeps its option; a new one is added switched
     * off, after the others.
     */
    private void addOption(Category category) {
        // Matching is by name only, so a name that appears twice across pages is added once.
        for (CategoryOption option : MainApplication.sections) {
            if (option.getKey().equals(category.getName()))
                return;
        }
        // The position is the current list size, so with 5 options the new one gets 5. The last
        // argument is 0 when the category's parent id is 0, and 1 otherwise.
        CategoryOption option = new CategoryOption(category.getName(), MainApplication.sections.size(),
                false, category.getParentId() == 0 ? 0 : 1);
        MainApplication.sections.add(option);
        // The option goes into both the shared list and the adapter, keeping the switches and the
        // sections in step.
        adapter.add(new OfflineCategoryAdapter(option, this));
    }
}
