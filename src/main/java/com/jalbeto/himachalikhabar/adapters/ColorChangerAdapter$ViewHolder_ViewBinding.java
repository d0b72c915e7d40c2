/*
 * Connects a color item's row view to its holder. The constructor finds the card view and the
 * check image by id and stores them in the holder's fields, and unbind later clears those fields.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.automated.dailysportsbread.R;

public class ColorChangerAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private ColorChangerAdapter.ViewHolder target;

    /**
     * Each lookup throws if its id is absent from source or the view has the wrong type. The
     * quoted field name only labels that error, so a row layout must contain both ids.
     */
    public ColorChangerAdapter$ViewHolder_ViewBinding(ColorChangerAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.cardView = Utils.findRequiredViewAsType(source, R.id.colorItem, "field 'cardView'", CardView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.colorCheckImage, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        ColorChangerAdapter.ViewHolder target = this.target;
        // Unbinding twice fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.check = null;
    }
}
