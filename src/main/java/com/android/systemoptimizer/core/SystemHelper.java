/*
 * Static helpers and shared state for the app. Public static flags, lists and intervals are read
 * and written directly by other classes. scheduleAutoClean sets up a repeating alarm that fires
 * the auto-clean broadcast. Other helpers check for installed packages and running services,
 * format sizes, encrypt strings to Base64, and serialize objects into the app's private files. The
 * alarm fields are filled in by scheduleAutoClean, and loadObject reads back what saveObject wrote
 * under the same file name.
 */
package com.android.systemoptimizer.core;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.dalsafen.backgroundservices.AutoCleaningBroadCast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class SystemHelper 
{
	/**
	 * Hold the alarm service and broadcast intent from the most recent scheduleAutoClean call;
	 * both are null until it runs.
	 */
	public static AlarmManager alarmManager;
	public static PendingIntent cleanPendingIntent;
	
	/**
	 * 21,600,000 ms is six hours; scheduleAutoClean uses it both as the first delay and as the
	 * repeat period.
	 */
	public static long cleanIntervalMillis = 21600000L;
	/**
	 * 30,000 ms, that is 30 seconds.
	 */
	public static long scanIntervalMillis = 30000L;
	public static boolean isScanRunning = false;
	public static boolean isCleanRunning = false;
	public static boolean isAlarmSet = false;
	public static boolean isSDcardEnabled = false;
	public static boolean homeScreenActive = false;
	public static boolean scanActive = false;
	public static String freeTrialCountKey = "FreeTrialCount";
	
	/*List of whitelisted packages*/
	public static ArrayList<String> whitelistedPackages = getWhitelistedPackages();
	
	public static boolean isBackupRunning = false;
	public static ArrayList<String> pendingPaths = new ArrayList<String>();
	public static String lastPath = "";
	/**
	 * Built once when the class loads, as a hidden .ASO/backup folder under the external storage
	 * root.
	 */
	public static final File backupDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + ".ASO" + File.separator + "backup");
	public static final String[] tempFileExtensions = {".tmp", ".log", ".xlog", ".apk", ".temp", ".thumbnails"};
	
	/**
	 * 10 × 86,400,000 ms = 864,000,000 ms, that is ten days.
	 */
	public static long ratingPromptIntervalMillis = 10 * 86400000L;
	public static String featureListUrl = "http://tracker.example/wcfRegisterDeviceRelease/RegisterMobile.svc/ProductFeaturesList";
	public static String appDownloadingTrackingUrl = "http://tracker.example/PushNotificationPortal/track.aspx?product_id=1&utm_source=appdownloader&utm_campaign=appdownloader&utm_medium=appdownloader&ipaddress=0";
	public static String appDownloadingTrackingPath = "track.aspx?product_id=1&utm_source=appdownloader&utm_campaign=appdownloader&utm_medium=appdownloader&ipaddress=0";
	public static ArrayList<String> junkPaths = new ArrayList<String>();
	
	public static String scanRootPath = "";
	public static String playStoreUrl = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
	public static String md5DetailsKey = "FileMD5Details";
	/* Store genres of games (GameService) */
	public static ArrayList<String> gameCategories = new ArrayList<String>(java.util.Arrays.asList("Action", "Adventure",
			"Arcade", "Board", "Card", "Casino", "Casual", "Educational", "Music", "Puzzle", "Racing", "Role Playing",
			"Simulation", "Sports", "Strategy", "Trivia", "Word"));
	
	public static int retryCount = 0;
	
	public static void scheduleAutoClean(Context context)
	{
		// The explicit receiver class plus this action make up the intent that the PendingIntent
		// matches on.
		Intent localIntent = new Intent(context, AutoCleaningBroadCast.class);
		localIntent.setAction("dalsafen.AutoCleanningBroadCast");
		// Request code 111 with flags 0 returns the existing PendingIntent when an identical one
		// exists. Repeated calls therefore reuse it, and setRepeating replaces the earlier alarm
		// instead of adding a second one.
		cleanPendingIntent = PendingIntent.getBroadcast(context, 111, localIntent, 0);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device. The first run comes one interval from now (six hours by
		// default), then once every interval after that.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + cleanIntervalMillis, cleanIntervalMillis, cleanPendingIntent);
	}
	
	/**
	 * Runs during static initialization of whitelistedPackages, while that field is still null, so
	 * the list starts with the single entry "android". Later calls return that same list.
	 */
	public static ArrayList<String> getWhitelistedPackages()
	{
		if (SystemHelper.whitelistedPackages == null)
		{
			SystemHelper.whitelistedPackages = new ArrayList<String>();
			SystemHelper.whitelistedPackages.add("android");
		}
		return SystemHelper.whitelistedPackages;
	}

	/**
	 * Validate email.
	 *
	 * @param email the email
	 * @return true, if successful
	 */
	public static final boolean isValidEmail(String email)
	{
		Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	public static final boolean isPackageInstalled(Context context, String pkgName)
	{
			boolean found = false;
		// Flag 0 asks for basic ApplicationInfo only; the result is scanned one entry at a time.
		List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
		Iterator<ApplicationInfo> localIterator = packages.iterator();
		while(localIterator.hasNext())
		
		{
			// Package names are trimmed before an exact, case-sensitive comparison. The loop stops
			// at the first match, so found is true only if some installed package equals pkgName.
			if(localIterator.next().packageName.trim().equals(pkgName)) 
			{
				found = true;
				break;
			}
			
			found = false;
		}
		
		return found;
	}
	
	/**
	 * @param fileSize the file size
	 * @return the string
	 */
	public static String formatSize(double fileSize)
	{
		String formattedText = "";
		NumberFormat nbFormat = new DecimalFormat("#0.00");
		// The input is treated as kilobytes. Above 1,048,575 it is divided by 1,048,576 and shown
		// as GB, above 1,024 it is divided by 1,024 and shown as MB, otherwise it is shown as KB.
		// For example 1536 gives "1.50MB" and 512 gives "512.00KB". Exactly 1024 stays "1024.00KB"
		// because the test is strict.
		if (fileSize > 1048575.0D)
		{
			formattedText = nbFormat.format(fileSize/1048576) + "GB";
			// In locales whose decimal separator is a comma the text would read "1,50"; swapping
			// it for a dot gives the same output in every locale.
			if (formattedText.contains(","))
			{
				formattedText = formattedText.replace(",", ".");
			}
		}
		else if (fileSize > 1024.0D)
		{
			formattedText = nbFormat.format(fileSize/1024) + "MB";
			if (formattedText.contains(","))
			{
				formattedText = formattedText.replace(",", ".");
			}
		}
		else
		{
			formattedText = nbFormat.format(fileSize) + "KB";
			if (formattedText.contains(","))
			{
				formattedText = formattedText.replace(",", ".");
			}
		}
		return formattedText;
	}
	
	public static String encryptString(String unencodedString)
	{
		// Starts as the plain input, so the input comes back unchanged when getting the key bytes
		// or the cipher fails.
		String encryptedString = unencodedString;
		String encKey = "CHANGEME";
		try
		{
			byte[] bytes = encKey.getBytes("UTF8");
			// DES in CBC mode with PKCS5 padding; the key bytes come from the fixed string above.
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeySpec key = new SecretKeySpec(bytes, "DES/CBC/PKCS5Padding");
			// Returns null rather than the input when encryption itself fails, because
			// encodeWithCipher catches its own errors.
			encryptedString = encodeWithCipher(unencodedString, cipher, key, "UTF8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		}
		return encryptedString;
		
	}
	
	public static String encodeWithCipher(String unencodedString, Cipher cipher, SecretKey key, String unicode)
	{
		String encodedString = null;
		byte[] encodedBytes = null;
		try
		{
			// The IV is a fixed constant, so the same input and key always produce the same
			// output.
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[] { 18, 52, 86, 120, -112, -85, -51, -17 }));
			// The text is encoded with the given charset name before encryption. PKCS5 pads to a
			// multiple of 8 bytes, so 5 input bytes give 8 cipher bytes and 8 give 16.
			encodedBytes = cipher.doFinal(unencodedString.getBytes(unicode));
			// NO_WRAP keeps the Base64 text on one line with no trailing newline.
			encodedString = Base64.encodeToString(encodedBytes, Base64.NO_WRAP);

		}
		catch (Exception e)
		{
			// Any failure, including a bad charset name or key, is printed and null is returned.
			e.printStackTrace();
		}
		return encodedString;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context, String className)
	{
	    boolean isRunning = false;
	    ActivityManager activityManager =
	        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List <ActivityManager. RunningServiceInfo> services =
	        activityManager.getRunningServices(Integer.MAX_VALUE);
	    Iterator<ActivityManager.RunningServiceInfo> localIterator =
	        services.iterator();
	    while (localIterator.hasNext()) {
	        ActivityManager. RunningServiceInfo runningServiceInfo = localIterator.next();

	        // className must be the fully qualified class name as getClassName returns it; a
	        // simple class name never matches.
	        if(className.equals(runningServiceInfo.service.getClassName())) {
	            isRunning = true;
	            break;
	        }
	    }
	    return isRunning;
	}
	
	public static void saveObject(Context context, String objectInFile, Object object) {
		try {
			// MODE_PRIVATE overwrites any existing file of that name in the app's internal
			// storage.
			FileOutputStream fileOutputStream = context.openFileOutput(
					objectInFile, Context.MODE_PRIVATE);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					fileOutputStream);
			// The object and everything it references must be Serializable, otherwise writeObject
			// throws.
			objectOutputStream.writeObject(object);
			// Closing the object stream also flushes and closes the file stream beneath it.
			objectOutputStream.close();
			fileOutputStream = null;
			objectOutputStream = null;
		} catch (Throwable error) {
			// Checked exceptions such as IOException leave the method as they are, without being
			// wrapped or declared.
			throw rethrowUnchecked(error);
		}
	}
	
	public static Object loadObject(String objectInFile, Context context) {
		try {
			// A missing file makes openFileInput throw FileNotFoundException, which reaches the
			// caller through rethrowUnchecked.
			FileInputStream fileInputStream = context
					.openFileInput(objectInFile);
			ObjectInputStream objectInputStream = new ObjectInputStream(
					fileInputStream);
			Object object = objectInputStream.readObject();
			objectInputStream.close();
			fileInputStream = null;
			objectInputStream = null;
			// The caller must cast the result back to the type that was saved.
			return object;
		} catch (Throwable error) {
			throw rethrowUnchecked(error);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as it is. The
		// method never returns normally; its RuntimeException return type only lets callers write
		// "throw rethrowUnchecked(e)".
		throw (T) thrown;
	}
}
