package kr.e777.daeriya.jang1309.ui;

/*
 * Stand-in: 설정 화면. Its own content belongs to the larger program; here it opens with its label.
 * */
public class SettingActivity extends BaseActivity {
}
