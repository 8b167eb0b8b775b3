package kr.e777.daeriya.jang1309.ui;

// Stand-in for a screen of the larger program: opens with its label.
public class BaseWithdrawActivity extends BaseActivity {
}
