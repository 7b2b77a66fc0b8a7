/*
 * Bridges an offer-wall SDK to the app. start passes the app id, user id and token into SDK setup
 * calls and hands this object to them as callback. An Intent received in a(Intent) is stored and
 * opened later by launch, and currency callbacks reach the RewardListener as an int.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Intent;

import com.fyber.g.c_2;
import com.fyber.g.d;
import com.fyber.g.f;
import com.fyber.g.g;

public class FyberOffers implements c_2, f {
    private Activity activity;
    private Intent pendingIntent;
    private RewardListener listener;

    /**
     * Request code passed to startActivityForResult, which callers can match in onActivityResult.
     */
    public final int requestCode = 1999;

    public void start(final String appid, final String token, final String uid, Activity activity) {
        this.activity = activity;

        // set up the environment
        com.fyber.a_2.a(appid, activity).a(uid).b(token).b();

        com.fyber.g.b_2.a(this).a(false).a(activity);
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public void launch() {
        // Does nothing until an offer-wall Intent has arrived through a(Intent).
        if (pendingIntent != null)
            activity.startActivityForResult(pendingIntent, requestCode);
    }

    public void requestOffers() {
        g.a(this).a(activity);
    }

    @Override
    public void a(d message) {

    }

    @Override
    public void a(com.fyber.b.a_2 error) {

    }

    @Override
    public void a(com.fyber.b.b_2 currency) {
        if (listener != null) {
            listener.onReward((int) currency.a());
        }
    }

    @Override
    public void a(Intent offerWallIntent) {
        // Keeps the Intent for launch and then immediately calls requestOffers.
        pendingIntent = offerWallIntent;
        requestOffers();
    }

    public interface RewardListener {
        public void onReward(int amount);
    }
}
