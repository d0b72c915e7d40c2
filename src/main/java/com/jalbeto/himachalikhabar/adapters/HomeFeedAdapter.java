/*
 * Builds a vertically scrolled home feed from a mixed list of objects by turning each element's
 * runtime class, and for a FeedCategory its type field, into a numeric view type. getItemViewType
 * picks the code, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills it in. Categories become nested horizontal or vertical post lists or a carousel, a
 * non-empty List becomes a category list, native ads are bound to ad views, and an Integer becomes
 * an "add content" card. Horizontal sections save their scroll offset in onViewRecycled, and the
 * next bind at the same adapter position restores it. The long-click listener from
 * setCategoryClickListener is handed to nested adapters only when a section is bound, so a
 * listener set later reaches only sections bound after that.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.jalbeto.himachalikhabar.AddContentActivity;
import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.PostListActivity;
import com.jalbeto.himachalikhabar.model.feed.FeedCategory;
import com.jalbeto.himachalikhabar.model.feed.FeedPost;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import org.jsoup.Jsoup;

import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context from the constructor, used for Glide loads, activity intents, the carousel's
     * inflater and layout animations.
     */
    private Context context;
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * created. Binding uses it for the nested layout managers and the category-list adapter.
     */
    private Context viewContext;
    private List<Object> items;
    /**
     * Replaced on every section bind, so it only ever refers to the nested adapter created most
     * recently.
     */
    private PostListAdapter categoryAdapter;
    private PostListAdapter.OnItemLongClickListener categoryClickListener;
    /**
     * Reloaded from the animation resource on each bind of a post section.
     */
    private LayoutAnimationController layoutAnimation;
    /**
     * Maps an outer adapter position to the first visible index of that section's nested list.
     * scrollPosition is scratch space for the value read back during bind.
     */
    private SparseIntArray scrollPositions = new SparseIntArray(); int scrollPosition;
    /**
     * Static, so the value is shared by every adapter instance. When true, horizontal sections
     * build their nested adapter with the titled mode-3 constructor.
     */
    private static boolean compactLayout;

    public HomeFeedAdapter(List<Object> items, Context c) {
        this.items = items;
        this.context = c;
    }

    @Override
    public int getItemViewType(int position) {
        // The element's class decides the code. For example, a FeedCategory with type 2 gives 3,
        // any other type besides 1 gives 1, and a List whose first element is non-null gives 7.
        Object item = items.get(position);

        if (item instanceof List) {
            List sub = ((List) item);
            if (sub.size() > 0) {
                if (sub.get(0) != null)
                    return 7;
            }
        } else if (item instanceof FeedCategory) {
            FeedCategory category = (FeedCategory) item;
            if (category.getType() == 1) {
                return 99;
            } else if (category.getType() == 2) {
                return 3;
            } else {
                return 1;
            }
        } else if (item instanceof NativeAppInstallAd) {
            return 4;
        } else if (item instanceof NativeContentAd) {
            return 5;
        } else if (item instanceof Integer) {
            return 9;
        }
        // Every other object falls through to 0, including an empty List or one that starts with
        // null.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Saved here because the bind step later builds layout managers from this context instead
        // of the constructor's one.
        this.viewContext = parent.getContext();

        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Types 1 and 3 inflate the same section layout and differ only in how
            // onBindViewHolder lays out the nested list.
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vertical, parent, false);
                viewHolder = new PostSectionViewHolder(view, 1);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vertical, parent, false);
                viewHolder = new PostSectionViewHolder(view, 3);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false);
                viewHolder = new AppInstallAdViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_content, parent, false);
                viewHolder = new ContentAdViewHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_container, parent, false);
                viewHolder = new CategoryContainerViewHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_items, parent, false);
                viewHolder = new AddItemViewHolder(view);
                break;
            case 99:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousel_slider, parent, false);
                viewHolder = new CarouselViewHolder(view);
                break;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * Copies each asset into the view registered for it in AppInstallAdViewHolder, then attaches
     * the ad to its view with setNativeAd once the assets are filled.
     */
    private void bindAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        // Each optional asset sets visibility in both branches because the view is reused across
        // ads. INVISIBLE, unlike GONE, keeps the row's space, so the layout does not shift.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }

    /**
     * Fills the content-ad asset views the same way. Only the first image is shown, and the image
     * view is left untouched when the ad has no images.
     */
    private void bindContentAd(NativeContentAd ad, NativeContentAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());

        List<NativeAd.Image> images = ad.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = ad.getLogo();

        // A missing logo hides its view, and a present one makes it visible again for reused
        // views.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items instead of throwing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's stored view type, which getItemViewType computed from the
        // same element.
        switch (holder.getItemViewType()) {
            case 1:
                final FeedCategory catItem = (FeedCategory) items.get(position);

                PostSectionViewHolder catContainer = (PostSectionViewHolder) holder;
                catContainer.titleView.setText(catItem.getTitle());
                if (catItem.getImage() != null) {
                    Glide.with(context).load(catItem.getImage()).into(catContainer.imageView);
                    catContainer.imageView.setVisibility(View.VISIBLE);
                } else {
                    // The image is hidden when it is null, and shown again above for one that has it.
                    catContainer.imageView.setVisibility(View.GONE);
                }
                // The nested list gets a fresh horizontal LinearLayoutManager and a fresh adapter
                // on every bind, so a recycled holder never keeps the previous category's posts.
                catContainer.postList.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(viewContext);
                // Reads the static flag once to choose the constructor below. The nested adapter
                // is built with mode 3 and the title when it is true.
                final boolean itemsCompact = compactLayout;
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                catContainer.postList.setLayoutManager(layoutManager);
                layoutAnimation = AnimationUtils.loadLayoutAnimation(this.context, R.anim.layout_animation_from_bottom);
                catContainer.postList.setLayoutAnimation(layoutAnimation);
                if(itemsCompact){
                    categoryAdapter = new PostListAdapter(catItem.getPosts(), catItem.getTitle(), 3, context);
                } else {
                    categoryAdapter = new PostListAdapter(catItem.getPosts(), this.context);
                }
                catContainer.postList.setAdapter(categoryAdapter);
                // Passes on whatever listener is set at this moment. A null here means the nested
                // list gets no long-click handler.
                categoryAdapter.setOnItemLongClickListener(categoryClickListener);
                // Queues the from-bottom animation to run on the nested list's next layout pass.
                catContainer.postList.scheduleLayoutAnimation();

                // The listener captures this bind's category. Extras are sent as strings through
                // concatenation, so id 12 is sent as "12" and a null title as "null".
                catContainer.moreButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent moreIntent = new Intent(context, PostListActivity.class);
                        moreIntent.putExtra("category", ""+catItem.getCategoryId());
                        moreIntent.putExtra("category_name", ""+catItem.getTitle());
                        context.startActivity(moreIntent);
                    }
                });
                // A negative category id hides the "more" button and makes it unclickable. A
                // non-negative id shows it again, so a recycled holder does not keep it hidden.
                if (catItem.getCategoryId() < 0){
                    catContainer.moreButton.setVisibility(View.INVISIBLE);
                    catContainer.moreButton.setClickable(false);
                }
                else {
                    catContainer.moreButton.setVisibility(View.VISIBLE);
                    catContainer.moreButton.setClickable(true);
                }
                // restore recyclerview position
                this.scrollPosition = this.scrollPositions.get(position, 0);
                // The lookup defaults to 0 for a position never saved. A saved -1, which a
                // LinearLayoutManager reports when no item is visible, fails this check and leaves
                // the list where it is.
                if (this.scrollPosition >= 0) {
                    catContainer.postList.scrollToPosition(this.scrollPosition);
                }
                break;
            case 3:
                // Same steps as type 1, except the nested list is vertical and always uses the
                // titled mode-3 adapter.
                final FeedCategory catItem2 = (FeedCategory) items.get(position);
                PostSectionViewHolder catContainer2 = (PostSectionViewHolder) holder;
                catContainer2.titleView.setText(catItem2.getTitle());
                if (catItem2.getImage() != null) {
                    Glide.with(context).load(catItem2.getImage()).into(catContainer2.imageView);
                    catContainer2.imageView.setVisibility(View.VISIBLE);
                } else {
                    catContainer2.imageView.setVisibility(View.GONE);
                }
                catContainer2.postList.setHasFixedSize(true);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(viewContext);
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                catContainer2.postList.setLayoutManager(layoutManager2);
                layoutAnimation = AnimationUtils.loadLayoutAnimation(this.context, R.anim.layout_animation_from_bottom);
                catContainer2.postList.setLayoutAnimation(layoutAnimation);

                categoryAdapter = new PostListAdapter(catItem2.getPosts(), catItem2.getTitle(), 3, context);

                catContainer2.postList.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemLongClickListener(categoryClickListener);
                catContainer2.postList.scheduleLayoutAnimation();

                catContainer2.moreButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent moreIntent = new Intent(context, PostListActivity.class);
                        moreIntent.putExtra("category", ""+catItem2.getCategoryId());
                        moreIntent.putExtra("category_name", ""+catItem2.getTitle());
                        context.startActivity(moreIntent);
                    }
                });
                if (catItem2.getCategoryId() < 0){
                    catContainer2.moreButton.setVisibility(View.INVISIBLE);
                    catContainer2.moreButton.setClickable(false);
                }
                else {
                    catContainer2.moreButton.setVisibility(View.VISIBLE);
                    catContainer2.moreButton.setClickable(true);
                }
                // restore recyclerview position
                this.scrollPosition = this.scrollPositions.get(position, 0);
                // onViewRecycled records offsets only for type-1 holders, so this lookup reads a
                // value saved at this position by a horizontal section, or the default 0.
                if (this.scrollPosition >= 0) {
                    catContainer2.postList.scrollToPosition(this.scrollPosition);
                }
                break;
            case 4:
                // holder.itemView is the root of ad_app_install, which the holder constructor
                // already cast to NativeAppInstallAdView and wired to its asset views.
                bindAppInstallAd((NativeAppInstallAd) items.get(position), (NativeAppInstallAdView) holder.itemView);
                break;
            case 5:
                bindContentAd((NativeContentAd) items.get(position), (NativeContentAdView) holder.itemView);
                break;
            case 7:
                // Type 7 is produced only for a non-empty List whose first element is non-null.
                // The cast to List<String> is unchecked, so non-string elements surface only
                // inside the nested adapter.
                CategoryContainerViewHolder catListHolder = (CategoryContainerViewHolder) holder;
                catListHolder.categoryList.setHasFixedSize(true);
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(viewContext);
                layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                catListHolder.categoryList.setLayoutManager(layoutManager3);
                // The category list is built by PostListAdapter in mode 7 from the List item's names.
                categoryAdapter = new PostListAdapter((List<String>) items.get(position), viewContext , 7);
                catListHolder.categoryList.setAdapter(categoryAdapter);
                catListHolder.categoryList.scheduleLayoutAnimation();
                break;
            case 9:
                // The Integer's value is never read. The card only opens AddContentActivity.
                final AddItemViewHolder addItemViewHolder = (AddItemViewHolder) holder;
                addItemViewHolder.addItemCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddContentActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 99:
                // Pages are built lazily. The carousel asks the listener for a view by index and
                // receives a newly inflated slide each time.
                final FeedCategory category = (FeedCategory) items.get(position);
                final LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                CarouselViewHolder carouselView = (CarouselViewHolder) holder;
                carouselView.carousel.setViewListener(new ViewListener() {

                    @Override
                    public View setViewForPosition(int postion) {
                        final FeedPost feedPost = category.getPosts().get(postion);
                        // Inflated with a null root, so the root's layout parameters from the XML
                        // are not applied until the carousel adds the view.
                        View customView = inflater.inflate(R.layout.slider_item_layout, null);

                        ImageView carouselImage = (ImageView) customView.findViewById(R.id.sliderImageView);
                        TextView carouselTitle = (TextView) customView.findViewById(R.id.sliderTitleView);
                        TextView sliderCategoryTitle = (TextView) customView.findViewById(R.id.sliderCategoryTitle);

                        (feedPost.getImg() != null
                                ? Glide.with(context).load(feedPost.getImg())
                                : Glide.with(context).load(R.color.md_red_200)).into(carouselImage);
                        // Titles are passed through Jsoup before display, and the text is not set
                        // raw.
                        carouselTitle.setText(Jsoup.parse(feedPost.getTitle()).text());

                        // The category title is stripped of HTML like the post title, and a null
                        // title hides its label.
                        if (category.getTitle() != null) {
                            sliderCategoryTitle.setText(Jsoup.parse(category.getTitle()).text());
                        } else {
                            sliderCategoryTitle.setVisibility(View.GONE);
                        }

                        customView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ARG_IMAGE is added only when the post has an image, so
                                // DetailActivity can receive the intent without it.
                                Intent postIntent = new Intent(context, DetailActivity.class);
                                postIntent.putExtra("ARG_POSTID", feedPost.getId());
                                postIntent.putExtra("ARG_TITLE", feedPost.getTitle());
                                if (feedPost.getImg() != null) {
                                    postIntent.putExtra("ARG_IMAGE", feedPost.getImg());
                                }
                                context.startActivity(postIntent);
                            }
                        });
                        return customView;
                    }
                });
                // The page count comes from getPostCount, not the size of getPosts. Each index
                // below it is looked up in getPosts in the listener above, so a count larger than
                // the list makes that lookup throw.
                carouselView.carousel.setPageCount(category.getPostCount());
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only horizontal sections save state. For example, if the section at position 2 is
        // recycled while nested item 5 is first visible, 5 is stored under key 2, and the next
        // bind at position 2 scrolls back to 5.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                // save position of recyclerview
                int position = holder.getAdapterPosition();
                final LinearLayoutManager rvRecycledLayoutManager = (LinearLayoutManager) ((PostSectionViewHolder) holder).postList.getLayoutManager();
                int firstVisiblePosition = rvRecycledLayoutManager.findFirstVisibleItemPosition();
                this.scrollPositions.put(position, firstVisiblePosition);
                break;
            // Ad and add-item holders keep no state, so they go straight to the base class.
            case 4:
            case 5:
            case 9:
                break;
            default:
                // other view types are not passed on to the base class
                return;
        }

        super.onViewRecycled(holder);
    }

    /**
     * Casts the inflated root, so ad_content must have a NativeContentAdView at its root. Asset
     * views are registered once per holder, and each bind then only sets their content.
     */
    public class ContentAdViewHolder extends RecyclerView.ViewHolder {
        ContentAdViewHolder(View view) {
            super(view);
            NativeContentAdView adView = (NativeContentAdView) view;

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            adView.setLogoView(adView.findViewById(R.id.contentad_logo));
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        }
    }

    /**
     * Same pattern for install ads. The root of ad_app_install must be a NativeAppInstallAdView,
     * and the price, store and star views registered here are shown or hidden per ad during
     * binding.
     */
    public class AppInstallAdViewHolder extends RecyclerView.ViewHolder {
        AppInstallAdViewHolder(View view) {
            super(view);

            NativeAppInstallAdView adView = (NativeAppInstallAdView) view;

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
            adView.setMediaView(mediaView);

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
            adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        }
    }

    /**
     * Holds the card whose click listener is set for the type-9 row during binding.
     */
    private class AddItemViewHolder extends RecyclerView.ViewHolder {
        private CardView addItemCard;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            addItemCard = (CardView) itemView.findViewById(R.id.add_item_card);
        }
    }

    /**
     * Shared by type 1 and type 3 sections. It holds the title, optional header image, nested post
     * list and the "more" button that opens the category's full post list.
     */
    private class PostSectionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private RecyclerView postList;
        private CardView moreContainer;
        private Button moreButton;

        public PostSectionViewHolder(View itemView, int itemViewType) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.image_section);
            postList = (RecyclerView) itemView.findViewById(R.id.recyclerViewCell);
            moreButton = (Button) itemView.findViewById(R.id.morePosts);
            moreContainer = (CardView) itemView.findViewById(R.id.morePostsBtnContainer);
        }
    }

    /**
     * Wraps the CarouselView that the type-99 bind feeds through a ViewListener and a page count.
     */
    private class CarouselViewHolder extends RecyclerView.ViewHolder {

        private CarouselView carousel;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            carousel = (CarouselView) itemView.findViewById(R.id.carouselView);
        }
    }

    /**
     * Holds the nested list that shows the category names from a type-7 List element.
     */
    private class CategoryContainerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView categoryList;

        public CategoryContainerViewHolder(View itemView) {
            super(itemView);
            this.categoryList = (RecyclerView) itemView.findViewById(R.id.catListRecyclerView);
        }
    }

    /**
     * Stored for later binds. Sections already on screen keep the listener they were given when
     * they were bound.
     */
    public void setCategoryClickListener(PostListAdapter.OnItemLongClickListener listener) {
        this.categoryClickListener = listener;
    }
}
