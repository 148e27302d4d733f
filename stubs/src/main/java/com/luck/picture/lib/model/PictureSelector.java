// Stand-in for the PictureSelector library's names that the app uses (served versions hold other names): a dialog
// that lists the device's media of one type, newest first, through the image engine handed in.
package com.luck.picture.lib.model;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.luck.picture.lib.config.MediaType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;
    private MediaType type;
    private int maxSelectNum = 1;
    private ImageEngine imageEngine;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(MediaType type) {
        this.type = type;
        return this;
    }

    public PictureSelector setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Lists what the app may read (asking for the media permission first when it lacks it). Tapping an item picks it
     * or drops it; past the maximum the oldest pick is dropped. OK answers the picks.
     */
    public void forResult(OnResultCallbackListener listener) {
        activity.runOnUiThread(() -> {
            String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, 0);
            }
            List<LocalMedia> all = query();
            List<LocalMedia> picked = new ArrayList<>();
            GridView grid = new GridView(activity);
            grid.setNumColumns(3);
            int side = activity.getResources().getDisplayMetrics().widthPixels / 3;
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return all.size();
                }

                @Override
                public Object getItem(int position) {
                    return all.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    ImageView image = view == null ? new ImageView(activity) : (ImageView) view;
                    image.setLayoutParams(new AbsListView.LayoutParams(side, side));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageEngine.loadImage(activity, all.get(position).getPath(), image);
                    image.setColorFilter(picked.contains(all.get(position)) ? 0x803F51B5 : 0);
                    return image;
                }
            };
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (!picked.remove(all.get(position))) {
                    // Past the maximum, the oldest pick is dropped to make room. The library
                    // instead refuses the extra tap and tells the user the limit.
                    if (picked.size() == maxSelectNum) {
                        picked.remove(0);
                    }
                    picked.add(all.get(position));
                }
                adapter.notifyDataSetChanged();
            });
            // A plain dialog stands in for the library's own full-screen picker, which also offers
            // album choice and preview.
            new AlertDialog.Builder(activity)
                    .setView(grid)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onResult(picked))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                    .setOnCancelListener(dialog -> listener.onCancel())
                    .show();
        });
    }

    private List<LocalMedia> query() {
        List<LocalMedia> all = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = activity.getContentResolver().query(type.uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                all.add(new LocalMedia(ContentUris.withAppendedId(type.uri, cursor.getLong(0)).toString(),
                        cursor.getString(1)));
            }
        }
        return all;
    }
}
