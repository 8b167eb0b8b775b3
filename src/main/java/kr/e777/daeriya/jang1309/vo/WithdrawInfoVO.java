/*
 * Response of withdrawInfo; both values arrive as strings, for example "3000".
 */
package kr.e777.daeriya.jang1309.vo;

public class WithdrawInfoVO {
    public String total_deposit;
    public String userLevel;
}
