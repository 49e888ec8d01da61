package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
public class DownUtil2 extends Thread{

    private int downitem = 0;
    String urlStr;
    String targetFileAbsPath;
    long length;
    private List<String> urllist;
    private Context context;

    public DownUtil2(String urlStr, String targetFileAbsPath, long length) {
        super();
        this.urlStr = urlStr;
        this.targetFileAbsPath = targetFileAbsPath;
        this.length = length;

    }

    public DownUtil2(String urlStr, String targetFileAbsPath, long length, Context context) {
        super();
        this.urlStr = urlStr;
        this.targetFileAbsPath = targetFileAbsPath;
        this.length = length;
        this.context = context;

    }

    /**
     * Each URL gets its own thread started from getUrl, so only the thread that fetches a file
     * steps this instance forward.
     */
    public DownUtil2(List<String> urllist, Context context) {
        super();
        this.urllist = urllist;
        this.context = context;

        // getUrl on this instance starts the first download; the list instance itself is never
        // started as a thread.
        getUrl();
    }



    @Override
    public void run() {
        super.run();

        File file = new File("/storage/emulated/0/test_music/");
        if (!file.exists()) {
            MyLog.e("创建文件夹","创建文件夹");
            file.mkdir();
        }

        File targetFile = new File("/storage/emulated/0/test_music/"+targetFileAbsPath);
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
        } catch (IOException e1) {
        }
        try {

            URL url = new URL(urlStr);
            InputStream inputStream;
            URLConnection connection = url.openConnection();
            connection.connect();
            // getting file length
            int lengthOfFile = connection.getContentLength();
            // length is the size of the file stored earlier for this URL, or 0 when none existed,
            // in which case any body of 50 bytes or more is fetched.
            long l=lengthOfFile-length;

            MyLog.e("张三下载","length="+length+"  contentLength="+lengthOfFile+"   l="+l+"   targetFileAbsPath"+targetFileAbsPath);

            if (l<0){
                l=-l;
            }
            //与本地文件大小相差不足50字节视为已下载
            if (l<50){
                return;
            }
            targetFile.delete();
            MyLog.e("删除","删除");

            // input stream to read file - with 8k buffer
            inputStream = new BufferedInputStream(url.openStream());
            // Output stream to write file
            OutputStream outputStream = new FileOutputStream("/storage/emulated/0/test_music/"+targetFileAbsPath);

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
            MyLog.e("下载完成","音频下载完成");

            // The child threads are built without urllist or context, so calling getUrl here
            // throws and is caught below; only one file is started per list instance.
            downitem++;
            getUrl();

        }catch (Exception e){
            Log.e("TAG","run: ",e );
        }


    }

    public void getUrl(){
        MyLog.e("开始下一个下载","开始下一个下载");

        SharedPreferences sharedPreferences=context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        String videoname=sharedPreferences.getString("videoname","");
        if (videoname==null||videoname.equals("")){
            videoname="0";
        }
        int j=Integer.parseInt(videoname);

            int size = urllist.size();
        if (downitem<size){

            String chat_audio=urllist.get(downitem);
            String id = sharedPreferences.getString(chat_audio, "");
            File file = new File("/storage/emulated/0/test_music/",id+".mp3");
            if (file.exists()){
                // Even an existing file gets a new number; its size is passed on so an equal-size
                // body can be skipped, but the new name is still recorded under the URL.
                long length=file.length();

                    j=j+1;
                    DownUtil2 downUtil1=new DownUtil2(chat_audio,"v"+j+".mp3",length);
                    downUtil1.start();
                    sharedPreferences.edit().putString(chat_audio,"v"+j).commit();

            }else {
                j=j+1;
                DownUtil2 downUtil1=new DownUtil2(chat_audio,"v"+j+".mp3",0);
                downUtil1.start();
                sharedPreferences.edit().putString(chat_audio,"v"+j).commit();
            }

        }
        sharedPreferences.edit().putString("videoname",""+j).commit();
    }

    public void downLoadUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {


            }
        }).start();
    }
}
