/*
 * Shows the current user's favorites in a grid, with a search field that filters them by tag and a
 * leading cell that starts image capture. onCreateView wires the views and listeners. onResume
 * copies a bundled camera icon to external storage when it is missing, reloads the favorites and
 * rebuilds the adapter. updateFilter rebuilds the shown list on every query change. setPicture
 * saves a captured bitmap as a full image and a thumbnail, wraps it in a Favorite and hands it to
 * FavoriteTagActivity as JSON. The adapter reads the filtered list with position 0 reserved for
 * the add cell, so every favorite sits one position later in the grid.
 */
package com.seldevik.android.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seldevik.android.FFApplication;
import com.seldevik.android.FavoriteTagActivity;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds two lists: favorites is the user's full list and filtered is what the grid shows. Both are
 * replaced by reassignment rather than edited in place, and the adapter always reads the current
 * filtered reference.
 */
public class ProfileFavoritesFragment extends BaseTrackableFragment {
    View mRoot;
    /**
     * Refers to the list object owned by the app's current user; it is reassigned, not copied, in
     * onResume and updateFilter.
     */
    ArrayList<Favorite> favorites;


    AlertDialog noFavAlert;

    EditText searchField;
    /**
     * The subset the adapter shows; it starts as a shallow clone of favorites and is replaced by
     * updateFilter.
     */
    ArrayList<Favorite> filtered;
    FavoritesAdapter adapter;
    /**
     * Paths of the last image pair written by setPicture; they stay null until setPicture runs.
     */
    public String imagefile;
    public String thumbfile;

    /**
     * The bitmap that delayer passes to setPicture, so it must be set before delayer runs.
     */
    Bitmap picForFav;

