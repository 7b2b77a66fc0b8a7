/*
 * Static entry point for ads. initAds starts the Tapjoy offer wall and HeyZap. initIncentive
 * stores the activity and config URL and sets the incentive listener. loadConfig fetches a
 * plain-text config on a worker thread into the static rate fields, and showPromotion uses the
 * interstitial weights either to show a HeyZap interstitial or to call the listener straight away.
 * All state is static and shared by every caller, and the static activity and adUrl are set only
 * by initIncentive, so it must run before loadConfig and showPromotion.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AdManager {
    /**
     * Set only by initIncentive; showInterstitial displays ads on this activity, not on the one
     * passed to showPromotion.
     */
    static Activity activity;

    /**
     * Config endpoint built by initIncentive; loadConfig fetches from it, so initIncentive has to
     * come first.
     */
    static String adUrl = "";
    /**
     * Created by initAds and null until then.
     */
    public static TapjoyOffers offerWall;


    /**
     * Set to false once the remote config has been fetched, true if fetching failed
     */
    public static boolean adEnabled = true;

    /**
     * Whether config is loaded
     */
    public static boolean configLoaded = false;

    public static boolean adsPaused = false;

    /**
     * Rates read from the remote config
     */
    public static float rateMin = 0, rateMax = 1;

    /**
     * Third field of the rate line; keeps its previous value when the line has only two fields.
     */
    public static float rateBonus = 0;

    /**
     * Weights deciding whether the interstitial ad is shown
     */
    public static float interstitialRate = 0, interstitialRange = 1;

    /**
     * Raw fifth line of the config body, stored unparsed; null when the body has fewer than five
     * lines.
     */
    public static String remoteValue;


    /**
     * Receives 0 after a successful config fetch and 1 after a failure, both posted from the
     * loadConfig worker thread; neither case acts on the message.
     */
    private static Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }
    };


    /**
     * Initializes the Tapjoy offer wall and HeyZap.
     *
     * @param activity
     * @param tapjoyKey         Tapjoy's connect key
     * @param placementName     Tapjoy's offer wall placement name
     * @param heyZapPublisherId
     */
    public static void initAds(Activity activity, String tapjoyKey, String placementName, String heyZapPublisherId) {
        // initAds does not set the static activity, so showInterstitial still depends on
        // initIncentive for it.
        offerWall = new TapjoyOffers();
        offerWall.init(activity.getApplicationContext(), tapjoyKey, placementName);

        // Initialize HeyZap
        HeyzapAds.start(heyZapPublisherId, activity);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onStart(Context context) {
        // The cast throws ClassCastException for a non-Activity context; the catch turns that, and
        // any Tapjoy error, into a printed stack trace instead of a crash.
        try {
            Tapjoy.onActivityStart((Activity) context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void onStop(Context context) {
        try {
            Tapjoy.onActivityStop((Activity) context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Show promotion
     *
     * @param activity
     * @param onAdHiddenListener
     * @param adsDisabled
     */
    public static void showPromotion(Activity activity, OnAdHiddenListener onAdHiddenListener, boolean adsDisabled) {
        Log.e("xxx","promotion2");
        if (!adsDisabled) {
            Log.e("xxx","promotion3");
            // A random number in [0,1) is scaled by rate plus range and compared to rate, so
            // rate/(rate+range) of calls skip the ad. For example, rate 1 and range 3 give a value
            // in [0,4) that is below 1 a quarter of the time. The defaults 0 and 1 never pass, so
            // every call goes to showInterstitial.
            if ((interstitialRate + interstitialRange) * (float) Math.random() < interstitialRate) {
                Log.e("xxx","promotion4");
                if (onAdHiddenListener != null) {
                    Log.e("xxx","promotion5");
                    onAdHiddenListener.onAdHidden();
                }
            } else {
                Log.e("xxx","promotion6");

                showInterstitial(onAdHiddenListener);
            }

        }

    }

    /**
     * Show interstitial
     */
    static void showInterstitial(final OnAdHiddenListener onAdHiddenListener) {
        // When an ad is displayed here the listener is not called by this method.
        if (InterstitialAd.isAvailable()) {
            Log.e("xxx","promotion7.1");
            InterstitialAd.display(activity);
        } else {
            Log.e("xxx","promotion7.2");
            // Starts loading an interstitial for a later call, and the listener is told the ad is
            // hidden at once since nothing is shown now.
            InterstitialAd.fetch();
            if (onAdHiddenListener != null) {
                Log.e("xxx","promotion7.3");
                onAdHiddenListener.onAdHidden();
            }
        }
    }

    /**
     * Stops later loadConfig calls from starting a fetch; loadConfig never sets this flag itself.
     */
    public static void markConfigLoaded() {
        configLoaded = true;
    }


    /**
     * Sets the config url and the HeyZap incentive listener.
     *
     * @param activity
     * @param promotionName
     * @param isAmazon
     * @param listener
     */
    public static void initIncentive(Activity activity, String promotionName, boolean isAmazon, HeyzapAds.OnIncentiveResultListener listener) {
        AdManager.activity = activity;
        if (isAmazon) {
            // promotionName is appended as is, so it must contain only characters that are valid
            // in a query string.
            adUrl = "http://amazonads.adserver.example:8080/ads-server/ad?pname=" + promotionName;
        } else {
            adUrl = "http://ads.adserver.example:8080/ads-server/ad?pname=" + promotionName;
        }

        IncentivizedAd.setOnIncentiveResultListener(listener);
    }


    public static void loadConfig() {
        // Each call made before markConfigLoaded starts another worker thread, because
        // configLoaded is not set here.
        if (!configLoaded) {
            // The HTTP fetch runs off the calling thread, and both callbacks below also run on
            // this worker thread, writing adEnabled from it.
            new Thread() {
                @Override
                public void run() {

                    fetchConfig(new ConfigCallback() {
                        @Override
                        public void onSuccess() {
                            adEnabled = false;
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onFailure() {
                            adEnabled = true;
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            }.start();
        }
    }


    /**
     * Returns the whole response body as a string for status 200; any other status aborts the
     * request and throws IOException carrying the status line and code.
     */
    private static String fetchUrl(String url) throws URISyntaxException,
            IOException, Exception {
        URI uri = new URI(url);
        HttpGet httpGet = new HttpGet(uri);
        httpGet.setHeader("Content-Type", "text/json");
        httpGet.setHeader("Content-Encoding", "UTF-8");

        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(httpGet);

        if (response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity);
        } else {
            httpGet.abort();
            throw new IOException("Network Error:"
                    + response.getStatusLine()
                    + ",Error Code:"
                    + response.getStatusLine()
                    .getStatusCode());
        }
    }


    private static void fetchConfig(ConfigCallback listener) {
        try {
            // Any failure in fetchUrl, including a non-200 status, lands in the catch below and
            // reports onFailure.
            StringReader sr = new StringReader(fetchUrl(adUrl));
            BufferedReader br = new BufferedReader(sr);
            br.readLine();
            br.readLine();
            br.readLine();
            String rateString = br.readLine();
            String remoteValue = br.readLine();
            String interstitialRateString = br.readLine();
            br.readLine();
            br.readLine();

            //parse new rate
            parseRates(rateString);
            setRemoteValue(remoteValue);
            parseInterstitialRates(interstitialRateString);

            // Reached even when the rate lines were null or malformed, since both parse methods
            // catch their own exceptions and keep the old values.
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onFailure();
            }

        }
    }


    /**
     * Config format: min;max[;bonus]
     *
     * @param rateString
     */
    private static void parseRates(String rateString) {
        try {
            // Example "0.5;2;1" sets min 0.5, max 2 and bonus 1. With "0.5" alone, rateMin is set
            // before s[1] throws, so rateMax keeps its old value; a null line throws at split and
            // changes nothing.
            String[] s = rateString.split(";");
            rateMin = Float.parseFloat(s[0]);
            rateMax = Float.parseFloat(s[1]);

            if (s.length > 2) {
                rateBonus = Float.parseFloat(s[2]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void setRemoteValue(String remoteValue) {
        AdManager.remoteValue = remoteValue;
    }

    private static void parseInterstitialRates(String rateString) {
        try {
            // A null line, from a body shorter than six lines, keeps the current values, which
            // start at 0 and 1. As in parseRates, "2" alone updates interstitialRate and then
            // fails on s[1].
            if (rateString != null) {
                String[] s = rateString.split(";");
                interstitialRate = Float.parseFloat(s[0]);
                interstitialRange = Float.parseFloat(s[1]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
