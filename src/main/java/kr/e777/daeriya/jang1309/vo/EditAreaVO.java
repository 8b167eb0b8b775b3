/*
 * Response of the editArea call, filled by Gson, carrying a result string.
 */
package kr.e777.daeriya.jang1309.vo;

public class EditAreaVO {
    public String result;
}
