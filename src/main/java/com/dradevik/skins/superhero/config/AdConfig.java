/*
 * Builds ad request parameters for two placement categories, "r_game" and "ir_game", from the
 * app's string resources. Both methods fill the builder with the same key, affiliate, user, market
 * and created-date strings, mark the ad as incentivized and ask for a full banner, so the category
 * is the only difference between them.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.AdSize;
import com.dradevik.skins.superhero.R;

public class AdConfig {


    /**
     * Returns a new parameter object on every call, and the context must be able to resolve every
     * string resource read here.
     */
    public static AdParameters getRGameAdParameters(Context context){
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffiliateId(context.getString(R.string.aff_id))
                .setCategory("r_game")
                .setUserId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))

                .setCreatedDate(context.getString(R.string.created_date))
                .setIncent(true)

                .setAdSize(AdSize.FULL_BANNER)
                .build();
    }

    public static AdParameters getIrGameAdParameters(Context context){
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffiliateId(context.getString(R.string.aff_id))
                .setCategory("ir_game")
                .setUserId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))

                .setCreatedDate(context.getString(R.string.created_date))
                .setIncent(true)

                .setAdSize(AdSize.FULL_BANNER)
                .build();
    }

}
