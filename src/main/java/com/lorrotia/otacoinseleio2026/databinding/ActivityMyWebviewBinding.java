/*
 * Inflates or wraps the activity_my_webview layout and keeps typed references to its progress
 * text, progress bar and web view under a RelativeLayout root. Both inflate methods end in bind.
 * bind looks the three children up in a fixed order and stops at the first one not found, throwing
 * with that view's resource name. The binding is built only when all three views exist.
 */
package com.lorrotia.otacoinseleio2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrotia.otacoinseleio2026.R;

public final class ActivityMyWebviewBinding implements ViewBinding {
    public final TextView contarProgresso;
    private final RelativeLayout rootView;
    public final ProgressBar progressBar;
    public final WebView webview;

    private ActivityMyWebviewBinding(RelativeLayout rootView, TextView contarProgresso, ProgressBar progressBar, WebView webview) {
        this.rootView = rootView;
        this.contarProgresso = contarProgresso;
        this.progressBar = progressBar;
        this.webview = webview;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMyWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand afterwards, so
        // a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_my_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyWebviewBinding bind(View rootView) {
        // id holds the last looked-up view id so the error can name the missing view
        int id = R.id.contarProgresso;
        TextView contarProgresso = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (contarProgresso != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.webview;
                WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (webview != null) {
                    // The cast assumes the layout root is a RelativeLayout; any other root class
                    // throws ClassCastException here.
                    return new ActivityMyWebviewBinding((RelativeLayout) rootView, contarProgresso, progressBar, webview);
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form, so a missing
        // web view yields a message ending in id/webview.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
