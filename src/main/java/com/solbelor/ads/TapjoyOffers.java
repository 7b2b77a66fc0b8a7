/*
 * Connects to Tapjoy and manages one offer-wall placement, forwarding earned currency to a
 * RewardListener. init stores the context, key and placement name and connects only when the key
 * is non-empty. onConnectSuccess then builds the placement, requests its content, queries the
 * balance and registers this object as view and earned-currency listener. showOfferWall shows the
 * preloaded placement when its content is ready and otherwise falls back to Tapjoy's own offer
 * display. Video completion and view closing trigger a fresh balance query, whose result is only
 * logged.
 */
package com.solbelor.ads;

import android.content.Context;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyOffers implements TJConnectListener, TJEarnedCurrencyListener,
        TJVideoListener, TJViewListener {
    public interface RewardListener {
        public void onReward(int count);
    }

    /**
     * Optional; earned currency is not forwarded anywhere while it is null.
     */
    private RewardListener rewardListener;
    private Context context;
    /**
     * Null until a connect succeeds; each onConnectSuccess replaces it with a new placement.
     */
    private TJPlacement placement; // 声明一个广告位对象
    private String appKey;
    /**
     * This default is overwritten by init, even when init receives null.
     */
    private String placementName = "OfferWall";
    private boolean configured;

    public void init(Context context, String appKey, String placementName) {
        this.context = context;
        this.placementName = placementName;
        this.appKey = appKey;
        configured = true;

        // A null or empty key leaves configured false, so no connection is made and
        // createPlacement never runs; showOfferWall then always takes the fallback path.
        if (this.appKey == null || this.appKey.equals("")) {
            configured = false;
        }

        if (configured) {
            connect();
        }

        // AdLog.debugEnabled is read once here, so changing it later does not reach Tapjoy.
        Tapjoy.setDebugEnabled(AdLog.debugEnabled);
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    private void connect() {
        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        // Logging is requested from Tapjoy regardless of AdLog.debugEnabled.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        // Passes this object as the TJConnectListener, so onConnectSuccess or onConnectFailure
        // follows.
        Tapjoy.connect(context, appKey, connectFlags, this);

    }

    public void queryBalance() {
        // The balance result is only logged; rewards reach rewardListener through onEarnedCurrency
        // instead.
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {

            @Override
            public void onGetCurrencyBalanceResponseFailure(String error) {
                AdLog.log("tapjoy onGetCurrencyBalanceResponseFailure " + error);
            }

            @Override
            public void onGetCurrencyBalanceResponse(String currencyName, int count) {
                AdLog.log("tapjoy onGetCurrencyBalanceResponse:    count    " + count);
            }
        });
    }

    public void showOfferWall() {

        if (placement != null && placement.isContentReady()) // 判断广告是否准备好
        {
            placement.showContent(); // 显示广告
            // Requests the next content right after showing, so a later call can find content
            // ready again.
            placement.requestContent();
        } else {
            // Used before the placement exists or while its content is still loading.
            Tapjoy.showOffers();

        }
    }

    private void createPlacement() {

        placement = new TJPlacement(context, placementName, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                AdLog.log("tapjoy placement onRequestSuccess");
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                AdLog.log("tapjoy placement onRequestFailure");
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                AdLog.log("tapjoy placement onContentReady");
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                AdLog.log("tapjoy placement onContentShow");
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                AdLog.log("tapjoy placement onContentDismiss");
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request,
                                          String productId) {
                AdLog.log("tapjoy placement onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request,
                                        String itemId, int quantity) {
                AdLog.log("tapjoy placement onRewardRequest");
            }

        });
        placement.requestContent(); // 请求广告
        queryBalance();

        // Registers this object for view events; its onViewDidClose re-queries the balance.
        Tapjoy.setTapjoyViewListener(this);

        Tapjoy.setEarnedCurrencyListener(this);
    }

    @Override
    public void onConnectFailure() {
        AdLog.log("tapjoy onConnectFailure");
    }

    @Override
    public void onConnectSuccess() {
        AdLog.log("tapjoy onConnectSuccess");
        createPlacement();
    }

    @Override
    public void onVideoComplete() {
        AdLog.log("tapjoy onVideoComplete");
        queryBalance();
    }

    @Override
    public void onVideoError(int error) {
        AdLog.log("tapjoy onVideoError");
    }

    @Override
    public void onVideoStart() {
        AdLog.log("tapjoy onVideoStart");
    }

    @Override
    public void onViewDidClose(int type) {
        AdLog.log("tapjoy onViewDidClose");
        queryBalance();
    }

    @Override
    public void onViewDidOpen(int type) {
        AdLog.log("tapjoy onViewDidOpen");
    }

    @Override
    public void onViewWillClose(int type) {
        AdLog.log("tapjoy onViewWillClose");
    }

    @Override
    public void onViewWillOpen(int type) {
        AdLog.log("tapjoy onViewWillOpen");
    }

    @Override
    public void onEarnedCurrency(String currencyName, int count) {
        AdLog.log("tapjoy onEarnedCurrency:  " + count);
        // count is passed on unchanged as Tapjoy reports it.
        if (rewardListener != null) {
            rewardListener.onReward(count);
        }
    }

}
