package generalUtils;

import android.os.Environment;

import generalUtils.settings.DefaultLanguage;
import generalUtils.ui.MyApplication;

import java.io.File;

/**
 * Directories where the app keeps its files.
 */
public class StoragePaths
{
	/**
	 * Creates the document and recorded directories if they do not exist yet.
	 */
	public static void ensureDirectories()
	{
		File file;
		file = new File(getDocDirectory());
		if (!file.exists())
			file.mkdirs();
		file = new File(getRecordedDirectory());
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * Directory for document files, on external storage or in the cache directory.
	 */
	public static String getDocDirectory()
	{
		// The storage choice is read again on every call, so changing the setting points both
		// directories elsewhere. Files already written under the old root stay where they are.
		return DefaultLanguage.useExternalStorage()
				? (Environment
						.getExternalStorageDirectory() + "/tieng_anh/.doc/")
				: (MyApplication.getInstance().getCacheDir()
						.getAbsolutePath() + "/tieng_anh/.doc/");
	}

	/**
	 * Directory for recorded files, on external storage or in the cache directory.
	 */
	public static String getRecordedDirectory()
	{
		return DefaultLanguage.useExternalStorage()
				? (Environment
						.getExternalStorageDirectory() + "/tieng_anh/recorded/")
				: (MyApplication.getInstance().getCacheDir()
						.getAbsolutePath() + "/tieng_anh/recorded/");
	}
}
