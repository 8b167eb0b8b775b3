package kr.e777.daeriya.jang1309.ui;

/*
 * Stand-in: 내 주변 가맹점 화면. Its own content belongs to the larger program; here it opens with its label.
 * */
public class BaseStoreActivity extends BaseActivity {
}
