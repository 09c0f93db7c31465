/*
 * Checks that every page address urlha builds is the home URL plus a fixed path, several of them
 * Persian, and that search text becomes part of a path.
 */
package com.example.proje;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class urlhaTest {

    @Test
    public void pagesAreHomePlusTheirPaths() {
        String home = urlha.gethome();
        assertEquals("https://www.portal.example", home);
        assertEquals(home + "/vije", urlha.getbartarinha());
        assertEquals(home + "/moshaver/hame/همه-روانشناسان", urlha.getMoshaverin());
        assertEquals(home + "/marakez/hame/همه-مراکز-مشاوره", urlha.getMarakez());
        assertEquals(home + "/فهرست", urlha.getfehrest());
        assertEquals(home + "/ثبت-نام-روانشناس-مشاور", urlha.getsabtnam());
        assertEquals(home + "/کارتابل-کاربران", urlha.getvorood());
        assertEquals(home + "/entekhabtadris", urlha.getTakhasos());
        assertEquals(home + "/profileman", urlha.getprofile());
        assertEquals(home + "/aksprofile", urlha.getaksprofile());
        assertEquals(home + "/maghale/1/دانلود-برنامه-اندروید", urlha.getappmaghale());
        assertEquals(home + "/pardakhtazad", urlha.getkharidprofile());
        // Both purchase getters must give the same path.
        assertEquals(home + "/pardakhtazad", urlha.getkharid());
        // Spaces in the search text become hyphens under /natije/1/, so "a b c" gives
        // /natije/1/a-b-c.
        assertEquals(home + "/natije/1/a-b-c", urlha.getsearch("a b c"));
    }
}
