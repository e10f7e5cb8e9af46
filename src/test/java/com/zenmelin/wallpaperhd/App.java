/*
 * Shared test helpers: launching the app, draining the main looper, reading the app's preferences,
 * and writing or reading the settings node of the database the app syncs with.
 */
package com.zenmelin.wallpaperhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the app as the launcher does, and the database it syncs with. */
final class App {

    /**
     * The database path holding the stored version and settings, read or written by every database
     * helper here.
     */
    static final String SETTINGS = "wallpaperhd/settings";

    static ActivityController<commenting> start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the preview is decoded at once
        // setup carries the activity through create, start and resume; idling afterwards lets
        // database reads and ad loads queued on the main looper answer before the caller asserts.
        ActivityController<commenting> app = Robolectric.buildActivity(commenting.class).setup();
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fuckers", Context.MODE_PRIVATE);
    }

    /** Puts settings of version phat in the database, as the console of the app's owner does. */
    static void remote(long phat, String presidency, String diode21, String diode22) {
        // Only these fields are set; the other counts stay 0 and the other strings null.
        promptly settings = new promptly();
        settings.bling = 100;
        settings.overcoming = 10;
        settings.parijat = 20;
        settings.presidency = presidency;
        settings.diode21 = diode21;
        settings.diode22 = diode22;
        spur state = new spur();
        state.phat = phat;
        state.picked = settings;
        FirebaseDatabase.getInstance().getReference(SETTINGS).setValue(state);
    }

    static void emptyDatabase() {
        // Removing the node makes a later read answer with nothing, so stored returns null.
        FirebaseDatabase.getInstance().getReference(SETTINGS).setValue(null);
    }

    static spur stored() {
        // A one-element array, because the anonymous listener can't assign a local variable.
        final spur[] state = new spur[1];
        FirebaseDatabase.getInstance().getReference(SETTINGS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                state[0] = snapshot.getValue(spur.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer comes only on the main looper, so without this idle state[0] is still null.
        idle();
        return state[0];
    }

    /** Asks the gallery's adapter for as many thumbnails as scrolling past them would. */
    static void scroll(commenting activity, int thumbnails) {
        Gallery gallery = activity.findViewById(R.id.cycles);
        // Positions wrap by the count: with 3 wallpapers, 16 requests ask for 0, 1, 2, 0 and so
        // on, each position five or six times, with no view to reuse; an empty gallery would
        // divide by zero.
        for (int i = 0; i < thumbnails; i++)
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
    }
}
