/*
 * Builds the portal's page addresses as static strings: every getter except gethome appends a
 * fixed path to the host gethome returns, so changing that host moves all pages at once.
 * MainActivity's drawer passes these strings to the web view.
 */
package com.example.proje;

public class urlha {

    public static String gethome(){
        return "https://www.portal.example";
    }

    public static String getbartarinha(){
        return gethome() + "/vije";
    }

    public static String getMoshaverin(){
        // Paths may contain non-ASCII characters; they are returned exactly as written, not
        // percent-encoded.
        return gethome() + "/moshaver/hame/همه-روانشناسان";
    }

    public static String getMarakez(){
        return gethome() + "/marakez/hame/همه-مراکز-مشاوره";
    }

    public static String getfehrest(){
        return gethome() + "/فهرست";
    }
    public static String getsabtnam(){
        return gethome() + "/ثبت-نام-روانشناس-مشاور";
    }

    public static String getvorood(){
        return gethome() + "/کارتابل-کاربران";
    }

    public static String getTakhasos(){
        return gethome() + "/entekhabtadris";
    }

    public static String getprofile(){
        return gethome() + "/profileman";
    }
    public static String getaksprofile(){
        return gethome() + "/aksprofile";
    }

    public static String getappmaghale(){
        return gethome() + "/maghale/1/دانلود-برنامه-اندروید";
    }

    public static String getkharidprofile(){
        return gethome() + "/pardakhtazad";
    }

    public static String getkharid(){
        return gethome() + "/pardakhtazad";
    }

    /**
     * keys must not be null. Spaces become hyphens, so "a b" gives gethome() + "/natije/1/a-b".
     */
    public static String getsearch(String keys){
        // Only spaces are replaced; other characters pass through unchanged, and empty keys give a
        // URL ending in /natije/1/.
        return gethome() + "/natije/1/" + keys.replace(" " , "-");
    }

}
