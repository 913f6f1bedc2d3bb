package com.dradevik.skins.superhero.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.Styleables;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;

import java.util.List;

public class ImageGalleryAdapter extends BaseAdapter {

    private final List<ImageTable> items;
    private final Context context;
    private com.e.a.b.d_2 displayOptions = new f_2()
            .a(true)
            .b(true)
            .c(true)
            .a(Bitmap.Config.RGB_565)
            .a(R.drawable.youtube)
            .a();

    private int backgroundResId;

    public ImageGalleryAdapter(Context context, List<ImageTable> items) {
        this.items = items;
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(Styleables.PicGallery);
        backgroundResId = array.getResourceId(0, 0);
        array.recycle();
    }

    private int resolveDrawableId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public ImageTable getImageTable(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageTable(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageTable item = getImageTable(position);
        ImageView imageView;
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundResource(backgroundResId);

        if (URLUtil.isValidUrl(item.getName())) {
            g_2.a().a(item.getName(), imageView, displayOptions);
        } else {
            g_2.a().a("drawable://" + resolveDrawableId(item.getName()), imageView, displayOptions);
        }
        return imageView;
    }
}
