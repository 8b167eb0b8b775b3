/*
 * Call-list response whose list starts empty, so an absent key leaves an empty list rather than
 * null.
 */
package kr.e777.daeriya.jang1309.vo;

import java.util.ArrayList;

public class MainCallListVO {
    public ArrayList<ListVO> list = new ArrayList<>();

    public static class ListVO {
        public String name;
        public String phone;
    }
}
