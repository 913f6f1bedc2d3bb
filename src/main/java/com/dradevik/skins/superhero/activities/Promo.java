/*
 * Promo screen whose close button finishes it. A coin flip in onCreate decides what the promo view
 * gets: the fullscreen_cleaner background with PromoFullscreenClickListener, or its layout look
 * with PromoDefaultClickListener.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dradevik.skins.superhero.R;

import java.util.Random;

public class Promo extends Activity implements View.OnClickListener {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_layout);
		
		findViewById(R.id.close).setOnClickListener(this);
		
		Random random = new Random();
		if(random.nextBoolean())
		{
			findViewById(R.id.promo).setBackgroundResource(R.drawable.fullscreen_cleaner);
			findViewById(R.id.promo).setOnClickListener(new PromoFullscreenClickListener(this));
		}
		else
		{
			findViewById(R.id.promo).setOnClickListener(new PromoDefaultClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
