/*
 * Binds the carousel view from the inflated layout into the fragment's carouselView field, and
 * clears it again on unbind.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;
import com.synnapps.carouselview.CarouselView;

public class SimpleHomeWithSliderFragment_ViewBinding implements Unbinder {

    private SimpleHomeWithSliderFragment target;

    public SimpleHomeWithSliderFragment_ViewBinding(SimpleHomeWithSliderFragment target, View root) {
        this.target = target;
        // Throws when the layout has no carousel view of that type.
        target.carouselView = Utils.findRequiredViewAsType(root, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    }

    @Override
    public void unbind() {
        SimpleHomeWithSliderFragment target = this.target;
        // A second unbind fails because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carouselView = null;
    }



}
