/*
 * Builds one row of a FastAdapter list for a single Category. The CategoryHolder looks up its
 * title, count and background views once, and bindView fills them each time the row is shown,
 * using the item's category and context. The name is turned into plain text, the count gets the
 * posts_count string appended, and Glide loads the background from the category's image field.
 */
package com.jalbeto.himachalikhabar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.model.category.Category;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import org.jsoup.Jsoup;

import java.util.List;

public class CategoryItem extends AbstractItem {
    private Category category;
    private Context context;


    public CategoryItem() {
    }

    public CategoryItem(Category category, Context context) {
        this.category = category;
        this.context = context;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id to tell category rows apart from other item kinds in the same
        // list.
        return R.id.categoryId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.category_item;
    }

    @Override
    public CategoryHolder getViewHolder(View v) {
        return new CategoryHolder(v);
    }

    protected static class CategoryHolder extends FastAdapter.ViewHolder<CategoryItem> {
        ImageView backgroundView;
        TextView titleView;
        TextView countView;


        public CategoryHolder(View view) {
            super(view);
            backgroundView = (ImageView) view.findViewById(R.id.categoryBackground);
            titleView = (TextView) view.findViewById(R.id.categoryTitle);
            countView = (TextView) view.findViewById(R.id.categoryCount);
        }

        @Override
        public void bindView(CategoryItem item, List<Object> payloads) {
            // Jsoup parses the name as HTML and keeps only its text, so markup and entities in the
            // name show as plain characters.
            titleView.setText(Jsoup.parse(item.category.getName()).text());
            // The int count is joined with the posts_count resource string, so a count of 12 shows
            // as "12" followed by that string.
            countView.setText(item.category.getCount() + item.context.getString(R.string.posts_count));

            // This chain expects the category to carry its cmb2 meta with a wordroid_fields
            // object; the image field inside it is handed to Glide as given.
            Glide.with(item.context)
                    .load(item.category.getMeta().getWordroidFields().getCategoryImage())
                    .into(backgroundView);

        }

        @Override
        public void unbindView(CategoryItem item) {
        }
    }
}
