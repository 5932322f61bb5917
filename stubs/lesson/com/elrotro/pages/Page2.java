// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.pages;

/** ch2's page 2: like page 1, with its own picture and text. */
public class Page2 extends Page1 {
    {
        dir = "ch2/pages/p2/";
    }
}
