/*
 * Feeds one RecyclerView from a single list that mixes posts and native ads. getItemViewType maps
 * each element's runtime class to a code. onCreateViewHolder inflates the layout for that code,
 * and onBindViewHolder casts the element back using the same code. The Context is captured from
 * the parent when holders are created, and the later binds use it for Glide and Facebook ad
 * rendering. The ad holders register their asset views once, in their constructors, so the
 * populate methods can reach those views through the ad view's getters.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.automated.dailysportsbread.R;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import org.jsoup.Jsoup;

import java.util.List;

/**
 * A mixed feed of WordpressPost items and ad objects. The view type comes from each item's runtime
 * class: 1 for posts, 4 for app-install ads, 5 for content ads and 8 for com.facebook.ads.NativeAd.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Each element must be one of the four recognised classes. Any other class falls back to the
     * superclass view type, and no case below matches it.
     */
    private List<Object> items;
    /**
     * The Context is not passed to the constructor. It is set in onCreateViewHolder, so it is null
     * until the first row is created, and every bind relies on that order.
     */
    private Context context;


    /**
     * The adapter keeps the caller's list itself. Callers that change the list must call the
     * matching notify methods.
     */
    public PostAdapter(List<Object> posts){
        this.items = posts;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null when viewType matches none of the cases.
        RecyclerView.ViewHolder viewHolder = null;
        context = parent.getContext();
        switch(viewType) {
            case 4:
                // AppInstallAdViewHolder casts the root to NativeAppInstallAdView, so the root of
                // this layout must be one.
                View appInstallLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false);
                viewHolder = new AppInstallAdViewHolder(appInstallLayout);
                break;

            case 5:
                // The root of ad_content must be a NativeContentAdView, because
                // ContentAdViewHolder casts to that type.
                View contentLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_content, parent, false);
                viewHolder = new ContentAdViewHolder(contentLayout);
                break;
            case 8: {
                // FbAdViewHolder casts the inflated root itself to LinearLayout, so this layout's
                // root must be a LinearLayout.
                View fbLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_native_ad_container, parent, false);
                viewHolder = new FbAdViewHolder(fbLayout);
                break;
            }
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_item, parent,false);
                viewHolder = new PostItemViewHolder(view);
                break;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type came from getItemViewType for this same element. Each cast below
        // therefore matches the element's runtime class.
        switch(holder.getItemViewType()) {
            case 4:
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) items.get(position);
                populateAppInstallAdView(appInstallAd,(NativeAppInstallAdView)holder.itemView);
                break;

            case 5:
                NativeContentAd contentAd = (NativeContentAd) items.get(position);
                populateContentAdView(contentAd,(NativeContentAdView) holder.itemView);
                break;
            //FB ad

            case 8:
                com.facebook.ads.NativeAd fbAd = (com.facebook.ads.NativeAd) items.get(position);
                // A new ad view is rendered from the HEIGHT_300 template and added to the
                // container on every bind.
                View adView = NativeAdView.render(context, fbAd, NativeAdView.Type.HEIGHT_300);
                ((FbAdViewHolder)holder).container.addView(adView);
                break;


            case 1:
                WordpressPost item = (WordpressPost) items.get(position);
                PostItemViewHolder viewHolder = (PostItemViewHolder)holder;
                viewHolder.title.setText(Jsoup.parse(item.getTitle().getRendered()).text());
                // An empty string is set when there is no category. Without it, a recycled holder
                // would still show the previous post's category.
                if (item.getCategoriesDetail() != null && item.getCategoriesDetail().size() > 0) {
                    viewHolder.category.setText(Jsoup.parse(item.getCategoriesDetail().get(0).getName()).text());
                }
                else viewHolder.category.setText("");
                // This row uses the full source URL, not a thumbnail. When there is no featured
                // image, the else branch clears the view so a recycled row does not show an
                // earlier post's picture.
                if (item.getBetterFeaturedImage() != null) {
                    Glide.with(context).load(item.getBetterFeaturedImage().getSourceUrl()).into(viewHolder.image);
                    Log.e("Image URL", "Image: " + item.getBetterFeaturedImage().getSourceUrl());
                }
                else Glide.with(context).clear(viewHolder.image);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The classes are checked in order and the first match wins. A WordpressPost gives 1, and
        // a Facebook NativeAd that matches neither Google ad type gives 8.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof WordpressPost) {
            return 1;
        } else
        if (recyclerViewItem instanceof NativeAppInstallAd) {
            return 4;
        } else if (recyclerViewItem instanceof NativeContentAd) {
            return 5;
        } else if (recyclerViewItem instanceof com.facebook.ads.NativeAd) {
            return 8;
        }

        // RecyclerView.Adapter returns 0 by default.
        return super.getItemViewType(position);
    }


    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getPrice() == null) {
            // INVISIBLE keeps the view's space in the layout, so ads with and without a price keep
            // the same row layout.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            // The rating is set before the view is made visible, so the star bar never shows a
            // stale value.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown. When the list is empty, the image view keeps whatever
        // drawable it already had.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is hidden, not removed, so the row layout keeps its shape.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Holds the title, category and featured image views of a dummy_item row for WordpressPost
     * entries.
     */
    public class PostItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, category;


        public PostItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.vl_title);
            category = (TextView) itemView.findViewById(R.id.vl_category);
            image = (ImageView) itemView.findViewById(R.id.featImg);


        }


    }

    public class FbAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * The container is the row's root view itself. Rendered Facebook ad views are added into
         * it.
         */
        LinearLayout container;

        public FbAdViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }


    public class AppInstallAdViewHolder extends RecyclerView.ViewHolder {
        AppInstallAdViewHolder(View view) {
            super(view);

            // Registering the MediaView lets the native ad view show the ad's main image or video.
            MediaView mediaView = (MediaView) view.findViewById(R.id.appinstall_media);
            // The asset views are registered on the ad view once per holder.
            // populateAppInstallAdView reads them back through getIconView, getPriceView and the
            // other getters.
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) view;

            // Register the view used for each individual asset.
            appInstallAdView.setMediaView(mediaView);
            appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.appinstall_headline));
            appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.appinstall_body));
            appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.appinstall_call_to_action));
            appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.appinstall_app_icon));
            appInstallAdView.setPriceView(appInstallAdView.findViewById(R.id.appinstall_price));
            appInstallAdView.setStarRatingView(appInstallAdView.findViewById(R.id.appinstall_stars));
            appInstallAdView.setStoreView(appInstallAdView.findViewById(R.id.appinstall_store));
        }
    }

    public class ContentAdViewHolder extends RecyclerView.ViewHolder {
        ContentAdViewHolder(View view) {
            super(view);

            // The root must be a NativeContentAdView. Its asset views are registered here so
            // populateContentAdView can fetch them through the matching getters.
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
}
