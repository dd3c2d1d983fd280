/*
 * Fetches a URL into a file inside a given directory, either asynchronously through a background
 * task that reports to a string callback, or synchronously on the caller's thread with progress
 * published to an optional task. Both paths create the directory first, reuse an existing file
 * when caching is allowed, use 8 s connect and 20 s read timeouts, and delete the target file when
 * the transfer throws, so a truncated file is not later taken as a cached copy.
 */
package generalUtils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import generalUtils.task.BackgroundTask;
import generalUtils.task.BackgroundTask2;
import generalUtils.task.TaskCallback;
import generalUtils.ui.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Downloader
{
	/**
	 * Only the active network is checked; a connecting state counts as available, and no active
	 * network gives false.
	 */
	public static boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)MyApplication.getInstance()
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Download file asynchronous
	 */
	public static void downloadFile(final Context context, final String fileURL,
	        final String directory, final boolean hasCache, final long lifeSpanMillis,
	        final StringCallback callback)
	{
		File dirFile = new File(directory);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String fileName = FileUtils.getFileName(fileURL);
		final File file = new File(dirFile, fileName);

		// A cached file is fresh while its age is below lifeSpanMillis: with a one-hour span
		// (3,600,000 ms), a file written 30 minutes ago (1,800,000 ms) is returned at once on the
		// calling thread and no task starts.
		if (hasCache
				&& file.exists()
				&& (System.currentTimeMillis() - file.lastModified()) < lifeSpanMillis)
		{
			if (callback != null)
			{
				callback.onResult(file.getAbsolutePath());
			}
		}
		else
		{
			BackgroundTask2 task = new BackgroundTask2(context, new TaskCallback()
			{
				// Set on the worker thread and read in onPostExecute: the absolute path on
				// success, or the exception message on failure.
				private String resultPath;

				@Override
				public boolean doInBackground(BackgroundTask2 task) throws Exception
				{
					int count;
					try
					{
						URL url = new URL(fileURL);
						URLConnection conexion = url.openConnection();
						conexion.setConnectTimeout(8000);
						conexion.setReadTimeout(20000);
						conexion.connect();
						// input stream to read file - with 8k buffer
						InputStream input = new BufferedInputStream(conexion.getInputStream());
						// Output stream to write file
						FileOutputStream output = new FileOutputStream(file);
						byte data[] = new byte[1024];
						while ((count = input.read(data)) != -1)
						{
							// writing data to file
							output.write(data, 0, count);
						}
						// closing the output stream
						output.close();
						input.close();
						resultPath = file.getAbsolutePath();
						return true;
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						file.delete();
						resultPath = ex.getMessage();
					}
					return false;
				}

				@Override
				public void onPostExecute(boolean success, BackgroundTask task) throws Exception
				{
					if (success)
					{
						if (callback != null)
						{
							callback.onResult(resultPath);
						}
						else
						{
							Log.d("aa", "listener null");
						}
					}
					else
					{
						if (callback != null)
						{
							// On failure the callback gets the exception message, not a path,
							// through onPartialResult.
							callback.onPartialResult(resultPath);
						}
						else
						{
							Log.d("aa", "listener null");
						}
					}
				}
			}, true);
			task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
		}

	}
	
	/**
	 * Download file sync, don't use this on main Thread
	 */
	public static String downloadFileSync(final String fileURL,
	        final String directory, String fileName, final boolean hasCache,
	        final BackgroundTask2 task)
	{
		HttpURLConnection conexion = null;

		File dirFile = new File(directory);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		final File file = new File(dirFile, fileName);
		// Unlike the asynchronous variant, any existing file counts as cached regardless of its
		// age.
		if (hasCache && file.exists())
		{
			return file.getAbsolutePath();
		}

		try
		{
			int count;
			URL url = new URL(fileURL);
			conexion = (HttpURLConnection)url.openConnection();
			conexion.setConnectTimeout(8000);
			conexion.setReadTimeout(20000);
			conexion.connect();
			
			// A non-200 status shows a toast and falls through to return null without creating the
			// file.
			if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				AppUtils.showToast("Server returned HTTP " + conexion.getResponseCode() + " "
						+ conexion.getResponseMessage());
			}
			else
			{
				int lengthOfFile = conexion.getContentLength();
				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(conexion.getInputStream());
				// Output stream to write file
				if (task != null)
					task.publishProgress(0);
				FileOutputStream output = new FileOutputStream(file);
				byte data[] = new byte[1024];
				int total = 0;
				while ((count = input.read(data)) != -1)
				{
					total += count;
					// publishing the progress, where the server gave the length
					if (task != null && lengthOfFile > 0)
						task.publishProgress((int)((float)total / lengthOfFile * 100.0F));
					// writing data to file
					output.write(data, 0, count);
				}
				// closing the output stream
				output.close();
				input.close();
				return file.getAbsolutePath();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			file.delete();
		}
		finally {
			if (conexion != null) {
				try
				{
					conexion.disconnect();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}
}
