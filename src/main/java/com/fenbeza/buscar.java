/*
 * Runs one voice-style command per creation of the screen: it reads a command string from the
 * shared preference busqueda in file pref, cuts it down to a keyword, and uses one switch to
 * launch an app, a phone feature, a web page or a Google Maps view. App branches check that the
 * package is installed and otherwise set a web address that is opened in the browser after the
 * switch. crearmensajewhatsapp runs before the switch and fills lugar, quebusco and endonde for
 * the map branches. getLocationFromAddress and mylocation fill the coordinate fields and must run
 * before a branch reads them. onStart and onStop publish whether the screen is visible, and
 * onDestroy releases a front camera opened by command.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The switch runs only in onCreate, so bringing a stopped instance back to the front does not
 * repeat the command; only a new creation does.
 */
public class buscar extends Activity {
	/**
	 * Request code for the contact picker in the directory and directorio branches, distinct from
	 * the 0 used for the camera and the 1 used for the gallery.
	 */
	private static final int PICK_CONTACT = 3;
	protected static final int REQUEST_OK = 1;
	/**
	 * Static, so every instance shares it; set true in onStart and false in onStop and copied each
	 * time to the preference buscaractive.
	 */
	static boolean active = false;

	/**
	 * onCreate declares locals with these same names that hide the fields; crearmensajewhatsapp
	 * writes the field busqueda, while the switch tests the local.
	 */
	String busqueda, mensaje;
	TextToSpeech tts;
	String text;

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	private LocationManager locManager;
	private LocationListener locListener;
	/**
	 * Boxed Double, so each is null until its first successful lookup; loclat and loclong are
	 * written by getLocationFromAddress, mylat and mylon by mylocation, and a failed lookup leaves
	 * the old value in place.
	 */
	Double mylat,mylon,loclat,loclong;
	/**
	 * Written by crearmensajewhatsapp: lugar is restaurantes or hoteles for the buscaren123
	 * branch, while quebusco and endonde hold the searched words and the place for
	 * googlemapsper123, with endonde set to local when no place was named.
	 */
	String lugar,quebusco,endonde;
	/**
	 * Loaded from the preference contadoradd, 0 when it is absent.
	 */
	Integer contadoradd;
	/**
	 * Kept as a field so that onDestroy can release the camera that the front camera command
	 * opened.
	 */
	Camera frontCamera;

