/*
 * Click listener that launches the Intent GooglePlayServicesUtil.b builds from the stored int, via
 * the stored Context.
 */
package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class zza$5 implements View.OnClickListener {
    Context val$a;
    int val$b;

    @Override
    public void onClick(View view) {
        // val$a must be set before any click, or this call throws NullPointerException.
        this.val$a.startActivity(GooglePlayServicesUtil.b(this.val$b));
    }
}
