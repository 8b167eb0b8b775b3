/*
 * Gson fills these fields from INIT response keys with the same names, and IntroActivity stores
 * them.
 */
package kr.e777.daeriya.jang1309.vo;

import java.util.ArrayList;
import java.util.HashMap;

public class InitVO {
    public String version;
    public String notice;
    public String banner_url;
    public String kakao_message;
    public ArrayList<HashMap<String, String>> direct;
    public ArrayList<HashMap<String, String>> cate_sub;
}
