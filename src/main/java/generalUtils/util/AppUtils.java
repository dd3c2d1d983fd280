/*
 * Static helpers that use the application singleton for context: long toasts, dp-to-pixel
 * conversion, an installed-app check through the package manager, and opening a store page with a
 * web fallback.
 */
package generalUtils.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;
import android.util.DisplayMetrics;

import generalUtils.ui.MyApplication;

public class AppUtils
{
	public static void showToastRes(int resId)
	{
		Toast.makeText(
				MyApplication.getInstance(),
				MyApplication.getInstance().getString(resId),
				Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(String message)
	{
		Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Scales by densityDpi over the 160 dpi baseline and truncates toward zero; at 480 dpi, 10 dp
	 * gives 480/160*10 = 30 px, and 1.5 dp at 240 dpi gives 2.25, returned as 2.
	 */
	public static int dpToPx(float dp)
	{
		int dpi = MyApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
		return (int)((float)dpi / DisplayMetrics.DENSITY_DEFAULT * dp);
	}
	
	public static void doNothing(Activity activity)
	{
		// Do nothing
	}
	
	/**
	 * Check if the package is installed base on package name
	 * e.g "com.example.app"
	 */
	public static boolean isAppInstalled(String packageName)
	{
		final PackageManager packageManager = MyApplication.getInstance().getPackageManager();
		// A package that is installed but has no launcher activity yields a null intent and so
		// reports false.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		else
			return true;
	}

	/**
	 * Opens the app's page on Google Play, falling back to the web store.
	 */
	public static void openPlayStore(Activity activity, String packageName)
	{
		try
		{
			try
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName)));
			}
			catch (ActivityNotFoundException ex)
			{
				// Runs only when no app handles the market scheme; if this also fails, the outer
				// catch shows the exception message in a toast.
				activity.startActivity(
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ packageName)));
			}
		}
		catch (
			Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