    /**
     * Call only after setPicture has set both paths, since new File with a null path throws
     * NullPointerException.
     */
    public void deleteImages() {
        new File(imagefile).delete();
        new File(thumbfile).delete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mRoot = inflater.inflate(R.layout.frag_profile_favorites, null);

        // gridView is declared further down; it is assigned here and must exist before onResume or
        // updateFilter sets its adapter.
        gridView = (GridView) mRoot.findViewById(R.id.favorites_grid);
        searchField = (EditText) mRoot.findViewById(R.id.favorites_search_field);

        // long-press is not handled
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                return false;
            }
        });

        // Every edit refilters, so the grid follows the query as it is typed.
        searchField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                updateFilter();
            }
        });

        // trim the search text on an editor action
        searchField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // setText fires afterTextChanged, so trimming also refilters. Returning false lets
                // the default editor action still run.
                v.setText(v.getText().toString().trim());

                return false;
            }
        });

        // Logs a favorites page view as an analytics prop event each time the view is created.
        trackEvent(FFAnalyticsOptions.PROP.FAVORITES.name, null, AnalyticsOptions.OmniType.PROP,
                FFAnalyticsOptions.PROP.FAVORITES.prop, FFAnalyticsOptions.PROP.FAVORITES.name, null);

        return mRoot;
    }

    String addImagePath;

    @Override
    public void onResume() {
        super.onResume();


        // The camera icon is copied from assets only when the file is absent, so later resumes
        // skip the copy.
        addImagePath = Environment.getExternalStorageDirectory ().getAbsolutePath()+"/Android/data/com.seldevik.android/files/images/icon_camera.png";
        File addImage = new File(addImagePath);
        if(!addImage.exists()) {
            // Creates the images folder, which setPicture also writes into.
            new File(Environment.getExternalStorageDirectory ().getAbsolutePath()+"/Android/data/com.seldevik.android/files/images/").mkdirs();
            AssetManager assetManager = getActivity().getAssets();

            InputStream in = null;
            OutputStream out = null;
            try
            {
                in = assetManager.open("icon_camera.png");
                out = new FileOutputStream(addImage);

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            }
            catch(IOException e){
                e.printStackTrace();
                // Deleting the partly written file makes the next onResume find it absent and
                // retry the copy, instead of keeping a truncated icon.
                addImage.delete();
            }
            finally {
                // Closes the streams when the copy throws before the explicit closes; closeQuietly
                // skips null streams and ignores close errors.
                closeQuietly(in);
                closeQuietly(out);
            }
        }



        Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

        if (getActivity() != null) {
            // Fetched again on each resume so that favorites changed on other screens appear here.
            favorites = ((HomeActivity) getActivity()).getApp().getCurrentUser().favorites;
            if (favorites.size() <= 0) {
                // The hello dialog appears only when the list is empty and the app reports that
                // the user has not seen the popup; showUserPopup is called on the app first.
                if (noFavAlert == null && !((HomeActivity) getActivity()).getApp().userHasSeenPopup()) {
                    ((HomeActivity) getActivity()).getApp().showUserPopup();
                    DialogUtils.showDialog(getActivity(), R.string.hello, R.string.popup_favorites_message, R.string.ok,
                            null);
                }
            }

            // Shallow clone: a new list holding the same Favorite objects, so the grid shows every
            // favorite until a query narrows it.
            filtered = (ArrayList<Favorite>) favorites.clone();
        }

        adapter = new FavoritesAdapter();

        gridView.setAdapter(adapter);

        // Reapplies a query that survived the pause; otherwise the unfiltered clone above would
        // stay on screen.
        if (getActivity() != null && searchField.getText().toString().trim().length() > 0) {
            updateFilter();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing more can be done here
        }
    }


    /**
     * Rebuilds filtered from the user's current list. For example, the query " Shoe " becomes
     * "shoe", and a favorite tagged "Red Shoes" matches because "red shoes" contains it. The break
     * stops a favorite with several matching tags from being added more than once.
     */
    public void updateFilter() {
        ArrayList<Favorite> newFiltered = new ArrayList<Favorite>();
        favorites = ((HomeActivity) getActivity()).getApp().getCurrentUser().favorites;

        // Only tags are matched, case-insensitively. An empty query matches every favorite,
        // including favorites with no tags.
        for (Favorite f : favorites) {
            if (searchField.getText().toString().trim().length() == 0) {
                newFiltered.add(f);
                continue;
            }
            for (String s : f.tags) {
                if (s.toLowerCase().contains(searchField.getText().toString().trim().toLowerCase())) {
                    newFiltered.add(f);
                    break;
                }

            }
        }

        filtered = newFiltered;

        // Creates the adapter when none exists yet, so filtering also works before onResume has
        // set one.
        if (adapter == null) {
            adapter = new FavoritesAdapter();
            gridView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    GridView gridView;

    /**
     * Wraps setPicture(picForFav) as a Runnable so a caller can run it later, for example by
     * posting it to a handler.
     */
    public Runnable delayer = new Runnable() {

        @Override
        public void run() {
            setPicture(picForFav);

        }
    };

    public void setPicture(Bitmap image) {
        // One timestamp string serves as both the file-name suffix and the favorite id. With
        // member number M and time T, the files are fav_M_T.jpg and fav_thumb_M_T.jpg, and the id
        // is T.
        String fileName = System.currentTimeMillis() + "";

        imagefile = Environment.getExternalStorageDirectory ().getAbsolutePath()+"/Android/data/com.seldevik.android/files/images/" + String.format("fav_%s_%s.jpg", ((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), fileName);
        thumbfile = Environment.getExternalStorageDirectory ().getAbsolutePath()+"/Android/data/com.seldevik.android/files/images/" + String.format("fav_thumb_%s_%s.jpg", ((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), fileName);

        try {
            // The thumbnail is always 279 by 279 with filtering on, whatever the source aspect
            // ratio.
            Bitmap thumb = Bitmap.createScaledBitmap(image, 279, 279, true);

            File localImage = new File(imagefile);
            File thumbImage = new File(thumbfile);


            FileOutputStream fout = new FileOutputStream(localImage);
            try {
                // JPEG quality 80; the finally block closes the stream even when compress throws.
                image.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            } finally {
                fout.close();
            }


            fout = new FileOutputStream(thumbImage);
            try {
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            } finally {
                fout.close();
            }

            // The new favorite has empty text fields and no tags. Its type "user_favorite" makes
            // the adapter show tag text for it and route its clicks to FavoriteTagActivity.
            Favorite f = new Favorite();
            f.headline = "";
            f.icid = "";
            f.description = "";
            f.imgPath = imagefile;
            f.thumbPath = thumbfile;
            f.tags = new ArrayList<String>();
            f.storeURL = null;
            f.id = fileName;
            f.type = "user_favorite";



            Gson g = new Gson();
            String json = g.toJson(f, Favorite.class);

            Intent u = new Intent(getActivity(), FavoriteTagActivity.class);

            u.putExtra("favorite_json", json);

            // Started from the activity with request code 1791, so the result arrives in the
            // activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(u, 1791);
        } catch (Exception e) {
            e.printStackTrace();

        }

        adapter.notifyDataSetChanged();


    }

    /**
     * View holder stored as the cell's tag, so a recycled cell skips its findViewById calls and
     * typeface setup.
     */
    private class FavoriteHolder {
        public ImageView bmpImage;
        public NetworkImageView netImage;

        public TextView headline;
        public TextView description;
        public TextView fullText;
    }

    private class FavoritesAdapter extends BaseAdapter {

        // one extra cell for the "add favorite" button at position 0
        @Override
        public int getCount() {
            // One extra cell for the add button. With 3 filtered favorites the grid has 4 cells:
            // index 0 is the add cell, and indexes 1 to 3 map to filtered positions 0 to 2.
            return filtered.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (position < 0) {
                return null;
            }

            return filtered.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int index, View v, ViewGroup arg2) {

            // The add cell is inflated fresh every time. Its Integer tag fails the FavoriteHolder
            // check below, so a recycled add cell is never reused as a favorite cell.
            if (index == 0) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);
                Utils.doFonts(v.findViewById(R.id.favorites_add_button),
                        HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ((HomeActivity)getActivity()).doImageCapture();
                    }
                });

                v.setTag(Integer.valueOf(R.layout.add_favorites));
                return v;

            } else {
                final Favorite favorite = (Favorite) getItem(index - 1);
                FavoriteHolder fav;

                // Reuses the recycled cell only when its tag is a FavoriteHolder; any other view
                // is replaced by a new item_favorite inflation.
                if (v != null && (v.getTag() instanceof FavoriteHolder)) {
                    fav = (FavoriteHolder) v.getTag();
                } else {
                    fav = new FavoriteHolder();

                    v = LayoutInflater.from(getActivity()).inflate(R.layout.item_favorite, null);


                    fav.netImage = (NetworkImageView) v.findViewById(R.id.favorite_netimage);
                    fav.bmpImage = (ImageView) v.findViewById(R.id.favorite_bitmap);

                    fav.headline = (TextView) v.findViewById(R.id.favorite_headline);
                    fav.headline.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

                    fav.description = (TextView) v.findViewById(R.id.favorite_desc);
                    fav.description.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));

                    fav.fullText = (TextView) v.findViewById(R.id.favorite_tags);
                    fav.fullText.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));

                    v.setTag(fav);
                }

                // if the mainImage contains http, set the netimage
                if (favorite.imgPath.contains("http")) {

                    fav.netImage.setImageUrl(favorite.thumbPath,
                            ((FFApplication) ((HomeActivity) getActivity()).getApp()).imageLoader);

                    fav.bmpImage.setImageBitmap(null);

                } else {
                    Bitmap bmp = BitmapFactory.decodeFile(favorite.thumbPath);

                    fav.netImage.setImageUrl(null, null);
                    fav.bmpImage.setImageBitmap(bmp);

                    // decodeFile returns null when the file is missing or unreadable, so a
                    // placeholder drawable is shown instead.
                    if (bmp == null) {
                        fav.bmpImage.setImageResource(R.drawable.blue_overlay_placeholder);
                    }

                }

                // User favorites hide the headline and description and show only their tags, since
                // setPicture creates them with empty text.
                if (favorite != null && favorite.type != null && favorite.type.equals("user_favorite")) {
                    fav.headline.setVisibility(View.GONE);
                    fav.description.setVisibility(View.GONE);

                    fav.fullText.setVisibility(View.VISIBLE);
                    fav.fullText.setText(favorite.getTagsString());

                } else {
                    if (favorite != null) {
                        if ((favorite.headline != null) && (!favorite.headline.equals(""))) { // has headline, use
                                                                                             // that
                            fav.headline.setVisibility(View.VISIBLE);
                            // A headline matching the home_ff string, ignoring case, is shown
                            // exactly as that resource; any other headline is shown in upper case.
                            fav.headline.setText(favorite.headline
                                    .equalsIgnoreCase(getString(R.string.home_ff)) ? getString(R.string.home_ff)
                                    : favorite.headline.toUpperCase());
                            fav.description.setVisibility(View.VISIBLE);
                            // Tags take priority over the description; the description is used
                            // only when there are no tags.
                            if (favorite.tags != null && favorite.tags.size() > 0) {
                                fav.description.setText(favorite.getTagsString());
                            } else {
                                // Html.fromHtml strips the markup, and the result is trimmed again
                                // because conversion can leave edge whitespace.
                                fav.description.setText(Html.fromHtml(favorite.description.trim()).toString().trim());
                            }
                            fav.fullText.setVisibility(View.GONE);
                        } else { // doesn't have headline, use description as
                                 // full_text
                            fav.headline.setVisibility(View.GONE);
                            fav.description.setVisibility(View.GONE);
                            fav.fullText.setVisibility(View.VISIBLE);
                            fav.fullText.setText(Html.fromHtml(favorite.description.trim()).toString().trim());
                        }
                    }
                }

                // Clicks are routed by type: "Trend" opens the product page by id, "user_favorite"
                // reopens FavoriteTagActivity with the from_user_favorite flag, and any other type
                // opens the UGC page.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Logger.debug("clicked on favorite " + favorite.id);

                         if ("Trend".equals(favorite.type)) {
                             ((HomeActivity)getActivity()).showProductPage(favorite.id, "");
                         } else if ("user_favorite".equals(favorite.type)) {

                            Gson g = new Gson();
                            String json = g.toJson(favorite, Favorite.class);

                            Intent u = new Intent(getActivity(), FavoriteTagActivity.class);

                            u.putExtra("favorite_json", json);
                            u.putExtra("from_user_favorite", true);

                            startActivity(u);
                         } else {
                             ((HomeActivity)getActivity()).showUGCPage(favorite);
                         }
                    }
                });

                return v;
            }

        }
    }

}
