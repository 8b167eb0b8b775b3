package kr.e777.daeriya.jang1309.vo;

/*
 * 포인트, 회원 등급 (DEPOSIT_INFO)
 * */
public class WithdrawInfoVO {
    public String total_deposit;
    public String userLevel;
}
