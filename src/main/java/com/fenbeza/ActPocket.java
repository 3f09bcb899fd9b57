/*
 * Runs a voice launcher screen. A PocketSphinx recognizer is built off the main thread from synced
 * model files and listens with a grammar search, and each non-null partial or final hypothesis
 * goes to busquedavoz. That method reduces the phrase to one word, picks an action in a large
 * switch (launch an installed app or fall back to a web page, open the camera, gallery, contacts,
 * SMS, calendar or alarm, or build a Maps URI), then restarts listening through switchSearch.
 * Listening starts only while the buscaractive preference is true; the lifecycle methods set it on
 * start and resume and clear it on stop and pause. The same "pref" file also holds the keyword
 * threshold, a cambio flag that makes onEndOfSpeech rebuild the recognizer, the backtomain flag
 * and a pause counter that opens the add screen. crearmensajewhatsapp and the two location helpers
 * fill the text and coordinate fields that the map cases read.
 */
package com.fenbeza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActPocket extends Activity implements
        RecognitionListener {


    public static String TAG = "PocketSphinxVoiceRecognitionService";
    /* Request code for picking a contact */
    private static final int PICK_CONTACT = 3;
    /* Named searches allow to quickly reconfigure the decoder */
    private static final String KWS_SEARCH = "wakeup";
    //esto es lo que se necesita decir para el reconocimiento de voz inicial
    private static final String KEYPHRASE = "voice app launcher";
    String text;
    /**
     * Application context captured in onCreate and used for TextToSpeech, toasts and the Assets
     * reload in onEndOfSpeech, so these do not hold the activity itself.
     */
    public Context context;
    private static final String GRAMMAR_SEARCH = "use back camera";
    // Recognizer object, to listen continuously to the microphone
     private SpeechRecognizer recognizer;
    /**
     * Set only by the front camera case. Once it is non-null, the command does not open another
     * camera.
     */
    Camera camera;
    /**
     * Static, so every instance of this class shares it. It mirrors the buscaractive preference,
     * and the lifecycle methods write both at the same time.
     */
    static boolean active = false;
    /**
     * Created once in onCreate and reused by every ConvertTextToSpeech call. No init listener is
     * passed, so nothing here learns when the engine is ready.
     */
    TextToSpeech tts;
    private HashMap<String, Integer> captions;



    /**
     * Shows the fixed list of example commands built in onCreate; the list is display only.
     */
    private ListView mainListView;
    private ArrayAdapter<String> listAdapter;


    protected static final int REQUEST_OK = 1;


    /**
     * Local copy of the cambio preference. A value of 1 means the recognizer is rebuilt at the
     * next end of speech, after which 0 is stored back.
     */
    int cambio;
    float f;
    /**
     * Mirrors the contadoradd preference. onPause replaces the initial 0 with the stored value
     * before it counts.
     */
    int contadoradd = 0;
    /**
     * Exponent for the keyword threshold, filled by setupRecognizer. For example, 30 becomes
     * 1.0E-30.
     */
    int threshold;

    /**
     * quebusco and endonde are set only by the google maps search phrases in crearmensajewhatsapp.
     * quebusco is what to look for; endonde is the place, or the text local when none was spoken.
     */
    String quebusco;
    String endonde;
    /**
     * Route written by crearmensajewhatsapp. Inside busquedavoz the parameter of the same name
     * hides this field.
     */
    String busqueda;
    String mensaje;
    /**
     * Holds restaurantes or hoteles after crearmensajewhatsapp, and the buscaren123 case chooses
     * its Maps query from it.
     */
    String lugar;
    /**
     * Device position comes from mylocation and the geocoded target from getLocationFromAddress.
     * These boxed values stay null until a lookup succeeds and keep their old value when a later
     * lookup fails.
     */
    Double mylon;
    Double mylat;
    Double loclat;
    Double loclong;

    /**
     * Fetched again from the system service by each case that needs a location.
     */
    private LocationManager locManager;
    private LocationListener locListener;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        context = this.getApplicationContext();
        // Engine binding starts here, well before any ask me command reaches ConvertTextToSpeech.
        tts = new TextToSpeech(context, null);



        // The toast is shown first because the recognizer is not usable until the background setup
        // task finishes.
        Toast.makeText(getApplicationContext(),"Initializing voice app launcher please wait!",Toast.LENGTH_SHORT).show();

        // The layout must be set before the findViewById calls below. It also holds text1, which
        // the setup failure and the map error paths write to.
        setContentView(R.layout.activity_main2);

        mainListView = findViewById(R.id.mainListView);
        // These hints are only shown to the user. The words the recognizer accepts come from the
        // grammar file loaded in setupRecognizer, not from this array.
        String[] hints = new String[]{"Say your command...","open facebook",
                "open google","open twitter","open netflix",
                "open g mail","open translate","open wikipedia",
                "open amazon","open youtube","open hotmail",
                "open outlook","open yahoo","open blogger","open linkedin",
                "open blogspot","open microsoft","open ebay","open whatsapp",
                "open camera","open gallery","open spotify",
                "open snapchat","open instagram","open directory",
                "open calendar","set alarm","what’s the weather","open maps",
                "open street view","open navigation","send text message",
                "find restaurants","find hotels","find bars","find gas stations",
                "find museums","find shopping malls"};

        // Arrays.asList gives a fixed-size list, so the phrases are copied into an ArrayList that
        // the adapter could add to or remove from.
        ArrayList<String> hintList = new ArrayList<String>();
        hintList.addAll( Arrays.asList(hints) );

        // The default ArrayAdapter needs simplerow to be a TextView layout, because it sets each
        // row's text from the string's toString.
        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, hintList);
        mainListView.setAdapter( listAdapter );


        // Look up the AdView as a resource and load a request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        // Recognizer initialization is a time-consuming and it involves IO,
     // so we execute it in async task

        runRecognizerSetup();



    }




    private void runRecognizerSetup() {
        // Recognizer initialization is a time-consuming and it involves IO,
        // so we execute it in async task

        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    // syncAssets copies the bundled model files into a directory on disk and
                    // returns it, because the decoder opens its model, dictionary and grammar by
                    // file path.
                    Assets assets = new Assets(ActPocket.this);
                    File assetDir = assets.syncAssets();
                    // The recognizer field is assigned on the background thread. It is first used
                    // by switchSearch in onPostExecute, which runs only after this method returns.
                    setupRecognizer(assetDir);
                } catch (IOException e) {
                    // The exception is returned rather than thrown, so onPostExecute on the main
                    // thread can show it in text1.
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception result) {
                // A failed setup leaves recognizer unset and starts no listening; text1 tells so.
                if (result != null) {
                    ((TextView)findViewById(R.id.text1)).setText("Failed to init recognizer: " + result);

                } else {
                    // Listening starts here only if buscaractive is still true. If the screen
                    // paused during setup, listening waits for a later onResume.
                    switchSearch(GRAMMAR_SEARCH);


                }
            }
        }.execute();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // recognizer is still null if setup failed or has not finished, so the null check keeps
        // destroy from throwing.
        if (recognizer != null) {
            // cancel drops any running search without a result before shutdown releases the native
            // decoder.
            recognizer.cancel();
            recognizer.shutdown();
        }
        // The front camera stays open for the screen's life and is released here.
        if (camera != null) {
            camera.release();
        }
    }

    @Override
    public void onPartialResult(Hypothesis hypothesis) {
        if (hypothesis == null)
            return;

        // The text is the decoder's best guess so far for the current utterance, for example "open
        // facebook".
        String text = hypothesis.getHypstr();

        // Every partial hypothesis runs a full command. busquedavoz ends by cancelling and
        // restarting the search, so onResult does not run it again.
        busquedavoz(text);


    }

    @Override
    public void onResult(Hypothesis hypothesis) {


        // A null final hypothesis is skipped, and this path does not restart the search.
        if (hypothesis != null) {
            String text = hypothesis.getHypstr();

            busquedavoz(text);

        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
         // This toast is shown at every end of speech, even when a command was recognised, because
         // the method does not check whether one ran.
         Toast.makeText(this.getApplicationContext(),"You did not say a command",Toast.LENGTH_SHORT).show();


        // cambio is read fresh on each call, so a 1 stored in the preferences triggers a rebuild
        // here. The rebuild rereads threshold in setupRecognizer.
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        cambio = prefs.getInt("cambio",0);
        if (cambio==1) {
            cambio=0;
            // The flag is cleared and committed before the rebuild, so a failure further down does
            // not make every later end of speech try again.
            SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
            editor.putInt("cambio", cambio);
            editor.commit();
            Assets assets = null;
            try {
                // Unlike the first setup, which runs in an AsyncTask, asset syncing and decoder
                // creation here run synchronously inside this callback.
                assets = new Assets(context);
            } catch (IOException e) {
                e.printStackTrace();
                // On an IO failure the method returns before touching the current recognizer,
                // which stays as it was.
                return;
            }
            File assetDir = null;
            try {
                assetDir = assets.syncAssets();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // The old decoder is cancelled and shut down before setupRecognizer assigns a new
                // one to the field, so its native resources are released while a reference still
                // exists.
                recognizer.cancel();
                recognizer.shutdown();
                setupRecognizer(assetDir);
                // Listening restarts on the new decoder, still subject to buscaractive.
                switchSearch(GRAMMAR_SEARCH);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }



    }

    private void switchSearch(String searchName) {
        // The flag is read from preferences rather than from the static active field. The
        // lifecycle methods commit it synchronously, so both hold the same value.
        SharedPreferences prefs1 = getSharedPreferences("pref", MODE_PRIVATE);
        Boolean mystatus = prefs1.getBoolean("buscaractive", false);
         // Cancels even when listening is not restarted, so a false buscaractive leaves the
         // recognizer idle, and a phrase already handled gives no second, final result.
         // recognizer is null until the background setup has assigned it.
         recognizer.cancel();

        if (mystatus==true){
            // 100000 is the timeout passed to PocketSphinx. When it passes without a result,
            // onTimeout calls back here and the same search starts again.
            Toast.makeText(this.getApplicationContext(),"Please say a command",Toast.LENGTH_SHORT).show();
            recognizer.startListening(searchName,100000);}
    }

    private void setupRecognizer(File assetsDir) throws IOException {
        // Keyword threshold is read from preferences as an exponent: 1.0E-<threshold>
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        // The default is 30 when the preference is unset. Example: a stored 20 builds the string
        // "1.0E-20", which parses to the float 1e-20; a larger number gives a smaller threshold.
        threshold = prefs.getInt("threshold",30);
        // The acoustic model directory and the dictionary are resolved inside the synced asset
        // directory, and raw audio logs are written to that same directory.
        recognizer = SpeechRecognizerSetup.defaultSetup()
                .setAcousticModel(new File(assetsDir, "en-us-ptm"))
                .setDictionary(new File(assetsDir, "cmudict-en-us.dict"))

                .setRawLogDir(assetsDir)
                .setKeywordThreshold(Float.valueOf("1.0E-" + threshold))
                .setBoolean("-allphone_ci", true)

                .getRecognizer();

        // Registers this activity for the partial result, result, end of speech, timeout and error
        // callbacks below.
        recognizer.addListener(this);

        // Registered, but in this class only the grammar search is ever started.
        recognizer.addKeyphraseSearch(KWS_SEARCH, KEYPHRASE);



        File digitsGrammar = new File(assetsDir, "digits.gram");
        // The search name is the text of GRAMMAR_SEARCH and serves only as a key. The words the
        // switch in busquedavoz can receive come from this grammar file.
        recognizer.addGrammarSearch(GRAMMAR_SEARCH, digitsGrammar);




    }

    /**
     * Errors are dropped, and nothing on this path restarts the search. Listening resumes only
     * through onResume, a rebuild or another callback.
     */
    @Override
    public void onError(Exception error) {
      //Cuando hay un error
    }

    @Override
    public void onTimeout() {
        // Each timeout starts the same search again, so listening keeps looping while buscaractive
        // stays true.
        switchSearch(GRAMMAR_SEARCH);

    }

//esto es para hacer el comando guardado switch
    public void busquedavoz(String busqueda) {
        // uri is opened after the switch only when a case also sets web. Cases that start their
        // own intent, such as maps or weather, leave web false.
        Uri uri = Uri.parse("");
        Boolean web = false;
        // pm probes whether a package is installed before a launch is tried.
        PackageManager pm = getPackageManager();
        // Keeps only the first run of ASCII letters that follows a whitespace character. Example:
        // "open facebook" becomes facebook and "find gas stations" becomes gas. A phrase with no
        // space stays whole, and words after that first run are dropped.
        Pattern pattern = Pattern.compile("\\s([A-Za-z]+)");
        Matcher matcher = pattern.matcher(busqueda);
        if (matcher.find())
        {
            System.out.println(matcher.group(1));
            busqueda = matcher.group(1);
        }
        // crearmensajewhatsapp receives the reduced word, not the full phrase, and writes its
        // route into the field busqueda.
        // This local shadows the field mensaje. The cases below that read mensaje get this value.
        String mensaje = crearmensajewhatsapp(busqueda);


        // Prompt text for the ask me cases to pass to ConvertTextToSpeech.
        String textts;


        // The switch compares the reduced word exactly and case-sensitively. There is no default
        // branch, so an unmatched word does nothing here and goes on to the common steps after the
        // switch.
        switch(busqueda) {
            // Pattern for installed apps: getPackageInfo throws NameNotFoundException when the
            // package is absent, and the catch turns that into a toast plus the browser fallback.
            // Otherwise the package's launch intent is started.
            case "facebook":
                try {
                    pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Facebook app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.facebook.com/");
                    web = true;
                }
                break;
            case "facebook lite":
                try {
                    pm.getPackageInfo("com.facebook.lite:fbns", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.lite:fbns");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Facebook Lite app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.facebook.com/");
                    web = true;
                }
                break;
            // Web-only targets just set the address and the web flag; the browser opens after the
            // switch.
            case "google":
                uri = Uri.parse("http://www.google.com");
                web = true;
                break;
            case "twitter":
                try {
                    pm.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Twitter app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.twitter.com/");
                    web = true;
                }
                break;
            case "netflix":
                try {
                    pm.getPackageInfo("com.netflix.mediaclient", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.netflix.mediaclient");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Netflix app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.netflix.com/");
                    web = true;
                }
                break;

            // Starts a named activity inside the Gmail package by class name instead of using its
            // launch intent. The package check still decides between the app and the web fallback.
            case "gmail":
                try{
                    pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ConversationListActivity");

                    startActivity(intent);
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Gmail app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.gmail.com/");
                    web = true;
                }
                break;


            case "translate":
                uri = Uri.parse("http://translate.google.com/");
                web = true;
                break;
            case "wikipedia":
                uri = Uri.parse("http://www.wikipedia.org");
                web = true;
                break;
            case "amazon":
                uri = Uri.parse("http://www.amazon.com/");
                web = true;
                break;
            case "youtube":
                try {
                    pm.getPackageInfo("com.google.android.youtube", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Youtube app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.youtube.com/");
                    web = true;
                }
                break;

            case "hotmail":
                uri = Uri.parse("http://www.hotmail.com/");
                web = true;
                break;
            case "outlook":
                // outlook opens the same address as hotmail.
                uri = Uri.parse("http://www.hotmail.com/");
                web = true;
                break;
            case "yahoo":
                uri = Uri.parse("http://www.yahoo.com/");
                web = true;
                break;
            case "blogger":
                uri = Uri.parse("http://www.blogger.com/");
                web = true;
                break;

            case "linked":
                try {
                    pm.getPackageInfo("com.linkedin.android", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Linked in app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.linkedin.com/");
                    web = true;
                }
                break;
            // linked and "linked in" start the same package with the same fallback.
            case "linked in":
                try {
                    pm.getPackageInfo("com.linkedin.android", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Linked in app not installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.linkedin.com/");
                    web = true;
                }
                break;

            case "bing":
                uri = Uri.parse("http://www.bing.com/");
                web = true;
                break;
            case "wordpress":
                uri = Uri.parse("http://www.wordpress.com/");
                web = true;
                break;
            case "live":
                uri = Uri.parse("http://www.live.com/");
                web = true;
                break;
            case "msn":
                uri = Uri.parse("http://www.msn.com/");
                web = true;
                break;
            case "blogspot":
                uri = Uri.parse("http://www.blogspot.com/");
                web = true;
                break;
            case "microsoft":
                uri = Uri.parse("http://www.microsoft.com/");
                web = true;
                break;
            case "qq":
                uri = Uri.parse("http://www.qq.com/");
                web = true;
                break;
            case "sina":
                uri = Uri.parse("http://www.sina.com.cn/");
                web = true;
                break;
            case "baidu":
                uri = Uri.parse("http://www.baidu.com/");
                web = true;
                break;
            case "ebay":
                uri = Uri.parse("http://www.ebay.com/");
                web = true;
                break;
            case "tumblr":
                uri = Uri.parse("http://www.tumblr.com/");
                web = true;
                break;
            case "paypal":
                uri = Uri.parse("http://www.paypal.com/");
                web = true;
                break;
            case "apple":
                uri = Uri.parse("http://www.apple.com/");
                web = true;
                break;
            case "stackoverflow":
                uri = Uri.parse("http://www.stackoverflow.com/");
                web = true;
                break;
            case "whatsapp":
                try {
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.whatsapp.com/");
                    web = true;
                }
                break;
            case "what's up":
                try {
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.whatsapp.com/");
                    web = true;
                }
                break;

            // Asks any camera app for a photo with request code 0. The catch covers the case where
            // no activity handles the capture intent.
            case "camera":
                try
                {
                    Intent intent = new Intent ( android.provider.MediaStore.ACTION_IMAGE_CAPTURE );
                    startActivityForResult ( intent, 0 );
                }
                catch ( Exception ex )
                {
                    Toast.makeText(this,"Camera could not be opened",Toast.LENGTH_SHORT).show();
                }
                break;

            case "cámara":
                try
                {
                    Intent intent = new Intent ( android.provider.MediaStore.ACTION_IMAGE_CAPTURE );
                    startActivityForResult ( intent, 0 );
                }
                catch ( Exception ex )
                {
                    Toast.makeText(this,"Camera could not be opened",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the front camera directly through the Camera API rather than through an app.
            // The object is kept in the field and released in onDestroy.
            case "front camera":
                try
                {
                    if (camera == null) camera = openFrontFacingCameraGingerbread();
                }
                catch ( Exception ex )
                {
                    Toast.makeText(this,"Front camera could not be opened",Toast.LENGTH_SHORT).show();
                }
                break;
            case "gallery":
                // Uses request code 1 for the picker. Each gallery spelling declares its own
                // constant because local names declared directly in one switch block share a scope
                // and cannot be declared twice.
                final int RESULT_LOAD_IMAGE = 1;
                try
                { Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);}
                catch ( Exception ex )
                {
                }
                break;

            case "gallerie":
                final int RESULT_LOAD_IMAGE1 = 1;
                try
                { Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE1);}
                catch ( Exception ex )
                {
                }
                break;
            case "galerie":
                final int RESULT_LOAD_IMAGE2 = 1;
                try
                { Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE2);}
                catch ( Exception ex )
                {
                }
                break;
            case "spotify":
                try {
                    pm.getPackageInfo("com.spotify.music", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.spotify.music");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Spotify app not Installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.spotify.com/");
                    web = true;
                }
                break;
            // An sms: URI with no number opens a messaging app without a recipient.
            case "text":
                try
                { Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("sms:"));

                    startActivity(sendIntent); }
                catch ( Exception ex )
                {
                }
                break;
            case "text messege":
                try
                { Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("sms:"));

                    startActivity(sendIntent); }
                catch ( Exception ex )
                {
                }
                break;
            case "sms":
                try
                { Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("sms:"));

                    startActivity(sendIntent); }
                catch ( Exception ex )
                {
                }
                break;
            case "snapchat":
                try {
                    pm.getPackageInfo("com.snapchat.android", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.snapchat.android");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Snapchat app not Installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.snapchat.com/");
                    web = true;
                }
                break;
            case "instagram":
                try {
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    startActivity( LaunchIntent );
                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this,"Instagram app not Installed",Toast.LENGTH_SHORT).show();
                    //busca en web
                    uri = Uri.parse("http://www.instagram.com/");
                    web = true;
                }
                break;

            case "directory":
                try
                {
                    // setType clears the data URI set by the constructor, so the picker is
                    // resolved by the phone content type alone and shows phone number entries.
                    // PICK_CONTACT is the request code.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                    startActivityForResult(intent, PICK_CONTACT);}
                catch ( Exception ex )
                {
                }
                break;
            case "directorio":
                try
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                    startActivityForResult(intent, PICK_CONTACT);}
                catch ( Exception ex )
                {
                }
                break;
            // Shares the text in mensaje as plain text. setPackage limits the target to WhatsApp,
            // and the catch covers the case where it is not installed.
            case "send whats up with voice":
                try
                {Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mensaje);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");

                    startActivity(sendIntent); }
                catch ( Exception ex )
                {
                }
                break;

            case "calendar":
                try {
                    // ACTION_EDIT with the event item type asks a calendar app to open an editor
                    // for a new event.
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    startActivity(intent);
                }
                catch ( Exception ex )
                {
                }
                break;

            case "calendario":
                try {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    startActivity(intent);
                }
                catch ( Exception ex )
                {
                }
                break;
            case "maps":
                try {
                    // getLastKnownLocation returns null when the GPS provider has no cached fix.
                    // The call on null then throws into the catch, which shows the GPS message; a
                    // missing location permission ends there too.
                    locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    String provider = "gps";
                    Location location = locManager.getLastKnownLocation(provider);


                    double longitude=location.getLongitude();
                    double latitude=location.getLatitude();
                    String label = "My current location";
                    // Example: latitude 40.5 and longitude -3.5 give geo:40.5,-3.5?q= followed by
                    // the encoded "40.5,-3.5(My current location)" and &z=16, which is a labelled
                    // pin at zoom 16. Uri.encode keeps the comma and spaces from breaking the
                    // query.
                    String uriBegin = "geo:" + latitude + "," + longitude;
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    uri = Uri.parse(uriString);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case"mapa":
                try {
                    locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    String provider = "gps";
                    Location location = locManager.getLastKnownLocation(provider);


                    double longitude=location.getLongitude();
                    double latitude=location.getLatitude();
                    String label = "My current location";
                    String uriBegin = "geo:" + latitude + "," + longitude;
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    uri = Uri.parse(uriString);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "from a to b":
                try {
                    // The destination comes from geocoding mensaje and the origin from the network
                    // provider. Both write fields, so a failed lookup keeps whatever values those
                    // fields held before.
                    getLocationFromAddress(mensaje);
                    mylocation();
                    // Example: origin 40.4,-3.7 and target 41.4,2.2 give
                    // ...maps?saddr=40.4,-3.7&daddr=41.4,2.2, a route between the two points.
                    String all = "http://maps.google.com/maps?saddr=" + mylat + "," + mylon + "&daddr=" + loclat + "," + loclong;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(all));
                    startActivity(intent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;


            case "vistacalle":
                try{
                    getLocationFromAddress(mensaje);
                    // cbll gives the point to view and cbp the camera angles. The intent is
                    // limited to the Maps package, so without that app the catch shows the GPS
                    // text.
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + loclat + "," + loclong + "&cbp=0,30,0,0,-15");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "navegara12":
                try {
                    getLocationFromAddress(mensaje);

                    // google.navigation with q=lat,long asks Maps for turn-by-turn directions to
                    // the geocoded point.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+loclat+","+loclong);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "buscar123":
                try {
                    // mensaje is concatenated into the query without encoding. geo:0,0 with a q
                    // term asks Maps to search around the user rather than at a fixed point.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q="+mensaje);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case"buscaren123":
                try {
                    // localizacion starts empty and is replaced only when lugar holds restaurantes
                    // or hoteles. If neither check matches, the empty string is what gets parsed.
                    String localizacion = "";
                    getLocationFromAddress(mensaje);
                    if (lugar.toLowerCase().indexOf("restaurantes") != -1) {
                        localizacion = "geo:" + loclat + "," + loclong + "?q=restaurants";
                    }
                    if (lugar.toLowerCase().indexOf("hoteles") != -1) {
                        localizacion = "geo:" + loclat + "," + loclong + "?q=hotels";
                    }
                    // The query is centred on the geocoded place, for example
                    // geo:41.4,2.2?q=hotels.
                    Uri gmmIntentUri1 = Uri.parse(localizacion);
                    Intent mapIntent1 = new Intent(Intent.ACTION_VIEW, gmmIntentUri1);
                    mapIntent1.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent1);

                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case"busquedaenmapa123":
                try {
                    // mensaje is geocoded first, but the query below searches for the text itself
                    // from 0,0.
                    getLocationFromAddress(mensaje);
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q="+mensaje);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "googlemapsper123":
                try{
                    String localizacion = "";
                    // A place of local, the default when no place was spoken, searches around the
                    // user. Otherwise the place is geocoded and the query is centred there.
                    // Example: quebusco pizza and endonde rome give geo: followed by Rome's
                    // coordinates and ?q=pizza.
                    if (endonde.toLowerCase().indexOf("local")!=-1) {
                        localizacion = "geo:0,0?q="+quebusco;
                    }
                    else {
                        getLocationFromAddress(endonde);
                        localizacion = "geo:" +loclat+","+ loclong +"?q="+quebusco;
                    }

                    Uri gmmIntentUri1 = Uri.parse(localizacion);
                    Intent mapIntent1 = new Intent(Intent.ACTION_VIEW, gmmIntentUri1);
                    mapIntent1.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent1);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;


            case "ask me":
                try {
                    // Speaks a prompt instead of launching anything. The steps after the switch
                    // still restart listening.
                    textts="What would you like to do?";
                    ConvertTextToSpeech(textts);}
                catch ( Exception ex ){

                }
                break;

            case "pregúntame":
                try {
                    textts="What would you like to do?";
                    ConvertTextToSpeech(textts);}
                catch ( Exception ex ){

                }
                break;
            case "back to main":
                // Stores backtomain as 1, the same value written after the switch for every
                // command.
                SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                int backtomain = 1;
                editor.putInt("backtomain", backtomain);
                editor.commit();
                break;
            case "hotels":
                try{
                    // geo:0,0 with a q term lets Maps search near the user. The hotels,
                    // restaurants, bars, museums, gas and shopping cases differ only in the search
                    // words.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=hotels");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "restaurants":
                try{
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=restaurants");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;

            case "bars":
                try{
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=bars");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "museums":
                try{
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=museums");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "gas":
                try{
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=gas stations");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;

            case "navigation":
                try{
                    getLocationFromAddress(mensaje);
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+loclat+","+loclong);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "street":
                try{
                    getLocationFromAddress(mensaje);
                    // The Street View point is the last GPS fix. The geocode call before it sets
                    // loclat and loclong, but this URI does not read them.
                    locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    String provider = "gps";
                    Location location = locManager.getLastKnownLocation(provider);


                    double longitude=location.getLongitude();
                    double latitude=location.getLatitude();
                    // Example: a fix at 40.5,-3.5 gives google.streetview:cbll=40.5,-3.5 with the
                    // same fixed camera angles as the vistacalle case.
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll="+latitude+","+longitude+"&cbp=0,30,0,0,-15");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }


                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            case "alarm":
                try{
                    // Opens the clock app's alarm screen without preset hour or minute extras.
                    final Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                    startActivity(i);
                }
                catch ( Exception ex )
                {((TextView)findViewById(R.id.text1)).setText("Alarm was not able to be open");
                }
                break;
            case "weather":
                try{
                    // Opens a web search for Weather in whatever app handles the http URI. The web
                    // flag stays false because this case starts its own intent.
                    uri = Uri.parse("http://www.google.com/#q=Weather");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                catch ( Exception ex )
                {((TextView)findViewById(R.id.text1)).setText("Weather can not be shown");
                }
                break;
            case "shopping":
                try{
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=shopping malls");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch ( Exception ex )
                {
                    ((TextView)findViewById(R.id.text1)).setText("GPS or Network is not enabled");}
                break;
            // Matches only the literal word otherwise and does nothing.
            case "otherwise":
                break;

        }



        // Runs after every command, matched or not, so backtomain is 1 whenever a phrase has been
        // handled.
        SharedPreferences.Editor editor1 = getSharedPreferences("pref", MODE_PRIVATE).edit();
        int backtomain = 1;
        editor1.putInt("backtomain", backtomain);
        editor1.commit();


        // The browser fallback opens only here, after the switch. A case that found its installed
        // app leaves web false, so the browser does not also open.
        if (web==true) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(browserIntent);
        }

        // Runs on every path, unmatched words included, so the recognizer is asked to listen again
        // after each handled phrase whenever buscaractive allows.
        switchSearch(GRAMMAR_SEARCH);



    }
//ir a la camara frontal
    private Camera openFrontFacingCameraGingerbread()
    {
        int cameraCount = 0;
        Camera cam = null;
        // One CameraInfo object is reused; getCameraInfo overwrites it for each index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        // Opens the first camera whose info reports front-facing and that opens. Returns null when
        // there is none or every open fails. Open failures are only logged, so the caller's catch
        // never sees them.
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            // The cam == null test stops a second front camera from being opened after one
            // succeeded. The loop still reads the info of the remaining indexes.
            if ( cam == null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    cam = Camera.open( camIdx );
                } catch (RuntimeException e) {
                    Log.e("Your_TAG", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return cam;
    }

    /**
     * number is parsed as a complete URI, so callers must pass one with its scheme, such as tel:
     * followed by digits. Only ActivityNotFoundException is caught and logged.
     */
    private void call(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(number));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("Call failed", "Call failed", null);
        }
    }
//crear mensaje whatsup
    private String crearmensajewhatsapp(String mensaje) {

        // Every check below runs in order and none stops early, so a later match overwrites the
        // encontre and busqueda set by an earlier one. Matching uses a lowercased copy, but
        // substring cuts the original text at an offset equal to the phrase length. Example: "send
        // whatsapp hello" gives substring(13) = " hello", which is returned trimmed as hello.
        String encontre = "";
        if (mensaje.toLowerCase().indexOf("enviar what's up") != -1) {
            encontre = mensaje.substring(16);
            busqueda = "send whats up with voice";
        }
        if (mensaje.toLowerCase().indexOf("enviar whatsapp") != -1) {
            encontre = mensaje.substring(15);
            busqueda = "send whats up with voice";
        }
        if (mensaje.toLowerCase().indexOf("send whatsapp") != -1) {
            encontre = mensaje.substring(13);
            busqueda = "send whats up with voice";
        }
        if (mensaje.toLowerCase().indexOf("text whatsapp") != -1) {
            encontre = mensaje.substring(13);
            busqueda = "send whats up with voice";
        }
        if (mensaje.toLowerCase().indexOf("write whatsapp") != -1) {
            encontre = mensaje.substring(14);
            busqueda = "send whats up with voice";
        }
        // Example: "take me to paris" cuts the 10 characters of "take me to" and leaves paris,
        // with the route from a to b.
        if (mensaje.toLowerCase().indexOf("take me to") != -1) {
            encontre = mensaje.substring(10);
            busqueda = "from a to b";
        }
        if (mensaje.toLowerCase().indexOf("llévame a") != -1) {
            encontre = mensaje.substring(9);
            busqueda = "from a to b";
        }
        if (mensaje.toLowerCase().indexOf("street view of") != -1) {
            encontre = mensaje.substring(14);
            busqueda = "vistacalle";
        }
        // The second condition stops this 11-character cut from overriding the "street view of"
        // block above.
        if (mensaje.toLowerCase().indexOf("street view") != -1 && mensaje.toLowerCase().indexOf("street view of") == -1) {
            encontre = mensaje.substring(11);
            busqueda = "vistacalle";
        }
        if (mensaje.toLowerCase().indexOf("lista de") != -1) {
            encontre = mensaje.substring(8);
            busqueda = "vistacalle";
        }
        if (mensaje.toLowerCase().indexOf("vista de") != -1) {
            encontre = mensaje.substring(8);
            busqueda = "vistacalle";
        }
        if (mensaje.toLowerCase().indexOf("navegar a") != -1) {
            encontre = mensaje.substring(9);
            busqueda = "navegara12";
        }
        if (mensaje.toLowerCase().indexOf("navigate to") != -1) {
            encontre = mensaje.substring(11);
            busqueda = "navegara12";
        }
        if (mensaje.toLowerCase().indexOf("indications to") != -1) {
            encontre = mensaje.substring(14);
            busqueda = "navegara12";
        }
        if (mensaje.toLowerCase().indexOf("indicaciones a") != -1) {
            encontre = mensaje.substring(14);
            busqueda = "navegara12";
        }
        if (mensaje.toLowerCase().indexOf("ver calle") != -1) {
            encontre = mensaje.substring(9);
            busqueda = "vistacalle";
        }
        if (mensaje.toLowerCase().indexOf("buscar restaurants") != -1) {
            encontre = mensaje.substring(7);
            busqueda = "buscar123";
        }
        // restaurants, restaurantes or restaurant anywhere in the text keeps the whole text as the
        // search term. The buscar checks that follow cut after "buscar " (7 characters) and
        // replace it.
        if (mensaje.toLowerCase().indexOf("restaurants") != -1) {
            encontre = mensaje.substring(0);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("restaurantes") != -1) {
            encontre = mensaje.substring(0);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("restaurant") != -1) {
            encontre = mensaje.substring(0);
            busqueda = "buscar123";
        }
        // Because "restaurantes" contains "restaurante" and "restaurant", a "buscar restaurantes"
        // phrase matches all three buscar checks. Each check gives the same cut, so the order does
        // not change the result.
        if (mensaje.toLowerCase().indexOf("buscar restaurante") != -1) {
            encontre = mensaje.substring(7);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("buscar restaurant") != -1) {
            encontre = mensaje.substring(7);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("buscar restaurantes") != -1) {
            encontre = mensaje.substring(7);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("buscar hoteles") != -1) {
            encontre = mensaje.substring(7);
            busqueda = "buscar123";
        }
        // substring(11) removes only "search for ", so restaurants stays in the search text.
        // Example: "search for restaurants near me" keeps "restaurants near me".
        if (mensaje.toLowerCase().indexOf("search for restaurants") != -1) {
            encontre = mensaje.substring(11);
            busqueda = "buscar123";
        }
        if (mensaje.toLowerCase().indexOf("search for hotels") != -1) {
            encontre = mensaje.substring(17);
            busqueda = "buscar123";
        }

        // This check runs after the plain "search for restaurants" check, so "search for
        // restaurants in paris" ends with route buscaren123, lugar restaurantes and result paris
        // from substring(25).
        if (mensaje.toLowerCase().indexOf("search for restaurants in") != -1) {
            encontre = mensaje.substring(25);
            busqueda = "buscaren123";
            lugar = "restaurantes";
        }
        if (mensaje.toLowerCase().indexOf("search for hotels in") != -1) {
            encontre = mensaje.substring(20);
            busqueda = "buscaren123";
            lugar = "hoteles";
        }
        if (mensaje.toLowerCase().indexOf("buscar hoteles en") != -1) {
            encontre = mensaje.substring(17);
            busqueda = "buscaren123";
            lugar = "hoteles";
        }
        if (mensaje.toLowerCase().indexOf("buscar restaurantes en") != -1) {
            encontre = mensaje.substring(22);
            busqueda = "buscaren123";
            lugar = "restaurantes";
        }

        // Both Maps search phrases are 21 characters long, so the cut leaves only the search text
        // after them.
        if (mensaje.toLowerCase().indexOf("buscar en google maps") != -1) {
            encontre = mensaje.substring(21);
            busqueda = "busquedaenmapa123";
        }
        if (mensaje.toLowerCase().indexOf("search in google maps") != -1) {
            encontre = mensaje.substring(21);
            busqueda = "busquedaenmapa123";
        }
        if (mensaje.toLowerCase().indexOf("google maps buscar") != -1) {
            // Splits on the first word "en" after the searched words. Example: " cafe en madrid"
            // has " en " at 5. endonde becomes substring(9) = "madrid", skipping " en ".
            // quebusco becomes substring(1, 5) = "cafe", which drops the leading space. Without
            // such an "en", endonde is "local" and quebusco is the whole remainder.
            String temporal = mensaje.substring(18);
            if (temporal.indexOf(" en ")>0) {
                endonde = temporal.substring((temporal.indexOf(" en ") + 4), (temporal.length()));
                quebusco = temporal.substring(1, (temporal.indexOf(" en ")));
            }
            else {
                endonde="local";
                quebusco=temporal;
            }

            busqueda = "googlemapsper123";
        }
        if (mensaje.toLowerCase().indexOf("google maps search for") != -1) {
            // Example: "google maps search for pizza in rome" gives temporal " pizza in rome". "
            // in " is found at 6, so endonde is substring(10) = rome and quebusco is substring(1,
            // 6) = pizza, without the leading space.
            String temporal = mensaje.substring(22);
            if (temporal.indexOf(" in ")>0) {
                endonde = temporal.substring((temporal.indexOf(" in ") + 4), (temporal.length()));
                quebusco = temporal.substring(1, (temporal.indexOf(" in ")));
            }
            else {
                endonde="local";
                quebusco=temporal;
            }

            busqueda = "googlemapsper123";
        }
        // Matches the same phrase as the block above and runs after it. A split on "at" replaces
        // the one on "in"; with neither word, endonde is "local".
        if (mensaje.toLowerCase().indexOf("google maps search for") != -1) {
            String temporal = mensaje.substring(22);
            if (temporal.indexOf(" at ")>0) {
                endonde = temporal.substring((temporal.indexOf(" at ") + 4), (temporal.length()));
                quebusco = temporal.substring(1, (temporal.indexOf(" at ")));
            }
            else if (temporal.indexOf(" in ")<=0) {
                endonde="local";
                quebusco=temporal;
            }

            busqueda = "googlemapsper123";
        }

        // trim strips the space left after the removed phrase. With no matching phrase, the empty
        // string is returned.
        return encontre.trim();
    }
//voz texto multiple
    private void ConvertTextToSpeech(String textts) {
        // API 21 added the speak overload that takes an utterance id; older versions use the
        // three-argument form. QUEUE_FLUSH drops anything still waiting to be spoken.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){

            // The id is this activity's hash code, so every utterance spoken from here shares one
            // id.
            String utteranceId = this.hashCode() + "";
            tts.speak(textts, TextToSpeech.QUEUE_FLUSH, null,utteranceId);

        }else{
            tts.speak(textts, TextToSpeech.QUEUE_FLUSH, null);

        }
    }
    //obtener loc por dirección
    public void getLocationFromAddress(String strAddress){

        // Asks the Geocoder for up to 5 matches and keeps only the first.
        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            address = coder.getFromLocationName(strAddress,5);
            // Any failure here, such as an empty result list, a network error or a null address,
            // is swallowed by the catch and leaves loclat and loclong unchanged.
            Address location=address.get(0);
            loclat = location.getLatitude();
            loclong = location.getLongitude();



        }
        catch (Exception e){

        }



    }
//obtener mi loc
    public void mylocation() {

        try{
            // Uses the network provider's cached fix, while the maps and street cases use gps.
            // With no fix, the call on null throws into the catch, and mylat and mylon keep their
            // earlier values.
            locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            String provider1 = "network";
            Location location1 = locManager.getLastKnownLocation(provider1);
            mylon = location1.getLongitude();
            mylat = location1.getLatitude();}
        catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // commit writes synchronously, so the true flag is stored before switchSearch reads it in
        // onResume, which follows onStart.
        active = true;

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putBoolean("buscaractive", active);
        editor.commit();

    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putBoolean("buscaractive", active);
        editor.commit();
        // stop ends listening while the screen is hidden. The null check covers a stop that comes
        // before background setup has assigned the recognizer.
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putBoolean("buscaractive", active);
        editor.commit();

        // The catch absorbs the exception switchSearch throws when recognizer is still null; in
        // that case onPostExecute starts listening once setup finishes.
        try {
            switchSearch(GRAMMAR_SEARCH);
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putBoolean("buscaractive", active);
        editor.commit();
        if (recognizer != null) {
            recognizer.stop();
        }

        //ONPAUSE DE MAIN PARA  ANUNCIOS	
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        // Counts pauses across launches in the contadoradd preference. The stored value goes 1, 2
        // up to 8.
        contadoradd = prefs.getInt("contadoradd",0);
        contadoradd = contadoradd+1;
        editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putInt("contadoradd", contadoradd);
        editor.commit();
        int limiteadd = 7;
        // On the eighth pause the count passes limiteadd 7, so it is reset to 0 and saved before
        // the add screen is started.
        if (contadoradd>limiteadd){
            contadoradd = 0;
            editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
            editor.putInt("contadoradd", contadoradd);
            editor.commit();
            Intent intent = new Intent(this, add.class);
            startActivity(intent);
        }
    }





}
