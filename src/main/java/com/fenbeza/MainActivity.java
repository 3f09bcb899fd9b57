/*
 * Restores a slider value from the "pref" preferences, shows it as "Covered: n/max", and stores a
 * derived "threshold" that the Pocket recognition service reads. On creation it starts Pocket and
 * opens ActPocket. Each time the user releases the slider, it saves the new value, its threshold
 * and a "cambio" flag of 1, then opens ActPocket again.
 */
package com.fenbeza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity {
	 private SeekBar seekBar;
	    private TextView textView;   
	    
	    Integer threshold;
	    Integer valor;
	    Integer contadoradd;
	    int cambio;
	    int threshold2;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		  SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
	     
	        // The default of 30 applies on the first run, before any "valor" has been stored.
	        valor = prefs.getInt("valor",30);
	        contadoradd=prefs.getInt("contadoradd", 0);
	        cambio=prefs.getInt("cambio", 1);        
	        // Must run before the next line, because seekBar and textView stay null until they are
	        // assigned here.
	        initializeVariables();
	        seekBar.setProgress(valor);
	        textView.setText("Covered: " + seekBar.getProgress() + "/"
		                + seekBar.getMax());
	    	threshold = prefs.getInt("valor",30);
			// Distance of the stored value from 60: valor 30 gives 30, valor 45 gives 15, and
			// valor 70 gives 10. Pocket uses this number as the exponent of its keyword threshold.
			threshold=Math.abs(threshold-60); 
			SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
		    editor.putInt("threshold", threshold);
		    // commit writes before it returns, so the threshold is already stored when
		    // startService runs below.
		    editor.commit();
	        // Listener changes value
	        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  
	        	// Starts at the restored value, so releasing the slider without moving it saves
	        	// the same value again.
	        	int progress = valor;
	    	    @Override
	    	    public void onProgressChanged(SeekBar seekBar, int progresValue,
	    	            boolean fromUser) {
	    	        progress = progresValue;	    	        
	    	    	
	    	    }
	  
	    	    @Override
	    	    public void onStartTrackingTouch(SeekBar seekBar) {
	    	    
	    	    }
	  
	    	    @Override
	    	    public void onStopTrackingTouch(SeekBar seekBar) {	    	        
	    	        // Preferences are written only when the slider is released, not on every
	    	        // progress step.
	    	        textView.setText("Covered: " + progress + "/" + seekBar.getMax());	    	        
	    	    	SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
	    		    editor.putInt("valor", progress);
	    		    threshold2=Math.abs(progress-60); 
	    		    editor.putInt("threshold", threshold2);
	    		    // A cambio of 1 tells Pocket to rebuild its recognizer with the new threshold
	    		    // at its next end of speech.
	    		    cambio=1;
	    		    editor.putInt("cambio", cambio);
	    		    
	    		    editor.commit();
	    		    open();	    		    
	    		    
	    	    }
	            });
	    startService(new Intent(this, Pocket.class));
	    open();  
	}	
	private void initializeVariables() {
        // Assign Widgets to Variables
        seekBar = findViewById(R.id.seekBar1);
        textView = findViewById(R.id.textView1);
    }
	public void open() {
        Intent intent = new Intent(this, ActPocket.class);           
        startActivity(intent);
    }
}
