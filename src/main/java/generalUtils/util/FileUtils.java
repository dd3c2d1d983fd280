package generalUtils.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils
{
	/**
	 * Returns null only when the path is missing and cannot be created. An existing path is
	 * returned even if it is a plain file.
	 */
	public static File ensureDirectory(String directory)
	{
		File dirFile = new File(directory);
		if (!dirFile.exists() && !dirFile.mkdirs())
		{
			return null;
		}
		return dirFile;
	}
	
	public static String getDatabasePath(Context context)
	{
		String dirPath = "/data/data/" + context.getPackageName() + "/databases";
		ensureDirectory(dirPath);
		return dirPath;
	}
	
	public static boolean fileExists(String fileName)
	{
		if (fileName == null)
		{
			return false;
		}
		File file = new File(fileName);
		return file.exists();
	}
	
	public static boolean deleteFile(String fileName)
	{
		File file = new File(fileName);
		return file.delete();
	}
	
	public static String getFileName(String path) {
		String name = path;
		if (!TextUtils.isEmpty(path)) {
			// lastIndexOf gives -1 when there is no slash, so the whole string is returned. For
			// example, "a/b/c.mp3" gives "c.mp3", and a trailing slash gives "". Null or empty
			// input is returned unchanged.
			int pos = TextUtils.lastIndexOf(path, '/');
			name = path.substring(pos + 1, path.length());
		}
		return name;
	}

	/**
	 * Decodes as UTF-8. Returns null if the file is missing or any read fails.
	 */
	public static String readFile(String fileName)
	{
		File file = new File(fileName);
		if (!file.exists())
			return null;
		try
		{
			FileInputStream stream = new FileInputStream(file);
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(
					new InputStreamReader(stream, "UTF-8"));
	        int n;
	        while ((n = reader.read(buffer)) != -1) {
	            writer.write(buffer, 0, n);
	        }
	        stream.close();
	        return writer.toString();
		}
		catch (UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Coppies a file  or a directory to a target destination.
	 * If the source file is a directory then the files directly inside it are copied.
	 * If the target destination exists then it is overwritten.
	 * 
	 * @return Returns true if the copy succeeded.
	 */
	public static boolean copyFiles(File src, File destFolder,
			String destName)
	{
		boolean coppied = false;
		FileOutputStream out;
		/*
		 * If src does not exists then dont bother.
		 * */
		if (src.exists())
		{
			try
			{
				String destFolderName = destFolder.getAbsolutePath();
				// A single file goes into destFolder, which must already exist. Otherwise opening
				// the stream fails and false is returned.
				if (!src.isDirectory())
				{
					/*
					 * Form the name of the destination and create a new
					 * FileOutputStream that writes to the destination file.
					 * 
					 * destName is used if not null or the name of the
					 * file to be copied
					 */
					String desName =
							destName == null ? src.getName() : destName;
					FileInputStream in = new FileInputStream(src);
					out =
							new FileOutputStream(
									destFolder.getAbsolutePath() + "/" + desName);
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) > 0)
					{
						out.write(buffer, 0, read);
					}

					out.flush();
					out.close();
					in.close();
				}
				/*
				 * If its a directory then we need to copy all the files
				 * it contains.
				 */
				else
				{
					File[] contents = src.listFiles();
					int len = contents.length;
					File destination;
					// The target directory is destFolder/destName, or destFolder/<source name>
					// when destName is null.
					if (destName != null)
						destination =
								new File(destFolderName + "/" + destName);
					else
						destination =
								new File(destFolderName + "/" + src.getName());
					/*
					 * If the destination folder does not exist then create it.
					 */
					if (!destination.exists())
					{
						destination.mkdirs();
					}
					// Only direct children are copied; subdirectories are skipped.
					for (int i = 0; i < len; i++)
					{
						File file = contents[i];
						if (file.isDirectory()) continue;
						FileInputStream in = new FileInputStream(file);
						out =
								new FileOutputStream(
										destination.getAbsolutePath() + "/"
												+ file.getName());
						byte[] buffer = new byte[1024];
						int read;
						while ((read = in.read(buffer)) > 0)
							out.write(buffer, 0, read);

						out.flush();
						out.close();

						in.close();
					}
				}
				coppied = true;
			}
			catch (FileNotFoundException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return coppied;
	}
	
	/**
	 * Unzips a ZIP file into its directory.
	 * @param dirPath directory path
	 * @param zipFileName name of the zip file
	 * @param deleteAfterUnzip true to delete the ZIP file after unzipping
	 * @return true on success
	 */
	public static boolean unzipFile(String dirPath, String zipFileName, boolean deleteAfterUnzip) {
		// Paths are built by plain concatenation, so dirPath must end with a separator, e.g.
		// "/sdcard/x/" + "a.zip".
		try  
		{  
			FileInputStream fin = new FileInputStream(dirPath + zipFileName);  
			// The canonical directory of the zip is the boundary that every entry must stay
			// inside.
			File baseDir = new File(dirPath + zipFileName).getCanonicalFile().getParentFile();
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));  
			byte[] buffer = new byte[1024];
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {   
				String name = ze.getName();  
				// Entries such as "../x" that resolve outside the boundary abort the unzip with
				// false. Entries extracted before that remain on disk.
				if (baseDir != null && !isInside(baseDir, new File(dirPath + name)))
				{
					throw new IOException("Entry is outside of the target dir: " + name);
				}
				if(ze.isDirectory()) {   
					File dir = new File(dirPath + name);
					dir.mkdirs();
				}  
				else
				{
					// Archives may list a file without an entry for its folder.
					new File(dirPath + name).getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(dirPath + name);  
					int read;
					while ((read = zin.read(buffer)) != -1) {   
						fout.write(buffer, 0, read);   
					}   
					fout.close();  
					zin.closeEntry();   
				} 
			}   
			zin.close();
			if (deleteAfterUnzip)
			{
				deleteFile(dirPath + zipFileName);
			}
			return true;
		} catch(IOException e) {  
			e.printStackTrace();  
			return false;
		}   
	}

	/**
	 * Compares canonical paths so ".." and symlinks are resolved. The separator is appended so
	 * "/a/bc" is not treated as inside "/a/b".
	 */
	private static boolean isInside(File base, File target) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath))
			return true;
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
}
