/*
 * Downloads a list of audio URLs one at a time into a test_music folder on external storage. Each
 * file is named v<n>.mp3 from a counter kept in the "userinfo" shared preferences. The list
 * constructor starts the walk at once. getUrl looks at the current entry's saved file: it skips a
 * non-empty file, and otherwise assigns a new name and calls downLoadUrl. That method fetches the
 * file on a new thread, then advances downitem and calls getUrl again. downitem, targetFileAbsPath
 * and urlStr are shared across these calls, and each step starts the next, so one download runs at
 * a time.
 */
package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

@SuppressLint("WrongConstant")
//下载文件引出类
public class DownUtil {

    /**
     * Index into urllist of the entry being handled. It moves forward only after a skip or a
     * finished download.
     */
    private int downitem = 0;
    String urlStr;
    String targetFileAbsPath;
    /**
     * Expected local size, compared with the server's Content-Length. The list constructor leaves
     * it at 0.
     */
    long length;
    private List<String> urllist;
    private Context context;

    public DownUtil(String urlStr, String targetFileAbsPath, long length) {
        super();
        this.urlStr = urlStr;
        this.targetFileAbsPath = targetFileAbsPath;
        this.length = length;
    }

    public DownUtil(String urlStr, String targetFileAbsPath, long length, Context context) {
        super();
        this.urlStr = urlStr;
        this.targetFileAbsPath = targetFileAbsPath;
        this.length = length;
        this.context = context;
    }

    public DownUtil(List<String> urllist, Context context) {
        super();
        this.urllist = urllist;
        this.context = context;
        downitem = 0;

        getUrl();
    }



    public void getUrl(){
        MyLog.e("开始下一个下载","开始下一个下载");

        // "videoname" holds the last number used, and each URL is also a key mapping to the file
        // name it was given.
        SharedPreferences sharedPreferences=context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        String videoname=sharedPreferences.getString("videoname","");
        if (videoname==null||videoname.equals("")){
            videoname="0";
        }
        // j is saved in each branch before the next getUrl (here or in the download thread)
        // reads it, so numbers are never reused; three new files move it from 0 to 3.
        int j=Integer.parseInt(videoname);
        // The walk ends quietly once downitem reaches the list size.
        if (downitem<urllist.size()){

            String chat_audio=urllist.get(downitem);

            // Finds the name stored for this URL on an earlier run, so an existing file can be
            // recognised.
            String id=sharedPreferences.getString(chat_audio,"");

            File file = new File(Environment.getExternalStorageDirectory()+"/test_music/",id+".mp3");
            if (file.exists()){

                // A zero-length file, as left by an interrupted download, is deleted and fetched
                // again under a fresh number.
                if (file.length()==0){

                    file.delete();
                    j=j+1;
                    targetFileAbsPath="v"+j+".mp3";
                    sharedPreferences.edit().putString(chat_audio,"v"+j).putString("videoname",""+j).commit();
                    downLoadUrl();

                }else {
                    // The counter still moves here although no new file is named. The recursive
                    // call goes to the next entry, so each run of consecutive skipped entries adds
                    // one stack frame.
                    j=j+1;
                    sharedPreferences.edit().putString("videoname",""+j).commit();
                    downitem++;
                    getUrl();

                }

            }else {
                j=j+1;
                targetFileAbsPath="v"+j+".mp3";
                sharedPreferences.edit().putString(chat_audio,"v"+j).putString("videoname",""+j).commit();
                downLoadUrl();
            }

        }
    }

    public void downLoadUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // mkdir creates only the last folder level.
                File file = new File(Environment.getExternalStorageDirectory()+"/test_music/");
                if (!file.exists()) {
                    MyLog.e("创建文件夹","创建文件夹");
                    file.mkdir();
                }

                File targetFile = new File(Environment.getExternalStorageDirectory()+"/test_music/"+targetFileAbsPath);
                boolean finished = false;
                try {
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                } catch (IOException e1) {
                }
                try {
                    // Re-read from the list, so the single-file constructors' urlStr is replaced.
                    urlStr=urllist.get(downitem);

                    // An empty entry is skipped without a request.
                    if ("".equals(urlStr)){
                        downitem++;
                        getUrl();
                    }else {
                        URL url = new URL(urlStr);
                        InputStream inputStream;
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // getting file length
                        int lengthOfFile = connection.getContentLength();
                        long l=lengthOfFile-length;

                        MyLog.e("张三下载","length="+length+"  contentLength="+lengthOfFile+"   l="+l+"   targetFileAbsPath"+targetFileAbsPath);

                        // Only a known local length (the single-file constructors; the list walk has
                        // none) and a known Content-Length within 50 bytes of it count as already
                        // downloaded.
                        if (l<0){
                            l=-l;
                        }
                        //与本地文件大小相差不足50字节视为已下载
                        if (length>0&&lengthOfFile>0&&l<50){
                            // Example: length 5000 and Content-Length 5020 give l = 20, so it
                            // returns here. downitem is not advanced and getUrl is not called, so
                            // a list walk would stop at this point.
                            return;
                        }
                        // The old file is removed before writing, so the stream starts from an
                        // empty file.
                        targetFile.delete();
                        MyLog.e("删除","删除");

                        // input stream to read file - with 8k buffer
                        inputStream = new BufferedInputStream(url.openStream());
                        // Output stream to write file
                        OutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory()+"/test_music/"+targetFileAbsPath);

                        byte data[] = new byte[1024];

                        long total = 0;
                        int count;

                        while ((count = inputStream.read(data)) != -1) {
                            total += count;
                            Log.d("TAG" + lengthOfFile, String.format(Locale.CHINA, "Download progress: %.2f%%", (double) total / lengthOfFile * 100.0));

                            outputStream.write(data, 0, count);//向文件写数据
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        finished = true;
                        MyLog.e("下载完成","音频下载完成");

                        // Reached only after a full copy; an exception skips it, so a failed
                        // download ends the walk.
                        downitem++;
                        getUrl();
                    }

                }catch (Exception e){
                    // A partly written file is removed so a later run does not take it for a
                    // complete one.
                    if (!finished) {
                        targetFile.delete();
                    }
                    Log.e("TAG","run: ",e );
                }
            }
        }).start();
    }
}
