/*
 * Drives the folder and video screens with Robolectric. setUp clears state, starts LayoutActivity,
 * switches to the folder tab and keeps its list. addFolder types a name into the new-folder dialog
 * and confirms it. pick answers the gallery request with one fixed MediaStore row served by a
 * local ContentProvider. The tests cover adding and opening folders, the permission request,
 * listing a picked video once, keeping it across restarts, and playing it.
 */
package com.renbefen.cwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.activity.VideoActivity;
import com.renbefen.cwert.activity.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Video folders, adding a video to one, playing it. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * A MediaStore video URI with id 7. The provider below returns the same row whatever URI is
     * queried.
     */
    private static final Uri VIDEO = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7);
    private ActivityController<LayoutActivity> home;
    private RecyclerView folders;

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        home = Robolectric.buildActivity(LayoutActivity.class).setup();
        // The folder tab is page 1 of the pager, so clicking it first makes that page's list
        // available.
        home.get().findViewById(R.id.folder).performClick();
        folders = Host.page(home.get(), 1).findViewById(R.id.recycler);
    }

    private Dialog addFolder(String name) {
        ((View) folders.getParent()).findViewById(R.id.add).performClick();
        // The latest dialog is the one the add click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        // Idling the main looper lets posted work such as the row insert run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The media store, holding one video. */
    private static final ContentProvider MEDIA = new ContentProvider() {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns a fresh one-row cursor with the four columns Utils.getUriInfo
            // reads. Projection and selection are ignored, so each pick yields the same video.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION});
            // 1572864 bytes is 1.5 × 1048576, listed as "文件大小1.50 MB", and 125000 ms is 125 s,
            // listed as 2 minutes 5 seconds, "02:05".
            cursor.addRow(new Object[]{"/sdcard/Movies/sea.mp4", 1572864L, "sea.mp4", 125000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    };

    /** The gallery answers the pick with VIDEO. */
    private static void pick(VideoActivity videos) {
        // Takes the activity-for-result started by the add click and checks that it is a pick
        // request.
        Intent request = shadowOf(videos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The provider is registered under the MediaStore authority before the result is
        // delivered, so the query for the returned URI reaches MEDIA.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MEDIA);
        // Delivers RESULT_OK with VIDEO as the data URI, as a gallery app would.
        shadowOf(videos).receiveResult(request, Activity.RESULT_OK, new Intent().setData(VIDEO));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foldersAreAddedAndOpened() throws Exception {
        // After Host.fresh() there are no stored folders.
        assertEquals(0, folders.getAdapter().getItemCount());
        addFolder("旅行");
        addFolder("家庭");
        // Within one run, rows keep the order of adding, and each starts with zero videos.
        assertEquals(List.of(List.of("旅行", "0个视频"), List.of("家庭", "0个视频")), Host.rows(folders));

        // A blank name trims to empty, so a toast appears, the dialog stays open and the count
        // stays 2.
        Dialog empty = addFolder(" ");
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        assertEquals(2, folders.getAdapter().getItemCount());

        // Tapping the first row opens VideoActivity with that folder's name in the "name" extra.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoActivity videos = Host.follow(VideoActivity.class);
        assertEquals("旅行", videos.getIntent().getStringExtra("name"));
    }

    @Test
    public void aPickedVideoIsListedOnceAndKept() throws Exception {
        addFolder("旅行");
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoActivity videos = Host.follow(VideoActivity.class);
        videos.findViewById(R.id.add).performClick();
        // Expecting READ_MEDIA_VIDEO means this runs on API 33 or later. Without the grant, add
        // only requests the permission and starts no pick.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(videos).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_PICK, shadowOf(videos).getNextStartedActivityForResult().intent.getAction());

        // Once the permission is granted, the same click starts the pick.
        shadowOf(videos.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        videos.findViewById(R.id.add).performClick();
        pick(videos);
        // One row holds the display name, the size text and the mm:ss duration derived from the
        // provider row.
        List<List<String>> listed = List.of(List.of("sea.mp4", "文件大小1.50 MB", "02:05"));
        assertEquals(listed, Host.rows(videos.findViewById(R.id.recycler)));
        // Pausing and resuming home runs FolderFragment.onResume, which rebinds rows so the count
        // reads 1.
        home.pause().resume();
        assertEquals(List.of(List.of("旅行", "1个视频")), Host.rows(folders));

        videos.findViewById(R.id.add).performClick();
        pick(videos);
        // Picking the same video again shows "视频已经存在" and leaves the list unchanged.
        assertEquals("视频已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals(listed, Host.rows(videos.findViewById(R.id.recycler)));

        // New activity instances read the stored folder and video back, so both survive
        // recreation. Reusing the original intent keeps the folder name extra.
        LayoutActivity restarted = Robolectric.buildActivity(LayoutActivity.class).setup().get();
        assertEquals(List.of(List.of("旅行", "1个视频")), Host.rows(Host.page(restarted, 1).findViewById(R.id.recycler)));
        VideoActivity again = Robolectric.buildActivity(VideoActivity.class, videos.getIntent()).setup().get();
        assertEquals(listed, Host.rows(again.findViewById(R.id.recycler)));
    }

    @Test
    public void aListedVideoPlays() throws Exception {
        addFolder("旅行");
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoActivity videos = Host.follow(VideoActivity.class);
        shadowOf(videos.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        videos.findViewById(R.id.add).performClick();
        pick(videos);
        RecyclerView list = videos.findViewById(R.id.recycler);
        // Tapping the video row opens VideoPlayActivity on the stored path, and its back control
        // finishes it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoPlayActivity play = Host.follow(VideoPlayActivity.class);
        assertEquals("/sdcard/Movies/sea.mp4", shadowOf((VideoView) play.findViewById(R.id.video)).getVideoPath());
        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
    }
}