	/**
	 * Does all its work in one pass: read and cut the command, scan it for trigger phrases, run
	 * one branch, store backtomain, then open the browser if a branch chose the web fallback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buscar);
		// The ask me and pregúntame branches speak through this engine via ConvertTextToSpeech.
		tts = new TextToSpeech(getApplicationContext(), null);

		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		// With no stored command the value is nada, which has no whitespace, so the regex leaves
		// it whole; it matches no case and falls to default.
		String busqueda = prefs.getString("busqueda","nada");
		contadoradd = prefs.getInt("contadoradd",0);
		
		// Every branch that sets web to true assigns uri first, so this empty value is never the
		// address the browser receives.
		Uri uri = Uri.parse("");
		Boolean web=false;

		PackageManager pm = getPackageManager();

		// Keeps only the first run of ASCII letters that follows a whitespace character; for abrir
		// facebook, group 1 is facebook. Text with no whitespace followed by a letter is left as
		// it was.
		Pattern pattern = Pattern.compile("\\s([A-Za-z]+)");
		Matcher m = pattern.matcher(busqueda);

		if (m.find()) {
			System.out.println(m.group(1));
			busqueda=m.group(1);
		} 
		
		// Given the cut-down command, so phrases that contain spaces can only match when the regex
		// left the text whole. The returned text is what the WhatsApp and map branches use as the
		// message or address.
		String mensaje = crearmensajewhatsapp(busqueda);

		// A string switch compares with equals, so a label must match exactly, including case and
		// accents; anything else goes to default, and only the backtomain write below runs.
		switch (busqueda) {

		//APLICACIONES
		case "facebook":
			// getPackageInfo throws NameNotFoundException when the package is absent; that is the
			// only exception caught here, and it turns the branch into the browser fallback by
			// setting uri and web.
			try {
				pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Facebook app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.facebook.com/");
				web=true;
			}
			break;

		case "facebook lite":
			try {
				pm.getPackageInfo("com.facebook.lite:fbns", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.lite:fbns");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Facebook Lite app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.facebook.com/");
				web=true;
			}
			break;

		case "google":
			uri = Uri.parse("http://www.google.com");
			web=true;
			break;

		case "twitter":
			try {
				pm.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Twitter app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.twitter.com/");
				web=true;
			}
			break;

		case "netflix":
			try {
				pm.getPackageInfo("com.netflix.mediaclient", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.netflix.mediaclient");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Netflix app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.netflix.com/");
				web=true;
			}
			break;

		// Opens Gmail's conversation list by explicit component name instead of the launch intent;
		// the catch handles only the package being absent.
		case "g":
			try {
				pm.getPackageInfo("com.google.android.gm",PackageManager.GET_META_DATA);							    	  
				Intent mailClient = new Intent(Intent.ACTION_VIEW);
				mailClient.setClassName("com.google.android.gm","com.google.android.gm.ConversationListActivity");
				startActivity(mailClient);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Gmail app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.gmail.com/");
				web=true;
			}
			break;

		case "translate":
			uri = Uri.parse("http://translate.google.com/");
			web=true;
			break;

		case "wikipedia":
			uri = Uri.parse("http://www.wikipedia.org");
			web=true;
			break;

		case "amazon":
			uri = Uri.parse("http://www.amazon.com/");
			web=true;
			break;

		case "youtube":
			try {
				pm.getPackageInfo("com.google.android.youtube", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Youtube app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.youtube.com/");
				web=true;
			}
			break;

		case "hotmail":
			uri = Uri.parse("http://www.hotmail.com/");
			web=true;
			break;


		case "outlook":
			uri = Uri.parse("http://www.hotmail.com/");
			web=true;
			break;

		case "yahoo":
			uri = Uri.parse("http://www.yahoo.com/");
			web=true;
			break;

		case "blogger":
			uri = Uri.parse("http://www.blogger.com/");
			web=true;
			break;

		case "linked" :
			try {
				pm.getPackageInfo("com.linkedin.android", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Linked in app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.linkedin.com/");
				web=true;
			}
			break;

		case "linked in":
			try {
				pm.getPackageInfo("com.linkedin.android", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Linked in app not installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.linkedin.com/");
				web=true;
			}
			break;

		case "bing":
			uri = Uri.parse("http://www.bing.com/");
			web=true;
			break;

		case "wordpress":
			uri = Uri.parse("http://www.wordpress.com/");
			web=true;
			break;

		case "live":
			uri = Uri.parse("http://www.live.com/");
			web=true;
			break;

		case "msn":
			uri = Uri.parse("http://www.msn.com/");
			web=true;	
			break;

		case "blogspot":
			uri = Uri.parse("http://www.blogspot.com/");
			web=true;	
			break;

		case "microsoft":
			uri = Uri.parse("http://www.microsoft.com/");
			web=true;													
			break;

		case "qq":
			uri = Uri.parse("http://www.qq.com/");
			web=true;													
			break;

		case "sina":
			uri = Uri.parse("http://www.sina.com.cn/");
			web=true;													
			break;

		case "baidu":
			uri = Uri.parse("http://www.baidu.com/");
			web=true;													
			break;

		case "ebay":
			uri = Uri.parse("http://www.ebay.com/");
			web=true;													
			break;

		case "tumblr":
			uri = Uri.parse("http://www.tumblr.com/");
			web=true;													
			break;

		case "paypal":
			uri = Uri.parse("http://www.paypal.com/");
			web=true;													
			break;

		case "apple":
			uri = Uri.parse("http://www.apple.com/");
			web=true;													
			break;

		case "stackoverflow":
			uri = Uri.parse("http://www.stackoverflow.com/");
			web=true;													
			break;

		case "whatsapp":
			try {
				pm.getPackageInfo("com.whatsapp",PackageManager.GET_META_DATA); 
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
				startActivity(LaunchIntent);   
			} catch (PackageManager.NameNotFoundException e) {     	
				Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.whatsapp.com/");
				web=true;
			}
			break;

		case "what's up":
			try {
				pm.getPackageInfo("com.whatsapp",PackageManager.GET_META_DATA);     		
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
				startActivity(LaunchIntent);                           
			} catch (PackageManager.NameNotFoundException e) {     	
				Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.whatsapp.com/");
				web=true;
			}
			break;

			//FUNCIONES DEL TELEFONO

		case "camera":
			// Request code 0; ACTION_IMAGE_CAPTURE hands the shot to whichever camera app resolves
			// the intent, and any exception, such as no app resolving it, becomes a toast.
			try {							 
				Intent callCameraApplicationIntent = new Intent();
				callCameraApplicationIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);			      
				startActivityForResult(callCameraApplicationIntent, 0);							    
			} catch (Exception e) {
				Toast.makeText(this, "Camera could not be opened", Toast.LENGTH_SHORT).show();
			}
			break;
		case "cámara":
			try {							 
				Intent callCameraApplicationIntent = new Intent();
				callCameraApplicationIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);			      
				startActivityForResult(callCameraApplicationIntent, 0);							    
			} catch (Exception e) {
				Toast.makeText(this, "Camera could not be opened", Toast.LENGTH_SHORT).show();
			}
			break;		
		case "front camera":
			try {							 
				// Opens the camera directly rather than through another app. The helper catches
				// its own open failures and returns null, which is stored here without a toast, so
				// this catch only sees other exceptions.
				frontCamera =openFrontFacingCameraGingerbread();			      
			} catch (Exception e) {
				Toast.makeText(this, "Front camera could not be opened", Toast.LENGTH_SHORT).show();
			}
			break;
		case "gallery":
			// Request code 1, the same value as REQUEST_OK; failures are swallowed with no
			// message.
			final int RESULT_LOAD_IMAGE = 1;
			try { 
				Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery,RESULT_LOAD_IMAGE);
			} 
			catch (Exception e) {   
			}     
			break;
		case "gallerie":
			final int RESULT_LOAD_IMAGE2 = 1;
			try { 
				Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery,RESULT_LOAD_IMAGE2);
			} 
			catch (Exception e) {   
			}     
			break;
		case "galerie":
			final int RESULT_LOAD_IMAGE3 = 1;
			try { 
				Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery,RESULT_LOAD_IMAGE3);
			} 
			catch (Exception e) {   
			}     
			break;

		case "spotify":
			try {
				pm.getPackageInfo("com.spotify.music", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.spotify.music");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Spotify app not Installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.spotify.com/");
				web=true;
			}
			break;

		case "text":
			try {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// A bare sms: address opens the messaging app with no recipient or body filled in.
				sendIntent.setData(Uri.parse("sms:"));
				startActivity(sendIntent);
			} catch (Exception e) {				
			}
			break;
		case "text messege":
			try {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:"));
				startActivity(sendIntent);
			} catch (Exception e) {				
			}
			break;
		case "sms":
			try {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:"));
				startActivity(sendIntent);
			} catch (Exception e) {				
			}
			break;

		case "snapchat":
			try {
				pm.getPackageInfo("com.snapchat.android", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.snapchat.android");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Snapchat app not Installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.snapchat.com/");
				web=true;
			}
			break;
		case "instagram":
			try {
				pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);							    	  
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
				startActivity(LaunchIntent);
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(this, "Instagram app not Installed", Toast.LENGTH_SHORT).show();
				uri = Uri.parse("http://www.instagram.com/");
				web=true;
			}
			break;

		case "directory":
			try {   
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				// setType clears the data URI given to the constructor, so the phone-content type
				// alone selects the picker, which then lists phone numbers.
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, PICK_CONTACT);
			} catch (Exception e) {			
			}
			break;
		case "directorio":
			try {   
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, PICK_CONTACT);
			} catch (Exception e) {			
			}
			break;
		case "send whats up with voice":
			try {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// mensaje here is the local text returned by crearmensajewhatsapp; setPackage
				// restricts delivery to WhatsApp, and if it cannot be started the exception is
				// dropped silently.
				sendIntent.putExtra(Intent.EXTRA_TEXT,mensaje);
				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.whatsapp");        
				startActivity(sendIntent);
			} catch (Exception e) {
			}
			break;
		case "calendar":
			try {
				// ACTION_EDIT on the calendar event item type opens the calendar app's editor for
				// a new, empty event.
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		case "calendario":
			try {
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				startActivity(intent);
			} catch (Exception e) {
			}
			break;

			//GOOGLE MAPS

		case "maps":
			try {

				locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// Reads only the network provider's cached fix; getLastKnownLocation returns null
				// when there is none, and the NullPointerException on the next line lands in the
				// catch, which writes the message into text1.
				Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();

				String label = "My current location";
				// For latitude 40.5 and longitude -3.5 this gives
				// geo:40.5,-3.5?q=40.5%2C-3.5(My%20current%20location)&z=16; Uri.encode escapes
				// the comma and the spaces but leaves the parentheses, and z=16 sets the map zoom.
				String uriBegin = "geo:" + latitude + "," + longitude;
				String query = latitude + "," + longitude + "(" + label + ")";
				String encodedQuery = Uri.encode(query);
				String uri2 = uriBegin + "?q=" + encodedQuery + "&z=16";
				uri = Uri.parse(uri2);

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "mapa":
			try {

				locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();

				String label = "My current location";
				String uriBegin = "geo:" + latitude + "," + longitude;
				String query = latitude + "," + longitude + "(" + label + ")";
				String encodedQuery = Uri.encode(query);
				String uri2 = uriBegin + "?q=" + encodedQuery + "&z=16";
				uri = Uri.parse(uri2);

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "from a to b":
			try {
				// Both helpers catch their own errors and leave the fields unchanged, and building
				// the string cannot throw, so this catch is reached only when startActivity fails.
				// For found places the address reads like saddr=40.5,-3.5&daddr=41.4,2.2, a route
				// from the device to the place.
				getLocationFromAddress(mensaje);
				mylocation();
				String all = "http://maps.google.com/maps?saddr="+mylat+","+mylon+"&daddr="+loclat+","+loclong;
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(all));
				startActivity(intent1);

			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;



		case "vistacalle":
			try {
				getLocationFromAddress(mensaje);
				Uri gmmIntentUri = Uri.parse("google.streetview:cbll="+loclat+","+loclong+"&cbp=0,30,0,0,-15");
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// setPackage pins the intent to Google Maps, so startActivity throws when that app
				// is not installed.
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "navegara12":
			try {
				getLocationFromAddress(mensaje);
				// The google.navigation scheme starts turn-by-turn navigation to the geocoded
				// coordinates.
				Uri gmmIntentUri = Uri.parse("google.navigation:q="+loclat+","+loclong);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "buscar123":
			try {
				// geo:0,0 with a q query makes Maps search for the text itself rather than show
				// fixed coordinates.
				Uri gmmIntentUri = Uri.parse("geo:0,0?q="+mensaje);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "buscaren123":
			String localizacion="";
			try {
				getLocationFromAddress(mensaje);
				// lugar is set only by crearmensajewhatsapp; if it is null, toLowerCase throws and
				// the message is shown. The hoteles test runs second, so it wins if both words are
				// present, and with neither word localizacion stays empty.
				if (lugar.toLowerCase().indexOf("restaurantes") != -1) { 
					localizacion = "geo:"+loclat+","+loclong+"?q=restaurants";				  
				}				
				if (lugar.toLowerCase().indexOf("hoteles") != -1) { 
					localizacion = "geo:"+loclat+","+loclong+"?q=hotels";				  
				}		
				Uri gmmIntentUri = Uri.parse(localizacion);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "busquedaenmapa123":
			try {
				getLocationFromAddress(mensaje);
				Uri gmmIntentUri = Uri.parse("geo:0,0?q="+mensaje);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "googlemapsper123":
			try {
				String localizacion1=""; 
				// endonde is local when no place word was found, so Maps searches quebusco with no
				// fixed center; otherwise the place is geocoded and the search is centered on it.
				// A null endonde throws and the message is shown.
				if (endonde.toLowerCase().indexOf("local") != -1) { 
					localizacion1 = "geo:0,0?q="+quebusco;
				}
				else {
					getLocationFromAddress(endonde);
					localizacion1 = "geo:"+loclat+","+loclong+"?q="+quebusco;				
				}
				Uri gmmIntentUri = Uri.parse(localizacion1);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;


		case "hotels":			
			try {
				Uri gmmIntentUri = Uri.parse("geo:0,0?q=hotels");
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "restaurants":			
			try {
				Uri gmmIntentUri = Uri.parse("geo:0,0?q=restaurants");
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;

		case "navigation":			
			try {
				getLocationFromAddress(mensaje);
				Uri gmmIntentUri = Uri.parse("google.navigation:q="+loclat+","+loclong);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;
		case "street":			
			try {
				getLocationFromAddress(mensaje);
				// The text is geocoded, but the Street View position comes from the device's last
				// network fix, not from loclat and loclong.
				LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
				Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				Uri gmmIntentUri = Uri.parse("google.streetview:cbll="+location.getLatitude()+","+location.getLongitude()+"&cbp=0,30,0,0,-15");
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			} catch (Exception e) {
				TextView textView = findViewById(R.id.text1);
				textView.setText("GPS or Network is not enabled");
			}		
			break;
		case "ask me":	
			try {
				String textts = "What would you like to do?";
				ConvertTextToSpeech(textts);
			} catch (Exception e) {
			}
			break;
		case "pregúntame":	
			try {
				String textts = "What would you like to do?";
				ConvertTextToSpeech(textts);
			} catch (Exception e) {
			}
			break;
		case "back to main":	
			// The same write also runs after the switch for every case, this one included.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("backtomain",1);
			editor.commit();

			break;
		case "otherwise":	
			break;
		default: 
			break;
		}

		// Runs after every case that returns normally, default included, so backtomain is 1
		// whenever this screen is created; commit writes synchronously.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("backtomain",1);
		editor.commit();

		// The browser opens last, after the preference write, with the uri chosen by an app
		// fallback or by a web-only case.
		if (web==true) {
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	}

	/**
	 * Walks the cameras and opens the first front-facing one that opens, and returns it. Returns
	 * null when the device has no front camera or none could be opened.
	 */
	private Camera openFrontFacingCameraGingerbread() {
		int cameraCount = 0;
		Camera cam = null;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		// Each pass reuses one CameraInfo that getCameraInfo overwrites. Once cam is non-null,
		// later front cameras are still inspected but never opened, so at most one camera is held.
		for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
			Camera.getCameraInfo( camIdx, cameraInfo );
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
	 * numero is parsed unchanged, so it must already be a full address such as tel: followed by
	 * the number. ACTION_CALL places the call without the dialer screen and needs the CALL_PHONE
	 * permission; only ActivityNotFoundException is caught.
	 */
	private void call(String numero)
	{
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(numero));
			startActivity(callIntent);
		} catch (ActivityNotFoundException e) {
			Throwable e1 = null;
			Log.e("Call failed", "Call failed", e1);
		}
	}	

	/**
	 * Checks every trigger with no else, so when several match, the last one in this order sets
	 * busqueda and encontre. Matching uses the lowercased text, but cutting uses fixed offsets on
	 * the original that assume the trigger starts the message. Since the trigger was found, the
	 * text is at least that long, so substring never goes out of range.
	 */
	private String crearmensajewhatsapp(String mensaje) {
		String encontre="";
		if (mensaje.toLowerCase().indexOf("enviar what's up") != -1) {    
			encontre = mensaje.substring(16);   
			busqueda = "send whats up with voice"; 
		}
		if (mensaje.toLowerCase().indexOf("enviar whatsapp") != -1) {    
			encontre = mensaje.substring(15);   
			busqueda = "send whats up with voice"; 
		}if (mensaje.toLowerCase().indexOf("send whatsapp") != -1) {    
			// For send whatsapp hola, substring(13) gives " hola", which the final trim turns into
			// hola.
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
		if (mensaje.toLowerCase().indexOf("take me to") != -1) {    
			encontre = mensaje.substring(10);    
			busqueda = "from a to b";  
		}	
		// The offset 9 counts é as one char, the length of llévame a; both route triggers lead to
		// the from a to b branch.
		if (mensaje.toLowerCase().indexOf("llévame a") != -1) {    
			encontre = mensaje.substring(9);    
			busqueda = "from a to b";  
		}	
		if (mensaje.toLowerCase().indexOf("street view of") != -1) {    
			encontre = mensaje.substring(14);     
			busqueda ="vistacalle"; 
		}
		// The second test stops plain street view from overriding street view of with a shorter
		// cut that would leave of at the front.
		if (mensaje.toLowerCase().indexOf("street view") != -1 && mensaje.toLowerCase().indexOf("street view of") == -1) {    
			encontre = mensaje.substring(11);     
			busqueda ="vistacalle"; 
		}
		// lista de also leads to vistacalle, with the same 8-character cut as vista de.
		if (mensaje.toLowerCase().indexOf("lista de") != -1) {    
			encontre = mensaje.substring(8);     
			busqueda ="vistacalle"; 
		}
		if (mensaje.toLowerCase().indexOf("vista de") != -1) {    
			encontre = mensaje.substring(8);     
			busqueda ="vistacalle"; 
		}
		if (mensaje.toLowerCase().indexOf("navegar a") != -1) {    
			encontre = mensaje.substring(9);     
			busqueda ="navegara12"; 
		}
		if (mensaje.toLowerCase().indexOf("navigate to") != -1) {    
			encontre = mensaje.substring(11);     
			busqueda ="navegara12"; 
		}
		if (mensaje.toLowerCase().indexOf("indications to") != -1) {    
			encontre = mensaje.substring(14);     
			busqueda ="navegara12"; 
		}
		if (mensaje.toLowerCase().indexOf("indicaciones a") != -1) {    
			encontre = mensaje.substring(14);     
			busqueda ="navegara12"; 
		}
		if (mensaje.toLowerCase().indexOf("ver calle") != -1) {    
			encontre = mensaje.substring(9);     
			busqueda ="vistacalle"; 
		}		
		if (mensaje.toLowerCase().indexOf("buscar restaurants") != -1) {    
			encontre = mensaje.substring(7);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("restaurants") != -1) {    
			encontre = mensaje.substring(0);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("restaurantes") != -1) {    
			encontre = mensaje.substring(0);     
			busqueda ="buscar123"; 
		}
		// restaurant is contained in restaurants and restaurantes, so any such message passes this
		// check too and encontre becomes the whole text, until a later buscar or search for check
		// cuts it again.
		if (mensaje.toLowerCase().indexOf("restaurant") != -1) {    
			encontre = mensaje.substring(0);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("buscar restaurante") != -1) {    
			encontre = mensaje.substring(7);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("buscar restaurant") != -1) {    
			encontre = mensaje.substring(7);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("buscar restaurantes") != -1) {    
			encontre = mensaje.substring(7);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("buscar hoteles") != -1) {    
			encontre = mensaje.substring(7);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("search for restaurants") != -1) {    
			// 11 removes only search for, so the cut text still begins with restaurants.
			encontre = mensaje.substring(11);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("search for hotels") != -1) {    
			// Unlike the restaurants check, 17 removes the whole trigger and leaves only what
			// follows hotels.
			encontre = mensaje.substring(17);     
			busqueda ="buscar123"; 
		}
		if (mensaje.toLowerCase().indexOf("search for restaurants in") != -1) {    
			// For search for restaurants in Madrid, the earlier checks already matched, but this
			// one runs later: cutting 25 characters leaves " Madrid", so encontre ends as Madrid,
			// busqueda as buscaren123 and lugar as restaurantes.
			encontre = mensaje.substring(25);     
			busqueda ="buscaren123"; 
			lugar = "restaurantes";
		}
		if (mensaje.toLowerCase().indexOf("search for hotels in") != -1) {    
			encontre = mensaje.substring(20);     
			busqueda ="buscaren123"; 
			lugar = "hoteles";
		}
		if (mensaje.toLowerCase().indexOf("buscar hoteles en") != -1) {    
			encontre = mensaje.substring(17);     
			busqueda ="buscaren123"; 
			lugar = "hoteles";
		}
		if (mensaje.toLowerCase().indexOf("buscar restaurantes en") != -1) {    
			encontre = mensaje.substring(22);     
			busqueda ="buscaren123"; 
			lugar = "restaurantes";
		}
		if (mensaje.toLowerCase().indexOf("buscar en google maps") != -1) {    
			// Both map-search triggers are 21 characters long, so the same cut serves the Spanish
			// and the English form.
			encontre = mensaje.substring(21);     
			busqueda ="busquedaenmapa123"; 
		}
		if (mensaje.toLowerCase().indexOf("search in google maps") != -1) {    
			encontre = mensaje.substring(21);     
			busqueda ="busquedaenmapa123"; 
		}

		// The text after the trigger is split at the first word "en" after the searched words. For
		// example, "google maps buscar pizza en Madrid" gives temporal " pizza en Madrid", where
		// " en " is at index 6. endonde becomes substring(10), which is "Madrid", and quebusco
		// becomes substring(1,6), which is "pizza". The +4 skips " en ".
		if (mensaje.toLowerCase().indexOf("google maps buscar") != -1) { 
			String temporal = mensaje.substring(18);
			if (temporal.indexOf(" en ") > 0 ) {
				endonde = temporal.substring(temporal.indexOf(" en ")+4,temporal.length());
				quebusco = temporal.substring(1,temporal.indexOf(" en "));
			}
			else {
				endonde = "local";
				quebusco = temporal;
			}
			busqueda ="googlemapsper123"; 
		}

		if (mensaje.toLowerCase().indexOf("google maps search for") != -1) { 
			// For google maps search for pizza in Rome, temporal is " pizza in Rome", with " in "
			// at index 6, so endonde is Rome and quebusco is pizza. Without " in ", quebusco keeps
			// temporal's leading space.
			String temporal = mensaje.substring(22);
			if (temporal.indexOf(" in ") > 0 ) {
				endonde = temporal.substring(temporal.indexOf(" in ")+4,temporal.length());
				quebusco = temporal.substring(1,temporal.indexOf(" in "));
			}
			else {
				endonde = "local";
				quebusco = temporal;
			}
			busqueda ="googlemapsper123"; 
		}
		// This block has the same condition as the one above, so it always runs after it. A split
		// on "at" replaces the one set from "in"; with neither word, endonde is "local".
		if (mensaje.toLowerCase().indexOf("google maps search for") != -1) { 
			String temporal = mensaje.substring(22);
			if (temporal.indexOf(" at ") > 0 ) {
				endonde = temporal.substring(temporal.indexOf(" at ")+4,temporal.length());
				quebusco = temporal.substring(1,temporal.indexOf(" at "));
			}
			else if (temporal.indexOf(" in ") <= 0) {
				endonde = "local";
				quebusco = temporal;
			}
			busqueda ="googlemapsper123"; 
		}

		// Empty when no trigger matched; trim drops the space left between the trigger and the
		// text.
		return encontre.trim();
	}

	private void ConvertTextToSpeech(final String textts) {
		// From API 21 speak takes an utterance id, built here from this object's hash code, so
		// every utterance from this screen shares one id. QUEUE_FLUSH drops any speech still
		// queued.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String utteranceId=""+this.hashCode();
			tts.speak(textts, TextToSpeech.QUEUE_FLUSH, null,utteranceId);	
		} else {
			tts.speak(textts, TextToSpeech.QUEUE_FLUSH, null);   	
		}									
	}

	/**
	 * Asks the platform Geocoder for up to 5 matches and keeps the first. Any failure, an empty
	 * result list included, is swallowed, and loclat and loclong keep their previous values.
	 */
	public void getLocationFromAddress(String strAddress){
		Geocoder coder = new Geocoder(this);
		List<Address> address;

		try {
			address = coder.getFromLocationName(strAddress,5);
			Address location = address.get(0);
			loclat = location.getLatitude();
			loclong = location.getLongitude();

		} catch (Exception ex) {

		}

	}	
	
	/**
	 * Reads only the network provider's cached fix and never requests a new one; a null fix throws
	 * inside the try, and mylat and mylon keep their old values.
	 */
	public void mylocation(){
		try {
			locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			mylon = location.getLongitude();
			mylat = location.getLatitude();
		} catch (Exception e) {

		}		
	}


	@Override
	public void onStart() {
		super.onStart();
		// commit writes synchronously, so buscaractive is stored before onStart returns.
		active = true;
		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("buscaractive",active);
		editor.commit();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the same flag, so buscaractive is true only between onStart and onStop.
		active = false;
		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("buscaractive",active);
		editor.commit();
	}

	/**
	 * Releases the front camera that the "front camera" command opened for the screen's life.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the command was not used or no front camera opened; release makes the camera
		// available to other apps again.
		if (frontCamera != null) {
			frontCamera.release();
		}
	}

}
