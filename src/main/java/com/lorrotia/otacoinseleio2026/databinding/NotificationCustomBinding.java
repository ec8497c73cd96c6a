/*
 * Inflates or wraps the notification_custom layout: a LinearLayout root holding a profile image,
 * name, message and time texts, plus the btnCurtir and btnResponder text views. Both inflate
 * overloads route into bind, so every caller gets the same required-view check. bind resolves the
 * six children one after another in field order and builds the binding only when all six are
 * found. The first missing child ends the search and is reported by name.
 */
package com.lorrotia.otacoinseleio2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrotia.otacoinseleio2026.R;

public final class NotificationCustomBinding implements ViewBinding {
    public final TextView btnCurtir;
    public final TextView btnResponder;
    public final ImageView imgPerfil;
    private final LinearLayout rootView;
    public final TextView txtMensagem;
    public final TextView txtNome;
    public final TextView txtTempo;

    private NotificationCustomBinding(LinearLayout rootView, TextView btnCurtir, TextView btnResponder, ImageView imgPerfil, TextView txtMensagem, TextView txtNome, TextView txtTempo) {
        this.rootView = rootView;
        this.btnCurtir = btnCurtir;
        this.btnResponder = btnResponder;
        this.imgPerfil = imgPerfil;
        this.txtMensagem = txtMensagem;
        this.txtNome = txtNome;
        this.txtTempo = txtTempo;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static NotificationCustomBinding inflate(LayoutInflater inflater) {
        // Passing a null parent returns the root unattached, and any layout params declared on the
        // XML root are not applied.
        return inflate(inflater, null, false);
    }

    public static NotificationCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; attaching is done separately through
        // addView, so parent must be non-null when it is true.
        View root = inflater.inflate(R.layout.notification_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws instead of returning null, so a caller gets either a complete binding or an
     * exception.
     */
    public static NotificationCustomBinding bind(View rootView) {
        // id holds the last looked-up view id so the error can name the missing view
        int id = R.id.btnCurtir;
        TextView btnCurtir = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnCurtir != null) {
            id = R.id.btnResponder;
            TextView btnResponder = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnResponder != null) {
                id = R.id.imgPerfil;
                ImageView imgPerfil = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imgPerfil != null) {
                    id = R.id.txtMensagem;
                    TextView txtMensagem = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (txtMensagem != null) {
                        id = R.id.txtNome;
                        TextView txtNome = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (txtNome != null) {
                            id = R.id.txtTempo;
                            TextView txtTempo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (txtTempo != null) {
                                // The cast accepts only a root that is a LinearLayout or a
                                // subclass of it.
                                return new NotificationCustomBinding((LinearLayout) rootView, btnCurtir, btnResponder, imgPerfil, txtMensagem, txtNome, txtTempo);
                            }
                        }
                    }
                }
            }
        }
        // If txtNome is absent, id was last set to R.id.txtNome, so the message names that view
        // even though txtTempo was never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
