/*
 * Splash screen shown before a game starts. It plays a GIF, shows the game's name and icon from
 * the pkgname and appname extras, then hands the work to BoostRunnable on a new thread. It also
 * gives that runnable two helpers: a running-service query and a per-process PSS total. Its
 * packageName field is the app the runnable launches at the end.
 */
package com.dalsafen.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameAnimationActivity extends Activity{
	GifDrawable gifDrawable;
	String packageName;
	Thread loadingThread;
	private     TextView gameName;
	private     ImageView gameIcon;
	 private String appName;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.gamebooster_animation_new);
	
		
		 try{

		        GifImageView gifImageView = (GifImageView) findViewById(R.id.gifView);

		        // A failed GIF load is only printed, so the screen still opens without the
		        // animation.
		        gifDrawable = new GifDrawable(getResources(), R.drawable.anim_game_booster);

		        gifImageView.setImageDrawable(gifDrawable);
		   }
		   catch (Exception e)
		   {
		        e.printStackTrace();
		   }
		 this.packageName=getIntent().getStringExtra("pkgname");
		  this.appName=getIntent().getStringExtra("appname");
		
			
	 // Initialize Text View to display App Name
	 gameName =  (TextView) findViewById(R.id.gamename);
     // The string resource marks the app name with a fixed token; swapping it for %s lets
     // String.format insert appName.
     gameName.setText( String.format(getResources().getString(R.string.game_anim_text).replace("APPNAME_DO_NOT_TRANSLATE", "%s"), appName));
     Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
     gameName.setTypeface(font, Typeface.BOLD);
     
     gameIcon = (ImageView) findViewById(R.id.gameicon);
     // An unknown package leaves the icon view unchanged instead of failing the screen.
     try {
		gameIcon.setImageDrawable(SystemOptimizerUtils.getAppIcon(this,packageName));
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
     
	   
    
    
	startLoading();
        }
       

	private synchronized void startLoading() {

		// The runnable works off the UI thread and calls finish on this activity after launching
		// the game.
		loadingThread = new Thread(new BoostRunnable(this));
		loadingThread.start();
	}
	
	 final List<ActivityManager.RunningServiceInfo> getRunningServices(
	            Context ctx) {
	        // Integer.MAX_VALUE as the limit asks for every running service.
	        return ((ActivityManager) ctx.getApplicationContext()
	                .getSystemService(Context.ACTIVITY_SERVICE))
	                .getRunningServices(Integer.MAX_VALUE);
	    }
	 final long getProcessPss(Context context, int pid) {
	        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
	        Debug.MemoryInfo[] psi = am.getProcessMemoryInfo(new int[]{pid});
	        // Sums the Dalvik, native and other PSS of the one requested process. Debug.MemoryInfo
	        // reports these values in kilobytes.
	        return psi[0].dalvikPss + psi[0].otherPss + psi[0].nativePss;
	    }
}
