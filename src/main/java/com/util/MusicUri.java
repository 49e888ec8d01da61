/*
 * Turns a short sound key into an android.resource Uri that points at the raw resource of the same
 * name in the calling app's own package. getMusic uses Context only to get the package name. The
 * key-to-resource table is a fixed if/else chain, so supporting a new key means adding a raw file
 * and a matching branch.
 */
package com.util;

import android.content.Context;
import android.net.Uri;

import com.quamezo.hxhj.R;

public class MusicUri {
    String music = "";
    /**
     * Matching is exact and case-sensitive, via String.equals. The name must be non-null or the
     * first check throws NullPointerException. Context is only touched when a key matches, so an
     * unknown key with a null context still returns null without throwing.
     */
    public static Uri getMusic(final String name, Context context)
    {
        // Starting at null is what makes any key not listed fall through and come back as null.
        // Callers must check for null before using the result.
        Uri uri=null;
        if(name.equals("a100"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a100);
        else if(name.equals("a101"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a101);
        else if(name.equals("a102"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a102);
        else if(name.equals("a103"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a103);
        else if(name.equals("a104"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a104);
        else if(name.equals("a105"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a105);
        else if(name.equals("a106"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a106);
        else if(name.equals("a107"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a107);
        else if(name.equals("a108"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a108);
        else if(name.equals("a109"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a109);
        else if(name.equals("a01"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a01);
        else if(name.equals("a02"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a02);
        else if(name.equals("a03"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a03);
        else if(name.equals("a04"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a04);
        else if(name.equals("a05"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a05);
        else if(name.equals("a06"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a06);
        else if(name.equals("a07"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a07);
        else if(name.equals("a08"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a08);
        else if(name.equals("a09"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a09);
        else if(name.equals("a10"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a10);
        else if(name.equals("a11"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a11);
        else if(name.equals("a12"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a12);
        else if(name.equals("a13"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a13);
        else if(name.equals("a14"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a14);
        else if(name.equals("a15"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a15);
        else if(name.equals("a16"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a16);
        else if(name.equals("a17"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a17);
        else if(name.equals("a18"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a18);
        else if(name.equals("a19"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a19);
        else if(name.equals("a20"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a20);
        else if (name.equals("a21"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a21);
        else if (name.equals("a22"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a22);
        else if (name.equals("a23"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a23);
        else if (name.equals("a24"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a24);
        else if (name.equals("a25"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a25);
        else if (name.equals("a26"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a26);
        else if (name.equals("a27"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a27);
        else if (name.equals("a28"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a28);
        else if (name.equals("a29"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a29);
        else if (name.equals("a30"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a30);
        else if (name.equals("a31"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a31);
        else if (name.equals("a32"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a32);
        else if (name.equals("a33"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a33);
        else if (name.equals("a34"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a34);
        else if (name.equals("a35"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a35);
        else if (name.equals("a36"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a36);
        else if (name.equals("a37"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a37);
        else if (name.equals("a38"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a38);
        else if (name.equals("a39"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a39);
        else if (name.equals("a40"))
            uri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a40);
        // This is either the single matched resource Uri or null when no branch matched.
        return uri;
    }

}
