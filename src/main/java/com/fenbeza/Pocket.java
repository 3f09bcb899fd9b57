/*
 * Background service that runs pocketsphinx speech recognition and hands recognized phrases to the
 * buscar activity through the "pref" preferences. onCreate syncs the model assets and builds the
 * recognizer on an AsyncTask, then starts the grammar search. Partial and final results store the
 * text under "busqueda", then either open buscar or, when "backtomain" is 1, just listen again.
 * Listening starts only while "buscaractive" is true. At end of speech, a "cambio" flag of 1 set
 * by MainActivity makes the service shut down and rebuild the recognizer, so a new "threshold"
 * takes effect.
 */
package com.fenbeza;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class Pocket extends Service implements RecognitionListener {

	  public static String TAG = "PocketSphinxVoiceRecognitionService";
	  private static final String KWS_SEARCH = "wakeup";
	  private static final String KEYPHRASE = "voice app launcher";
	  private static final String GRAMMAR_SEARCH = "use back camera";
	  public Context context;
	  int threshold;
	  private LocationManager locManager;
	  private LocationListener locListener;
	  float f;
	  String quebusco;
	  int cambio;
	  Double mylat;
	  Double mylon;
	  TextToSpeech tts;
	  private HashMap<String, Integer> captions;
	   private SpeechRecognizer recognizer;
	   String endonde;
	   String lugar;
	   String text;
	   String busqueda;
	   String mensaje;
	   Double loclat,loclong;
	   
	  @Override
	  public void onCreate() {
	    super.onCreate();	   
	    // The application context is kept for the asset sync, which runs on the AsyncTask's
	    // background thread.
	    context = this.getApplicationContext();
	    
	    Log.i(TAG, "onCreate: setup search options");
	    // We get the asset manager to sync assets
	    
	      
	    Toast.makeText(this.getApplicationContext(), "new service running", Toast.LENGTH_SHORT).show();
	    // Asset syncing and model loading do file I/O in doInBackground. onPostExecute then calls
	    // switchSearch, so the recognizer has been built by the time it is used there.
	    new AsyncTask<Void, Void, Exception>() {
	      @Override
	      protected Exception doInBackground(Void... params) {
	        try {
	          Log.i(TAG, "AsyncTask:doInBackground: setup recognizr");
	          Assets assets = new Assets(context);
	          File assetDir = assets.syncAssets();
	          setupRecognizer(assetDir);
	        } catch (IOException e) {
	          // The exception is returned rather than thrown so onPostExecute can log it. In that
	          // case no search is started.
	          return e;
	        }
	        return null;
	      }

	      @Override
	      protected void onPostExecute(Exception result) {
	        if (result != null) {
	          Log.e(TAG, "onPostExecute: failed to init recognizer: " + result);
	        } else {
	          Log.i(TAG, "AsyncTask: onPostExecute: swtich to the digit search");
	          switchSearch(GRAMMAR_SEARCH);
	        }
	      }
	    }.execute();
	  }
  /**
   * Cancels any running search first, so a phrase already handled gives no second, final result.
   * It restarts only while the "buscaractive" preference is true, so otherwise the recognizer stays
   * stopped.
   */
  private void switchSearch(String searchName) {
    recognizer.cancel();
    SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
    if(prefs.getBoolean("buscaractive", false))
    {
    Toast.makeText(this.getApplicationContext(), "start listening", Toast.LENGTH_SHORT).show();
    // The second argument is a timeout. When it expires, onTimeout below starts the same search
    // again.
    recognizer.startListening(searchName, 80000);
    }
  }
  private void setupRecognizer(File assetsDir) throws IOException {
	  SharedPreferences prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
		    // Falls back to 30 if MainActivity has never stored a threshold.
		    threshold=prefs.getInt("threshold",30);
    recognizer = SpeechRecognizerSetup.defaultSetup()
        .setAcousticModel(new File(assetsDir, "en-us-ptm"))
        .setDictionary(new File(assetsDir, "cmudict-en-us.dict"))
        .setRawLogDir(assetsDir)
        .setKeywordThreshold(Float.valueOf("1.0E-"+threshold))
        .setBoolean("-allphone_ci", true)
        .getRecognizer();
    // The listener is registered before any search starts, so every callback reaches this service.
    recognizer.addListener(this);
    // Two searches are registered: the keyphrase under "wakeup", and the grammar under the
    // GRAMMAR_SEARCH string. switchSearch is always given GRAMMAR_SEARCH, so only the grammar search
    // is listened to.
    recognizer.addKeyphraseSearch(KWS_SEARCH, KEYPHRASE); 
    File digit = new File(assetsDir, "digits.gram");
    recognizer.addGrammarSearch(GRAMMAR_SEARCH, digit);
  }

  @Override
  public void onBeginningOfSpeech() {

  }

  @Override
  public void onEndOfSpeech() {
	  Toast.makeText(this.getApplicationContext(), "End of speech", Toast.LENGTH_SHORT).show();
		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
	    // With a default of 0, there is no rebuild when the key was never stored.
	    cambio = prefs.getInt("cambio",0);
	    if(cambio==1)
	    {
	    	 // The flag is cleared and committed first, so one slider change causes only one
	    	 // rebuild.
	    	 cambio=0;
		        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
			    editor.putInt("cambio", cambio);	    		    
			    editor.commit();
			    Assets assets = null;
				try {
					assets = new Assets(context);
				} catch (IOException e) {
					e.printStackTrace();
					// On an asset failure the method returns with the old recognizer untouched,
					// and the flag already cleared.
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
			    	// The old recognizer is cancelled and shut down before setupRecognizer
			    	// overwrites the field, so it is released while its reference still exists.
			    	recognizer.cancel();
			    	recognizer.shutdown();
					setupRecognizer(assetDir);
					switchSearch(GRAMMAR_SEARCH);
				} catch (IOException e) {
					e.printStackTrace();
				}
	    }
	    
  }

  @Override
  public void onPartialResult(Hypothesis hypothesis) {
    if (hypothesis == null)
      return;

    
      String text = hypothesis.getHypstr();
      
      // An exact keyphrase match resets "backtomain" to 0, so later phrases open buscar instead of
      // only restarting listening.
      if (text.equals(KEYPHRASE))
      {
    	  Toast.makeText(this.getApplicationContext(), "You said "+KEYPHRASE+", now choose a command" + text, Toast.LENGTH_SHORT).show();
    	  SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
				editor.putInt("backtomain", 0);
				editor.commit();
                switchSearch(GRAMMAR_SEARCH);
    	  // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task of its own to
    	  // start an activity in.
    	  Intent dialogIntent = new Intent(this, buscar.class);
          dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(dialogIntent);
      } else
      { 
    	  SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
  		    // This is committed before buscar is started below, so the phrase is already stored
  		    // when buscar opens.
  		    editor.putString("busqueda", text);
  		 
  		    editor.commit();
  		    SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
  		    int main = prefs.getInt("backtomain",0);
    	  // This service only ever writes 0 to "backtomain". A value of 1 makes it skip opening
    	  // buscar and just listen again.
    	  if(main==1)
    	  {   		    
    	  Toast.makeText(this.getApplicationContext(), "Volvio al main "+text, Toast.LENGTH_SHORT).show();
    	  switchSearch(GRAMMAR_SEARCH);
    	  }else
    	  {
    		  Intent dialogIntent = new Intent(this, buscar.class);
      	      dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	      startActivity(dialogIntent);
    		   switchSearch(GRAMMAR_SEARCH);
    	  }
      }
    
  }

  @Override
  public void onResult(Hypothesis hypothesis) {
    
    // Same branching as onPartialResult, applied to the final hypothesis. A null hypothesis means
    // nothing was recognized, and it is ignored.
    if (hypothesis != null) {
      String text = hypothesis.getHypstr();
      Toast.makeText(this.getApplicationContext(), "on result " + text, Toast.LENGTH_SHORT).show();
      Log.i(TAG, "onResult: " + text);
      if (text.equals(KEYPHRASE))
      { 
    	  Toast.makeText(this.getApplicationContext(), "You said "+KEYPHRASE+", now choose a command" + text, Toast.LENGTH_SHORT).show();
    	  SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
			editor.putInt("backtomain", 0);
			editor.commit();
          switchSearch(GRAMMAR_SEARCH);
    	  Intent dialogIntent = new Intent(this, buscar.class);
          dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(dialogIntent);
          
      }
      else
      {   		  
    	  SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
  		    editor.putString("busqueda", text);
  		  
  		    editor.commit();
  		    SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
  		    int main = prefs.getInt("backtomain",0);
    	  if(main==1)
    	  {    		    
    	  Toast.makeText(this.getApplicationContext(), "Volvio al main "+text, Toast.LENGTH_SHORT).show();
    	  switchSearch(GRAMMAR_SEARCH);
    	  }else
    	  {
    		  Intent dialogIntent = new Intent(this, buscar.class);
      	      dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	      startActivity(dialogIntent);	        
    		  
    		   switchSearch(GRAMMAR_SEARCH);
    	  }
      } 
    }
}

  @Override
  public void onError(Exception error) {

  }

  @Override
  public void onTimeout() {
    // Restarts the grammar search after the listening timeout, so listening carries on for as long
    // as "buscaractive" stays true.
    switchSearch(GRAMMAR_SEARCH);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The recognizer is null if the service is destroyed before the background setup has finished.
    if (recognizer != null) {
      recognizer.cancel();
      recognizer.shutdown();
    }
  }

@Override
public IBinder onBind(Intent intent) {
	// Returning null means clients cannot bind. MainActivity starts this service with startService
	// instead.
	return null;
}

}
