/*
 * Shows an image gallery: a zoomable preview of the first image above a Gallery strip, where
 * tapping an item swaps the preview. In tab mode the images come from a tab, which may be locked
 * when priced and may set a background. In screen mode they come from a screen, and the fragment
 * enables the options menu. onCreate restores the saved mode before onCreateView reloads the tab
 * or screen under "tabId". imageOptions and getDrawableId are package-visible so
 * GalleryItemClickListener can reuse them.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.adapters.ImageGalleryAdapter;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.LockLayout;
import com.dradevik.skins.superhero.widgets.TouchImage;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends android.support.v4.app.Fragment implements CoinsChangeListener {

    /**
     * Set only in tab mode. onCreateView branches on whether this is null, not on isTabMode.
     */
    private TabItemTable tab = null;
    /**
     * Set by the constructor used and saved with the id, so a recreated fragment keeps its mode. It
     * decides which id is saved and reloaded.
     */
    private boolean isTabMode = false;
    /**
     * Set only in screen mode, by the ScreenTable constructor or by a reload in onCreateView.
     */
    private ScreenTable screen;

    /**
     * The framework uses this constructor on recreation. isTabMode stays false until onCreate
     * reads the saved value.
     */
    public GalleryFragment(){

    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItemTable tab){
        this.tab = tab;
        isTabMode = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(ScreenTable fullScreenItem){
        screen = fullScreenItem;
        isTabMode = false;
    }

    public static GalleryFragment newInstance(TabItemTable tabItemTable){
        return new GalleryFragment(tabItemTable);
    }

    public static GalleryFragment newInstance(ScreenTable fullScreenItem){
        return new GalleryFragment(fullScreenItem);
    }

    /**
     * Package-private so GalleryItemClickListener loads taps with the same cache, decoding and
     * placeholder as the first preview.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.youtube).build();

    private int getMipmapId(String drawableName) {
        return getActivity().getResources()
                .getIdentifier(drawableName, "mipmap", getActivity().getPackageName());
    }

    /**
     * Requires a non-empty list, because it reads index 0; both callers check size > 0 first. The
     * preview, adapter and click listener share one list, so a tapped position is a list index. A
     * name that is a valid URL loads directly, and any other name is treated as a drawable
     * resource name.
     */
    private void showImages(View fragmentView, List<ImageTable> images) {
        TouchImage preview = (TouchImage)fragmentView.findViewById(R.id.galleryPreview);
        if(URLUtil.isValidUrl(images.get(0).getName())){
            ImageLoader.getInstance().displayImage(images.get(0).getName(), preview, imageOptions);
        }
        else{
            ImageLoader.getInstance().displayImage("drawable://" + getDrawableId(images.get(0).getName()),
                        preview, imageOptions);
        }

        Gallery gallery = (Gallery)fragmentView.findViewById(R.id.gallery);
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(getActivity(), images);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new GalleryItemClickListener(this,images,preview));
    }

    /**
     * Package-private for the click listener. It returns 0 for an unknown name.
     */
    int getDrawableId(String drawableName)
    {
        return getResources().getIdentifier(drawableName, "drawable", getActivity().getPackageName());
    }

    // Builds the fragment view; after recreation the tab or screen is reloaded from its saved id.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both modes save their id under "tabId". The saved mode decides whether it is read as a
        // tab id or a screen id.
        if(savedInstanceState!=null){
            String id = savedInstanceState.getString("tabId");
            // An item is reloaded only if the constructor did not already set one. Lookup failures
            // are only logged.
            if(isTabMode && tab==null){
                try {
                    tab = DatabaseHelperFactory.getHelper().getTabItem().getTab(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }else if(!isTabMode && screen==null){
                try {
                    screen = DatabaseHelperFactory.getHelper().getScreen().getScreen(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        View fragmentView = inflater.inflate(R.layout.gallery_layout_fragment, null);

        View rootView;
        if(tab!=null){
            // A priced tab gets the same lock wrapper as in ButtonFragment, but here it does not
            // depend on the tab having a background type.
            if(tab.getPrice() > 0){
                rootView = inflater.inflate(R.layout.lock_layout,null);
                LockLayout lockLayout = (LockLayout)rootView.findViewById(R.id.lockLayout);
                lockLayout.setItem(tab, this);

                LinearLayout virtualContainer = (LinearLayout)rootView.findViewById(R.id.container);
                virtualContainer.addView(fragmentView);
            }
            else
                rootView = fragmentView;

            List<ImageTable> listImages = null;
            // The catch takes any Exception, covering failed lookups and errors inside showImages.
            // The images are simply left out.
            try {
                listImages = DatabaseHelperFactory.getHelper()
                        .getImage().getImagesFromTab(tab.getId());
                if(listImages!=null && listImages.size()>0){
                    // Passing rootView still works under the lock wrapper, because findViewById
                    // searches the view's descendants.
                    showImages(rootView,listImages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The background is set on rootView, so a priced tab colours the lock wrapper rather
            // than the inner gallery.
            if(!TextUtils.isEmpty(tab.getTypeBg())) {
                if (tab.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        rootView.setBackgroundResource(getMipmapId(tab.getValueBg()));
                    }
                } else if (tab.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(tab.getValueBg()))
                        rootView.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        } else {
            // Screen mode never gets a lock wrapper. With neither a tab nor a screen, the bare
            // inflated layout is returned.
            if(screen!=null){
                List<ImageTable> listImages = null;
                try {
                    listImages = DatabaseHelperFactory.getHelper()
                            .getImage().getImagesFromScreen(screen.getId());
                    if(listImages!=null && listImages.size()>0){
                        showImages(fragmentView,listImages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(!TextUtils.isEmpty(screen.getTypeBg())) {
                    if (screen.getTypeBg().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBg())) {
                            fragmentView.setBackgroundResource(getMipmapId(screen.getValueBg()));
                        }
                    } else if (screen.getTypeBg().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBg()))
                            fragmentView.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }
            rootView = fragmentView;
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so the mode restored here decides whether the saved
        // id is read as a tab or a screen. The menu is enabled only in screen mode.
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null)
            isTabMode = savedInstanceState.getBoolean("isTabMode");

        if(!isTabMode)
            setHasOptionsMenu(true);
    }

    @Override
    public void onCoinsChanged(int newCoins) {
        // The host must be a Screen activity, or the cast throws ClassCastException.
        Screen activity = (Screen)getActivity();
        activity.updateCoinsDisplay(newCoins);
    }

    // Saves the tab or screen id so it can be reloaded after recreation.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is saved first. Any exception while reading the id is then ignored, so the
        // state may hold the mode without an id.
        outState.putBoolean("isTabMode", isTabMode);
        try{
            if(isTabMode){
                outState.putString("tabId",tab.getIdTabItem());
            }
            else{
                outState.putString("tabId",screen.getScreenId());
            }
        }
        catch(Exception e){

        }
    }
}
