/*
 * Shows a gallery of wallpaper thumbnails built from raw resources, previews the selected
 * wallpaper in the background, and lets the user set, save or share it, while an ad-placement
 * layer runs from a cached config. onCreate first turns a raw resource into preference entries,
 * reads its string keys from those entries, then compares a config counter cached in preferences
 * with one held in Firebase Realtime Database. It either applies the cached JSON config or fetches
 * a new one first. applyConfig, showInterstitialIfDue, the adapter's getView and onResume all
 * re-parse that cached JSON and gate the faakhir calls on glass slot limits and preference flags.
 * The prefs and editor fields are shared by every method and re-read after each apply.
 */
package com.zenmelin.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the gallery's selection listener and as the click listener for the three buttons. Most
 * string fields get their values from preferences in onCreate, so what they hold comes from the
 * decoded resource rather than from this code.
 */
public class commenting extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * These strings are filled from preference keys in onCreate and stay empty when readSettings
     * wrote no matching entry.
     */
    String chooserTitle;
    String fileName;
    String cacheFolder;
    String fileSuffix;
    String prefixTag;
    String separator;
    String rentValue;
    String selectedName;
    String presidency;
    String resourceType;
    String keyDarth,keySpecs,launchPlacement,galleryPlacement,keyRemarkable,keyBuchanan,keyTreasures,keyElectrons, keyNist,swapTarget,defaultPresidency,errorSuffix,keyClassroom;
    /**
     * Config counter cached under "ceremony". It is 0 when nothing is cached, and after
     * saveLocalConfig the code sets it to initialCount.
     */
    Long storedCount;
    /**
     * remoteCount is the value of the "phat" child read from the database. ersatz is scratch space
     * for the random per-placement numbers written in onCreate.
     */
    Long remoteCount, ersatz;
    FirebaseDatabase database;
    DatabaseReference childRef;
    /**
     * fetchedState is the whole remote node read by fetchRemoteConfig. settings is the latest
     * parse of the cached JSON and is reassigned by applyConfig, showInterstitialIfDue and the
     * adapter's getView.
     */
    spur fetchedState;
    promptly settings;

    /**
     * editor is reused across methods. onCreate, onWallpaperSet, onWallpaperSaved,
     * fetchRemoteConfig and readSettings call edit() first, while applyConfig and saveLocalConfig
     * write through whichever editor was last assigned.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    promptly configDraft;
    /**
     * Counts onResume calls since onCreate. The first call comes from the launch itself, so
     * placement work starts on the second.
     */
    long resumeCount;
    /**
     * Holds the cached config and its counter as restored in onCreate.
     */
    spur remoteState;
    String databaseRoot;
    String swapValue;

    /**
     * Default for every preference read, and the value storedJson is compared against to decide
     * whether a cached config exists.
     */
    String empty;
    String keySollu;
    /**
     * Drawn once per onCreate in the range 1..quality and compared with settings.bling in
     * applyConfig.
     */
    long randomLimit;

    /**
     * Thumbnails and full images are matched by position. Names that resolve to id 0 are skipped,
     * so the two lists line up only when both arrays resolve the same entries.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    private Gallery gallery;
    private ImageView previewView;
    /**
     * Bitmap currently shown in previewView. ImageLoadTask recycles it before it puts a new one in
     * place.
     */
    private Bitmap previewBitmap;
    /**
     * The preview decode in flight. It is cleared when the decode finishes, and cancelled on a new
     * selection or on destroy.
     */
    private ImageLoadTask loadTask;

    private String keyVerse;

    private String keyAshanti;
    long partitionCount;
    /**
     * Number of interstitials triggered from getView in this session. At 0 the first threshold
     * (overcoming) applies, and after that the parijat threshold does.
     */
    long adventureCount;
    private String keyGaze;
    private String keySachet;
    /**
     * Baseline config version parsed from "burgess", falling back to the "rent" value. It is also
     * the counter that publishConfig and saveLocalConfig write.
     */
    long initialCount;
    /**
     * Parsed from the same key as initialCount, so the two are equal. It is the compress quality
     * and the bound for every nextInt call, so it must be at least 1 or Random.nextInt throws
     * IllegalArgumentException.
     */
    int quality;
    String dataColumn;
    String fileExtension;
    String mimeColumn;
    String extension;
    /**
     * Request code passed to requestPermissions. It is never assigned, so it is 0.
     * onRequestPermissionsResult looks at pendingAction, not at this code.
     */
    int permissionCode;
    String dateColumn;




    /**
     * The order matters: readSettings must run before any preference read below, because it writes
     * the entries they depend on. The Firebase callbacks finish after onCreate returns, so ads may
     * be configured later than the views.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        resumeCount =0;
        adventureCount =0;
        // Every method in this class uses this one private preferences file.
        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        editor = prefs.edit();

        readSettings();



        empty = "";


        rentValue = prefs.getString("rent", empty);
        keySachet = prefs.getString("weighs", empty);
        keySollu = prefs.getString("article", empty);
        keyDarth = prefs.getString("horsepower", empty);
        keySpecs = prefs.getString("presence", empty);
        swapValue = prefs.getString("tahir", empty);
        launchPlacement = prefs.getString("edwards", empty);
        galleryPlacement = prefs.getString("mast", empty);
        keyVerse = prefs.getString("clam", empty);
        keyRemarkable = prefs.getString("herpes", empty);
        keyBuchanan = prefs.getString("climbed", empty);
        keyAshanti = prefs.getString("kalki", empty);
        keyTreasures = prefs.getString("dances", empty);
        keyElectrons = prefs.getString("enhances", empty);
        databaseRoot = prefs.getString("almighty", empty);
        keyNist = prefs.getString("jokes", empty);
        swapTarget = prefs.getString("saga", empty);
        presidency = prefs.getString("micronesia", empty);
        defaultPresidency = prefs.getString("assistance", empty);
        errorSuffix = prefs.getString("pocketpc", empty);
        fileName = prefs.getString("ether", empty);
        cacheFolder = prefs.getString("anangaanang", empty);
        fileSuffix = prefs.getString("restoring", empty);
        prefixTag = prefs.getString("omaha", empty);
        keyClassroom = prefs.getString("lilies", empty);
        separator = prefs.getString("rangers", empty);
        fileExtension = prefs.getString("sohil", empty);
        extension = prefs.getString("robotic", empty);
        dataColumn = prefs.getString("nabhomani", empty) ;
        dateColumn = prefs.getString("danish", empty);
        mimeColumn = prefs.getString("minerals", empty);
        keyGaze = prefs.getString("eternity", empty);


        resourceType = prefs.getString("meth", empty);
        chooserTitle = prefs.getString("paperbacks", empty);



        // The decoded resource must supply numeric strings here. Long.parseLong and
        // Integer.parseInt throw NumberFormatException on an empty string, which would end
        // onCreate.
        initialCount = Long.parseLong(prefs.getString("burgess",rentValue));
        partitionCount = Long.parseLong(prefs.getString("partition",rentValue));
        quality = Integer.parseInt(prefs.getString("burgess",rentValue));
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount =0;


        // Must run before any other faakhir call, including those in the Firebase callbacks and in
        // setupViews' adapter.
        faakhir.initialise(this);
        // nextInt(quality) returns 0..quality-1, so adding 1 gives 1..quality. For example,
        // quality 100 gives a value from 1 to 100.
        randomLimit = new Random().nextInt(quality)+1;



        // "epstein" counts launches. "renowned", "albanian" and "chose" are reset each launch, so
        // the counts bumped in onWallpaperSet and onWallpaperSaved are per session, while "cows"
        // and "poison" keep growing.
        editor = prefs.edit();
        editor.putString("swapping", swapValue);
        editor.putLong("epstein", prefs.getLong("epstein", 0)+1);
        editor.putLong("renowned", 0);
        editor.putLong("albanian", 0);
        editor.putLong("chose", 0);
        // Each of the eight placement keys gets its own random value in 1..quality, stored under
        // "gems" followed by the key.
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keyDarth, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keySpecs, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+launchPlacement, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+galleryPlacement, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keyRemarkable, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keyBuchanan, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keyTreasures, ersatz);
        ersatz = Long.valueOf((new Random().nextInt(quality)+1));
        editor.putLong("gems"+keyElectrons, ersatz);
        // loyalty starts true each launch and may be cleared by applyConfig. outfitters starts
        // false and is set only when the presidency values match, and it controls the error
        // toasts.
        editor.putBoolean("loyalty", true);
        editor.putBoolean("outfitters",false);
        editor.putString("storing", prefs.getString("grenadines",empty));
        editor.apply();

        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);

        // Runs after the preference reads because collectResourceIds uses resourceType to resolve
        // resource names.
        setupViews();


        Gson gson = new Gson();
        String storedJson = prefs.getString("anyways",empty);

        remoteState = new spur();

        storedCount = 0L;
        // A cached config exists, so its counter is restored. A cache without a "ceremony" entry
        // reads as 0 and falls into the default branch below.
        if(!storedJson.equals(empty))
        {
            remoteState.picked = gson.fromJson(storedJson, promptly.class);

            storedCount= prefs.getLong("ceremony",0L);
            remoteState.phat=storedCount;
        }


        // With no usable cache, the default config is written locally and treated as version
        // initialCount, so every fallback below can still apply it.
        if(storedCount==0L)
        {
            saveLocalConfig();
            storedCount = initialCount;
        }
        // Each failure path (no network, no Play Services, an exception, a cancelled read) applies
        // the cached config only when storedCount is at least initialCount.
        if (isNetworkAvailable()) {
            try {
                if (isGooglePlayServicesAvailable(this)) {
                    remoteCount = null;

                    database = FirebaseDatabase.getInstance();

                    childRef = database.getReference(databaseRoot + prefs.getString("trac", empty)).child("phat");

                    dataLoaded = false;

                    // A single read of only the counter child. The full config is downloaded
                    // later, and only when the counters disagree.
                    database.getReference(databaseRoot + prefs.getString("trac", empty)).child("phat").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            dataLoaded = true;
                            remoteCount = snapshot.getValue(Long.class);
                            // A null value means the node is absent. The default state is
                            // published and the remote counter is treated as initialCount.
                            if(remoteCount==null)
                            {
                                publishConfig();
                                remoteCount = initialCount;
                            }

                            // Equal counters apply the cache. A remote value of 999 with a local
                            // counter at or above baseline also applies the cache. Anything else
                            // fetches the node: for example, local 5 and remote 7 fetches, while
                            // local 5, remote 999 and initialCount 1 applies.
                            if(remoteCount.longValue()==storedCount)
                                applyConfig();
                            else if((remoteCount == 999)&&(storedCount>=initialCount))
                                applyConfig();
                            else
                                fetchRemoteConfig();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Marks the read as finished even on failure. The error text is shown
                            // only when outfitters was set by an earlier applyConfig.
                            dataLoaded = true;

                            SharedPreferences prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);

                            if(prefs.getBoolean("outfitters", false)) {
                                Toast.makeText(commenting.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if(storedCount>=initialCount)
                                applyConfig();
                        }
                    });
                }
                else {
                    if(getSharedPreferences("fuckers", Context.MODE_PRIVATE).getBoolean("outfitters", false))
                        Toast.makeText(this, "wound", Toast.LENGTH_LONG).show();
                    if(storedCount>=initialCount)
                        applyConfig();
                }




            } catch (Exception e) {


                if(getSharedPreferences("fuckers", Context.MODE_PRIVATE).getBoolean("outfitters", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(storedCount>=initialCount)
                    applyConfig();
            }
        }
        else {
            if(storedCount>=initialCount)
                applyConfig();

        }


    }

    /**
     * The result arrives in onRequestPermissionsResult, which checks only the first grant entry,
     * the write permission.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
    }
    /**
     * 1 means save and 2 means share. onClick sets it before asking for permission so the action
     * can resume after the grant.
     */
    int pendingAction;
    /**
     * Set true once either Firebase callback has run.
     */
    boolean dataLoaded;
    boolean preloadOnResume;
    /**
     * Builds the default config from preference values, with empty diode strings, and writes it
     * together with counter initialCount at the databaseRoot plus "trac" node, replacing the whole
     * node. It uses the database field, so it is only reached from the Firebase path in onCreate.
     */
    private void publishConfig()
    {
        configDraft = new promptly();

        configDraft.bling = Long.parseLong(prefs.getString("alabhya", empty));
        configDraft.reader =  0;
        configDraft.overcoming =  Long.parseLong(prefs.getString("actively", empty));
        configDraft.parijat =  Long.parseLong(prefs.getString("farming", empty));
        configDraft.nous =  Long.parseLong(prefs.getString("pixels", empty));
        configDraft.pursuing = prefs.getString("ramps", empty);
        configDraft.honours =  prefs.getString("mentions", empty);
        configDraft.materially = prefs.getString("informal", empty);
        configDraft.presidency=defaultPresidency;
        configDraft.diode11 = empty;
        configDraft.diode12 = empty;
        configDraft.diode21 = empty;
        configDraft.diode22 = empty;
        configDraft.diode31 = empty;
        configDraft.diode32 = empty;
        configDraft.diode41 = empty;
        configDraft.diode42 = empty;

        spur pendingState = new spur();
        pendingState.phat = initialCount;
        pendingState.picked = configDraft;

        database.getReference(databaseRoot + prefs.getString("trac", empty)).setValue(pendingState);
    }
    /**
     * Builds the same default config as publishConfig but caches it locally as JSON under
     * "anyways" with "ceremony" set to initialCount, so a later applyConfig has a config to parse.
     */
    private void saveLocalConfig()
    {
        configDraft = new promptly();


        configDraft.bling = Long.parseLong(prefs.getString("alabhya", empty));
        configDraft.reader =  0;
        configDraft.overcoming =  Long.parseLong(prefs.getString("actively", empty));
        configDraft.parijat =  Long.parseLong(prefs.getString("farming", empty));
        configDraft.nous =  Long.parseLong(prefs.getString("pixels", empty));
        configDraft.pursuing = prefs.getString("ramps", empty);
        configDraft.honours =  prefs.getString("mentions", empty);
        configDraft.materially = prefs.getString("informal", empty);
        configDraft.presidency=defaultPresidency;
        configDraft.diode11 = empty;
        configDraft.diode12 = empty;
        configDraft.diode21 = empty;
        configDraft.diode22 = empty;
        configDraft.diode31 = empty;
        configDraft.diode32 = empty;
        configDraft.diode41 = empty;
        configDraft.diode42 = empty;



        Gson gson = new Gson();
        String json = gson.toJson(configDraft);



        editor.putLong("ceremony", initialCount);
        editor.putString("anyways", json);
        editor.apply();

        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);

    }

    /**
     * Reads the whole node as a spur, caches its picked config as JSON and its phat counter, then
     * applies it. A null node changes nothing. A cancelled read shows a fixed toast without
     * applying anything.
     */
    private void fetchRemoteConfig()
    {

        database.getReference(databaseRoot + prefs.getString("trac", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                fetchedState = null;
                fetchedState = snapshot.getValue(spur.class);

                if(fetchedState!=null)
                {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(fetchedState.picked);
                    editor.putString("anyways", json);
                    editor.putLong("ceremony",fetchedState.phat);
                    editor.apply();

                    prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                    applyConfig();
                }


            }
            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(commenting.this, "projection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the cached config, switches loyalty off for this launch if the random draw exceeds
     * bling, and then either sets the outfitters flag or handles the launch and gallery
     * placements.
     */
    private void applyConfig()
    {
        String smartJson = prefs.getString("anyways","");
        Gson gson = new Gson();
        settings = gson.fromJson(smartJson,promptly.class);

        // bling works as a share out of quality. With bling 30 and quality 100, draws 31..100 (70
        // of 100) clear loyalty, and every later check that needs loyalty then blocks placements.
        if(randomLimit > settings.bling)
        {
            editor.putBoolean("loyalty", false);
            editor.apply();
            prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);

        }

        // A match sets outfitters, which turns on the error toasts, and skips all placement work
        // in this method.
        if(settings.presidency.equals(presidency))
        {
            editor.putBoolean("outfitters", true);
            editor.apply();

            prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        }
        else
        {


            // glass is built from this string, so a missing value becomes empty rather than null.
            if(settings.diode21==null)
                settings.diode21="";

            glass slotConfig = new glass(settings.diode21);
            // The launch placement goes ahead only while both of faakhir's daily counts for it are
            // below the caps in its glass config.
            if((faakhir.impressionsToday(this, launchPlacement) < slotConfig.impressionCap) && (faakhir.clicksToday(this, launchPlacement) < slotConfig.clickCap))
            {


                // energy must be below 1 and loyalty still true; applyConfig clears loyalty on the
                // random check above.
                if((prefs.getLong("energy",0L)<1)&&(prefs.getBoolean("loyalty", false)))
                {


                    if(faakhir.shouldLoad(this, launchPlacement,slotConfig.startIndex, slotConfig.showEveryXTimes,slotConfig.maximumGems))
                    {

                        faakhir.setProvider(slotConfig.provider);
                        faakhir.loadAndShow(slotConfig.adUnitId, this,slotConfig.crystals, launchPlacement);
                    }
                }
            }


            // The gallery placement is only preloaded here. showInterstitialIfDue shows it later.
            if(settings.diode22==null)
                settings.diode22="";


            glass slotConfig2 = new glass(settings.diode22);
            if((faakhir.impressionsToday(this, galleryPlacement)<slotConfig2.impressionCap) && (faakhir.clicksToday(this, galleryPlacement) < slotConfig2.clickCap))
            {


                if((prefs.getLong("energy",0L)<1)&&(prefs.getBoolean("loyalty", false)))
                {
                    faakhir.setProvider(slotConfig2.provider);
                    faakhir.preload(slotConfig2.adUnitId, this, galleryPlacement);
                }
            }
        }
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Streams the full raw resource into Context.setWallpaper. On success it reports RESULT_OK and
     * records the action. An IOException is only logged, so onWallpaperSet is skipped.
     */
    private void setWallpaperAt(int position)
    {
        try
        {
            // Load the original image from raw resources.
            InputStream stream = getResources().openRawResource(wallpaperIds.get(position));
            setWallpaper(stream);
            setResult(Activity.RESULT_OK);
            onWallpaperSet();
        }
        catch (IOException e)
        {
            Log.e("bankimchandra", e.getMessage());
        }
    }
    /**
     * Re-reads the cached config and shows the gallery placement only when the caps, flags and
     * shouldLoad allow it and faakhir reports something loaded. It never loads anything itself and
     * relies on the preloads in applyConfig and onResume.
     */
    private void showInterstitialIfDue() {
        String smartJson = prefs.getString("anyways","");
        Gson gson = new Gson();
        settings = gson.fromJson(smartJson,promptly.class);
        if(settings.diode22==null)
            settings.diode22="";

        glass slotConfig2 = new glass(settings.diode22);
        if((faakhir.impressionsToday(this, galleryPlacement)<slotConfig2.impressionCap) && (faakhir.clicksToday(this, galleryPlacement) < slotConfig2.clickCap)) {
            if ((prefs.getLong("energy", 0L) < 1) && (prefs.getBoolean("loyalty", false))) {

                if (faakhir.shouldLoad(this, galleryPlacement, slotConfig2.startIndex, slotConfig2.showEveryXTimes,slotConfig2.maximumGems)) {

                    if (faakhir.isLoaded(this)) {
                        faakhir.show(this,slotConfig2.crystals, galleryPlacement);
                    }

                }
            }
        }
    }

    /**
     * Looks up each name as a resource of type resourceType in the given package. getIdentifier
     * returns 0 for unknown names, and those are skipped.
     */
    private void collectResourceIds(Resources res, String mTargetPackage, int wallpaperArray, int thumbnailArray) {
        String[] entries = res.getStringArray(wallpaperArray);
        for (String entry : entries)
        {
            int id = res.getIdentifier(entry, resourceType, mTargetPackage);
            if (id != 0)
                wallpaperIds.add(id);
        }
        entries = res.getStringArray(thumbnailArray);
        for (String entry : entries)
        {
            int id = res.getIdentifier(entry, resourceType, mTargetPackage);
            if (id != 0)
                thumbnailIds.add(id);
        }
    }

    /**
     * 24 is only the starting capacity; the lists grow as needed.
     */
    private void initResourceLists()
    {
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String pkg = this.getApplication().getPackageName();

        // "varying" lists the wallpaper names, which saveWallpaper also indexes by position, and
        // "ozone" lists the thumbnail names.
        collectResourceIds(res, pkg, R.array.varying, R.array.ozone);
    }

    /**
     * Copies "bean" into "pointer", bumps the session count "renowned" and the lifetime count
     * "cows", then opens willard.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("pointer", prefs.getString("bean",empty));

        editor.putLong("renowned", prefs.getLong("renowned", 0)+1);
        editor.putLong("cows", prefs.getLong("cows", 0)+1);
        editor.apply();

        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);


        Intent intent = new Intent(this, willard.class);
        startActivity(intent);
    }

    /**
     * Builds "pointer" from the same pieces as the save path, without the Downloads directory. It
     * reads selectedName, so it must run after saveWallpaper.
     */
    public void onWallpaperSaved() {
        editor = prefs.edit();
        editor.putString("pointer",
                prefs.getString("undefined",empty)+prefs.getString("insider",empty)+prefixTag+selectedName+fileSuffix+extension);

        editor.putLong("albanian", prefs.getLong("albanian", 0)+1);
        editor.putLong("poison", prefs.getLong("poison", 0)+1);

        editor.apply();
        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);


        Intent intent = new Intent(this, willard.class);
        startActivity(intent);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shilling:
                // Below API 23, permissions are granted at install, so no runtime check is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        saveWallpaper(gallery.getSelectedItemPosition());
                        // Runs even when the copy failed, because saveWallpaper swallows
                        // IOException.
                        onWallpaperSaved();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveWallpaper(gallery.getSelectedItemPosition());
                    onWallpaperSaved();

                }

                break;
            case R.id.tries: {
                setWallpaperAt(gallery.getSelectedItemPosition());

            }
            break;
            case R.id.spam:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());

                }

                break;
        }
    }

    /**
     * Decodes the wallpaper, writes it as PNG into a cache subfolder, and shares it through a
     * FileProvider content URI with temporary read access. The file is written with the separator
     * string but the URI is built with File(dir, name), so they name the same file only when
     * separator is the path separator.
     */
    private void shareWallpaper(int position) {
        InputStream stream = getResources().openRawResource(wallpaperIds.get(position));

        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        try {
            File path = new File(this.getCacheDir(), cacheFolder);
            path.mkdirs();
            FileOutputStream fosde = new FileOutputStream(path + separator + fileName + fileSuffix + fileExtension);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fosde);

            fosde.close();

        } catch (IOException e) {

            e.printStackTrace();
        }
        File imagePath = new File(this.getCacheDir(), cacheFolder);
        Uri uri = FileProvider.getUriForFile(this, "com.zenmelin.wallpaperhd", new File(imagePath, fileName + fileSuffix + fileExtension));
        if (null != uri) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file

            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }

    @Override
    protected void onDestroy() {

        // Releases faakhir's resources for this activity before the decode task is cancelled.
        faakhir.destroy(this);

        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // handle stops the unfinished decode so that a slower, older result cannot replace the
        // newly selected preview.
        if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.handle();
        }


        if (!loadingDisabled) {
            loadTask = (ImageLoadTask)  new ImageLoadTask(this).execute(position);
        }
    }

    boolean loadingDisabled;
    /**
     * The first resume follows onCreate and only increments the counter. On each later resume,
     * such as a return from willard or the share chooser, the gallery placement is preloaded
     * again. This relies on settings already being set by applyConfig or getView.
     */
    @Override
    protected void onResume() {

        super.onResume();
        prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);

        resumeCount++;

        prefs.getString("swapping", empty).equals(keySollu);
        if(resumeCount>1)
        {


            preloadOnResume = false;
            if((resumeCount==2))
            {
                if(!prefs.getString("swapping", empty).equals(swapTarget))
                {

                }
                else
                {

                }
                preloadOnResume =true;
            }

            if(resumeCount>2)
                preloadOnResume = true;

            if(preloadOnResume) {
                if(settings.diode22==null)
                    settings.diode22="";
                glass slotConfig2 = new glass(settings.diode22);
                if ((faakhir.impressionsToday(this, galleryPlacement) < slotConfig2.impressionCap) && (faakhir.clicksToday(this, galleryPlacement) < slotConfig2.clickCap)) {
                    if ((prefs.getLong("energy", 0L) < 1) && (prefs.getBoolean("loyalty", false))) {

                        if (faakhir.isLoaded(this)) {
                            // Something is loaded, but for another placement, so it is destroyed
                            // and the gallery placement is preloaded in its place.
                            if (!faakhir.preloadedPlacement.equals(galleryPlacement)) {
                                faakhir.destroy(this);
                                faakhir.setProvider(slotConfig2.provider);
                                faakhir.preload(slotConfig2.adUnitId, this, galleryPlacement);
                            }

                        } else {
                            faakhir.setProvider(slotConfig2.provider);
                            faakhir.preload(slotConfig2.adUnitId, this, galleryPlacement);
                        }
                    }
                }


            }
            if(!preloadOnResume)
                finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result, the write permission, is checked. A denial leaves pendingAction
        // set and does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {

                saveWallpaper(gallery.getSelectedItemPosition());
                onWallpaperSaved();

            }

            if (pendingAction == 2) {

                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        faakhir.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Resolves the name for the position from "varying" and copies the raw resource's bytes
     * unchanged into Downloads under a name built from preference strings. The position must index
     * "varying" the same way it indexes wallpaperIds.
     */
    private void saveWallpaper(int position) {


        InputStream stream = getResources().openRawResource(wallpaperIds.get(position));

        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        String[] wallpaperNames = getResources().getStringArray(R.array.varying);
        selectedName = wallpaperNames[position];

        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ separator +prefs.getString("insider",empty)+ prefixTag+selectedName+fileSuffix+extension;

        File path_to_Save = new File(path);
        // The resource is looked up by name, so the saved bytes are the original file rather than
        // a re-encoded bitmap.
        InputStream in = this.getResources().openRawResource(getResources().getIdentifier(selectedName,resourceType,getPackageName()));
        try {
            copyFile(in,path_to_Save);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the parent directories and the file, copies in 1 KB chunks until read returns -1,
     * closes both streams, then registers the file with MediaStore.
     */
    public void copyFile(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();

        dst.createNewFile();

        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        in.close();
        out.close();
        insertMedia(dst);

    }

    private void insertMedia(File  file){
        ContentValues values = new ContentValues();
        values.put(prefixTag+ dataColumn,file.getAbsolutePath());
        values.put(mimeColumn,fileName+"/*");
        values.put(dateColumn,System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean makeDirectory(String name) {
        File dir = new File(name);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("zaiden :: ", "shirshirchandra");
            return false;
        }
        return true;
    }

    public boolean isGooglePlayServicesAvailable(Context context)
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return (result == ConnectionResult.SUCCESS);
    }


    // Reads the encoded raw resource, decodes it and stores each quoted key/value pair in the preferences.
    private String readSettings()
    {
        StringBuilder text = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {

            InputStream stream = getResources().openRawResource(R.raw.soybean);
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            int length = stream.available();
            char[] buf2 = new char[length];
            bufferedReader.read(buf2);
            bufferedReader.close();
            String asciiText = new String(buf2);
            // The XOR key is itself produced at runtime by xorHexEncode from two literals, then
            // used to decode the hex text.
            text.append(decodeHexXor(asciiText, xorHexEncode("com.zenmelin.wallpaperhdgoogle", "dhrepapllaw.repapllawrewolfnusrepapllaw.moc")));
            editor = prefs.edit();
            String[] parts2 = text.toString().split("\n");
            for (int i = 0; i < parts2.length; i++) {
                // Splitting on double quotes turns a line like "k" : "v" into parts where index 1
                // is the key and index 3 is the value. Lines with fewer than four parts are
                // ignored.
                String[] lineParts = parts2[i].split("\"");
                if (lineParts.length > 3)
                {
                    String firstPart = lineParts[1];
                    String secondPart = lineParts[3];
                    editor.putString(firstPart, secondPart);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e){
                    Log.e("ContentValues", e.getMessage());
                }

            }
        }
        // Always returns an empty string; the result is the preference entries written above.
        return "";

    }


    /**
     * initResourceLists must run before the adapter is set, because getCount reads thumbnailIds.
     */
    private void setupViews() {
            scrollCount = 0;
        setContentView(R.layout.tracing);
        initResourceLists();
        setContentView(R.layout.tracing);

        gallery = findViewById(R.id.cycles);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.tries).setOnClickListener(this);
        findViewById(R.id.shilling).setOnClickListener(this);
        findViewById(R.id.spam).setOnClickListener(this);
        previewView = findViewById(R.id.hyatt);
    }

    /**
     * Each pair of hex digits becomes one char, XORed with key char k/2, and the key is doubled
     * until it covers half the input. Example: input "0300" with key "ab" gives 0x03^'a' = 'b' and
     * 0x00^'b' = 'b'. The input must have even length, or substring throws.
     */
    private static String decodeHexXor(String input, String key) {

        StringBuilder sb = new StringBuilder();
        while (key.length() < input.length() / 2) {
            key += key;
        }
        for (int k = 0; k < input.length(); k += 2) {
            int decInput = Integer.parseInt(input.substring(k, (k + 2)), 16);
            int decKey = key.charAt(k / 2);
            sb.append(Character.toString((char) (decInput ^ decKey)));
        }

        return sb.toString();
    }


    /**
     * The inverse of decodeHexXor: each char is XORed with the repeated key and written as hex
     * padded to two digits. For example, 'a'^'b' = 0x03 becomes "03". Chars whose XOR exceeds 0xFF
     * would take more than two digits.
     */
    private static String xorHexEncode(String toBeEncrypted, String cryptoKey) {
        String encryptedMessage = "";
        while (cryptoKey.length() < toBeEncrypted.length())
        {
            cryptoKey += cryptoKey;
        }
        for (int i = 0; i < toBeEncrypted.length(); i++)
        {
            int encryptedAscii = toBeEncrypted.charAt(i) ^ cryptoKey.charAt(i);

            String hexCode = Integer.toHexString(encryptedAscii);
            if (hexCode.length() < 2) {
                hexCode = "0" + hexCode;
            }
            if (i == 0)
            {
                encryptedMessage = hexCode;
            }
            else
            {
                encryptedMessage += hexCode;
            }
        }
        return encryptedMessage;
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The adapter used to show the list of available wallpaper.
     */
    private class ImageAdapter extends BaseAdapter   {
        private LayoutInflater inflater;
        commenting activity;


        ImageAdapter(commenting activity)
        {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        /**
         * The gallery's size is the thumbnail count; getView then takes the item at the same
         * position.
         */
        public int getCount()
        {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }


        /**
         * Every call counts toward scrollCount, including re-layouts, not just scrolling. The
         * first interstitial fires once scrollCount minus 5 exceeds overcoming, and later ones
         * fire once it exceeds parijat. For example, with overcoming 10 the 16th call triggers it
         * and the count resets.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;
            scrollCount++;

            String smartJson = prefs.getString("anyways",empty);
            Gson gson = new Gson();
            settings = gson.fromJson(smartJson,promptly.class);
            if(settings!=null)
            {
                if(adventureCount==0)
                {
                    if((scrollCount-5)>settings.overcoming)
                    {
                        activity.showInterstitialIfDue();
                        scrollCount = 0;
                        adventureCount += 1;
                    }

                }

                else if(scrollCount>settings.parijat){
                    activity.showInterstitialIfDue();
                    scrollCount = 0;
                    adventureCount += 1;}
            }

            // Reuses the recycled view when the gallery supplies one and inflates a new one
            // otherwise.
            if (convertView == null) {

                view = (ImageView) inflater.inflate(R.layout.posture, parent, false);
            }
            else
            {
                view = (ImageView)convertView;
            }

            int resId = thumbnailIds.get(position);
            view.setImageResource(resId);

            Drawable thumbnail = view.getDrawable();
            if (thumbnail != null) {
                thumbnail.setDither(true);
            } else {
                Log.e("desktops", String.format("genetic", resId, position));
            }

            return view;
        }

    }

    /**
     * Shared by setupViews, which resets it, and the adapter's getView, which counts and resets
     * it.
     */
    int scrollCount=0;



    /**
     * An asynchronous task used to load the large preview image.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap>
    {
        /**
         * Kept on the task so that handle can cancel a decode already in progress.
         */
        BitmapFactory.Options opts;
        commenting activity;

        ImageLoadTask(commenting activity)
        {
            super();
            this.activity = activity;
            opts = new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        // Decode image in background.
        protected Bitmap doInBackground(Integer... params) {
            // A cancellation before the background work starts skips the decode entirely.
            if (isCancelled()) return null;
            try
            {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), opts);
            }
            catch (OutOfMemoryError e)
            {
                // Running out of memory on a large wallpaper yields null, which onPostExecute
                // ignores.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // If no bitmap could be loaded return
            if (b == null) {
                return;
            }

            // If decoding was cancelled recycle bitmap and return.
            if (isCancelled() || opts.mCancel) {
                b.recycle();
                return;
            }
            // Set new bitmap to the view.
            if (activity.previewBitmap != null)
            {
                // The old preview bitmap is recycled just before the view is switched to the new
                // one.
                activity.previewBitmap.recycle();
            }
            ImageView view  = activity.previewView;
            view.setImageBitmap(b);
            activity.previewBitmap = b;
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing the field tells onItemSelected and onDestroy that nothing is left to
            // cancel.
            activity.loadTask = null;

        }

        /**
         * Cancels both the decode inside BitmapFactory and the AsyncTask itself. Once cancelled,
         * AsyncTask calls onCancelled instead of onPostExecute.
         */
        void handle()
        {
            opts.requestCancelDecode();
            this.cancel(true);
        }
    };

}
