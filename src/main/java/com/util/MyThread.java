/*
 * Runs on its own thread and, when built with flag 2, numbers each URL in the list. Each URL gets
 * the next value of a counter stored in the "userinfo" preferences, and a DownUtil2 is started
 * with the URL, "v<n>.mp3" and a starting size. The URL-to-"v<n>" mapping and the final counter
 * are written back to the same preferences. A static helper also deletes a single file by path.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyThread extends Thread{

    private int flag=0;
    private List<String> videourllist=new ArrayList<>();
    private Context context;
    public MyThread( ) {
    }
    public MyThread(int flag, Context context,List<String> videourllist) {
        this.flag=flag;
        this.context=context;
        this.videourllist=videourllist;
    }

    @Override
    public void run() {
        // Any other flag value, including the no-argument constructor's 0, makes run do nothing.
        if(2==flag){
            SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
            String videoname= sp.getString("videoname","");
            // An empty counter means no numbers are used yet. parseInt throws on any non-numeric
            // stored value.
            if(videoname==null||videoname.equals(""))
                videoname="0";
            int name=Integer.parseInt(videoname);
            for(int i=0;i<videourllist.size();i++){
                String key=sp.getString(videourllist.get(i),"");
                // The file name comes from the key saved earlier for this URL. With no saved key,
                // it is looked up as ".mp3". Its length, or 0, is the size passed on.
                File f = new File("/storage/emulated/0/test_music/", key + ".mp3");
                if (f.exists()) {
                    long fSize = f.length();
                    name=name+1;
                    new DownUtil2(videourllist.get(i),"v"+name+".mp3",fSize).start();
                    sp.edit().putString(videourllist.get(i),"v"+name).commit();
                } else {
                    name=name+1;
                    new DownUtil2(videourllist.get(i),"v"+name+".mp3",0).start();
                    sp.edit().putString(videourllist.get(i),"v"+name).commit();
                }
            }
            // For example, a counter of "" and two URLs give v1.mp3, v2.mp3 and store "2".
            sp.edit().putString("videoname",""+name).commit();
        }
    }
    /**
     * Returns true only when the path names an existing regular file and delete succeeds.
     * Directories and missing paths return false.
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("TAG", "删除单个文件成功");
                return true;
            } else {
                Log.e("TAG", "删除单个文件失败");
                return false;
            }
        } else {
            Log.e("TAG", "删除单个文件失败，不存在");
            return false;
        }
    }

}
