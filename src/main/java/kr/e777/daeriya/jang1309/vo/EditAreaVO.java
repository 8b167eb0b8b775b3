package kr.e777.daeriya.jang1309.vo;

/*
 * 지역 변경 결과 (EDIT_AREA)
 * */
public class EditAreaVO {
    public String result;
}
