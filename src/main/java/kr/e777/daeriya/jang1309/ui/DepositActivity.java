package kr.e777.daeriya.jang1309.ui;

/*
 * Stand-in: 충전 화면. Its own content belongs to the larger program; here it opens with its label.
 * */
public class DepositActivity extends BaseActivity {
}
