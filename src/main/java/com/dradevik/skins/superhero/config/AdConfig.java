package com.dradevik.skins.superhero.config;

import android.content.Context;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.o;
import com.telveza.ads.ad.p;
import com.dradevik.skins.superhero.R;

public class AdConfig {


    public static AdParameters getRGameAdParameters(Context context){
        return new o()
                .b(context.getString(R.string.app_key))
                .d(context.getString(R.string.aff_id))
                .c("r_game")
                .a(context.getString(R.string.user_id))
                .e(context.getString(R.string.market))

                .h(context.getString(R.string.created_date))
                .b(true)

                .a(p.b)
                .s();
    }

    public static AdParameters getIrGameAdParameters(Context context){
        return new o()
                .b(context.getString(R.string.app_key))
                .d(context.getString(R.string.aff_id))
                .c("ir_game")
                .a(context.getString(R.string.user_id))
                .e(context.getString(R.string.market))

                .h(context.getString(R.string.created_date))
                .b(true)

                .a(p.b)
                .s();
    }

}
