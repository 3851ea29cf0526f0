/*
 * Static helpers for file work on Android: copying bundled assets into folders, copying, renaming
 * and recursively deleting files, saving Bitmaps as JPEG, and writing text files. Most methods
 * catch their exceptions and print the stack trace. copyFile, renameFile and the two text writers
 * report failure through a false result, and deleteFileDir returns 0 for a missing path. Streams
 * are closed in the normal flow and again in finally, so they are also closed when a write fails.
 * copyAssetsResourceToDevice is the one instance method; the rest are static.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * LOCAL_DATA saves under the app's files directory; LOCAL_STORAGE saves under a directory the
     * caller gives.
     */
    public enum SAVE_TYPE {LOCAL_STORAGE, LOCAL_DATA}

    /**
     * srcDir and srcName are parallel arrays: entry i copies asset srcName[i] to
     * srcDir[i]/srcName[i], so srcName must be at least as long as srcDir. Pairs with an empty
     * directory or name are skipped. A failed copy is printed and the loop moves on to the next
     * pair.
     */
    public static void copyAssetsResourceToDeviceDir(Context context, String[] srcDir, String[] srcName) {

        for(int i = 0; i < srcDir.length; i++) {

            if(srcDir[i].length() == 0 || srcName[i].length() == 0) {
                continue;
            }

            String DIR = srcDir[i];
            String NAME = srcName[i];
            String NEW_NAME = srcName[i];

            InputStream inputStream = null;
            FileOutputStream fos = null;
            File filesDir = new File(DIR);
            // mkdirs also creates any missing parent folders of the target directory.
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            File FdeleteFile = new File(DIR, NEW_NAME);
            // Any existing copy is deleted so the asset always replaces it.
            if (FdeleteFile.exists()) {
                FdeleteFile.delete();
            }
            try {

                // Asset names are resolved from the assets root, so a name with a slash opens a
                // file in an assets subfolder.
                inputStream = context.getAssets().open(NAME);
                // The buffer is sized from available(), so an asset is usually copied in a single
                // read. It is at least 1 KB: an empty buffer would make read return 0, never -1.
                byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
                File copyFile = new File(DIR, NEW_NAME);
                fos = new FileOutputStream(copyFile);
                int read = inputStream.read(buffer);
                while (read != -1) {
                    fos.write(buffer, 0, read);
                    read = inputStream.read(buffer);
                }
                inputStream.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks and overwrites the destination. false means the source was null or
     * absent, or the copy failed.
     */
    public static boolean copyFile(File source, String destination) {

        if(source == null || !source.exists()) {
            return false;
        } else {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(source);
                // FileOutputStream truncates an existing destination before writing.
                outputStream = new FileOutputStream(destination);

                byte[] buffer = new byte[1024];
                int readcount = 0;

                while((readcount = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, readcount);
                }

                outputStream.close();
                inputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Returns 1 when the path existed and 0 when it did not; the result does not say whether every
     * delete succeeded.
     */
    public static int deleteFileDir(String path) {

        File file = new File(path);
        File[] childFileList = null;

        if(file.exists()){
            if(file.isFile()) {
                Log.d("[FileUtils]", "[FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : " + file.getAbsoluteFile());
                file.delete();
                return 1;
            }
            else {

                childFileList = file.listFiles();

                // Children are deleted first because File.delete cannot remove a folder that still
                // has entries. Subfolders are emptied by recursion, and the folder itself goes at
                // the end.
                for (File childFile : childFileList) {

                    if (childFile.isDirectory()) {
                        deleteFileDir(childFile.getAbsolutePath());
                    } else {
                        Log.d("[FileUtils]", "[FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : " + childFile.getAbsoluteFile());
                        childFile.delete();
                    }
                }

                file.delete();

                return 1;
            }
        }

        return 0;
    }

    /**
     * renameTo reports failure as false, and an exception such as SecurityException also gives
     * false.
     */
    public static boolean renameFile(String filePrePath, String fileToPath) {

        boolean result = true;

        try {
            File oldfile = new File(filePrePath);
            File newfile = new File(fileToPath);

            result = oldfile.renameTo(newfile);

        } catch (Exception e) {

            result = false;

            e.printStackTrace();

        }

        return result;
    }


    /**
     * resizing divides both sides: a 1200x800 bitmap with resizing 4 is saved as 300x200, and 0
     * keeps the original size. The image is written as JPEG at quality 90. loc is used only for
     * LOCAL_STORAGE, and a null bitmap is only logged.
     */
    public static void saveLocalBitmap(Context mContext, SAVE_TYPE type, Bitmap bitmap, int resizing, String loc, String fileName) {
        FileOutputStream fos = null;
        try {

            if (bitmap != null) {

                if(type == SAVE_TYPE.LOCAL_DATA) {

                    // mContext must be an Activity for these casts.
                    File appDir = new File(((Activity) mContext).getFilesDir() + "/");
                    if(!appDir.exists())
                        appDir.mkdirs();

                    // LOCAL_DATA always writes into a thumbnail folder under the files directory,
                    // replacing any file of the same name.
                    File appThumbnailDir = new File(((Activity) mContext).getFilesDir() + "/thumbnail/");
                    if(!appThumbnailDir.exists())
                        appThumbnailDir.mkdirs();

                    File fdeleteReportFile = new File(appThumbnailDir + "/" + fileName);

                    if (fdeleteReportFile.exists()) {
                        Log.d("[FileUtils]", fileName + " 파일이 존재합니다.");
                        fdeleteReportFile.delete();
                    }

                    File file = new File(appThumbnailDir + "/" + fileName);
                    fos = new FileOutputStream(file);

                } else if (type == SAVE_TYPE.LOCAL_STORAGE) {

                    File file = new File(loc, fileName);
                    if (file.exists())
                        file.delete();

                    fos = new FileOutputStream(file);
                }

                if(resizing != 0)
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / resizing, bitmap.getHeight() / resizing, true);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } else {
                Log.d("[FileUtils]", "Bitmap null");
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends data plus a line separator, creating the file if needed. mkdir creates only the last
     * folder, so the parent of filePath must already exist. Any failure returns false without
     * printing.
     */
    public static boolean saveStringToFileAppendRecord(String filePath, String fileName, String data) {

        BufferedWriter bufferedWriter = null;
        try {
            final File dir = new File(filePath);

            if(!dir.exists()) {
                dir.mkdir();
            }

            final File file = new File(filePath, fileName);
            if(!file.exists()) {
                file.createNewFile();
            }

            // The second argument true opens the writer in append mode, which keeps earlier
            // records.
            bufferedWriter = new BufferedWriter(new FileWriter(file.getAbsoluteFile(), true));

            bufferedWriter.append(data.toString());
            bufferedWriter.newLine();

            bufferedWriter.close();

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (bufferedWriter != null) bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Replaces the file's contents with data, without a trailing line break. Returns true only
     * when the write and close succeed.
     */
    public static boolean saveStringToFileNewRecord(String filePath, String fileName, String data) {
        BufferedWriter bufferedWriter = null;
        try {
            final File dir = new File(filePath);

            if(!dir.exists()) {
                dir.mkdir();
            }

            final File file = new File(filePath, fileName);
            file.createNewFile();

            // Without the append flag, FileWriter truncates the file, so the old content is lost.
            bufferedWriter = new BufferedWriter(new FileWriter(file.getAbsoluteFile()));

            bufferedWriter.write(data.toString());

            bufferedWriter.close();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Does the same copy as copyAssetsResourceToDeviceDir but always into the app files directory,
     * keeping each asset's name. It needs a FileUtils instance.
     */
    public void copyAssetsResourceToDevice(Context context, String... inFileName) {

        for(String assetName : inFileName) {

            String DIR = context.getFilesDir() + "/";
            String NAME = assetName;
            String NEW_NAME = assetName;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            Log.d("[FileUtils]", DIR);
            File filesDir = new File(DIR);
            File FdeleteFile = new File(context.getFilesDir() + "/" + NEW_NAME);

            if (FdeleteFile.exists()) {
                Log.d("[FileUtils]", NEW_NAME + " 파일이 존재합니다.");
                FdeleteFile = new File(context.getFilesDir() + "/" + NEW_NAME);
                FdeleteFile.delete();

            }

            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }

            try {

                inputStream = context.getAssets().open(NAME);
                // at least 1 KB: an empty buffer would make read return 0, never -1
                byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
                File copyFile = new File(filesDir + "/" + NEW_NAME);
                fos = new FileOutputStream(copyFile);
                int read = inputStream.read(buffer);
                while (read != -1) {
                    fos.write(buffer, 0, read);
                    read = inputStream.read(buffer);
                }
                inputStream.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes bitmap as JPEG at quality 80 to strFilePath, overwriting any existing file. Failures,
     * including a null bitmap, are printed and not reported.
     */
    public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

        File fileCacheItem = new File(strFilePath);
        OutputStream out = null;

        try
        {
            // createNewFile returns false when the file already exists; the stream below truncates
            // it either way.
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
