package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SelectorApiTest {
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    private final SelectorApi api = new SelectorApi(activity.findViewById(R.id.webview), activity);

    /** The device's media store holding two images. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{7, "image/png"});
            cursor.addRow(new Object[]{5, "image/jpeg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void selectImagePicksOneImageIntoTheLog() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        api.selectImage(new JSONObject(), null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1); // one at most: the second replaces the first
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[LocalMedia{path=content://media/external/images/media/5, mimeType=image/jpeg}]",
                ShadowLog.getLogsForTag("zvv").get(1).msg);
    }

    @Test
    public void openUrlOpensABrowserOrAnswersTheError() throws Exception {
        PageAnswers<String> page = new PageAnswers<>();
        api.openUrl(new JSONObject().put("url", "https://example.org/a"), page);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "https://example.org/a"), asList(browser.getAction(), browser.getDataString()));
        api.openUrl(new JSONObject(), page);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).checkActivities(true);
        api.openUrl(new JSONObject().put("url", "nothing://here"), page);
        assertEquals(1, page.got.size());
        assertTrue(new JSONObject(page.got.get(0).substring(5)).has("msg"));
    }
}
